/*
 * Loads an ad by filling the shared AdRequestState, then building and starting a session around
 * it. Each load overwrites request, extras and runner. banner and userInfo are set only when their
 * flags read true, and banner also needs a non-null bannerConfig; otherwise these fields are left
 * unchanged.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbe;

public final class SessionAdLoader extends BaseAdLoader {
	public final SessionFactory sessionFactory;
	public final AdRequestState requestState;
	public final AdRequestListener requestListener;
	public final BannerConfig bannerConfig;
	public final AdRequestBuilder requestBuilder;
	public final UserInfo userInfo;

	public SessionAdLoader(SessionFactory sessionFactory,
						   AdRequestState requestState,
						   AdRequestListener requestListener,
						   BannerConfig bannerConfig,
						   AdRequestBuilder requestBuilder,
						   UserInfo userInfo) {
		this.sessionFactory = sessionFactory;
		this.requestState = requestState;
		this.requestListener = requestListener;
		this.bannerConfig = bannerConfig;
		this.requestBuilder = requestBuilder;
		this.userInfo = userInfo;
	}

	@Override
	public final FutureHolder load(AdRequest2 request, Bundle extras, AdRequestInfo requestInfo, AdPlaybackEvent event) {
		final AdRequestState state = this.requestState;
		state.request = request;
		state.extras = extras;
		state.runner = new AdRequestRunner(event, requestInfo, this.requestBuilder);
		Boolean flag = (Boolean) zzbe.zzc().get(AdConstants.FLAG_A);
		if (flag && this.bannerConfig != null) {
			state.banner = this.bannerConfig;
		}
		Boolean flagB = (Boolean) zzbe.zzc().get(AdConstants.FLAG_B);
		if (flagB) {
			state.userInfo = this.userInfo;
		}

		// The session builder gets a StateCallback over that same state plus the request listener.
		// Its handle creates the initial request, and start returns the future handed back to the
		// caller.
		final SessionBuilder sessionB = this.sessionFactory.newSession();
		sessionB.callback = new StateCallback(state);
		sessionB.listener = this.requestListener;

		final SessionHandle sessionHandle = sessionB.build().getHandle();
		final AdRequest initialRequest = sessionHandle.createRequest();
		final FutureHolder future = sessionHandle.start(initialRequest);

		return future;
	}
}
