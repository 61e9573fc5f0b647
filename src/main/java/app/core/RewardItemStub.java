/*
 * Binder stub for the reward item interface that answers two transaction codes. Code 1 writes the
 * reward type string and code 2 writes the reward amount, each after a no-exception marker; other
 * codes return false. Both read fields of RewardItemImpl, so the concrete instance must be that
 * type.
 */
package app.core;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RewardItemStub extends BinderStub2 implements IInterface {
    public RewardItemStub() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            RewardItemImpl rewardItem = (RewardItemImpl) this;
            parcel2.writeNoException();
            parcel2.writeInt(rewardItem.amount);
            return true;
        }
        RewardItemImpl rewardItem = (RewardItemImpl) this;
        parcel2.writeNoException();
        parcel2.writeString(rewardItem.type);
        return true;
    }
}
