/*
 * Listener that, at the end of an ad session, closes the owning AdConfig's session if one is
 * present and otherwise does nothing.
 */
package app.core;

public final class AdSessionDisposer implements AdClickListener {
    public final AdConfig owner;

    public AdSessionDisposer(AdConfig adConfig) {
        this.owner = adConfig;
    }

    @Override
    public final void onSessionEnd() {
        AdConfig adConfig = this.owner;
        if (adConfig.getSession() != null) {
            adConfig.getSession().close();
        }
    }
}
