/*
 * Handles the tutorial's close button: it logs a tutorial_complete analytics event, then finishes
 * the tutorial activity held by the page adapter.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class TutorialCloseListener implements View.OnClickListener {
    public final Tutorial.PageAdapter owner;

    public TutorialCloseListener(Tutorial.PageAdapter owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("EmptyCatchBlock")
    public void onClick(View v) {
        Activity activity = owner.tutorial;
        // Analytics failures are swallowed so that the activity still finishes.
        try {
            FirebaseAnalytics.getInstance(activity).logEvent("tutorial_complete", null);
        } catch (Exception ignored) {
        }
        activity.finish();
    }
}
