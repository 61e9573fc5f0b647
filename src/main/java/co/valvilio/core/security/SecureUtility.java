/*
 * Derives one AES key from a pass code at construction and reuses it for every call. The
 * byte-level encrypt prepends a fresh random IV to the ciphertext, and decrypt splits that prefix
 * off again, so the two are inverses under the same pass code. The String methods add UTF-8 and
 * Base64 on top and turn runtime failures into SecurePreferencesException. The static
 * sslSocketFactory stands apart and builds a TLS socket factory that trusts one given certificate.
 */
package co.valvilio.core.security;

import android.util.Base64;

import co.valvilio.core.Exceptions.SecurePreferencesException;
import co.valvilio.core.Exceptions.SecureUtilityException;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * AES encryption under a key made from a pass code; each result starts with its random IV. Text is
 * encrypted as UTF-8 and handed back in Base64.
 */
public class SecureUtility implements ISecureUtility {
    /**
     * CBC needs the 16-byte IV below; PKCS5 padding rounds every plaintext up to the next multiple
     * of 16 bytes.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public SecureUtility(String passCode) {
        try {
            // SHA-256 yields 32 bytes and only the first 16 are kept, so the key is AES-128 and
            // the same pass code always yields the same key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(passCode.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (Exception e) {
            throw new SecureUtilityException(e);
        }
    }

    public byte[] encrypt(byte[] data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call makes equal inputs encrypt differently. Example: 5 bytes pad
            // to 16, so the result is 16 + 16 = 32 bytes.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (Exception e) {
            throw new SecureUtilityException(e);
        }
    }

    public byte[] decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are read back as the IV and the rest as ciphertext; input shorter
            // than 16 bytes fails and is rethrown wrapped.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (Exception e) {
            throw new SecureUtilityException(e);
        }
    }

    @Override
    public String encrypt(String value) throws SecurePreferencesException {
        try {
            // NO_WRAP keeps the output on one line; a 32-byte result becomes 44 Base64 characters.
            return Base64.encodeToString(encrypt(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (RuntimeException e) {
            throw new SecurePreferencesException(e);
        }
    }

    @Override
    public String decrypt(String value) throws SecurePreferencesException {
        try {
            return new String(decrypt(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /** A socket factory that trusts the given certificate, put into the key store. */
    public static SSLSocketFactory sslSocketFactory(Certificate cert, KeyStore keyStore) throws Exception {
        // With no store given, an empty one of the default type is created; a given store is
        // changed in place, with its "ca" entry set to this certificate.
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
        }
        keyStore.setCertificateEntry("ca", cert);
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
