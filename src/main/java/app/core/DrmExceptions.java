/*
 * Static type tests that tell whether a throwable is the media DRM server-denial exception or the
 * not-provisioned exception.
 */
package app.core;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

public final class DrmExceptions {
    public static boolean isDeniedByServer(Throwable th) {
        return th instanceof DeniedByServerException;
    }

    public static boolean isNotProvisioned(Throwable th) {
        return th instanceof NotProvisionedException;
    }
}
