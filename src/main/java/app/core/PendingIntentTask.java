/*
 * Carries one Parcelable and uses it in two roles. As a remote call, it treats the Parcelable as a
 * PendingIntent, asks the service proxy to cancel it, then completes the task with a null result.
 * As a callback, it hands the Parcelable to an AdService as a zzu response.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzu;

public final class PendingIntentTask implements RemoteServiceCall, ResultCallback5 {
    public final Parcelable intent;

    public PendingIntentTask(Parcelable parcelable) {
        this.intent = parcelable;
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        TaskResultSink taskResultSink = (TaskResultSink) obj2;
        ServiceClient serviceClient = (ServiceClientImpl) obj;
        TypeHolder typeHolder = ActivityClientBuilder.defaultTypeHolder;
        // Throws ClassCastException if the stored Parcelable is not a PendingIntent.
        PendingIntent pendingIntent = (PendingIntent) this.intent;
        ((ServiceProxy) serviceClient.getService()).cancelIntent(pendingIntent);
        // The result is set only after cancelIntent returns; a RemoteException propagates and
        // leaves the task unresolved here.
        taskResultSink.setResult(null);
    }

    @Override
    public void applyTo(Object obj) {
        ((AdService) obj).attachResponse((zzu) this.intent);
    }
}
