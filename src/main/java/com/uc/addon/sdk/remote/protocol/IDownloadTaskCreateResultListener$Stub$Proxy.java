/*
 * Client-side proxy that forwards a listener callback across a Binder to another object. The
 * constructor keeps the IBinder, and asBinder hands it back. onCreateTaskCallbackRemote packs an
 * optional Bundle into a Parcel that starts with an interface token, sends it as transaction code
 * 1, and then rethrows any exception the remote side reported. The static counters stateA and
 * stateB are shared by all instances and rewritten on each call, but nothing here reads them to
 * choose a result.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cipher.BlockTransform;

class IDownloadTaskCreateResultListener$Stub$Proxy implements IDownloadTaskCreateResultListener {
   // Rolling counters updated on each call.
   private static int stateA = 0;
   private static int stateB = 1;
   private static int[] table = new int[0];
   private IBinder remote;

   IDownloadTaskCreateResultListener$Stub$Proxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      stateA = (stateB + 77) % 128;
      IBinder binder = this.remote;
      stateA = (stateB + 99) % 128;
      return binder;
   }

   @Override
   public void onCreateTaskCallbackRemote(Bundle bundle) throws RemoteException {
      stateA = (stateB + 15) % 128;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         // The receiving stub checks this token with enforceInterface before it reads the rest of
         // the parcel.
         data.writeInterfaceToken(decode(new int[0], 66).intern());
         if (bundle != null) {
            stateB = (stateA + 71) % 128;
            // A presence flag comes before the Bundle: 1 means a Bundle follows and 0 means null.
            // The stub reads this int first to decide whether to unparcel anything.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
            stateB = (stateA + 21) % 128;
         }
         // Flags 0 makes this a blocking two-way call, so reply is filled when transact returns.
         this.remote.transact(1, data, reply, 0);
         // Rethrows an exception that the remote onTransact recorded in reply.
         reply.readException();
      } finally {
         // Runs in finally, so both parcels are recycled even if transact or readException throws.
         reply.recycle();
         data.recycle();
      }
   }

   // Decodes blocks of two ints (four chars) each with the cipher table.
   private static String decode(int[] encoded, int length) {
      char[] block = new char[4];
      // Each int holds two chars, high 16 bits first, so the output has twice as many chars as
      // there are ints. The loop also reads encoded[index + 1], so the input length must be even.
      char[] out = new char[encoded.length << 1];
      // transform works on this clone, so the static table is left unchanged.
      int[] keyTable = (int[]) table.clone();
      int index = 0;
      stateB = (stateA + 49) % 128;
      while (index < encoded.length) {
         block[0] = (char) (encoded[index] >>> 16);
         block[1] = (char) encoded[index];
         block[2] = (char) (encoded[index + 1] >>> 16);
         block[3] = (char) encoded[index + 1];
         BlockTransform.transform(block, keyTable);
         out[index << 1] = block[0];
         out[(index << 1) + 1] = block[1];
         out[(index << 1) + 2] = block[2];
         out[(index << 1) + 3] = block[3];
         index += 2;
         stateA = (stateB + 75) % 128;
      }
      // Only the first length chars are kept. For example, 4 ints give 8 chars, and a length of 6
      // drops the last 2.
      return new String(out, 0, length);
   }
}
