/*
 * Drives the startup chain and the logout reset for the chat backend. initDatabase runs on the io
 * scheduler and calls loadNativeLibs only on success. When loadNativeLibs completes, it
 * initialises the repository, publishes a ready flag, marks the database ready, restores the sync
 * state and requests the push token. onLogout tears this down, deletes the database files and the
 * cache, and then restarts the same chain.
 */
package app.util2

import app.util.AccountUtils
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
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Passed to setSyncState after every native initialisation. onLogout overwrites it with the
     * repository's current value, so that state carries over the reset.
     */
    private var syncState = 2

    private fun loadNativeLibs() {
        io.reactivex.Completable.fromAction { NetManager.initialize() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                object : io.reactivex.observers.DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        timber.log.Timber.e(e)
                    }

                    // Runs on the ui scheduler after NetManager.initialize has finished on io.
                    // fetchPushToken comes last, after the database is marked ready.
                    override fun onComplete() {
                        timber.log.Timber.d("Load native libs subscribe")
                        dataSource.initialize()
                        EventSubjects.getFlagSubject().onNext(true)
                        dataSource.setDatabaseReady(true)
                        dataSource.setSyncState(syncState)
                        fetchPushToken()
                    }
                })
    }

    private fun initDatabase() {
        // Native libraries load only when initializeDatabase() returns true. False just logs, and
        // nothing is retried.
        val disposable = io.reactivex.Single.fromCallable { dataSource.initializeDatabase() }
            .subscribeOn(schedulerProvider.io())
            .subscribe({ success ->
                if ((success)) {
                    loadNativeLibs()
                } else {
                    timber.log.Timber.e("Critical Db exception, db is not created")
                }
            }
            ) { e -> timber.log.Timber.e(e) }
        disposables.add(disposable)
    }

    private fun fetchPushToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    dataSource.setPushToken(token)
                } else {
                    timber.log.Timber.w(task.exception)
                }
            }
    }

    private fun resetDatabases() {
        timber.log.Timber.d("onDeleteAccountClick: reInitializeDatabases")
        dataSource.closeDatabase()
        val v = SyranoChatApp.appContext
        // The && chain stops at the first failed deletion. Later files then stay on disk, and
        // initDatabase is not called at all.
        if (v.deleteDatabase("netmanager.db")
            && v.deleteDatabase("syrano_chat.db")
            && AccountUtils.deleteRecursively(AppUtils.getCacheDirectory())
        ) {
            initDatabase()
        } else {
            timber.log.Timber.e("Unable to delete account, failed deleting db files")
        }
    }

    fun onLogout() {
        // The sync state is captured before anything is torn down, and the next loadNativeLibs
        // completion writes it back.
        syncState = dataSource.getSyncState()
        NetManager.deInitialize()
        dataSource.clearUserData()
        BaseViewModel.activeUser = null
        resetDatabases()
        notificationHelper.cancelAllNotifications()
        val service = AudioService.getInstance()
        service?.stopSelf()
    }
}
