/*
 * Gives each thread its own AES/ECB/NoPadding Cipher from the shared factory; any
 * GeneralSecurityException from that thread's first get becomes IllegalStateException.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        try {
            return (Cipher) CipherFactoryHolder.INSTANCE.factory.create("AES/ECB/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
