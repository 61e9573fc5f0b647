/*
 * Creates a key by filling a KeyBuilder with the format parameters, the optional id requirement
 * and keySize fresh random bytes, then building it. The argument must be KeyFormatParameters.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class KeyGeneratorFactory implements KeyCreator {
    @Override
    public final SerializedKey createKey(DataSource4 dataSource4, Integer num) throws GeneralSecurityException {
        KeyFormatParameters parameters = (KeyFormatParameters) dataSource4;
        KeyBuilder builder = new KeyBuilder();
        builder.parameters = parameters;
        builder.idRequirement = num;
        builder.keyBytes = RandomBytes.generate(parameters.keySize);
        return builder.build();
    }
}
