/*
 * String-in, string-out cipher contract; failures surface as the checked
 * SecurePreferencesException rather than a runtime error.
 */
package co.valvilio.core.security;

import co.valvilio.core.Exceptions.SecurePreferencesException;

/** Encrypts and decrypts text. */
public interface ISecureUtility {
    String encrypt(String value) throws SecurePreferencesException;

    String decrypt(String value) throws SecurePreferencesException;
}
