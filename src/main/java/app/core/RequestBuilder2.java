/*
 * Builds RequestMessage2 values starting from the given default instance, and is typed as a
 * ConfigurableTask.
 */
package app.core;

public final class RequestBuilder2 extends MessageBuilder<RequestMessage2, RequestBuilder2> implements ConfigurableTask {
    public RequestBuilder2(MessageBase defaultInstanceForType) {
        super(defaultInstanceForType);
    }
}
