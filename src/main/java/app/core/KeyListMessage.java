/*
 * Lite message holding a key, a mode, a list of byte entries and a level. The static setters
 * change a message in place and record presence bits in bitField0. dynamicMethod answers the
 * runtime's requests for the layout, new instances, builders, the registered default instance and
 * a lazily created parser.
 */
package app.core;

public final class KeyListMessage extends LiteMessage implements ConfigurableTask {
   private static final KeyListMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private int mode;
   private ByteInput key;
   private MessageList entries;
   private int level;

   public KeyListMessage() {
      super();
      // Defaults are an empty key, mode 1, the shared empty entry list and level 1.
      this.key = ByteInput.EMPTY;
      this.mode = 1;
      this.entries = ArrayMessageList.EMPTY;
      this.level = 1;
   }

   public static EmptyBuilderStub newBuilder() {
      return (EmptyBuilderStub)DEFAULT_INSTANCE.newBuilderForType();
   }

   public static void addEntry(KeyListMessage message, ByteArrayBytes entry) {
      MessageList entries = message.entries;
      // grow into a writable copy when the current list is immutable
      if (!entries.isMutable()) {
         int size = entries.size();
         // Doubles the capacity, so three entries become a writable list with capacity six.
         message.entries = entries.copyWithCapacity(size + size);
      }
      message.entries.add(entry);
   }

   public static void setKey(KeyListMessage message, ByteArrayBytes key) {
      message.bitField0 |= 1;
      message.key = key;
   }

   public static void setLevel(KeyListMessage message, int level) {
      // Stores one less than the given level, so setLevel(m, 3) keeps 2, and bit 4 marks the level
      // as set.
      message.level = level - 1;
      message.bitField0 |= 4;
   }

   public static void setMode(KeyListMessage message) {
      // Always sets mode 4 along with its presence bit 2.
      message.mode = 4;
      message.bitField0 |= 2;
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage arg) {
      switch(StringUtils3.getMethodKind(method)) {
      case 0:
         return (byte)1;
      case 1:
      default:
         // throw null raises NullPointerException for kind 1 and for any unknown kind.
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", KeyMode.INSTANCE, "", KeyLevel.INSTANCE};
         return new MessageLayout(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new KeyListMessage();
      case 4:
         return new EmptyBuilderStub(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         MessageParser parser = PARSER;
         if (parser != null) {
            return parser;
         } else {
            // Double-checked locking on the volatile PARSER field publishes a single LazyParser
            // even when several threads call at once.
            synchronized(KeyListMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new LazyParser();
                  PARSER = parser;
               }
            }

            return parser;
         }
      }
   }

   static {
      KeyListMessage defaultInstance = new KeyListMessage();
      DEFAULT_INSTANCE = defaultInstance;
      LiteMessage.registerDefaultInstance(KeyListMessage.class, defaultInstance);
   }
}
