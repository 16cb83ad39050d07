/*
 * An immutable value class whose two final fields back the abstract getters of AppUpdateOptions.
 */
package appupdate;

/**
 * The options that AppUpdateOptionsBuilder builds.
 */
final class AppUpdateOptionsImpl extends AppUpdateOptions {

    private final int updateType;

    private final boolean allowAssetPackDeletion;

    /**
     * Only the first two arguments are stored.
     */
    AppUpdateOptionsImpl(int updateType, boolean allowAssetPackDeletion, Object unused) {
        this.updateType = updateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public int updateType() {
        return updateType;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }
}
