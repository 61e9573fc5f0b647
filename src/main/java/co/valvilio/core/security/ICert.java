/*
 * Supplies what SecureUtility.sslSocketFactory takes: the certificate to trust and an optional key
 * store.
 */
package co.valvilio.core.security;

import java.security.KeyStore;
import java.security.cert.Certificate;

/** The certificate a connection trusts, and the key store to put it in (null for an empty one). */
public interface ICert {
    Certificate getCert();

    KeyStore getKeyStore();
}
