/*
 * Gives each thread its own Mac, built on that thread's first get from the algorithm and key in
 * the MacSpec. Threads never share an instance, so the per-call state of one Mac cannot mix with
 * another's.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal {
    public final MacSpec keySpec;

    public MacThreadLocal(MacSpec macSpec) {
        this.keySpec = macSpec;
    }

    @Override
    public final Object initialValue() {
        MacSpec macSpec = this.keySpec;
        try {
            CipherFactoryHolder cipherFactoryHolder = CipherFactoryHolder.INSTANCE;
            String str = macSpec.algorithm;
            Mac mac = (Mac) cipherFactoryHolder.factory.getInstance(str);
            mac.init(macSpec.key);
            return mac;
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception lets initialValue keep its signature, so the failure
            // reaches callers of get() as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
