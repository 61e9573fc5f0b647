/*
 * Handles a local message by starting a new HandlerThread and posting a NetworkManager$4$2 to its
 * looper. That task looks up the manager by this receiver's key, stops it and quits the thread.
 * The thread name comes from decodeText, which runs int pairs through BlockTransform using a copy
 * of the static key table.
 */
package co.valvilio.core.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import co.valvilio.core.messaging.LocalMessageReceiver;

import cipher.BlockTransform;

/**
 * Stops the owning network manager on a separate handler thread when a message is received.
 */
final class NetworkManager$4 extends LocalMessageReceiver {
    private static int[] keyTable = {};

    NetworkManager$4(NetworkManager networkManager) {
        manager = networkManager;
    }
    final NetworkManager manager;

    @Override public final void onReceive(Context context, Intent intent) {
        HandlerThread handlerThread = new HandlerThread(decodeText(new int[]{}, 11).intern());
        // The thread must be started before getLooper on the next lines, or no looper is ready to
        // return.
        handlerThread.start();
        NetworkManager$4$2 stopTask = new NetworkManager$4$2(this, handlerThread);
        new Handler(handlerThread.getLooper()).post(stopTask);
    }

    // decodes an obfuscated string, two ints (four chars) per block
    private static String decodeText(int[] intArray, int length) {
        char[] newBuffer = new char[4];
        char[] buffer = new char[intArray.length << 1];
        // Each call works on its own copy, so the static table itself is not handed to transform.
        int[] keys = (int[]) keyTable.clone();
        for (int index = 0; index < intArray.length; index += 2) {
            // Each int holds two chars, high 16 bits first: 0x00410042 yields 0x0041 then 0x0042.
            newBuffer[0] = (char) (intArray[index] >>> 16);
            newBuffer[1] = (char) intArray[index];
            newBuffer[2] = (char) (intArray[index + 1] >>> 16);
            newBuffer[3] = (char) intArray[index + 1];
            BlockTransform.transform(newBuffer, keys);
            // The index moves by two ints, which is four chars, so block output lands at index*2;
            // an 8-int array fills 16 chars.
            buffer[index << 1] = newBuffer[0];
            buffer[(index << 1) + 1] = newBuffer[1];
            buffer[(index << 1) + 2] = newBuffer[2];
            buffer[(index << 1) + 3] = newBuffer[3];
        }
        // Length trims the block-padded buffer, so it must not exceed twice the array length.
        return new String(buffer, 0, length);
    }
}
