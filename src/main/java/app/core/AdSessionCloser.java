/*
 * When an ad session ends, closes the session held by the owning AdConfig, and does nothing if
 * that config has no session.
 */
package app.core;

public final class AdSessionCloser implements AdClickListener {
    public final AdConfig owner;

    public AdSessionCloser(AdConfig adConfig) {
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
