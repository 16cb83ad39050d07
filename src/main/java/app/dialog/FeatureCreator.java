/*
 * Rebuilds Feature objects from the SafeParcel layout that Feature.writeToParcel produces, reading
 * tagged fields until the object's end offset.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int legacyVersion = 0;
        // Starting at -1 means that a parcel without field 3 makes Feature.getVersion fall back to
        // the legacy version.
        long version = -1L;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                legacyVersion = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                version = SafeParcelReader.readLong(parcel, header);
            } else {
                // Unknown field ids are skipped, so extra fields from a writer do not break
                // reading.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, legacyVersion, version);
    }
}
