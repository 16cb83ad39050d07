/*
 * Contract for in-app updates: getAppUpdateInfo and requestCompleteUpdate give Task2 results,
 * startUpdateFlowForResult launches a flow from an Activity, and listeners can be added or
 * removed.
 */
package appupdate;

import android.app.Activity;

import listener.StateUpdateListener;
import tasks.Task2;

/**
 * 应用内更新管理类
 */

public interface AppUpdateManager {

    Task2<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(StateUpdateListener listener);

    Task2<Void> requestCompleteUpdate();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int type, Activity activity, int requestCode);

    void unregisterListener(StateUpdateListener listener);
}
