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
import pc.o_2
import sc.a_2
import java.util.Locale

open class BaseViewModel<N> constructor(
    application: SyranoChatApp,
    val dataSource: Repository,
    val schedulerProvider: SchedulerProvider
) : AndroidViewModel(application) {

    private val applicationContext: Context = application.applicationContext
    val disposables = a_2()
    private val loginStateEvent = SingleLiveEvent2<Boolean>()

    init {
        Gson()
    }

    var data: N? = null

    companion object {
        /**
         * Shared by every view model in the process, not held per instance.
         */
        private var activeUser: Contact? = null

        fun setActiveUser(user: Contact?) {
            activeUser = user
        }

        @JvmStatic
        fun getActiveUser() = activeUser
    }

    val appContext: Context
        get() = applicationContext

    val activeUserObservable: o_2<Contact>
        get() = dataSource.activeUser.q(schedulerProvider.io())

    val unreadCount: Int
        get() = dataSource.unreadCount

    val loginState: LiveData<Boolean>
        get() = loginStateEvent

    /**
     * Must stay below disposables and loginStateEvent; initializers run in order, so moving it up
     * would read them before they are set.
     */
    init {
        subscribeLoginState()
    }

    /**
     * The subscription runs on the io scheduler and is added to disposables so h() ends it.
     */
    private fun subscribeLoginState() {
        val disposable = EventSubjects.enabledSubject
            .B(schedulerProvider.io())
            .x {
                loginStateEvent.l(it)
            }
        disposables.b(disposable)
    }

    /**
     * Subscriptions are disposed before the base cleanup runs.
     */
    override fun h() {
        disposables.dispose()
        super.h()
    }

    fun isStorageEmpty() = dataSource.storageCount == 0

    protected fun formatLastMessage(
        lastMsgId: String,
        currentLastMsgTxt: String
    ): String {
        // Example: "group created" is looked up as "group_created". When no such string exists,
        // the text is returned unchanged.
        val name = currentLastMsgTxt.replace(" ", "_")
        val messageBuilder = ChatTextUtils.instance
        var outputTxt = currentLastMsgTxt
        val groupMsg = messageBuilder.getStringByResourceName(name)
        if (groupMsg != null) {
            val objectYou = appContext.getString(R.string.youObject)
            val contact = dataSource.findOrCreateLink(objectYou, lastMsgId)
            // A null contact puts "null" into both format slots.
            outputTxt = String.format(Locale.getDefault(), groupMsg, contact?.initiator, contact?.contacts)
        }
        return outputTxt
    }
}
