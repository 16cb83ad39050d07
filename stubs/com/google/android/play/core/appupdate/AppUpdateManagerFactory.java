/*
 * Stand-in for AppUpdateManagerFactory of com.google.android.play:app-update (served; its other classes stay).
 * The real manager asks the Play Store's in-app update service, a store service that cannot be had here. This one
 * hands out the library's own FakeAppUpdateManager, which answers "no update"; a test may offer one by code
 * (offerUpdate) among the tests alone.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static FakeAppUpdateManager last;
    private static int offeredVersionCode;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        last = new FakeAppUpdateManager(context);
        if (offeredVersionCode > 0) {
            last.setUpdateAvailable(offeredVersionCode);
        }
        return last;
    }

    /** For tests: the store offers this version to the managers created from now on (0: no update). */
    public static synchronized void offerUpdate(int versionCode) {
        offeredVersionCode = versionCode;
    }

    /** For tests: the store the app asked last. */
    public static synchronized FakeAppUpdateManager lastCreated() {
        return last;
    }
}
