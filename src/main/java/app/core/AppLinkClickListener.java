/*
 * On a tap, starts the Intent given at construction from the clicked view's own context.
 */
package app.core;

import android.content.Intent;
import android.view.View;

/** Opens the app of one app link icon in the preview. */
public final class AppLinkClickListener implements View.OnClickListener {

    public final Intent intent;

    public AppLinkClickListener(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // Any Exception from starting it, such as ActivityNotFoundException for a removed app, is
        // only printed, so a failed start does not escape the click.
        try {
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
