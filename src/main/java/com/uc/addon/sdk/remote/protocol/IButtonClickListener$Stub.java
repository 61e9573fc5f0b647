/*
 * Receiving side of the same binder interface. Subclasses implement onClickRemote, and this base
 * class registers itself under an interface name, dispatches incoming transactions and turns any
 * IBinder into an IButtonClickListener. asInterface returns the local object when the binder lives
 * in this process and otherwise wraps it in the proxy. The proxy's transaction code 1 then lands
 * in onTransact here. Every use of the interface name calls decodeString with the same arguments
 * (null, null, 127, empty key), so registration, lookup, enforcement and the description reply all
 * use one string.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IButtonClickListener$Stub extends Binder implements IButtonClickListener {
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    private static boolean useAltPath = true;
    private static char[] charTable = {};
    private static boolean useRawPath = true;
    private static int charShift = 196;

    // Decodes an obfuscated string through the character table.
    private static String decodeString(int[] arrDummy, String decodeSrc, int shiftKey, String keyStr) {
        try {
            char[] srcChars;
            char[] tableChars;
            int shift;
            byte[] keyBytes = keyStr != null ? keyStr.getBytes("") : null;
            srcChars = null;
            if (decodeSrc != null) {
                stepIndex = (stepCounter + 3) % 128;
                srcChars = decodeSrc.toCharArray();
            }
            tableChars = charTable;
            shift = charShift;

            if (useRawPath) {
                stepCounter = (stepIndex + 105) % 128;
                char[] result = new char[keyBytes.length];
                stepCounter = (stepIndex + 119) % 128;
                for (int i = 0; i < result.length; ++i) {
                    result[i] = (char)(tableChars[keyBytes[result.length - 1 - i] + shiftKey] - shift);
                }
                return new String(result);
            } else if (useAltPath) {
                char[] result = new char[srcChars.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = (char)(tableChars[srcChars[result.length - 1 - i] - shiftKey] - shift);
                }
                return new String(result);
            } else {
                char[] result = new char[arrDummy.length];
                int i = 0;
                while (i < result.length) {
                    result[i] = (char)(tableChars[arrDummy[result.length - 1 - i] - shiftKey] - shift);
                    ++i;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // Any failure, including checked ones from getBytes, leaves as the original throwable
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    public IButtonClickListener$Stub() {
        // Registering under the interface name is what lets queryLocalInterface in asInterface
        // find this object in the same process.
        this.attachInterface(this, decodeString(null, null, 127, "").intern());
    }

    public static IButtonClickListener asInterface(IBinder obj) {
        stepIndex = (stepCounter + 31) % 128;
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(decodeString(null, null, 127, "").intern());
        if (iin != null) {
            stepIndex = (stepCounter + 9) % 128;
            // In the same process the local object is returned directly, so calls skip parceling.
            if (iin instanceof IButtonClickListener) {
                return (IButtonClickListener)iin;
            }
        }
        // Otherwise, or when the local interface has another type, calls go through transact on
        // the proxy.
        IButtonClickListener$Stub$Proxy proxy = new IButtonClickListener$Stub$Proxy(obj);
        stepCounter = (stepIndex + 13) % 128;
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        stepIndex = (stepCounter + 79) % 128;
        stepIndex = (stepCounter + 19) % 128;
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Rejects a parcel whose interface token differs from this stub's name before the
                // subclass handler runs.
                data.enforceInterface(decodeString(null, null, 127, "").intern());
                onClickRemote();
                // Tells the proxy's readException that no error occurred.
                reply.writeNoException();
                return true;
            // This value equals Binder.INTERFACE_TRANSACTION. The reply is the interface name.
            case 1598968902:
                reply.writeString(decodeString(null, null, 127, "").intern());
                stepIndex = (stepCounter + 91) % 128;
                return true;
            default:
                // Unknown codes fall back to Binder's default handling, and its result is
                // returned.
                boolean handled = super.onTransact(code, data, reply, flags);
                stepCounter = (stepIndex + 25) % 128;
                return handled;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
