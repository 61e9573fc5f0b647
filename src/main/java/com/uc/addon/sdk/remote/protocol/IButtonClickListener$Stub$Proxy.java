/*
 * Client side of one binder call: it wraps a remote IBinder and turns onClickRemote into
 * transaction 1, whose request parcel carries only an interface token. After the call it raises
 * any exception the other process reported. The token comes from decodeString, which builds it
 * from a static byte table and fixed arguments. It has to match the name the receiving stub checks
 * with enforceInterface. asBinder returns the wrapped binder unchanged so the proxy can be passed
 * on.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IButtonClickListener$Stub$Proxy implements IButtonClickListener {
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    private static int keyOffset = -979886471;
    private static byte[] encodedData = {};
    private static int shiftBase = 116;
    private static int keyBase = -493168016;
    /**
     * Binder of the other process, set once by the constructor and used by every transact call.
     */
    private IBinder remote;

    // Decodes an obfuscated string from the encoded data table.
    private static String decodeString(int decodeIdx, int shift, int keyOff, short keyVal, byte xorByte) {
        StringBuilder result = new StringBuilder();
        int len = shiftBase + shift;
        int flag = 0;
        if (len == -1) {
            int step = stepCounter + 121;
            stepIndex = step % 128;
            flag = step % 2 == 0 ? 0 : 1;
        }
        if (flag != 0) {
            if (encodedData != null) {
                len = (byte) (encodedData[keyOffset + decodeIdx] + shiftBase);
            } else {
                len = (short) (((short[]) null)[keyOffset + decodeIdx] + shiftBase);
            }
        }
        if (len > 0) {
            int idx = decodeIdx + len - 2 + keyOffset;
            if (flag != 0) {
                idx += 1;
                stepIndex = (stepCounter + 41) % 128;
            }
            char keyDecoded = (char) (keyBase + keyOff);
            result.append(keyDecoded);
            // Each later character is the previous character plus a table byte, after that byte is
            // shifted by keyVal and xored with xorByte. The table is read backwards from idx, so
            // each character depends on the one before it.
            for (int i = 1; i < len; i++) {
                stepCounter = (stepIndex + 29) % 128;
                if (encodedData != null) {
                    keyDecoded = (char) (((byte) (encodedData[idx--] + keyVal) ^ xorByte) + keyDecoded);
                } else {
                    keyDecoded = (char) (((short) (((short[]) null)[idx--] + keyVal) ^ xorByte) + keyDecoded);
                }
                result.append(keyDecoded);
            }
        }
        return result.toString();
    }

    IButtonClickListener$Stub$Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        stepCounter = (stepIndex + 85) % 128;
        return this.remote;
    }

    @Override
    public void onClickRemote() throws RemoteException {
        stepCounter = (stepIndex + 75) % 128;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The interface name goes first so the stub's enforceInterface accepts the parcel.
            // intern yields the canonical instance of the decoded string.
            _data.writeInterfaceToken(decodeString(979886471, -117, 493168115, (short) 0, (byte) -27).intern());
            // Code 1 is the code the stub's onTransact sends to onClickRemote. Flags 0 makes the
            // call wait for the reply.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows in this process any exception the remote side wrote into the reply.
            _reply.readException();
        } finally {
            // Both parcels return to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        stepIndex = (stepCounter + 17) % 128;
    }
}
