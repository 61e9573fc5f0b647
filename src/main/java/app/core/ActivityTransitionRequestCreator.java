/*
 * Rebuilds an ActivityTransitionRequest from a Parcel in the SafeParcelable layout. The object
 * header gives the offset where this object's data ends, and fields are read until that offset is
 * reached. Each field header's id selects one of four fields to fill. Fields that never appear
 * stay null in the constructor call, and unknown ids are skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = SafeParcelReader.validateObjectHeader(parcel);

        ArrayList transitions = null;
        String tag = null;
        ArrayList clientIdentities = null;
        String attributionTag = null;

        while (parcel.dataPosition() < version) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id; the
            // full header is still passed to the reader helpers so they can find the field's
            // length.
            char fieldId = (char) header;

            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Skipping rather than failing lets a parcel carry field ids this
                            // creator does not know.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            attributionTag = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        clientIdentities = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    }
                } else {
                    tag = SafeParcelReader.createString(parcel, header);
                }
            } else {
                transitions = SafeParcelReader.createTypedList(parcel, header, ActivityTransition.CREATOR);
            }
        }
        // Throws if reading stopped anywhere other than the end offset, for example when a field
        // ran past it.
        SafeParcelReader.ensureAtEnd(parcel, version);
        return new ActivityTransitionRequest(transitions, tag, clientIdentities, attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Used by Parcel for typed arrays; the slots start out null.
        return new ActivityTransitionRequest[size];
    }
}
