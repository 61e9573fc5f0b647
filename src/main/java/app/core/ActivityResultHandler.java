/*
 * Adapts a single untyped owner object to several callback interfaces. Each method casts the owner
 * to the type it needs: load-event details for the URI, time and byte getters, an adapter holder
 * for client info, a billing activity for activity results, and a sound renderer for audio sink
 * errors. Only the methods that match the owner passed in can be called; any other throws
 * ClassCastException. The owner is set once in a constructor and never changes.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.client.zzeb;

public final class ActivityResultHandler implements LoadEventData, ResultCallback7, ClientInfoSource {
    /**
     * Shared by every method, and each one reads it as a different type.
     */
    public final Object owner;

    public ActivityResultHandler(Object owner) {
        this.owner = owner;
    }

    /**
     * Rejects the delegate through Preconditions2 before storing it, so the load-event getters can
     * cast the owner directly.
     */
    public ActivityResultHandler(LoadEventDetails loadEventInfoDelegate) {
        Preconditions2.checkParameter(loadEventInfoDelegate,  "loadEventInfoDelegate");
        this.owner = loadEventInfoDelegate;
    }

    @Override
    public LoadUri getUri() {
        // The request URI is checked again here before it is wrapped in a LoadUri.
        Uri uri = ((LoadEventDetails)this.owner).request.uri;
        Preconditions2.checkValue(uri, "uri");
        return new LoadUri(uri);
    }

    @Override
    public zzeb getClientInfo() throws AdapterException {
        AdapterHolder holder = (AdapterHolder)this.owner;

        try {
            // RemoteException from the remote adapter is rethrown as AdapterException, so callers
            // only handle the checked exception this method declares.
            return ((RemoteAdapter)holder.adapter).zze();
        } catch (RemoteException e) {
            throw new AdapterException(e);
        }
    }

    @Override
    public long getStartTime() {
        return ((LoadEventDetails)this.owner).startTimeMs;
    }

    @Override
    public long getEndTime() {
        return ((LoadEventDetails)this.owner).endTimeMs;
    }

    @Override
    public long getBytesLoaded() {
        return ((LoadEventDetails)this.owner).bytesLoaded;
    }

    @Override
    public void onActivityResult(Object value) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.owner;
        ActivityResult result = (ActivityResult)value;
        Intent intent = result.י;
        int resultCode = result.ՙ;
        Bundle extras;
        if (intent == null) {
            extras = null;
        } else {
            extras = intent.getExtras();
        }

        String tag = "ProxyBillingActivityV2";
        // -1 is Activity.RESULT_OK. Any other code attaches error reason 134 and a message that
        // includes the result code.
        if (resultCode != -1) {
            if (extras == null) {
                // A new bundle is created when the intent is null or has no extras, so the error
                // keys always have somewhere to go.
                extras = new Bundle();
            }

            int level = BillingLogger.LEVEL;
            Log.isLoggable(tag, 5);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }

        // The response code comes from the intent, not from resultCode, and it is what the
        // receiver gets along with the extras.
        int responseCode = BillingLogger.getResponse(intent, tag).responseCode;
        ResultReceiver receiver = activity.ᵣ;
        if (receiver != null) {
            receiver.send(responseCode, extras);
        } else {
            Log.isLoggable(tag, 5);
        }

        if (responseCode != 0) {
            Log.isLoggable(tag, 5);
        }

        // Runs on every path, whether or not a receiver was there to send to.
        activity.finish();
    }

    /**
     * Logs the error, then reports it on the dispatcher's handler thread. With no handler, the
     * error is only logged.
     */
    public void onAudioSinkError(Exception error) {
        DebugLog.error("Audio sink error", error);
        SoundEventDispatcher dispatcher = ((SoundRenderer)this.owner).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorReporterTask(dispatcher, error));
        }

    }
}
