/*
 * Deserializes a LocationRequest from a Parcel written as a sequence of id-tagged fields. Each
 * field's header selects the local variable it fills, absent fields keep the defaults set up
 * front, and the collected values go into one LocationRequest constructor call.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The position returned by readHeader bounds the loop, so reading stops at this object's end
    // even if the parcel holds more data.
    int end = ParcelReader.readHeader(parcel);
    // These defaults apply to any field the parcel omits, so a parcel with fewer fields still
    // yields a complete request.
    WorkSource workSource = new WorkSource();
    zze impersonation = null;
    int priority = 102;
    long interval = 3600000;
    long fastestInterval = 600000;
    boolean bypass = false;
    long maxUpdateAge = -1;
    int numUpdates = Integer.MAX_VALUE;
    float smallestDisplacement = 0.0f;
    long expirationTime = Long.MAX_VALUE;
    long durationMillis = Long.MAX_VALUE;
    int granularity = 0;
    int throttleBehavior = 0;
    boolean waitForAccurateLocation = false;
    long maxWaitTime = 0;
    while (parcel.dataPosition() < end) {
      int readHeader = parcel.readInt();
      // Casting the header to char keeps its low 16 bits as the field id. The full header is still
      // passed to each reader, e.g. field 7 goes through checkSize with 4 before its float is
      // read.
      switch ((char) readHeader) {
        case 1:
          priority = ParcelReader.readInt(parcel, readHeader);
          break;
        case 2:
          interval = ParcelReader.readLong(parcel, readHeader);
          break;
        case 3:
          fastestInterval = ParcelReader.readLong(parcel, readHeader);
          break;
        case 5:
          expirationTime = ParcelReader.readLong(parcel, readHeader);
          break;
        case 6:
          numUpdates = ParcelReader.readInt(parcel, readHeader);
          break;
        case 7:
          ParcelReader.checkSize(parcel, readHeader, 4);
          smallestDisplacement = parcel.readFloat();
          break;
        case 8:
          maxWaitTime = ParcelReader.readLong(parcel, readHeader);
          break;
        case 9:
          waitForAccurateLocation = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 10:
          durationMillis = ParcelReader.readLong(parcel, readHeader);
          break;
        case 11:
          maxUpdateAge = ParcelReader.readLong(parcel, readHeader);
          break;
        case 12:
          granularity = ParcelReader.readInt(parcel, readHeader);
          break;
        case 13:
          throttleBehavior = ParcelReader.readInt(parcel, readHeader);
          break;
        case 15:
          bypass = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 16:
          workSource = ParcelReader.readParcelable(parcel, readHeader, WorkSource.CREATOR);
          break;
        case 17:
          impersonation = ParcelReader.readParcelable(parcel, readHeader, zze.CREATOR);
          break;
        // Unknown ids, including 4 and 14, are skipped so that the fields after them still read
        // correctly.
        default:
          ParcelReader.skipUnknown(parcel, readHeader);
          break;
      }
    }
    ParcelReader.checkEnd(parcel, end);
    // The constructor's argument order differs from the field ids; e.g. maxWaitTime (id 8) is the
    // fourth argument. A new field must be placed by parameter position, not by id.
    return new LocationRequest(priority, interval, fastestInterval, maxWaitTime, expirationTime, durationMillis, numUpdates, smallestDisplacement, waitForAccurateLocation, maxUpdateAge, granularity, throttleBehavior, bypass, workSource, impersonation);
  }

  @Override
  public final Object[] newArray(int i) {
    return new LocationRequest[i];
  }
}
