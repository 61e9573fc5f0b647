/*
 * Service-side base class that receives Binder transactions for the listener interface and passes
 * them to onCreateTaskCallbackRemote, which a subclass implements. The constructor registers the
 * object under a descriptor with attachInterface. This lets asInterface, inside the same process,
 * return the object itself instead of a Proxy. asInterface returns null for a null binder, returns
 * the local object when the descriptor matches, and otherwise wraps the binder in a Proxy.
 * onTransact decodes code 1 into an optional Bundle and answers the interface query code with the
 * descriptor.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDownloadTaskCreateResultListener$Stub extends Binder implements IDownloadTaskCreateResultListener {
   // Rolling counters updated on each call.
   private static int stateA = 0;
   private static int stateB = 1;
   private static long key = -656158577646261199L;

   public IDownloadTaskCreateResultListener$Stub() {
      this.attachInterface(this, decodeString("").intern());
   }

   public static IDownloadTaskCreateResultListener asInterface(IBinder binder) {
      int counter = stateA + 103;
      stateB = counter % 128;
      if (counter % 2 == 0) {
         // Throws a NullPointerException on this path.
         ((IDownloadTaskCreateResultListener$Stub) null).superHashCode();
      }
      if (binder == null) {
         return null;
      }
      // queryLocalInterface finds a result only when the binder was registered in this process
      // under the same descriptor.
      IInterface local = binder.queryLocalInterface(decodeString("").intern());
      if (local instanceof IDownloadTaskCreateResultListener) {
         IDownloadTaskCreateResultListener listener = (IDownloadTaskCreateResultListener) local;
         stateA = (stateB + 7) % 128;
         return listener;
      }
      return new IDownloadTaskCreateResultListener$Stub$Proxy(binder);
   }

   @Override
   public IBinder asBinder() {
      stateB = (stateA + 51) % 128;
      stateA = (stateB + 13) % 128;
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      stateA = (stateB + 33) % 128;
      switch (code) {
      case 1: {
         data.enforceInterface(decodeString("").intern());
         Bundle bundle;
         if (0 != data.readInt()) {
            stateA = (stateB + 41) % 128;
            // Rebuilds the Bundle that the proxy wrote with writeToParcel.
            bundle = Bundle.CREATOR.createFromParcel(data);
         } else {
            bundle = null;
         }
         this.onCreateTaskCallbackRemote(bundle);
         // Writes the status header that the proxy's readException consumes.
         reply.writeNoException();
         return true;
      }
      // This value equals IBinder.INTERFACE_TRANSACTION, the query that asks a binder for its
      // descriptor.
      case 1598968902:
         reply.writeString(decodeString("").intern());
         stateB = (stateA + 65) % 128;
         return true;
      default:
         // All other codes, system ones included, fall through to Binder's own handling.
         return super.onTransact(code, data, reply, flags);
      }
   }

   // The first char is the seed; each following char is XORed with its index times the seed and the key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      char seed = chars[0];
      // The output is one char shorter than the input because the seed char is consumed.
      char[] out = new char[chars.length - 1];
      stateB = (stateA + 23) % 128;
      for (int i = 1; i < chars.length; i++) {
         stateA = (stateB + 93) % 128;
         // Because key is a long, the XOR is computed as a long. The char cast keeps only the low
         // 16 bits, so only the key's lowest 16 bits affect each output char.
         out[i - 1] = (char) (int) (chars[i] ^ i * seed ^ key);
      }
      return new String(out);
   }

   /**
    * Calls the inherited hashCode directly, skipping any override a subclass declares.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
