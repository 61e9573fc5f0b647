/*
 * Lite message holding a limit and an expiration in milliseconds. Its dynamicMethod answers the
 * runtime's requests for the layout, new instances, a RetryPolicyBuilder, the registered default
 * instance and a lazily created parser.
 */
package app.core;

public final class RetryPolicyMessage extends LiteMessage implements ConfigurableTask {
   private static final RetryPolicyMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private int limit;
   private long expirationMs;

   public RetryPolicyMessage() {
      super();
      // Defaults are an expiration of -1 and a limit of 1000.
      this.expirationMs = -1L;
      this.limit = 1000;
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage arg) {
      switch(StringUtils3.getMethodKind(method)) {
      case 0:
         return (byte)1;
      case 1:
      default:
         // Kind 1 and any unknown kind throw NullPointerException through throw null.
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", "", CoolDownReason.INSTANCE};
         return new MessageLayout(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new RetryPolicyMessage();
      case 4:
         return new RetryPolicyBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         MessageParser tempParser = PARSER;
         if (tempParser == null) {
            // Double-checked locking re-reads the volatile PARSER field under the class lock, so
            // only one LazyParser is ever published.
            synchronized(RetryPolicyMessage.class) {
               tempParser = PARSER;
               if (tempParser == null) {
                  tempParser = new LazyParser();
                  PARSER = tempParser;
               }
            }

            return tempParser;
         }

         return tempParser;
      }
   }

   static {
      RetryPolicyMessage retryPolicyMessage = new RetryPolicyMessage();
      DEFAULT_INSTANCE = retryPolicyMessage;
      LiteMessage.registerDefaultInstance(RetryPolicyMessage.class, retryPolicyMessage);
   }
}
