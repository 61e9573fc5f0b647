/*
 * Message builder that starts from an empty RequestData message.
 */
package app.core;

public final class DefaultRequestBuilder extends MessageBuilder<RequestData, DefaultRequestBuilder> implements ConfigurableTask {
   public DefaultRequestBuilder() {
      super(RequestData.empty());
   }
}
