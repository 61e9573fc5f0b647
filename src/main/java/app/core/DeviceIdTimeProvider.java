/*
 * Keeps one device identifier, made of a creation time in milliseconds and a random suffix, in a
 * ChangeNotifier store under the key DEVICE_ID_TIME. The first call builds and saves it. Later
 * calls read the saved value, so it stays fixed for as long as the store keeps it.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

public final class DeviceIdTimeProvider {
    public final ChangeNotifier storage;

    public DeviceIdTimeProvider(ChangeNotifier storage2) {
        this.storage = storage2;
    }

    public DeviceIdTimeProvider(ChangeNotifier storage2, DateFormatHolder dateFormatHolder) {
        this.storage = storage2;
    }

    // Returns the stored "<millis>_<8 random chars>" value, generating and storing it on first use.
    public String getDeviceIdTime() {
        ChangeNotifier changeNotifier = this.storage;
        String stored = changeNotifier.getString("DEVICE_ID_TIME", null);
        // An empty stored string counts as missing, so a new value is generated and overwrites it.
        if (stored != null && stored.length() != 0) {
            return stored;
        }
        StringBuilder generatedDeviceIdTime = new StringBuilder().append(System.currentTimeMillis());
        generatedDeviceIdTime.append('_');
        StringBuilder sb = generatedDeviceIdTime;
        Charset charset = RandomSource.CHARSET;
        StringBuilder randomPart = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            // nextInt(62) gives 0 to 61, which matches the 62-character alphabet of digits,
            // upper-case and lower-case letters.
            randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(RandomSource.RANDOM.nextInt(62)));
        }
        sb.append(randomPart.toString());
        String generatedDeviceIdTime2 = sb.toString();
        Intrinsics.checkNotNull(generatedDeviceIdTime2, "generatedDeviceIdTime");
        changeNotifier.putString("DEVICE_ID_TIME", generatedDeviceIdTime2);
        return generatedDeviceIdTime2;
    }
}
