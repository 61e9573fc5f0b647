/*
 * Converter that records the request in a shared cache and then unwraps a JSON response into a
 * FutureResult.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultParser implements Converter {

	public final ResultStore store;
	public final Config2 request;

    public ResultParser(ResultStore store, Config2 request) {
        this.store = store;
        this.request = request;
    }

    @Override
    public final FutureResult zza(Object object) throws Message, JSONException {
        ResultStore store = this.store;
        Config2 request = this.request;
        JSONObject jSONObject = (JSONObject) object;
        //update pool
        LocalCache cache = store.pool;
        BackgroundDispatcher entry = TaskCompat.wrap(request);
        // The pool is shared, so the insert runs under its lock; it happens before the success
        // check, so failed responses are recorded too.
        synchronized (cache)
        {
            cache.pool.addFirst(entry);
        }
        // optBoolean yields false when "success" is absent, so that case also throws.
        if (!jSONObject.optBoolean("success")) 
        {
            throw new Message("process json failed");
        }
        return TaskCompat.wrap(jSONObject.getJSONObject("json").getJSONArray(""));
    }
}
