/*
 * Reward callback whose onUserEarnedReward does nothing, so every earned reward passed to it is
 * ignored.
 */
package app.core;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class EmptyRewardListener implements OnUserEarnedRewardListener {
    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }
}
