/*
 * Forwards listener callbacks to a MessageSink, wrapping plain strings in a Message and passing
 * JSON objects through unchanged.
 */
package app.core;

import org.json.JSONObject;

public final class JsonMessageForwarder implements JsonListener {

    public final MessageSink sink;

    public JsonMessageForwarder(MessageSink sink) {
        this.sink = sink;
    }

    @Override
    public void onMessage(String data) {
        sink.send(new Message(data));
    }

    @Override
    public void onJson(JSONObject object) {
        sink.sendJson(object);
    }

}
