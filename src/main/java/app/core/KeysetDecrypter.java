/*
 * Decrypts with whichever key in a primitive set accepts the ciphertext, trying candidate keys in
 * turn and returning the first success. When the set carries annotations, the constructor looks up
 * a monitoring client and reads the keyset info. decrypt picks its candidates from the primitives
 * map, which is keyed by wrapped prefix bytes.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KeysetDecrypter implements AeadPrimitive {
    public final KeyedPrimitiveSet keysetHandle;

    public KeysetDecrypter(KeyedPrimitiveSet primitiveSet) {
        this.keysetHandle = primitiveSet;
        if (!primitiveSet.annotations.entries.isEmpty()) {
            // Uses the registry's default client when no client has been registered.
            MonitoringClient client = (MonitoringClient) MonitoringClientRegistry.registry.clientReference.get();
            if (client == null) {
                client = MonitoringClientRegistry.defaultClient;
            }
            MonitoringUtil.getKeysetInfo(primitiveSet);
            client.getClass();
        }
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        Map map = this.keysetHandle.primitives;
        // Keys whose 5-byte prefix matches the ciphertext are tried first, then keys without a prefix.
        if (ciphertext.length > 5) {
            // A ciphertext of five bytes or fewer skips this lookup and goes straight to the keys
            // under MediaInfoProvider.emptyPrefix. Each failed attempt is swallowed so that the
            // next key is tried.
            List<StateHolder> list = (List) map.get(Schema.wrap(Arrays.copyOf(ciphertext, 5)));
            if (list == null) {
                list = Collections.EMPTY_LIST;
            }
            for (StateHolder entry : list) {
                try {
                    return ((AeadPrimitive) entry.payload).decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException unused) {
                }
            }
        }
        List<StateHolder> list2 = (List) map.get(Schema.wrap(MediaInfoProvider.emptyPrefix));
        if (list2 == null) {
            list2 = Collections.EMPTY_LIST;
        }
        for (StateHolder entry : list2) {
            try {
                return ((AeadPrimitive) entry.payload).decrypt(ciphertext, associatedData);
            } catch (GeneralSecurityException unused2) {
            }
        }
        // Reached only when no candidate exists or every candidate in both lists has failed.
        throw new GeneralSecurityException("decryption failed");
    }
}
