/*
 * Rebuilds a zzbuq from a parcel written as a sequence of tagged fields. It reads up to the end
 * position of the object, sends each header to a typed ParcelReader call according to its field
 * id, and keeps the value in a local. After the loop it checks the end position and passes all the
 * locals to the zzbuq constructor. Fields that never appear keep their default value. newArray
 * supplies typed arrays for the Parcelable.Creator contract.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzef;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzblz;
import com.google.android.gms.internal.ads.zzbuq;

import java.util.ArrayList;

/**
 * Both methods return zzbuq objects, so this is the creator for that type.
 */
public final class AdResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Gives the parcel position where this object's data ends; the read loop stops there.
      int end = ParcelReader.readObjectEnd(parcel);
      // Object fields default to null when their id is absent from the parcel.
      Bundle bundleField2 = null;
      zzm zzmField3 = null;
      zzs zzsField4 = null;
      String stringField5 = null;
      ApplicationInfo applicationInfo = null;
      PackageInfo packageInfo = null;
      String stringField8 = null;
      String stringField9 = null;
      String stringField10 = null;
      VersionInfoParcel versionInfo = null;
      Bundle bundleField12 = null;
      ArrayList<String> stringListField14 = null;
      Bundle bundleField15 = null;
      String stringField21 = null;
      String stringField26 = null;
      ArrayList<String> stringListField27 = null;
      String stringField28 = null;
      zzbfl zzbflField29 = null;
      ArrayList<String> stringListField30 = null;
      String stringField33 = null;
      String stringField39 = null;
      String stringField41 = null;
      Bundle bundleField44 = null;
      String stringField45 = null;
      zzef zzefField46 = null;
      Bundle bundleField48 = null;
      String stringField49 = null;
      String stringField50 = null;
      String stringField51 = null;
      ArrayList<Integer> integerListField53 = null;
      String stringField54 = null;
      ArrayList<String> stringListField55 = null;
      ArrayList<String> stringListField60 = null;
      String stringField61 = null;
      zzblz zzblzField63 = null;
      String stringField64 = null;
      Bundle bundleField65 = null;
      // Numeric fields default to zero and boolean fields to false when absent.
      long longField25 = 0L;
      long longField31 = 0L;
      int intField1 = 0;
      int intField13 = 0;
      boolean booleanField16 = false;
      int intField18 = 0;
      int intField19 = 0;
      float floatField20 = 0.0F;
      float floatField34 = 0.0F;
      boolean booleanField40 = false;
      int intField35 = 0;
      int intField36 = 0;
      boolean booleanField37 = false;
      boolean booleanField42 = false;
      int intField43 = 0;
      boolean booleanField47 = false;
      boolean booleanField52 = false;
      int intField56 = 0;
      boolean booleanField57 = false;
      boolean booleanField58 = false;
      boolean booleanField59 = false;

      // Fields can arrive in any order. Each pass consumes one header and then that field's
      // payload.
      while(parcel.dataPosition() < end) {
         // The whole header int is passed to each ParcelReader call along with the parcel.
         int header = parcel.readInt();
         // Casting to char keeps only the low 16 bits as the field id. For example, a header whose
         // low 16 bits equal 5 goes to case 5 and is read as a string.
         switch ((char)header) {
            // Integer fields such as ids 1, 13, 18 and 19 go through ParcelReader.readInt with the
            // header.
            case 1:
               intField1 = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               // Bundle fields use ParcelReader.readBundle; ids 2, 12, 15, 44, 48 and 65 are read
               // this way.
               bundleField2 = ParcelReader.readBundle(parcel, header);
               break;
            case 3:
               // Nested parcelables are read with the CREATOR of their own type. The type must
               // match the one the writer used for this id.
               zzmField3 = ParcelReader.readParcelable(
                  parcel, header,
                  zzm.CREATOR
               );
               break;
            case 4:
               zzsField4 = ParcelReader.readParcelable(
                  parcel, header, zzs.CREATOR
               );
               break;
            case 5:
               stringField5 = ParcelReader.readString(parcel, header);
               break;
            case 6:
               applicationInfo = ParcelReader.readParcelable(
                  parcel, header,
                  ApplicationInfo.CREATOR
               );
               break;
            case 7:
               packageInfo = ParcelReader.readParcelable(
                  parcel, header,
                  PackageInfo.CREATOR
               );
               break;
            case 8:
               stringField8 = ParcelReader.readString(parcel, header);
               break;
            case 9:
               stringField9 = ParcelReader.readString(parcel, header);
               break;
            case 10:
               stringField10 = ParcelReader.readString(parcel, header);
               break;
            case 11:
               versionInfo = ParcelReader.readParcelable(
                  parcel, header,
                  VersionInfoParcel.CREATOR
               );
               break;
            case 12:
               bundleField12 = ParcelReader.readBundle(parcel, header);
               break;
            case 13:
               intField13 = ParcelReader.readInt(parcel, header);
               break;
            case 14:
               // String list fields (ids 14, 27, 30, 55 and 60) share ParcelReader.readStringList.
               stringListField14 = ParcelReader.readStringList(parcel, header);
               break;
            case 15:
               bundleField15 = ParcelReader.readBundle(parcel, header);
               break;
            case 16:
               booleanField16 = ParcelReader.readBoolean(parcel, header);
               break;
            case 18:
               intField18 = ParcelReader.readInt(parcel, header);
               break;
            case 19:
               intField19 = ParcelReader.readInt(parcel, header);
               break;
            case 20:
               // Passes the header and 4, the byte width of a float, to ParcelReader.checkSize,
               // then reads the float straight from the parcel, since ParcelReader has no float
               // reader here.
               ParcelReader.checkSize(parcel, header, 4);
               floatField20 = parcel.readFloat();
               break;
            case 21:
               stringField21 = ParcelReader.readString(parcel, header);
               break;
            case 25:
               // Ids 25 and 31 are the only long fields, and both go through
               // ParcelReader.readLong.
               longField25 = ParcelReader.readLong(parcel, header);
               break;
            case 26:
               stringField26 = ParcelReader.readString(parcel, header);
               break;
            case 27:
               stringListField27 = ParcelReader.readStringList(parcel, header);
               break;
            case 28:
               stringField28 = ParcelReader.readString(parcel, header);
               break;
            case 29:
               zzbflField29 = ParcelReader.readParcelable(
                  parcel, header, zzbfl.CREATOR
               );
               break;
            case 30:
               stringListField30 = ParcelReader.readStringList(parcel, header);
               break;
            case 31:
               longField31 = ParcelReader.readLong(parcel, header);
               break;
            case 33:
               stringField33 = ParcelReader.readString(parcel, header);
               break;
            case 34:
               // Id 34 is the second float and is read the same way as id 20.
               ParcelReader.checkSize(parcel, header, 4);
               floatField34 = parcel.readFloat();
               break;
            case 35:
               intField35 = ParcelReader.readInt(parcel, header);
               break;
            case 36:
               intField36 = ParcelReader.readInt(parcel, header);
               break;
            case 37:
               booleanField37 = ParcelReader.readBoolean(parcel, header);
               break;
            case 39:
               stringField39 = ParcelReader.readString(parcel, header);
               break;
            case 40:
               booleanField40 = ParcelReader.readBoolean(parcel, header);
               break;
            case 41:
               stringField41 = ParcelReader.readString(parcel, header);
               break;
            case 42:
               booleanField42 = ParcelReader.readBoolean(parcel, header);
               break;
            case 43:
               intField43 = ParcelReader.readInt(parcel, header);
               break;
            case 44:
               bundleField44 = ParcelReader.readBundle(parcel, header);
               break;
            case 45:
               stringField45 = ParcelReader.readString(parcel, header);
               break;
            case 46:
               zzefField46 = ParcelReader.readParcelable(
                  parcel, header, zzef.CREATOR
               );
               break;
            case 47:
               booleanField47 = ParcelReader.readBoolean(parcel, header);
               break;
            case 48:
               bundleField48 = ParcelReader.readBundle(parcel, header);
               break;
            case 49:
               stringField49 = ParcelReader.readString(parcel, header);
               break;
            case 50:
               stringField50 = ParcelReader.readString(parcel, header);
               break;
            case 51:
               stringField51 = ParcelReader.readString(parcel, header);
               break;
            case 52:
               booleanField52 = ParcelReader.readBoolean(parcel, header);
               break;
            case 53:
               // Id 53 is the only integer-list field and uses its own reader.
               integerListField53 = ParcelReader.readIntegerList(parcel, header);
               break;
            case 54:
               stringField54 = ParcelReader.readString(parcel, header);
               break;
            case 55:
               stringListField55 = ParcelReader.readStringList(parcel, header);
               break;
            case 56:
               intField56 = ParcelReader.readInt(parcel, header);
               break;
            case 57:
               booleanField57 = ParcelReader.readBoolean(parcel, header);
               break;
            case 58:
               booleanField58 = ParcelReader.readBoolean(parcel, header);
               break;
            case 59:
               booleanField59 = ParcelReader.readBoolean(parcel, header);
               break;
            case 60:
               stringListField60 = ParcelReader.readStringList(parcel, header);
               break;
            case 61:
               stringField61 = ParcelReader.readString(parcel, header);
               break;
            case 63:
               // Ids 17, 22 to 24, 32, 38, 62 and any id above 65 have no case and fall through to
               // the default branch.
               zzblzField63 = ParcelReader.readParcelable(
                  parcel, header,
                  zzblz.CREATOR
               );
               break;
            case 64:
               stringField64 = ParcelReader.readString(parcel, header);
               break;
            case 65:
               bundleField65 = ParcelReader.readBundle(parcel, header);
               break;
            default:
               // Unknown ids are passed to ParcelReader.skipField with their header, so the loop
               // can go on to the next field.
               ParcelReader.skipField(parcel, header);
               break;
         }
      }

      // Called once the loop has stopped at or past end, passing end for ParcelReader.checkEnd to
      // compare with the parcel position.
      ParcelReader.checkEnd(parcel, end);
      // Arguments are positional and do not follow id order. For example, booleanField40 comes
      // before intField35 and intField36. Any new field must go in the slot the zzbuq constructor
      // expects.
      return new zzbuq(
         intField1, bundleField2, zzmField3, zzsField4,
         stringField5, applicationInfo, packageInfo, stringField8, stringField9, stringField10,
         versionInfo, bundleField12, intField13, stringListField14, bundleField15,
         booleanField16, intField18, intField19, floatField20,
         stringField21, longField25, stringField26, stringListField27,
         stringField28, zzbflField29, stringListField30, longField31, stringField33,
         floatField34, booleanField40, intField35, intField36, booleanField37,
         stringField39, stringField41, booleanField42, intField43, bundleField44,
         stringField45, zzefField46, booleanField47, bundleField48,
         stringField49, stringField50, stringField51, booleanField52,
         integerListField53, stringField54, stringListField55, intField56,
         booleanField57, booleanField58, booleanField59, stringListField60,
         stringField61, zzblzField63, stringField64, bundleField65
      );
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a zzbuq array with every slot null.
      return new zzbuq[size];
   }
}
