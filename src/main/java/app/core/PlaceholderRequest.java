/*
 * MessageBuilder subclass that must be given a default ProtoMessage; the second constructor passes
 * it straight to the superclass.
 */
package app.core;

import java.util.Objects;

public final class PlaceholderRequest extends MessageBuilder implements MessageOrBuilder {

  /** Not usable: always throws a {@link NullPointerException}. */
  public PlaceholderRequest() {
    super(Objects.requireNonNull((ProtoMessage) null));
  }

  public PlaceholderRequest(ProtoMessage defaultInstance) {
    super(defaultInstance);
  }
}
