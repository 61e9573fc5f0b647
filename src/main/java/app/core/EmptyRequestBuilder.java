/*
 * Message builder that works only with a supplied GeneratedMessage, which the second constructor
 * passes to the base class.
 */
package app.core;

public final class EmptyRequestBuilder extends MessageBuilder implements ConfigurableTask {
   // This constructor always fails.
   public EmptyRequestBuilder() {
      super(null);
      throw null;
   }

   public EmptyRequestBuilder(GeneratedMessage message) {
      super(message);
   }
}
