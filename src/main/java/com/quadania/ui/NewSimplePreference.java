/*
 * Shows a plain preference with a "new" badge until it is first clicked. The seen state lives in
 * the settings preferences under key + "__newPref". The static helpers isNewPreference,
 * markAsSeen, updateNewBadge and isLeftToRight are also called by NewColorPickerPreference and
 * ProPreference.
 */
package com.quadania.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sonyericsson.digitalclockwidget2.R;

import app.core.WeatherSettings;

public class NewSimplePreference extends Preference implements Preference.OnPreferenceClickListener {

    /**
     * The view from the latest onBindView, so that a click can refresh the badge without a rebind.
     * While it is null, updateNewBadge's catch absorbs the failure.
     */
    public View boundView = null;

    public NewSimplePreference(Context context) {
        super(context);
        setOnPreferenceClickListener(this);
    }

    public NewSimplePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(this);
    }

    @TargetApi(21)
    public NewSimplePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreferenceClickListener(this);
    }

    /**
     * When the key is new, the widget frame is shown at the top with its padding zeroed and a
     * badge added. When it is not new, the frame is set to GONE, which also hides any other widget
     * inside it.
     */
    public static void updateNewBadge(Context context, String key, View view) {
        try {
            LinearLayout widgetFrame = view.findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
                View parent = (View) widgetFrame.getParent();
                if (parent != null) {
                    if (isNewPreference(context, key)) {
                        widgetFrame.setGravity(Gravity.TOP);
                        widgetFrame.setVisibility(View.VISIBLE);
                        try {
                            widgetFrame.setPaddingRelative(widgetFrame.getPaddingStart(), 0, 0, widgetFrame.getPaddingBottom());
                            parent.setPaddingRelative(parent.getPaddingStart(), 0, 0, parent.getPaddingBottom());
                        } catch (Exception ignore) {}
                        // The badge is added only to an empty frame, so rebinding never adds a
                        // second one.
                        if (widgetFrame.getChildCount() == 0) {
                            ImageView newImageView = new ImageView(context);
                            newImageView.setImageResource(isLeftToRight(view) ? R.drawable.preference_new_right : R.drawable.preference_new_left2);
                            widgetFrame.addView(newImageView);
                        }
                    } else {
                        widgetFrame.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLeftToRight(View view) {
        try {
            return view.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        } catch (Exception ignore) {
            // If the configuration cannot be read, left-to-right is assumed.
            return true; // defaults to true for LTR
        }
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        this.boundView = view; // Referance it for updating on click event
        updateNewBadge(getContext(), getKey(), view);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            markAsSeen(getContext(), getKey());
            // Update UI manually:
            updateNewBadge(getContext(), getKey(), boundView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the click as handled.
        return true;
    }

    public final static boolean isNewPreference(Context context, String key) {
        try {
            // The default of true makes every key that has never been marked count as new.
            return WeatherSettings.getSettingsPrefs(context).getBoolean(key + "__newPref", true);
        } catch (Exception e) {
            // A failure to read the preferences counts as not new, so no badge is shown.
            return false;
        }
    }

    public static void markAsSeen(Context context, String key) {
        try {
            SharedPreferences.Editor EDT = WeatherSettings.getSettingsPrefs(context).edit();
            EDT.putBoolean(key + "__newPref", false);
            // apply writes to disk asynchronously but updates the in-memory values at once, so the
            // updateNewBadge call that follows already sees false.
            EDT.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
