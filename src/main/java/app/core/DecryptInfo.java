/*
 * Keeps decryption settings for a media sample next to a framework MediaCodec.CryptoInfo, plus a
 * CryptoInfoApi24 wrapper that is built only on SDK 24 and above and is null otherwise.
 */
package app.core;

import android.media.MediaCodec;

public final class DecryptInfo {
    public int mode;
    public byte[] key;
    public byte[] iv;
    public int[] numBytesOfEncryptedData;
    public int[] numBytesOfClearData;
    public int numSubSamples;
    public int patternClear;
    public int patternEncrypted;

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final CryptoInfoApi24 frameworkCryptoInfo;

    public DecryptInfo() {
        this.cryptoInfo = new MediaCodec.CryptoInfo();
        this.frameworkCryptoInfo = DeviceInfo.sdkInt >= 24 ? new CryptoInfoApi24(cryptoInfo) : null;
    }

    public final void addClearBytes(int numClear) {
        if (numClear == 0) {
            return;
        }
        // Clear bytes add up in slot 0 of a one-element array. The array is made on first use and
        // shared with cryptoInfo, so cryptoInfo sees later additions too. A zero count returns
        // earlier and allocates nothing.
        if (this.numBytesOfClearData == null) {
            this.numBytesOfClearData = new int[1];
            this.cryptoInfo.numBytesOfClearData = this.numBytesOfClearData;
        }
        this.numBytesOfClearData[0] += numClear;
    }
}
