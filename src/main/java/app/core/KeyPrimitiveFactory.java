/*
 * Base for factories that turn KeyData into a SerializedKey, holding a Schema given by the
 * subclass.
 */
package app.core;

import java.security.GeneralSecurityException;

public abstract class KeyPrimitiveFactory {
    public final Schema keyData;

    public KeyPrimitiveFactory(Schema schema) {
        this.keyData = schema;
    }

    public abstract SerializedKey createPrimitive(KeyData key) throws GeneralSecurityException;

}
