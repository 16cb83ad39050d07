/*
 * Value type for a named, versioned entry carried in a SafeParcel. writeToParcel writes name,
 * legacy version and version as fields 1, 2 and 3, which FeatureCreator reads back through
 * CREATOR. getVersion picks the effective version. equals and hashCode both use that version with
 * the name, so two instances are equal exactly when they report the same name and effective
 * version.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

/**
 * A named feature with a version that can be written to a parcel.
 */
public class Feature extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

  /**
   * The two-argument form stores -1 as the legacy version, which is still written as field 2.
   */
  public Feature(@RecentlyNonNull String name, long version) {
      this.name = name;
      this.version = version;
      this.legacyVersion = -1;
  }

  @Override
  public boolean equals(Object object) {
      if (object instanceof Feature) {
          Feature feature = (Feature) object;
          // Names match when both are equal or both are null; only then is the effective version
          // compared.
          if ((getName() != null && getName().equals(feature.getName())) || (getName() == null && feature.getName() == null)) {
              return getVersion() == feature.getVersion();
          }
      }
      return false;
  }


  @Override
  public int hashCode() {
      return com.google.android.gms.common.internal.Objects.hashCode(getName(), getVersion());
  }

  @RecentlyNonNull
  public String getName() {
      return this.name;
  }

  @Override
  @RecentlyNonNull
  public String toString() {
      return com.google.android.gms.common.internal.Objects.toStringHelper(this).add("name", getName()).add("version", getVersion()).toString();
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 1, getName(), false);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(parcel, 3, getVersion());
      com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
  }

    @RecentlyNonNull
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();

  private final String name;
    @Deprecated
  private final int legacyVersion;
  private final long version;

  // A version of -1 means only the legacy version was set
  public long getVersion() {
      // Example: a parcel carrying only field 2 with value 4 leaves version at the reader's
      // default of -1, so this returns 4; any other version takes precedence over the legacy
      // value.
      return this.version == -1 ? this.legacyVersion : this.version;
  }

    public Feature(@RecentlyNonNull String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }
}
