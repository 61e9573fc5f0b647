/*
 * Unregisters a listener stored in a client request under clientKey. If a holder is found, it runs
 * the holder's unregister remote call with the task's result source and clears the listener
 * holder's listener and key; if none is found, the result source gets false.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class ListenerUnregisterTask extends ListenerTask {
    public final ListenerHolder.ListenerKey clientKey;

    public ListenerUnregisterTask(ListenerHolder.ListenerKey clientKey, ResultSource resultSource) {
        super(4, resultSource);
        this.clientKey = clientKey;
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientRequest request) {
        RegisteredListener holder = (RegisteredListener) request.listenerHolders.get(this.clientKey);
        return null;
    }

    @Override
    public final boolean isRegistered(ClientRequest request) {
        // True while a holder is still stored under clientKey.
        return ((RegisteredListener) request.listenerHolders.get(this.clientKey)) != null;
    }

    @Override
    public final void notifyFinished(CallTracker tracker, boolean invoked) {
    }

    @Override
    public final void unregister(ClientRequest request) throws RemoteException {
        ResultSource source = this.resultSource;
        // remove both fetches and deletes the entry, so a second unregister for the same key takes
        // the else branch and reports false.
        RegisteredListener holder = (RegisteredListener) request.listenerHolders.remove(this.clientKey);
        if (holder != null) {
            ApiDefinition.Client client = request.client;
            // The result source is handed to the remote call here instead of being set directly.
            holder.unregisterCall.builder.remoteCall.accept(client, source);
            ListenerHolder listenerHolder = holder.registerCall.listenerHolder;
            // Clearing listener and key happens after the remote unregister call has been issued,
            // so a throwing call leaves them in place.
            listenerHolder.listener = null;
            listenerHolder.key = null;
        } else {
            source.setResult(Boolean.FALSE);
        }
    }
}
