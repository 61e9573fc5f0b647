/*
 * Turns a JSON array of ad responses into one future, sized by the request's maxAds. An empty
 * array fails at once with BaseException2(3). With maxAds above 1, each slot is parsed or failed
 * and all are joined; otherwise only the first element is parsed and mapped through
 * ListResultMapper on the processor's executor.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArrayAdapter implements JsonSource {
	public final AdProcessor processor;
	public final AdPlaybackEvent session;
	public final AdRequestInfo context;

	public JsonArrayAdapter(AdProcessor processor, AdPlaybackEvent session, AdRequestInfo context) {
		this.processor = processor;
		this.session = session;
		this.context = context;
	}

	@Override
	public final ListenableFuture adapt(Object data) throws JSONException {
		JSONArray jsonArr = (JSONArray) data;
		if (jsonArr.length() == 0) {
			return TaskCompat.immediateFailure(new BaseException2(3));
		}
		AdPlaybackEvent event = session;
		AdRequest2 request = (AdRequest2) event.adRequest.spec;
		int maxAds = request.maxAds;
		final AdProcessor proc = processor;
		final AdRequestInfo ctx = context;
		if (maxAds > 1) {
			int length = jsonArr.length();
			BooleanFlag flag = AdConstants.LOG_ENABLED;
			boolean enabled = (Boolean) zzbe.zzc().get(flag);
			if (enabled) {
				proc.logger.log("", String.valueOf(length));
			}
			ObjectPool pool = proc.pool;
			int maxAdSize = request.maxAds;
			int minAds = Math.min(length, maxAdSize);
			// Prefills the pool with min(length, maxAds), the number of slots that are actually
			// parsed.
			pool.prefill(minAds);
			ArrayList futures = new ArrayList(maxAdSize);
			int i = 0;
			// The list always holds maxAds futures: with 2 objects and maxAds 4, slots 0-1 are
			// parsed and 2-3 fail; with 5 objects and maxAds 3, the last two objects are ignored.
			while (i < maxAdSize) {
				if (i < length) { // index check
					ListenableFuture parsed = proc.parse(event, ctx, jsonArr.getJSONObject(i));
					futures.add(parsed);
				} else {
					BaseException2 exception = new BaseException2(3);
					ListenableFuture ff = TaskCompat.immediateFailure(exception);
					futures.add(ff);
				}
				i++;
			}
			return TaskCompat.whenAll(futures);
		} else {
			// getJSONObject throws JSONException when the element is not an object; any further
			// elements are ignored.
			JSONObject obj = jsonArr.getJSONObject(0);
			ListenableFuture parsed = proc.parse(event, ctx, obj);
			ListResultMapper mapper = new ListResultMapper();
			Executor sameThreadExecutor = proc.executor;
			ListenableFuture next = TaskCompat.transform(parsed, mapper, sameThreadExecutor);
			return next;
		}
	}
}
