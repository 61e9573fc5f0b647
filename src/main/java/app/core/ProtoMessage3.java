/*
 * Protobuf-style message whose dispatch method answers requests chosen by an ordinal. It builds
 * the message info, new instances, builders, the shared default instance, or a lazily created
 * parser, and it throws for any other ordinal.
 */
package app.core;

public final class ProtoMessage3 extends GeneratedMessage
    implements ConfigurableTask {
  private int flags;
  private String name_ = "";

  private static final ProtoMessage3 DEFAULT_INSTANCE;
  static {
    // The default instance is built and registered with GeneratedMessage when the class loads,
    // before any dispatch call can return it.
    ProtoMessage3 defaultInstance = new ProtoMessage3();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessage.registerDefaultInstance(
        ProtoMessage3.class, defaultInstance);
  }

  @Override
  public Object dispatch(int i, GeneratedMessage obj) {
    switch (StringUtils3.ordinal(i)) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {
          "", ""
        };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ProtoMessage3();
      case 4:
        return new ProtoMessage3Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking creates at most one LazyParser. The volatile PARSER field makes
        // the stored parser visible to other threads without locking.
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage3.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new LazyParser();
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new NullPointerException();
    }
  }

  private static volatile Parser PARSER;
}
