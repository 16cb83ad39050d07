/*
 * Checks Google Play for a newer build, records on the repository whether an update is due, and
 * drives Play's flexible and immediate in-app update flows. Construction starts an asynchronous
 * Play query. Only when Play's version code exceeds 218 is the server's Status2 fetched and 1, 0
 * or -1 stored as the update status. An activity calls startUpdateFlow, forwards its results to
 * handleActivityResult, and calls resumeUpdateCheck to pick up a finished download or an
 * interrupted immediate flow. The install listener is registered only when a flexible flow starts,
 * and the owner must call unregisterInstallListener.
 */
package app.util2

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import app.chat2.Status2
import app.logging.Logger2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.syrano.nativechat.SyranoChatApp
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
class AppUpdateController(private val dataSource: Repository, private val schedulerProvider: SchedulerProvider) :
    InstallStateUpdatedListener {
    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(
        SyranoChatApp.appContext
    )
    private val compositeDisposable = CompositeDisposable()
    private val mutableInstallState = MutableLiveData<InstallState>()

    init {
        checkAppUpdateAvailable()
    }

    fun getInstallStateLiveData(): LiveData<InstallState> {
        return mutableInstallState
    }

    /**
     * Version code of the flexible update last started; it is set only in handleFlexibleUpdate,
     * and handleActivityResult saves it as the ignored version when that flow is cancelled.
     */
    private var availableVersionCode = 0
    private fun checkAppUpdateAvailable() {
        Logger2.debug("checkAppUpdateAvailable")
        requestUpdateInfo {
            Logger2.debug(
                """availableVersionCode: $it, 
                |appCurrentVersionCode: 218, 
                |ignoreUpdateAppVersion: ${dataSource.ignoreUpdateAppVersion}""".trimMargin()
            )
            // 218 is what the log above calls the current version code; a Play version of 219 or
            // more triggers the server check, otherwise nothing is stored.
            if (it > 218) {
                getAppUpdateInfo()
            }
        }
    }

    private fun requestUpdateInfo(onResult: (Int) -> Unit) {
        // Only success is handled, so a failed Play query never calls onResult.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            onResult(appUpdateInfo.availableVersionCode())
        }
    }

    private fun getAppUpdateInfo() {
        Logger2.debug("getAppUpdateInfo")
        val disposable = dataSource.getUpdateInfo()
            .subscribeOn(schedulerProvider.io())
            .subscribe({ s: Status2 ->
                Logger2.debug("inAppUpdateInfo: $s")

                // The values match AppUpdateType, where IMMEDIATE is 1 and FLEXIBLE is 0: a server
                // version of "220" stores 1 and "218" stores 0, while the error path below stores
                // -1. resumeUpdateCheck compares this value with IMMEDIATE.
                val status = if (!(218 >= s.getVersion().toInt())) 1 else 0
                dataSource.setAppUpdateStatus((status))

            }, { e: Throwable ->
                Logger2.debug("getAppVersionInfo: error - " + e.message)
                dataSource.setAppUpdateStatus((-1))
            })
        compositeDisposable.add(disposable)
    }

    private fun registerInstallListener() {
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        mutableInstallState.value = state
    }

    fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(this)
    }

    /**
     * Queries Play afresh and treats requestCode as an AppUpdateType, so FLEXIBLE or IMMEDIATE
     * picks the flow and any other value, including 2312 or 2313, does nothing.
     */
    fun startUpdateFlow(activity: AppCompatActivity, requestCode: Int) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info: AppUpdateInfo ->
                try {
                    handleUpdateResult(requestCode, info, activity)
                } catch (e: IntentSender.SendIntentException) {
                    Logger2.error(e)
                }
            }
    }

    private fun handleUpdateResult(resultCode: Int, info: AppUpdateInfo, activity: AppCompatActivity) {
        when (resultCode) {
            AppUpdateType.FLEXIBLE -> handleFlexibleUpdate(info, activity)
            AppUpdateType.IMMEDIATE -> handleImmediateUpdate(info, activity)
            else -> {}
        }
    }

    private fun handleImmediateUpdate(info: AppUpdateInfo, activity: AppCompatActivity) {
        Logger2.debug("handleImmediateUpdate")
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            startImmediateUpdate(info, activity)
        }
    }

    private fun handleFlexibleUpdate(info: AppUpdateInfo, activity: AppCompatActivity) {
        Logger2.debug("handleFlexibleUpdate")
        // Skips a version the user already cancelled: after cancelling version 230, the stored
        // "230" equals the string form of availableVersionCode, so the flexible dialog is not
        // offered again.
        if (dataSource.getIgnoreUpdateAppVersion() == info.availableVersionCode().toString()) {
            return
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            availableVersionCode = info.availableVersionCode()
            // Registered before the flow starts so the download's InstallState updates reach
            // mutableInstallState.
            registerInstallListener()
            startFlexibleUpdate(info, activity)
        }
    }

    private fun startImmediateUpdate(info: AppUpdateInfo, activity: AppCompatActivity) {
        Logger2.debug("requestImmediateUpdate")
        // 2312 is the request code of the immediate update flow
        appUpdateManager.startUpdateFlowForResult(
            info,
            AppUpdateType.IMMEDIATE,
            activity,
            2312
        )
    }

    private fun startFlexibleUpdate(info: AppUpdateInfo, activity: AppCompatActivity) {
        Logger2.debug("requestFlexibleUpdate")
        // 2313 is the request code of the flexible update flow
        appUpdateManager.startUpdateFlowForResult(
            info,
            AppUpdateType.FLEXIBLE,
            activity,
            2313
        )
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun resumeUpdateCheck(activity: AppCompatActivity) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info: AppUpdateInfo ->
                Logger2.info("installStatus: " + info.installStatus() + ", availableVersionCode: " + info.availableVersionCode() + ", updateAvailability: " + info.updateAvailability())
                // A finished download asks the activity to offer the install, and a running
                // immediate update gets its flow resumed.
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    (activity as BaseActivity<*, *>).notifyUpdateReady()
                } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && dataSource.appUpdateStatus == AppUpdateType.IMMEDIATE) {
                    startImmediateUpdate(info, activity)
                }
            }
            .addOnFailureListener { ex: Exception -> Logger2.error("FAILURE: " + ex.message) }
    }

    /**
     * Matches the request codes passed to startUpdateFlowForResult. Cancelling the flexible flow
     * ignores its version and stores -1, and cancelling the immediate flow calls navigateToFinish.
     * Any other result for the flexible code shows download progress. The activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    fun handleActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.debug("onActivityResult,  $requestCode, $resultCode, $data")
        if (resultCode == RESULT_CANCELED) {
            when (requestCode) {
                2313 -> {
                    dataSource.setIgnoreUpdateAppVersion(availableVersionCode.toString())
                    dataSource.setAppUpdateStatus((-1))
                }

                2312 -> (activity as BaseActivity<*, *>).navigateToFinish()
            }
        } else {
            if (requestCode == 2313) {
                (activity as BaseActivity<*, *>).showDownloadProgress()
            }
        }
    }

}
