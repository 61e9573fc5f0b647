/*
 * Draws a premium badge into a preference's widget frame and, on click, starts an upgrade flow.
 * Inside ForecastWidgetSettings, a click finishes that activity with an
 * "ACTION_CALL_UPGRADE_PREMIUM" result intent. Anywhere else, it calls showUpgradeDialog on the
 * Info activity.
 */
package com.quadania.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sonyericsson.digitalclockwidget2.ForecastWidgetSettings;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

public class ProPreference extends Preference implements Preference.OnPreferenceClickListener {

    public ProPreference(Context context) {
        super(context);
        setOnPreferenceClickListener(this);
    }

    public ProPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(this);
    }

    public ProPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreferenceClickListener(this);
    }


    @TargetApi(17)
    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        // A new image is created on each bind but added only when the frame is empty, so it is
        // discarded on later binds.
        ImageView advertiseView = new ImageView(getContext());
        advertiseView.setImageResource(NewSimplePreference.isLeftToRight(view) ? R.drawable.preference_premium_right : R.drawable.preference_premium_left);
        LinearLayout widgetFrame = view.findViewById(android.R.id.widget_frame);

        if (widgetFrame != null) {

            View parent = (View) widgetFrame.getParent();
            if (parent != null) {

                widgetFrame.setGravity(Gravity.TOP);
                widgetFrame.setVisibility(View.VISIBLE);
                try {
                    // Zeroing the top and end padding lets the badge sit flush in the top-end
                    // corner.
                    widgetFrame.setPaddingRelative(widgetFrame.getPaddingStart(), 0, 0, widgetFrame.getPaddingBottom());
                    parent.setPaddingRelative(parent.getPaddingStart(), 0, 0, parent.getPaddingBottom());
                } catch (Exception ignore) {
                }

                if (widgetFrame.getChildCount() == 0) {
                    widgetFrame.addView(advertiseView);
                }
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            Context context = getContext();
            if (context instanceof ForecastWidgetSettings) {
                Activity activity = (ForecastWidgetSettings) context;
                // The result carries only the action string, with no extras; the launching
                // activity must check it in its result handling.
                Intent result = new Intent("ACTION_CALL_UPGRADE_PREMIUM");
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            } else {
                // Only one wrapper level is unwrapped; any other context makes a cast throw, and
                // the catch turns the click into a no-op.
                if (!(context instanceof Info))
                    context = ((ContextWrapper) context).getBaseContext();
                ((Info) context).showUpgradeDialog();
            }
        } catch (Exception ignore) {
        }
        // The click is reported as handled even when the upgrade step failed.
        return true;
    }
}
