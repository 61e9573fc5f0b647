/*
 * Rebuilds a zzc from a safe-parcel: it reads the object header to learn where the object ends,
 * then loops over field headers until that position. Field 1 is read as the string and field 2 as
 * the int, and any other field is skipped. A field that never appears leaves its value at null or
 * 0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zzc;

public final class AppSetIdInfoCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel in) {
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
      String createString = null;
      int n = 0;
      while(in.dataPosition() < validateObjectHeader) {
         int header = in.readInt();
         // The field id sits in the low 16 bits of the header; the char cast keeps exactly those
         // bits, so a header whose low half is 2 selects the int branch.
         int fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(in, header);
            } else {
               n = SafeParcelReader.readInt(in, header);
            }
         } else {
            createString = SafeParcelReader.createString(in, header);
         }
      }

      // Fails if reading did not stop exactly at the end position taken from the object header.
      SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
      return new zzc(createString, n);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzc[size];
   }
}
