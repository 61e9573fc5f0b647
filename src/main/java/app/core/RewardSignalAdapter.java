/*
 * Forwards a signal to the rewarded ad holder by dispatching a new NetworkMonitor built with null;
 * a missing signal is ignored.
 */
package app.core;

public final class RewardSignalAdapter implements SignalCallback {
    public final RewardedAdHolder holder;

    public RewardSignalAdapter(RewardedAdHolder rewardedAdHolder) {
        this.holder = rewardedAdHolder;
    }

    @Override
    public final void onSignal() {
        AdEventTarget target = this.holder;
        target.getClass();
        target.dispatch(new NetworkMonitor(null));
    }

    @Override
    public final void onSignalMissing() {
    }
}
