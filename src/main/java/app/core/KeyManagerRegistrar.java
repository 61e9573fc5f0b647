/*
 * Key parser singleton whose static block builds one KeyRegistration pairing KeyProto and
 * KeyProtoOut with a ProtoKeyFactory. parse casts its input to KeyDefinition and always returns a
 * new KeyResult.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class KeyManagerRegistrar implements KeyParser2 {
    public static final KeyManagerRegistrar INSTANCE = new KeyManagerRegistrar();
    public static final KeyRegistration registry;

    static {
        Class protoClass = KeyProto.class;
        Class outputClass = KeyProtoOut.class;
        registry = new KeyRegistration(protoClass, outputClass, new ProtoKeyFactory());
    }

    public final Object parse(SerializedKey serializedKey) throws GeneralSecurityException {
        KeyDefinition keyDefinition = (KeyDefinition) serializedKey;
        KeyResult result = new KeyResult();
        // With an empty key list, parse skips the factory lookup and the validation and returns
        // the fresh result at once.
        if (!keyDefinition.keysetInfo.keys.isEmpty()) {
            KeyFactory factory = (KeyFactory) RegistryHolder.LOCAL.value.get();
            if (factory == null) {
                factory = RegistryHolder.DEFAULT;
            }
            // Any GeneralSecurityException thrown here reaches the caller, and no result is
            // returned.
            KeyValidator.validate(keyDefinition);
            factory.getClass();
        }
        return result;
    }

    public final Class getInputClass() {
        return KeyProtoOut.class;
    }

    public final Class getOutputClass() {
        return KeyProtoOut.class;
    }
}
