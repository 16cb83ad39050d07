/*
 * Base view model holding the repository and schedulers, an attached view of type N, and an
 * app-wide active user kept in one companion field behind several accessor names. At construction
 * it subscribes to EventSubjects' enabled subject on the io scheduler and reposts each value to
 * the event LiveData that BaseActivity observes to lock the screen; onCleared disposes that
 * subscription. Other members read repository values for the activity or reformat a last-message
 * text through a string resource found by name.
 */
package app.base

import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.chat.swipe.SingleLiveEvent2
import app.chat2.Contact
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.ChatTextUtils
import app.util2.EventSubjects
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

open class BaseViewModel<N> constructor(
    application: SyranoChatApp,
    val dataSource: Repository,
    val schedulerProvider: SchedulerProvider
) : AndroidViewModel(application) {

    private val applicationContext: Context = application.applicationContext
    val disposables = CompositeDisposable()
    private val loginStateEvent = SingleLiveEvent2<Boolean>()

    init {
        Gson()
    }

    /** The attached view; Java and the subclasses reach it as data, getData/setData or attachView. */
    var data: N? = null
        /**
         * Both accessors are renamed to data for Java, so getData and setData below don't clash
         * with the property's own JVM signatures.
         */
        @JvmName("data") get
        @JvmName("data") set

    fun getData(): N? = data

    fun setData(view: N?) {
        data = view
    }

    fun attachView(view: N?) {
        data = view
    }

    companion object {
        /**
         * Static state shared by all instances; every accessor below reads or writes this one
         * field.
         */
        @JvmStatic
        var activeUser: Contact? = null

        // The other names callers use for the same stored user.
        @JvmStatic
        val currentActiveUser: Contact? get() = activeUser

        @JvmStatic
        var currentUser: Contact?
            get() = activeUser
            set(value) {
                activeUser = value
            }

        @JvmStatic
        val currentContact: Contact? get() = activeUser

        @JvmStatic
        fun getUser(): Contact? = activeUser

        @JvmStatic
        fun get(): Contact? = activeUser

        @JvmStatic
        fun setUser(user: Contact?) {
            activeUser = user
        }

        @JvmStatic
        fun setAccount(user: Contact?) {
            activeUser = user
        }
    }

    val appContext: Context
        get() = applicationContext

    // Subclasses also read the constructor values through calls.
    fun dataSource(): Repository = dataSource

    fun schedulerProvider(): SchedulerProvider = schedulerProvider

    val activeUserObservable: Single<Contact>
        get() = dataSource.activeUser.subscribeOn(schedulerProvider.io())

    /** The app-update status AppUpdateController stored; BaseActivity starts that update flow type. */
    val unreadCount: Int
        get() = dataSource.appUpdateStatus

    val loginState: LiveData<Boolean>
        get() = loginStateEvent

    /**
     * Property initializers and init blocks run in declaration order, so disposables and
     * loginStateEvent already exist when this subscribes.
     */
    init {
        subscribeLoginState()
    }

    /**
     * The subscription runs on the io scheduler and is added to disposables so onCleared() ends it.
     */
    private fun subscribeLoginState() {
        val disposable = EventSubjects.getEnabledSubject()
            .subscribeOn(schedulerProvider.io())
            .subscribe {
                // postValue is used because values can arrive off the main thread, where setValue
                // throws.
                loginStateEvent.postValue(it)
            }
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * A zero count makes BaseActivity clear the light-status-bar flag.
     */
    fun isStorageEmpty() = dataSource.storageCount == 0

    protected fun formatLastMessage(
        lastMsgId: String,
        currentLastMsgTxt: String
    ): String {
        // Example: "a b" is looked up as the resource name a_b.
        val name = currentLastMsgTxt.replace(" ", "_")
        val messageBuilder = ChatTextUtils
        var outputTxt = currentLastMsgTxt
        val groupMsg = messageBuilder.getStringByResourceName(name)
        // Without a matching resource, the text is returned unchanged.
        if (groupMsg != null) {
            val objectYou = appContext.getString(R.string.youObject)
            val contact = dataSource.findOrCreateLink(objectYou, lastMsgId)
            // The link's initiator and contacts are the two format arguments; a null link passes
            // null for both.
            outputTxt = String.format(Locale.getDefault(), groupMsg, contact?.initiator, contact?.contacts)
        }
        return outputTxt
    }
}
