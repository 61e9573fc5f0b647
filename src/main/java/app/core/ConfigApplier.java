/*
 * Stores a target and, in accept, passes it as a zze client to the given ClientSink.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.ads.internal.client.zze;

public final class ConfigApplier implements ResultCallback5 {

	public final Object target;

	public ConfigApplier( WorkDatabase workDatabase) {
		Intrinsics.checkNotNull(workDatabase, "workDatabase");
		this.target = workDatabase;
	}

	public ConfigApplier( zze client ) {
		this.target = client;
	}

	/**
	 * The cast requires a target built through the zze constructor.
	 */
	@Override
	public void accept( Object obj ) {
		( (ClientSink) obj ).setClient( (zze) this.target );
	}
}
