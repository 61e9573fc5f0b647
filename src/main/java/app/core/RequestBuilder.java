/*
 * Message builder that wraps a GeneratedMessage supplied by the caller.
 */
package app.core;

public final class RequestBuilder extends MessageBuilder implements ConfigurableTask {
   public RequestBuilder(GeneratedMessage message) {
      super(message);
   }
}
