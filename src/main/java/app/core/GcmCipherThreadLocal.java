/*
 * Gives each thread its own AES/GCM/NoPadding Cipher, built lazily by the shared factory; creation
 * failures become IllegalStateException.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class GcmCipherThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue(){
        try {
            return (Cipher) CipherFactoryHolder.INSTANCE.factory.create("AES/GCM/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
