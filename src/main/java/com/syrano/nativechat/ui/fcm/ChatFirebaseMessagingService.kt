package com.syrano.nativechat.ui.fcm

import app.chat.ChatCommandSender
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrano.nativechat.ui.service.NetManager
import dagger.android.AndroidInjection
import io.reactivex.Completable
import timber.log.Timber

/**
 * The push service's entry: a new push token is kept and registered with the server
 * (REGISTER_PUSH_TOKEN); a push only wakes the app, whose core then fetches what is new, so that
 * ChatNotifier shows the notification.
 */
class ChatFirebaseMessagingService : FirebaseMessagingService() {
    lateinit var dataSource: Repository
    lateinit var messageController: ChatCommandSender
    lateinit var schedulerProvider: SchedulerProvider

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        dataSource.setPushToken(token)
        Completable.fromAction { messageController.registerPushToken(token) }
            .subscribeOn(schedulerProvider.io())
            .subscribe({ Timber.d("push token registered") }, { Timber.e(it) })
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("push from %s", message.from)
        // A core that is not running is started, so that it fetches what is new.
        if (!NetManager.isInitialized() && (NetManager.isLibraryLoaded() || NetManager.loadLibrary())) {
            NetManager.initialize()
        }
    }
}
