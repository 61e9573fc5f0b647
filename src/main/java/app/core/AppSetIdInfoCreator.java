/*
 * Rebuilds a zza from a Parcel by walking the safe-parcel field headers up to the end offset taken
 * from the object header. Field 1 becomes the first string and field 2 the second, and any other
 * field is skipped. A field that is absent stays null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zza;

public final class AppSetIdInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = null;
    String str2 = str;
    int groupType3 = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < groupType3) {
      int position = parcel.readInt();
      // Casting to char keeps only the low 16 bits of the header int, which are compared as the
      // field id.
      char groupType2 = (char) position;
      if (groupType2 == 1) {
        str = SafeParcelReader.createString(parcel, position);
      } else if (groupType2 != 2) {
        SafeParcelReader.skipUnknownField(parcel, position);
      } else {
        str2 = SafeParcelReader.createString(parcel, position);
      }
    }
    // Checks that reading stopped exactly at the end offset recorded in the object header.
    SafeParcelReader.ensureAtEnd(parcel, groupType3);
    return new zza(str, str2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zza[i];
  }
}
