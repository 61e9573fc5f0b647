/*
 * Completes an AdFuture with the hex string of the first whole-file SHA-256 checksum that
 * PackageManager reports. It completes with null when the list is null, when no such entry exists,
 * or when reading the entries throws.
 */
package app.core;

import android.content.pm.ApkChecksum;
import android.content.pm.Checksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ApkChecksumListener implements PackageManager.OnChecksumsReadyListener {
    public final AdFuture resultCallback;

    public ApkChecksumListener(final AdFuture resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onChecksumsReady(final List<ApkChecksum> checkSums) {
        if (checkSums == null) {
            resultCallback.complete(null);
            return;
        }

        try {
            for (int i = 0, n = checkSums.size(); i < n; i++) {
                final ApkChecksum checkSum = checkSums.get(i);

                if (checkSum.getType() == Checksum.TYPE_WHOLE_SHA256) {
                    final byte[] value = checkSum.getValue();
                    // The output has two characters per byte, so a 32-byte SHA-256 digest gives 64
                    // characters.
                    final char[] hex = new char[value.length + value.length];

                    // Two hex digits per byte
                    for (int j = 0; j < value.length; j++) {
                        final byte b = value[j];
                        // Masking with 0xff before the shift stops a negative byte from
                        // sign-extending; for example, byte -1 gives 255 >>> 4 = 15 for the high
                        // digit and 15 for the low digit.
                        hex[j + j] = HexDigits.CHARS[(b & 0xff) >>> 4];
                        hex[j + j + 1] = HexDigits.CHARS[b & 0xf];
                    }

                    resultCallback.complete(new String(hex));
                    return;
                }
            }

            resultCallback.complete(null);
        } catch (final Throwable e) {
            // Every path completes the callback exactly once, including this failure path.
            resultCallback.complete(null);
        }
    }
}
