/*
 * Supplier that builds one of two objects from four injected providers, picked by the variant its
 * constructor sets. Variant 0 makes a TaskScheduler from a primary or secondary client, a limit
 * flag and an executor; variant 1 makes a SessionManager from a context, defaults, a set, a
 * request config and a session factory. Each get builds a new TaskScheduler or SessionManager.
 */
package app.core;
import androidx.core.util.Supplier;
import java.util.Objects;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements Supplier {

	// 0 builds a TaskScheduler, 1 builds a SessionManager.
	public final int variant;

	public final Provider3 firstProvider;

	public final Provider3 secondProvider;

	public final Provider3 thirdProvider;

	public final Provider3 fourthProvider;

	/**
	 * Fields are filled out of parameter order: the set union goes into fourthProvider and the two
	 * Provider2 values into second and third, where createSessionManager reads them.
	 */
	public ServiceProvider( ContextHolder prov, SetUnion prov2, Provider2 instr, Provider2 instr2 ) {
		this.variant = 1;
		this.firstProvider = prov;
		this.fourthProvider = prov2;
		this.secondProvider = instr;
		this.thirdProvider = instr2;
	}

	public ServiceProvider( FirstSource firstSource, Provider2 instrumentationProvider, Provider2 listSource, Provider2 executorSource ) {
		this.variant = 0;
		this.firstProvider = firstSource;
		this.secondProvider = instrumentationProvider;
		this.thirdProvider = listSource;
		this.fourthProvider = executorSource;
	}

	@Override
	public final Object get() {
		return create();
	}

	public final Object create() {
		// Any variant other than 0 falls through to the session manager.
		switch ( this.variant ) {
			case 0:
				PrimaryClient primaryClient = ( (FirstSource) this.firstProvider ).create();
				SecondaryClient secondaryClient = (SecondaryClient) this.secondProvider.create();
				List list = (List) this.thirdProvider.create();
				ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.fourthProvider.create();
				TaskScheduler taskScheduler;
				// All four providers are created before this check; a list containing "10" picks
				// the secondary client, any other list the primary one, and the limit flag is read
				// as an Integer and widened to long.
				if ( list.contains( "10" ) ) {
					long intValue = ( (Integer) zzbe.zzc().get( AdConstants.LIMIT_FLAG ) ).intValue();
					taskScheduler = new TaskScheduler( secondaryClient, intValue, scheduledExecutorService );
				} else {
					long intValue2 = ( (Integer) zzbe.zzc().get( AdConstants.LIMIT_FLAG ) ).intValue();
					taskScheduler = new TaskScheduler( primaryClient, intValue2, scheduledExecutorService );
				}
				return taskScheduler;
			default:
				return createSessionManager();

		}
	}

	/**
	 * The casts match the field types set by the variant-1 constructor; requireNonNull fails at
	 * once if the shared defaults are null.
	 */
	public SessionManager createSessionManager() {
		Context context = ( (ContextHolder) this.firstProvider ).getContext();
		DefaultConfig defaults = Defaults.DEFAULTS;
		Objects.requireNonNull( defaults );
		Set set = ( (SetUnion) this.fourthProvider ).create();
		RequestConfig requestConfig = (RequestConfig) this.secondProvider.create();
		TabSessionFactory sessionFactory = (TabSessionFactory) this.thirdProvider.create();
		return new SessionManager( context, defaults, set, requestConfig, sessionFactory );
	}
}
