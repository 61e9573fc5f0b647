/*
 * Rebuilds a zzbxr object from a Parcel written in a header-and-fields layout. readHeader gives
 * the end position of the object, each field is then read by its numeric id, and the eight
 * collected values go to the zzbxr constructor. Fields missing from the parcel keep their defaults
 * of null or false.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbxr;

import java.util.ArrayList;

public final class ConfigInfoCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new zzbxr[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is an absolute parcel position, and the loop below stops once the read position
      // reaches it.
      int end = ParcelReader.readHeader(parcel);
      String field2 = null;
      String field3 = null;
      ArrayList<String> list6 = null;
      ArrayList<String> list9 = null;
      boolean flag4 = false;
      boolean flag5 = false;
      boolean flag7 = false;
      boolean flag8 = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch((char) header) {
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readString(parcel, header);
            break;
         case 4:
            flag4 = ParcelReader.readBoolean(parcel, header);
            break;
         case 5:
            flag5 = ParcelReader.readBoolean(parcel, header);
            break;
         case 6:
            list6 = ParcelReader.createStringArrayList(parcel, header);
            break;
         case 7:
            flag7 = ParcelReader.readBoolean(parcel, header);
            break;
         case 8:
            flag8 = ParcelReader.readBoolean(parcel, header);
            break;
         case 9:
            list9 = ParcelReader.createStringArrayList(parcel, header);
            break;
         // Unrecognized ids are skipped, so a parcel carrying extra fields can still be read.
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      // The arguments follow field ids 2 through 9 in order.
      return new zzbxr(field2, field3, flag4, flag5, list6, flag7, flag8, list9);
   }
}
