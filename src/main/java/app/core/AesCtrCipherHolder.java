/*
 * Gives each thread its own AES/CTR/NoPadding Cipher, created on that thread's first get() through
 * the shared CipherFactoryHolder factory. A GeneralSecurityException is rethrown as an
 * IllegalStateException.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class AesCtrCipherHolder extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        try {
            return (Cipher) CipherFactoryHolder.INSTANCE.factory.create("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
