/*
 * Raw-typed message builder seeded with a default instance and marked as a ConfigurableTask.
 */
package app.core;

public final class ResponseBuilder extends MessageBuilder implements ConfigurableTask {
    public ResponseBuilder(MessageBase defaultInstanceForType) {
        super(defaultInstanceForType);
    }
}
