/*
 * Collects the two required AppUpdateOptions properties and builds an AppUpdateOptionsImpl from
 * them. Unset values stay as null boxes rather than taking defaults, so both setters must be
 * called before build.
 */
package appupdate;

final class AppUpdateOptionsBuilder extends AppUpdateOptions.Builder {

    private Integer updateType;
    private Boolean allowAssetPackDeletion;

    public final AppUpdateOptions.Builder setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

    @Override
    public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean isAllowed) {
        this.allowAssetPackDeletion = isAllowed;
        return this;
    }

    @Override
    public final AppUpdateOptions build() {
        Integer updateType = this.updateType;
        // Both properties are present: they are unboxed, and null is passed as the third
        // constructor argument.
        if (updateType != null && allowAssetPackDeletion != null) {
            int intValue = updateType.intValue();
            boolean booleanValue = allowAssetPackDeletion.booleanValue();
            return new AppUpdateOptionsImpl(intValue, booleanValue, null);
        }
        // Each missing property adds its name after a space. For example, neither set gives the
        // message "Missing required properties: appUpdateType allowAssetPackDeletion".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.updateType == null) {
            stringBuilder.append(" appUpdateType");
        }
        if (this.allowAssetPackDeletion == null) {
            stringBuilder.append(" allowAssetPackDeletion");
        }
        String valueOf = String.valueOf(stringBuilder);
        // 28 is the length of the fixed prefix "Missing required properties:", so the buffer fits
        // the prefix plus the missing names.
        StringBuilder stringBuilder2 = new StringBuilder(valueOf.length() + 28);
        stringBuilder2.append("Missing required properties:");
        stringBuilder2.append(valueOf);
        throw new IllegalStateException(stringBuilder2.toString());
    }

}
