/*
 * Calls a named method on an ad configuration target asynchronously: each call gets a random id, a
 * forwarder into a MessageSink is registered under that id, and the sink is returned as the
 * pending result.
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

import java.util.UUID;

import org.json.JSONObject;

public final class ScriptCallTask implements AsyncTransform {
    public ScriptCallTask(Config2 config2, String str, JSONObject jSONObject) {
        this.owner = config2;
        this.methodName = str;
        this.args = jSONObject;
    }

    // Registers a callback under a fresh id, then sends that id with the arguments to the target.
    @Override
    public final ResultFuture apply(Object obj) {
        Config2 config2 = this.owner;
        String str = this.methodName;
        JSONObject jSONObject = this.args;
        MessageTarget messageTarget = (AdConfig) obj;
        CallbackRegistry registry = config2.callbacks;
        // getClass here only forces a null check on the registry before anything is registered.
        registry.getClass();
        MessageSink messageSink = new MessageSink();
        zzv.zzq();
        String uuid = UUID.randomUUID().toString();
        registry.register(uuid, new JsonMessageForwarder(messageSink));
        try {
            JSONObject jSONObject2 = new JSONObject();
            // The payload is an object with the same id the forwarder was registered under, plus
            // the caller's arguments.
            jSONObject2.put("id", uuid);
            jSONObject2.put("args", jSONObject);
            messageTarget.send(jSONObject2, str);
        } catch (Exception e) {
            // Any failure building or sending the message fails the returned sink instead of
            // throwing; the registered forwarder is not removed.
            messageSink.fail(e);
        }
        return messageSink;
    }

    public final Config2 owner;
    public final String methodName;
    public final JSONObject args;
}
