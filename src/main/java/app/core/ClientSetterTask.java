/*
 * Deferred call that, when run, hands the client fixed at construction to setClient on the owner's
 * delegate target, on whichever thread runs it.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class ClientSetterTask implements Runnable {
    public ClientSetterTask(final AdTask owner, final zze client) {
        this.owner = owner;
        this.client = client;
    }

    public final AdTask owner;

    public final com.google.android.gms.ads.internal.client.zze client;

    @Override
    public final void run() {
        this.owner.delegate.target.setClient(this.client);
    }
}
