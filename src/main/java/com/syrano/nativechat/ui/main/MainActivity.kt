/*
 * Places the main screen's first fragment on a fresh start: the chat picker for ACTION_SEND or
 * ACTION_SEND_MULTIPLE intents, and the conversation list otherwise. It then turns view-model
 * events into activity launches. Account deletion goes to login, a notification extra goes through
 * the passcode screen, and conversation info opens a chat. A notification extra arriving through
 * onCreate or onNewIntent is removed from the intent and passed to the view model. The companion's
 * tags let selectedChat find the picker again.
 */
package com.syrano.nativechat.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.databinding.BaseFrameBinding
import app.chat.swipe.ToastUtils
import app.chat2.NotificationExtra
import app.chat2.SharedData
import app.chat3.ConversationListFragment
import app.conversation.SelectChatFragment
import app.screen.AuthStep
import app.invite.InviteContactView
import app.selectcontact.MainViewCallbacks
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.login.LoginActivity
import com.syrano.nativechat.ui.passcode.PasscodeActivity
import notifications.NotificationViewModel
import search.SearchFragment

/**
 * The main screen's host: the conversation list (or, for a share from another app, the chat
 * picker) and the screens opened from it go into its contentFrame. Its view model
 * (NotificationViewModel) routes notification taps and the remote logout.
 */
class MainActivity : BaseActivity<BaseFrameBinding, NotificationViewModel>(), MainViewCallbacks,
    InviteContactView {

    /** The content shared into the app (ACTION_SEND), which a chat opened from the search gets. */
    val selectedChat: SharedData?
        get() = (supportFragmentManager.findFragmentByTag(SELECT_CHAT_TAG) as? SelectChatFragment)?.getSharedData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered on every creation, and only the fragment setup below depends on
        // saved state.
        viewModel.deletedEvent.observe(this) {
            startActivity(Intent(this, LoginActivity::class.java))
            // finish() keeps the main screen from staying beneath the login screen.
            finish()
        }
        viewModel.notificationExtra.observe(this) {
            // The notification extra is not acted on here; it travels to the passcode screen under
            // the same key.
            startActivity(PasscodeActivity.newIntent(this, AuthStep.NOTIFICATION_AUTH).putExtra(EXTRA_NOTIFICATION_DATA, it))
        }
        viewModel.conversationInfo.observe(this) {
            // The triple's three parts fill createIntent's first three arguments in order, and the
            // last argument is null.
            startActivity(ChatActivity.intents.createIntent(this, it.first, it.second, it.third, null))
        }
        viewModel.errorMessage.observeEvent(this) { ToastUtils.show(this, getString(it)) }
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            // Both share actions lead to the picker, and any other action, including none, shows
            // the list.
            if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
                fm.beginTransaction().add(R.id.contentFrame, sharedContentFragment(intent), SELECT_CHAT_TAG).commit()
            } else {
                val list = ConversationListFragment.createInstance()
                list.arguments = Bundle().apply {
                    // Defaults to false when the caller did not set the flag.
                    putBoolean(EXTRA_IS_FROM_REGISTER, intent.getBooleanExtra(EXTRA_IS_FROM_REGISTER, false))
                }
                fm.beginTransaction().add(R.id.contentFrame, list, LIST_TAG).commit()
            }
        }
        // Runs on every creation, and handleNotification returns at once when the intent carries
        // no notification extra.
        handleNotification(intent)
    }

    override fun getLayoutId3(): Int = R.layout.frame_layout

    override fun getToolbar(): Toolbar? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this newest intent instead of the one the
        // activity was started with.
        setIntent(intent)
        handleNotification(intent)
    }

    private fun sharedContentFragment(intent: Intent): SelectChatFragment {
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        // SEND_MULTIPLE carries a list of streams, while SEND carries at most one, which is
        // wrapped in a one-item list. For example, shared text alone gives that text with null
        // uris.
        val uris: ArrayList<Parcelable>? = if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
            intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
        } else {
            intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)?.let { arrayListOf(it) }
        }
        return SelectChatFragment.newInstance(text, uris)
    }

    private fun handleNotification(intent: Intent) {
        // The as? cast gives null for a missing value or one of another type, and either ends the
        // method.
        val extra = intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA) as? NotificationExtra ?: return
        // The extra is removed before handling so a later call with the same intent does not route
        // the same tap twice.
        intent.removeExtra(EXTRA_NOTIFICATION_DATA)
        viewModel.onNotificationReceived(extra)
    }

    fun showSearch() {
        // Stacked on top of the current content under SEARCH_TAG.
        FragmentUtils.addFragment(supportFragmentManager, SearchFragment.create(), R.id.contentFrame, SEARCH_TAG)
    }

    /** The contact picker (call mode) is done: back to the screen under it. */
    override fun onAddMembersSuccess() {
        FragmentUtils.popBackStack(supportFragmentManager)
    }

    /** The invite screen (in contentFrame) is done: back to the list. */
    override fun closeScreen() {
        FragmentUtils.popBackStack(supportFragmentManager)
    }

    companion object {
        const val EXTRA_IS_FROM_REGISTER = "extra_is_from_register"
        const val EXTRA_NOTIFICATION_DATA = "extra_notification_data"
        const val LIST_TAG = "ConversationListFragment"
        const val SELECT_CHAT_TAG = "SelectChatFragment"
        const val SEARCH_TAG = "SearchFragment"
    }
}
