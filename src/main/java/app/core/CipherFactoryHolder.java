/*
 * Cipher.getInstance returns a new Cipher on every call, so the single factory shares no cipher
 * state. An unknown transformation throws NoSuchAlgorithmException or NoSuchPaddingException, both
 * GeneralSecurityExceptions.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * The one shared factory that makes a Cipher for a transformation name such as "AES/GCM/NoPadding".
 */
public final class CipherFactoryHolder {
    public static final CipherFactoryHolder INSTANCE = new CipherFactoryHolder();

    public final CipherFactory factory = new CipherFactory();

    public static final class CipherFactory {
        public Cipher create(String transformation) throws GeneralSecurityException {
            return Cipher.getInstance(transformation);
        }
    }
}
