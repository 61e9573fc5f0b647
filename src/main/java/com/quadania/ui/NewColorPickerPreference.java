/*
 * Extends a colour-picker preference so that a "new" badge sits beside the colour preview. ι
 * rebuilds the widget frame around a FrameLayout that holds the preview from ˎ() and a tagged
 * badge image. hideNewBadge records the seen state through NewSimplePreference and then hides that
 * tagged badge in place, without rebinding.
 */
package com.quadania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sonyericsson.digitalclockwidget2.R;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

import app.core.RoundedCornerDrawable;

public class NewColorPickerPreference extends ColorPickerPreference {

    /**
     * The parent's end padding, captured before ι zeroes it and reused as the preview's end
     * margin. 0 doubles as "not yet captured"; a real padding of 0 is simply re-read each time,
     * with the same result.
     */
    public int originalPaddingEnd = 0;

    public NewColorPickerPreference(Context context) {
        super(context);
    }

    public NewColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void hideNewBadge() {
        // The new state must be read before markAsSeen; reading it afterwards would always return
        // false.
        boolean isnew = NewSimplePreference.isNewPreference(getContext(), getKey());
        NewSimplePreference.markAsSeen(getContext(), getKey());
        if (isnew) {
            // Update UI manually:
            try {
                // Finds the badge by the tag set in ι. If י is null or no badge exists, the
                // exception is caught and only printed.
                View widgetFrame = י.findViewWithTag("tag_newBadge");
                widgetFrame.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void ι() {
        // Nothing is built until י is set.
        if (י != null) {
            ImageView colorView = ˎ();
            ImageView newImageView = new ImageView(getContext());
            newImageView.setTag("tag_newBadge");
            boolean isNew = NewSimplePreference.isNewPreference(getContext(), getKey());
            newImageView.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
            LinearLayout widgetFrame = י.findViewById(android.R.id.widget_frame);

            if (widgetFrame != null) {

                View parent = (View) widgetFrame.getParent();
                if (parent != null) {

                    FrameLayout flex = new FrameLayout(getContext());

                    widgetFrame.setVisibility(View.VISIBLE);
                    widgetFrame.setGravity(Gravity.TOP);

                    if (originalPaddingEnd == 0) {
                        originalPaddingEnd = parent.getPaddingEnd();
                    }

                    // The end padding is moved off the frame and its parent and re-applied as a
                    // margin on the preview. Example: if originalPaddingEnd is 32 and 8 * ᵎ
                    // truncates to 16, the margin end becomes 48.
                    widgetFrame.setPaddingRelative(widgetFrame.getPaddingStart(), 0, 0, widgetFrame.getPaddingBottom());
                    parent.setPaddingRelative(parent.getPaddingStart(), 0, 0, parent.getPaddingBottom());

                    // Add spacing between the two previews
                    int spacing = (int) (8 * ᵎ);
                    int end = originalPaddingEnd + spacing;

                    // Existing children are cleared so that repeated calls do not stack extra
                    // previews or badges.
                    int childCount = widgetFrame.getChildCount();
                    if (childCount > 0) {
                        widgetFrame.removeViews(0, childCount);
                    }
                    widgetFrame.addView(flex);
                    widgetFrame.setMinimumWidth(0);

                    FrameLayout.LayoutParams colorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
                    colorParams.setMarginEnd(end);
                    flex.addView(colorView, colorParams);

                    // The badge has no end margin, so it sits at the top-end corner, beyond the
                    // preview's margin.
                    FrameLayout.LayoutParams newBadgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                    flex.addView(newImageView, newBadgeParams);

                    // The corner radius passed in is 5 * ᵎ, truncated to an int.
                    colorView.setBackgroundDrawable(new RoundedCornerDrawable((int) (5 * ᵎ)));
                    colorView.setImageBitmap(ᐝ());

                    newImageView.setImageResource(NewSimplePreference.isLeftToRight(newImageView) ? R.drawable.preference_new_right : R.drawable.preference_new_left2);
                }
            }
        }

    }

}
