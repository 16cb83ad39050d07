/*
 * Carries one update-status result and decides which PendingIntent, if any, may start an update
 * flow for a given AppUpdateOptions. AppUpdateManagerImpl.startUpdateFlow calls isUpdateAllowed,
 * checks isStarted, calls markStarted, then fetches the same intent through getPendingIntent to
 * launch it. The started flag is the only state that changes after construction, so one instance
 * starts at most one flow.
 */
package appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {

    /**
     * Forwards every argument in the same order to the private constructor. The object keeps the
     * availability, install status and version code, the two sizes and the four intents.
     */
    public static AppUpdateInfo create(String packageName,
                                       int updateAvailability, int installStatus, int versionCode,
                                       Integer clientVersionStalenessDays,
                                       int inAppUpdatePriority, long bytesDownloaded, long totalBytesToDownload,
                                    long additionalSizeRequired, long assetPackStorageSize,
                                       PendingIntent flexibleIntent, PendingIntent immediateIntent,
                                       PendingIntent flexibleDestructiveIntent,
                                       PendingIntent immediateDestructiveIntent) {
        return new AppUpdateInfo(packageName, updateAvailability, installStatus, versionCode, clientVersionStalenessDays,
                inAppUpdatePriority, bytesDownloaded, totalBytesToDownload, additionalSizeRequired, assetPackStorageSize,
                flexibleIntent, immediateIntent, flexibleDestructiveIntent,immediateDestructiveIntent);
    }

    private final int availabilityCode;

    public int getAvailabilityCode() {
        return availabilityCode;
    }

    private final int versionCode;
    public int getUpdateType() { return versionCode; }

    private final int installStatus;
    public int getInstallStatus() {
        return installStatus;
    }


    /**
     * Only these two sizes decide whether a destructive intent may replace a missing primary one;
     * see canFreeSpaceByDeletingAssetPacks.
     */
    private final long additionalSizeRequired;
    private final long assetPackStorageSize;
    /**
     * Any of the four intents may be null. If getPendingIntent ends up with null for a type,
     * isUpdateAllowed is false and no flow starts.
     */
    private final PendingIntent flexibleIntent;
    private final PendingIntent immediateIntent;
    private final PendingIntent flexibleDestructiveIntent;
    private final PendingIntent immediateDestructiveIntent;

    /**
     * Set by markStarted and never cleared. startUpdateFlow rejects an info object whose flag is
     * already true.
     */
    private boolean started = false;

    final void markStarted() {
        started = true;
    }

    final boolean isStarted() {
        return started;
    }

    /**
     * Example: type 0 with immediateIntent null, asset-pack deletion allowed and sizes 3 and 7
     * picks immediateDestructiveIntent, so the answer is false if that intent is null too.
     */
    public boolean isUpdateAllowed(AppUpdateOptions appUpdateOptions) {
        return getPendingIntent(appUpdateOptions) != null;
    }

    /**
     * Type 0 selects the immediate intents and type 1 the flexible ones; any other type yields
     * null. The primary intent wins; the destructive one is used only when deleting asset packs
     * frees enough space, and it may itself be null.
     */
    final PendingIntent getPendingIntent(AppUpdateOptions appUpdateOptions) {
        if (appUpdateOptions.updateType() == 0) {
            if (immediateIntent != null) {
                return immediateIntent;
            }
            // Reached only when immediateIntent is null. If this check fails, the method returns
            // null even when immediateDestructiveIntent is set.
            if (canFreeSpaceByDeletingAssetPacks(appUpdateOptions)) {
                return immediateDestructiveIntent;
            }
            return null;
        }
        if (appUpdateOptions.updateType() == 1) {
            if (flexibleIntent != null) {
                return flexibleIntent;
            }
            if (canFreeSpaceByDeletingAssetPacks(appUpdateOptions)) {
                return flexibleDestructiveIntent;
            }
            return null;
        }
        return null;
    }

    private AppUpdateInfo(String packageName, int updateAvailability, int installStatus, int versionCode,
                                                  Integer clientVersionStalenessDays, int inAppUpdatePriority, long bytesDownloaded,
                                                  long totalBytesToDownload, long additionalSizeRequired, long assetPackStorageSize,
                                                  PendingIntent flexibleIntent, PendingIntent immediateIntent,
                                                  PendingIntent flexibleDestructiveIntent, PendingIntent immediateDestructiveIntent) {

        this.availabilityCode = updateAvailability;
        this.installStatus = installStatus;
        this.versionCode = versionCode;
        this.additionalSizeRequired = additionalSizeRequired;
        this.assetPackStorageSize = assetPackStorageSize;
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
        this.flexibleDestructiveIntent = flexibleDestructiveIntent;
        this.immediateDestructiveIntent = immediateDestructiveIntent;
    }

    /**
     * Both conditions must hold. For example, additionalSizeRequired 3 and assetPackStorageSize 7
     * pass, but 8 and 7 fail.
     */
    private final boolean canFreeSpaceByDeletingAssetPacks(AppUpdateOptions appUpdateOptions) {
        return appUpdateOptions.allowAssetPackDeletion() && additionalSizeRequired <=assetPackStorageSize;
    }

}
