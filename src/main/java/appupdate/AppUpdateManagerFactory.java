/*
 * Lazily builds a single AppUpdateComponent from the first Context passed in and returns that same
 * component on every later call.
 */
package appupdate;

import android.content.Context;

import core.ContextUtils;

/**
 *  Holds the shared AppUpdateComponent.
 *
 */

public final class AppUpdateManagerFactory {

    /**
     * Synchronized so that concurrent first calls build only one component. Once instance is set,
     * later context arguments are ignored.
     */
    static synchronized AppUpdateComponent getInstance(Context context) {
        if (instance == null) {
            AppUpdateComponentBuilder builder = new AppUpdateComponentBuilder();
            builder.setModule(new AppUpdateModule(ContextUtils.get(context)));
            instance = builder.build();
        }
        return instance;
    }

    private static AppUpdateComponent instance;
}
