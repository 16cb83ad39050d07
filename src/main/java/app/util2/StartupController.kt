package app.util2

import app.account.AccountUtils
import app.base.BaseViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.AudioService
import com.syrano.nativechat.ui.service.NetManager

class StartupController(
    private val dataSource: Repository,
    private val schedulerProvider: SchedulerProvider,
    private val notificationHelper: ChatNotifier
) {
    private val disposables = sc.a_2()
    /**
     * Passed to dataSource.setSyncState after native init. onLogout overwrites it with the
     * repository's current value so it carries across the database reset.
     */
    private var syncState = 2

    private fun loadNativeLibs() {
        pc.b_2.d { NetManager.initialize() }
            .i(schedulerProvider.io())
            .e(schedulerProvider.ui())
            .b(
                object : hd.a_2() {
                    override fun c(e: Throwable) {
                        we.a_2.a.c(e)
                    }

                    // Order matters here. The repository is initialized before it is marked ready,
                    // and the push token is fetched last so setPushToken runs on an initialized
                    // repository.
                    override fun onComplete() {
                        we.a_2.a.h("Load native libs subscribe")
                        dataSource.initialize()
                        EventSubjects.getFlagSubject().onNext(true)
                        dataSource.setDatabaseReady(true)
                        dataSource.setSyncState(syncState)
                        fetchPushToken()
                    }
                })
    }

    private fun initDatabase() {
        // Native libraries load only when hasPendingSync() returns true. False just logs, and
        // nothing is retried.
        val disposable = pc.o_2.i { dataSource.hasPendingSync() }
            .q(schedulerProvider.io())
            .o({ success ->
                if ((success)) {
                    loadNativeLibs()
                } else {
                    we.a_2.a.b("Critical Db exception, db is not created")
                }
            }
            ) { e -> we.a_2.a.c(e) }
        disposables.b(disposable)
    }

    private fun fetchPushToken() {
        // The token arrives asynchronously. A failed task passes its exception on and is not
        // retried.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    dataSource.setPushToken(token)
                } else {
                    we.a_2.a.o(task.exception)
                }
            }
    }

    private fun resetDatabases() {
        we.a_2.a.h("onDeleteAccountClick: reInitializeDatabases")
        dataSource.clearAll()
        val v = SyranoChatApp.appContext
        // && short-circuits: if one delete fails, the later ones never run. initDatabase runs only
        // when all three succeed.
        if (v.deleteDatabase("netmanager.db")
            && v.deleteDatabase("syrano_chat.db")
            && AccountUtils.deleteRecursively(AppUtils.cacheDirectory)
        ) {
            initDatabase()
        } else {
            we.a_2.a.b("Unable to delete account, failed deleting db files")
        }
    }

    fun onLogout() {
        // The sync state must be read before clearUserData and the reset, or the value handed back
        // on re-init is lost.
        syncState = dataSource.getSyncState()
        // Deinitialized before netmanager.db is deleted in resetDatabases.
        NetManager.deInitialize()
        dataSource.clearUserData()
        BaseViewModel.currentActiveUser = null
        resetDatabases()
        notificationHelper.cancelAll()
        val service = AudioService.getInstance()
        // getInstance() may return null when the service is not running.
        service?.stopSelf()
    }
}
