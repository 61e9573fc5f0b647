/*
 * Callable that runs a sync through the owner's executor and returns the resulting payload.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;

public final class SyncTaskCallable implements Callable {
    
	public final SyncOwner owner;
    public final AdPlaybackEvent session;
    public final AdRequestInfo config;

    public SyncTaskCallable(SyncOwner syncOwner, AdPlaybackEvent session, AdRequestInfo config) {
        this.owner = syncOwner;
        this.session = session;
        this.config = config;
    }

    public final Object call() { 
        SyncCondition holder = new SyncCondition(this.session, this.config, null);
        // The handler takes request parameters from the session's source, plus an adapter tied to
        // this owner, session and config.
        ResultHandler resultHandler = new ResultHandler(((RequestParamsSource) this.session.params.source).get(), new ResultAdapter(this.owner, this.session, this.config, 0));
        Payload payload = (Payload) ((Provider2) this.owner.executor.run(holder, resultHandler).provider).zzb();
        // A null payload raises NullPointerException instead of being returned.
        Preconditions.checkNotNull(payload);
        return payload;
    }
    
}
