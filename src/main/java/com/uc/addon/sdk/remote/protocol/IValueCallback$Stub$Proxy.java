/*
 * Client side of a one-method Binder interface: it wraps a remote IBinder, puts a nullable Bundle
 * into a Parcel after an interface token, and sends it as transaction 1, then waits for the reply.
 * The token comes from decodeString. decodeString and the other methods share static cursor fields
 * that are rewritten mod 128 on each call, but no returned value depends on them.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cipher.BlockTransform;

class IValueCallback$Stub$Proxy implements IValueCallback {
   private static int cursorA = 0;
   private static int cursorB = 1;
   private static char xorKey = '\ua52a';
   private IBinder remote;

   IValueCallback$Stub$Proxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      int step = cursorB + 43;
      cursorA = step % 128;
      IBinder binder;
      // Both branches read the same field, so the result is always the wrapped binder.
      switch(step % 2 != 0 ? 1 : 0) {
      case 1:
         binder = this.remote;
         break;
      default:
         binder = this.remote;
         break;
      }

      int nextStep = cursorA + 41;
      cursorB = nextStep % 128;
      switch(nextStep % 2 == 0 ? 77 : 54) {
      case 77:
         return binder;
      default:
         return binder;
      }
   }

   @Override
   public void onReceiveValue(Bundle bundle) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         // The stub checks this token with enforceInterface before it reads anything else.
         data.writeInterfaceToken(decodeString("", "", "", '\0', 377800776).intern());
         if(bundle == null) {
            data.writeInt(0);
         } else {
            int step = cursorA + 5;
            cursorB = step % 128;
            switch(step % 2 == 0 ? 7 : 20) {
            // A leading int 1 tells the stub that a Bundle follows; for a null bundle only 0 is
            // written.
            case 20:
               data.writeInt(1);
               bundle.writeToParcel(data, 0);
               break;
            default:
               data.writeInt(0);
               bundle.writeToParcel(data, 1);
               break;
            }

            int nextStep = cursorA + 71;
            cursorB = nextStep % 128;
         }

         // Code 1 reaches the stub's onReceiveValue path, and flags 0 blocks until the reply is
         // filled.
         this.remote.transact(1, data, reply, 0);
         // Rethrows any exception the remote side recorded in the reply.
         reply.readException();
      } catch (Throwable thrown) {
         // Both parcels are recycled on this path too, and the original throwable then propagates
         // unchanged.
         reply.recycle();
         data.recycle();
         throw rethrow(thrown);
      }

      reply.recycle();
      data.recycle();
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static String decodeString(String source, String keyText, String stateText, char keyMask, int shift) {
      char[] state = null;
      if(stateText != null) {
         state = stateText.toCharArray();
         int step = cursorA + 79;
         cursorB = step % 128;
      }

      char[] key = null;
      if(keyText != null) {
         int step = cursorA + 101;
         cursorB = step % 128;
         key = keyText.toCharArray();
      }

      char[] encoded = source != null ? source.toCharArray() : null;
      // Works on copies, seeded per call: keyMask is XORed into key[0] and shift is added to
      // state[2].
      char[] keyCopy = key.clone();
      char[] stateCopy = state.clone();
      keyCopy[0] ^= keyMask;
      stateCopy[2] += (char) shift;
      char[] decoded = new char[encoded.length];

      for(int index = 0; index < encoded.length; index++) {
         BlockTransform.advance(keyCopy, stateCopy, index);
         // Each position first advances the key, then XORs with key slot (index+3)%4 and xorKey;
         // index 0 uses slot 3, and index 1 uses slot 0.
         decoded[index] = (char)(encoded[index] ^ keyCopy[(index + 3) % 4] ^ xorKey);
      }

      return new String(decoded);
   }
}
