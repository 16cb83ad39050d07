package appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {

    public static AppUpdateInfo create(String packageName,
                                       int i, int i1, int i2,
                                       Integer datrderpackStaleDays,
                                       int i3, long l, long l1,
                                    long minDays, long maxDays,
                                       PendingIntent flexibleIntent, PendingIntent immediateIntent,
                                       PendingIntent flexibleFallbackIntent,
                                       PendingIntent immediateFallbackIntent) {
        return new AppUpdateInfo(packageName, i, i1, i2, datrderpackStaleDays, i3, l, l1, minDays, maxDays,
                flexibleIntent, immediateIntent, flexibleFallbackIntent,immediateFallbackIntent);
    }

    private final int availabilityCode;

    public int getAvailabilityCode() {
        return availabilityCode;
    }

    private final int updateType;
    public int getUpdateType() { return updateType; }

    private final int installStatus;
    public int getInstallStatus() {
        return installStatus;
    }


    private final long minDays;
    private final long maxDays;
    private final PendingIntent flexibleIntent;
    private final PendingIntent immediateIntent;
    private final PendingIntent flexibleFallbackIntent;
    private final PendingIntent immediateFallbackIntent;

    /**
     * Set once a flow starts from this info; AppUpdateManagerImpl refuses to start a second flow
     * from the same instance.
     */
    private boolean started = false;

    final void markStarted() {
        started = true;
    }

    final boolean isStarted() {
        return started;
    }

    /**
     * Allowed exactly when getPendingIntent finds an intent for these options.
     */
    public boolean isUpdateAllowed(AppUpdateOptions appUpdateOptions) {
        return getPendingIntent(appUpdateOptions) != null;
    }

    /**
     * Type 0 selects the immediate intents and type 1 the flexible ones; any other type yields
     * null. The primary intent wins; the fallback is used only when staleness eligibility holds,
     * and it may itself be null.
     */
    final PendingIntent getPendingIntent(AppUpdateOptions appUpdateOptions) {
        if (appUpdateOptions.updateType() == 0) {
            if (immediateIntent != null) {
                return immediateIntent;
            }
            if (isEligibleByStaleness(appUpdateOptions)) {
                return immediateFallbackIntent;
            }
            return null;
        }
        if (appUpdateOptions.updateType() == 1) {
            if (flexibleIntent != null) {
                return flexibleIntent;
            }
            if (isEligibleByStaleness(appUpdateOptions)) {
                return flexibleFallbackIntent;
            }
            return null;
        }
        return null;
    }

    private AppUpdateInfo(String str, int i, int i1, int i2, Integer packageStaleDays, int i3, long l, long l1, long minDays, long maxDays,
                                                  PendingIntent flexibleIntent, PendingIntent immediateIntent,
                                                  PendingIntent flexibleFallbackIntent, PendingIntent immediateFallbackIntent) {

        // i, i1 and i2 become availability code, install status and update type, in that order.
        this.availabilityCode = i;
        this.installStatus = i1;
        this.updateType = i2;
        this.minDays = minDays;
        this.maxDays = maxDays;
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
        this.flexibleFallbackIntent = flexibleFallbackIntent;
        this.immediateFallbackIntent = immediateFallbackIntent;
    }

    /**
     * Both conditions must hold. For example, minDays 3 and maxDays 7 pass, but 8 and 7 fail.
     */
    private final boolean isEligibleByStaleness(AppUpdateOptions appUpdateOptions) {
        return appUpdateOptions.allowAssetPackDeletion() && minDays <=maxDays;
    }

}
