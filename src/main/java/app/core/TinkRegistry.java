/*
 * Holds a shared RegistryAdapter and a KeyRegistry, both built at class initialization; the
 * registry is made from the KeyPrototype and KeyHandler classes plus a RegistrationFactory.
 */
package app.core;

public final class TinkRegistry {
   public static final RegistryAdapter ADAPTER = new RegistryAdapter();
   public static final KeyRegistry REGISTRY;

   static {
      Class<KeyPrototype> prototypeClass = KeyPrototype.class;
      Class<KeyHandler> handlerClass = KeyHandler.class;
      RegistrationFactory registrationFactory = new RegistrationFactory();
      REGISTRY = new KeyRegistry(prototypeClass, handlerClass, registrationFactory);
   }
}
