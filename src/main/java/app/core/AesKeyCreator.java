/*
 * Creates AES keys from AesKeyParameters and rejects any size other than 16 or 32 bytes with
 * GeneralSecurityException. For a valid size, it fills an AesKeyBuilder with the parameters, the
 * id requirement as passed (possibly null), AES key bytes from SecretData.ofSize with that size,
 * and MAC key bytes sized by macKeySizeBytes, then returns the built key.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class AesKeyCreator implements KeyMaker {
    public AesKeyCreator() {
    }

    @Override
    public final DataSource3 createKey(DataSource4 parameters, Integer idRequirement) throws GeneralSecurityException {
        AesKeyParameters aesParameters = (AesKeyParameters)parameters;
        KeyParser parser = AesKeyParsers.PARSER;
        int keySize = aesParameters.keySizeBytes;
        if (keySize != 16 && keySize != 32) {
            throw new GeneralSecurityException("AES key size must be 16 or 32 bytes");
        } else {
            AesKeyBuilder builder = new AesKeyBuilder();
            builder.parameters = aesParameters;
            builder.idRequirement = idRequirement;
            builder.aesKeyBytes = SecretData.ofSize(keySize);
            builder.macKeyBytes = SecretData.ofSize(aesParameters.macKeySizeBytes);
            return builder.build();
        }
    }
}
