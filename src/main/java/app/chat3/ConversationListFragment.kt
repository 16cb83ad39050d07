/*
 * Drives the main conversation list screen by binding a conversation RecyclerView, a horizontal
 * strip of recent contact images, a navigation drawer and a sticky audio player to
 * ConversationViewModel. It turns the view model's LiveData and observable fields into view
 * updates and activity launches. The lifecycle order matters: onCreate reads the arguments and
 * registers the permission result listener and the network callback, initViews builds the views,
 * onActivityCreated subscribes to the view model and starts the contacts permission flow, and
 * onDestroy removes the network callback and the contact count callback. Contact access goes
 * through a delayed rationale dialog, a fragment result and EasyPermissions before contacts are
 * read. Drawer and menu items either add a fragment to the content frame by tag or start another
 * activity.
 */
package app.chat3

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.contact.ContactActivity
import com.syrano.nativechat.ui.login.LoginActivity
import com.syrano.nativechat.ui.main.MainActivity
import com.syrano.nativechat.ui.passcode.PasscodeActivity
import com.syrano.nativechat.ui.service.VoIPService
import com.syrano.nativechat.ui.voip.VoIPActivity

import app.permission.PermissionDialogFragment
import app.chat2.ChatItem2
import app.chat2.Contact
import app.chat2.ContactsAndGroups
import app.chat2.ConversationTuple
import app.screen.AuthStep
import app.databinding.MainScreenBindingBase
import app.base.BaseToolbarFragment
import app.invite.InviteContactFragment
import app.settings.SettingsFragment
import app.galtavo.GaltaVoSheet
import calllog.CallHistoryFragment
import feature.bugreport.BugReportFragment
import help.HelpBottomSheet
import adapter.ConversationAdapter
import adapter.ImageCircleAdapter
import app.chat.swipe.LeadingSpaceDecoration
import app.chat.swipe.ToastUtils
import app.util2.FragmentUtils
import app.util2.isAtLeastSdk
import app.util2.isRtlLayout
import app.util2.NetworkMonitor
import app.util2.NetworkUtils
import app.util2.StickyAudioListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class ConversationListFragment : BaseToolbarFragment<MainScreenBindingBase, ConversationViewModel>(),
    ConversationView, NavigationView.OnNavigationItemSelectedListener, StickyAudioListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreate from the view model's autoRefresh flag, which comes from the
     * "extra_is_from_register" argument. When true, onActivityCreated shows the help sheet before
     * asking for contacts; it is cleared after that first use.
     */
    private var pendingPermissionRequest = false
    private var conversationAdapter: ConversationAdapter? = null
    private lateinit var imagesAdapter: ImageCircleAdapter
    /**
     * Set when the list was updated before any row was laid out, so no visible range could be
     * read. The next onScrolled callback reports the range and clears the flag.
     */
    private var scrollToTopPending = false
    private val contactPermissions =
        arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    /**
     * Registered on viewModel.contactCount in observeViewModel and removed in onDestroy. Each
     * change to a value above zero restarts the welcome swipe animation; a change to zero or below
     * leaves the running animation alone.
     */
    private val contactCountCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender != null && (sender as ObservableInt).get() > 0) animateWelcomeSwipe()
        }
    }

    /**
     * Loaded lazily on first use and reused afterwards. The safe cast yields null if the resource
     * is not an AnimatedVectorDrawable, and updatePlayPauseIcon then sets no image.
     */
    private val playToPauseDrawable: AnimatedVectorDrawable? by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.avd_play_to_pause)
                as? AnimatedVectorDrawable
    }

    private val pauseToPlayDrawable: AnimatedVectorDrawable? by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.avd_pause_to_play)
                as? AnimatedVectorDrawable
    }

    /**
     * If contact access is already granted, contacts are read at once. Otherwise the rationale
     * dialog is posted one second later on the main looper.
     */
    private fun requestContactsPermission() {
        if (hasContactPermissions()) readPhoneContacts()
        else Handler().postDelayed({ showContactRationaleDialog() }, 1000L)
    }

    // FRAGMENT-2FRAGMENT OPERATION
    private fun getCallsHistoryFragment(): CallHistoryFragment {
        // Looks the fragment up by tag first, so selecting the drawer item again does not add a
        // second instance to contentFrame. The invite, settings and bug report lookups below use
        // the same pattern.
        val fm = requireActivity().supportFragmentManager
        var f = fm.findFragmentByTag("CallsHistoryFragment") as? CallHistoryFragment
        if (f == null) {
            f = CallHistoryFragment.newInstance()
            FragmentUtils.addFragment(fm, f, R.id.contentFrame, "CallsHistoryFragment")
        }
        return f
    }

    private fun getInviteContactFragment(): InviteContactFragment {
        var f = requireActivity().supportFragmentManager
            .findFragmentByTag("InviteContactFragment") as InviteContactFragment?
        if (f == null) {
            f = InviteContactFragment.newInstance()
            FragmentUtils.addFragment(
                requireActivity().supportFragmentManager, f,
                R.id.contentFrame, "InviteContactFragment"
            )
        }
        return f
    }

    private fun getSettingsFragment(): SettingsFragment {
        val fm = requireActivity().supportFragmentManager
        var f = fm.findFragmentByTag("SettingsMainFragment") as SettingsFragment?
        if (f == null) {
            f = SettingsFragment.newInstance()
            FragmentUtils.addFragment(fm, f, R.id.contentFrame, "SettingsMainFragment")
        }
        return f
    }

    /**
     * Receives the "permission_result" fragment result registered in onCreate. Missing keys fall
     * back to false and -1, which do nothing. Only type 0 is handled, the same value passed to
     * PermissionDialogFragment.newInstance in showContactRationaleDialog.
     */
    private fun handlePermissionResult(b: Bundle) {
        val allowPermission = b.getBoolean("allow_permission", false)
        val permissionType = b.getInt("permission_type", -1)
        Timber.d(
            "handleRequestPermission: permissionType: %s, allowPermission: %s",
            permissionType,
            allowPermission
        )

        if (allowPermission) {
            when (permissionType) {
                0 -> {
                    // Request code 6 ties this request to readPhoneContacts. EasyPermissions calls
                    // that method once every permission in contactPermissions is granted, provided
                    // onRequestPermissionsResult forwards the result.
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.contact_permission_rationale),
                        6,
                        *contactPermissions
                    )
                }
            }
        }
    }

    private fun hasContactPermissions(): Boolean =
        EasyPermissions.hasPermissions(requireContext(), *contactPermissions)

    fun interface DismissListener {
        fun onDismiss()
    }

    private fun hideSearchOverlay() {
        // Clearing the listener stops the sticky player from sending clicks back to this fragment
        // while it fades out.
        binding.listener = null
        binding.audioContainer.findViewById<View>(R.id.stickyAudioPlayer)!!.animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                // The player becomes GONE only after the 200 ms fade ends, so it stops taking
                // layout space without cutting the animation short.
                override fun onAnimationEnd(animation: Animator) {
                    binding.audioContainer.findViewById<View>(R.id.stickyAudioPlayer)!!
                        .visibility = View.GONE
                }
            })
    }

    private fun openAddContact() = startActivity(
        ContactActivity.FACTORY.createIntent(
            requireActivity(),
            true,
            false,
            false,
            false,
            true
        )
    )

    private fun showContactRationaleDialog() {
        // Showing a DialogFragment after the activity state is saved throws IllegalStateException.
        // Because this runs one second after the request, the activity may be gone or stopped by
        // then.
        if (activity != null && !requireActivity().supportFragmentManager.isStateSaved) {
            val fm = requireActivity().supportFragmentManager
            // The tag check keeps a second rationale dialog from stacking on one that is already
            // showing.
            if (fm.findFragmentByTag(PermissionDialogFragment.TAG) == null) {
                PermissionDialogFragment.newInstance(0)
                    .show(fm, PermissionDialogFragment.TAG)
            }
        } else Timber.d("No need to show contact permission dialog")
    }

    private fun showSearchOverlay() {
        // Routes the sticky player's clicks (toggle, close, speed) to this fragment's
        // StickyAudioListener methods.
        binding.listener = this
        val v: View = binding.audioContainer.findViewById<View>(R.id.stickyAudioPlayer)!!
        // the playback speed control is hidden below API 23
        if (!isAtLeastSdk(23)) {
            v.findViewById<TextView>(R.id.speedLabel)!!
                .visibility = View.INVISIBLE
        }
        // The player starts fully transparent and fades in over 200 ms after a 200 ms delay.
        // setListener(null) drops any hide listener left from a previous fade-out, so it cannot
        // later set the view back to GONE.
        v.alpha = 0f
        v.visibility = View.VISIBLE
        v.animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(200)
            .setListener(null)
    }

    private fun launchPasscodeLock() {
        val c = binding.root.context
        startActivity(
            Intent(PasscodeActivity.newIntent(c, AuthStep.CHECK_AUTH)).apply {
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // passcode screen becomes the only one and Back cannot return to the list.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
    }

    private fun showSendBugReport() {
        val fm = requireActivity().supportFragmentManager
        val f = fm.findFragmentByTag("SendBugReportFragment") as BugReportFragment?
        if (f == null) {
            FragmentUtils.addFragment(
                fm, BugReportFragment.newInstance(),
                R.id.contentFrame, "SendBugReportFragment"
            )
        }
    }

    private fun showPermissionPrompt() {
        val b = HelpBottomSheet.newInstance()
        // Once the help sheet is dismissed, the normal contacts permission flow runs, so the
        // prompt always comes before the system dialog.
        b.setDismissListener(object : HelpBottomSheet.DismissListener {
            override fun onDismissed() {
                requestContactsPermission()
            }
        })
        b.show(requireActivity().supportFragmentManager, HelpBottomSheet.getTag())
    }

    private fun animateWelcomeSwipe() {
        // The icon slides 140 pixels toward the end side: +140 in left-to-right layouts and -140
        // in right-to-left ones. It takes one second each way, reverses, and repeats without end
        // until the view is cleared.
        val direction = if (binding.root.isRtlLayout()) -140f
        else 140f
        val animation: Animation = TranslateAnimation(0f, direction, 0f, 0f)
        animation.duration = 1000L
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        binding.welcomePageContent.icon.startAnimation(animation)
    }

    override fun initViews() {
        binding.conversationRV.apply {
            setHasFixedSize(true)
            val lm = LinearLayoutManager(this@ConversationListFragment.context)
            layoutManager = lm
            conversationAdapter = ConversationAdapter(viewModel, true)
            adapter = conversationAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The visible range is reported only when scrolling stops, not on every frame.
                    // For example, if rows 3 to 9 show at rest, the view model gets (3, 9).
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.onVisibleRangeChanged(
                            lm.findFirstVisibleItemPosition(),
                            lm.findLastVisibleItemPosition()
                        )
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // onScrolled is also dispatched after a layout pass, so this picks up the
                    // first real range after an update that found no laid-out rows.
                    if (scrollToTopPending) {
                        viewModel.onVisibleRangeChanged(
                            lm.findFirstVisibleItemPosition(),
                            lm.findLastVisibleItemPosition()
                        )
                        scrollToTopPending = false
                    }
                }
            })
        }

        binding.welcomePageContent.optionList.apply {
            // set adapter
            imagesAdapter = ImageCircleAdapter()
            adapter = imagesAdapter
            // set layout manager
            layoutManager = LinearLayoutManager(
                this@ConversationListFragment.context, RecyclerView.HORIZONTAL, true
            )
            // item decoration
            addItemDecoration(LeadingSpaceDecoration())
        }
        // bind contact images
        viewModel.recentItems.value?.let {
            // Binds only the images already cached in the view model. Later changes arrive through
            // the recentItems observer in observeViewModel.
            if (it.size > 0) imagesAdapter.setImages(it)
        }
        // set login user on banner
        viewModel.activeUser2.value?.let { binding.contact = it }
        // The bar's status text (the app's name or "Waiting for network") stands in for the title.
        (activity as? MainActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
        // drawer
        binding.drawerLayout.let { dl ->
            ActionBarDrawerToggle(
                requireActivity(), dl, binding.toolbar,
                R.string.desc_navigation_drawer_open,
                R.string.desc_navigation_drawer_close
            ).apply {
                // syncState aligns the toolbar's drawer indicator with the drawer's current open
                // or closed state; without it the icon may not match after a restore.
                dl.addDrawerListener(this)
                syncState()
            }
        }
        binding.navigationView.setNavigationItemSelectedListener(this)
    }

    override fun finishView() {
        // Makes sure InviteContactFragment is present in contentFrame, adding it under its tag if
        // absent.
        getInviteContactFragment()
    }

    override fun getLayoutId2(): Int = R.layout.conversation_list_view
    override fun hasToolbar(): Boolean = true
    override fun getToolbar(): Toolbar? = binding.toolbar
    override fun openConversation(item: ConversationTuple) {
        // bail out
        if (requireActivity().supportFragmentManager
                .findFragmentByTag("ConversationBottomSheet") != null
        ) return
        // build bundle
        val b = Bundle()
        b.putSerializable("extra_chat_conversation", item)
        // show bottom sheet
        val modal = GaltaVoSheet()
        modal.arguments = b
        modal.setListener(object : DismissListener {
            override fun onDismiss() {
                // When the sheet closes, the list is refreshed with false, whereas onResume passes
                // true.
                viewModel.refreshConversations(false)
            }
        })
        modal.show(requireActivity().supportFragmentManager, "ConversationBottomSheet")
    }

    override fun openChat(conversationId: Long?, contactId: Long?, groupId: Long?) {
        startActivity(
            ChatActivity.intents.createIntent(requireActivity(), conversationId, contactId, groupId, null)
        )
    }

    override fun onAudioItemClick(item: ChatItem2) {
        if (item == null) return
        startActivity(
            ChatActivity.intents.createMessageIntent(
                requireContext(), item.chatId, item.jid,
                item.groupJid, item.msgId, item.foundOffset, null
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, hence the check. Registration is
        // limited to the started state, so onReceiveMessage only runs between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Opens the given activity class with no extras and, if finish is true, closes the host
     * activity so Back does not return to it.
     */
    fun <T : Activity> startActivityAndFinish(activity: Class<T>, finish: Boolean) {
        startActivity(Intent(requireActivity(), activity))
        if (finish) requireActivity().finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()

        // Users coming from registration see the help sheet first; everyone else goes straight to
        // the permission check.
        if (pendingPermissionRequest) {
            showPermissionPrompt()
            pendingPermissionRequest = !pendingPermissionRequest
        } else requestContactsPermission()
    }

    override fun onAudioToggleByStickyView(v: View) = viewModel.restoreAudioState()
    override fun onCloseItemClick(v: View) = viewModel.unregisterAudio()

    /**
     * Receives every String posted on the default EventBus and delivers it on the main thread,
     * where the view model handles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(response: String) {
        viewModel.handleServerEvent(response)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passes results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the @AfterPermissionGranted method for code 6.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onSpeedItemClick(v: View) = viewModel.stopAudio()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.autoRefresh.set(it.getBoolean("extra_is_from_register", false))
        }
        setFragmentResultListener("permission_result") { _, b -> handlePermissionResult(b) }
        pendingPermissionRequest = viewModel.autoRefresh.get()

        context?.let {
            // Paired with unregisterCallback in onDestroy. The network state LiveData observed in
            // observeViewModel relies on this callback being registered.
            NetworkMonitor.instance.registerCallback(it)
        }
        viewModel.setData(this)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The returned fragment is not needed here; the call only ensures the calls history
            // fragment is in contentFrame.
            R.id.action_calls -> getCallsHistoryFragment()

            R.id.action_invite_contacts -> startActivity(
                ContactActivity.FACTORY.createIntent(
                    requireActivity(), false, true, true, false, false
                )
            )
            R.id.action_contacts -> startActivity(
                ContactActivity.FACTORY.createIntent(
                    requireActivity(), false, true, false, false, false
                )
            )
            R.id.action_new_group -> startActivity(
                ContactActivity.FACTORY.createIntent(
                    requireActivity(), false, true, false, true, false
                )
            )
            R.id.action_saved_message -> viewModel.openOwnChat()

            R.id.action_add_contact -> openAddContact()
            R.id.action_send_report -> showSendBugReport()
            R.id.action_settings -> getSettingsFragment()
        }
        // The drawer closes after any item, including ids not listed above. Returning true marks
        // the item as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_menu, menu)
        // The lock action is visible only when the view model reports a passcode is set.
        menu.findItem(R.id.action_lock).let { it.isVisible = viewModel.hasPasscode() }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.instance.unregisterCallback()
        viewModel.contactCount.removeOnPropertyChangedCallback(contactCountCallback)
        // Clearing the arguments means "extra_is_from_register" is not read again if the fragment
        // is recreated from the same Bundle.
        arguments?.clear()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Timber.d("onPermissionsDenied: %s, size: %s", requestCode, perms.size)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Timber.d("onPermissionsGranted: %s, size: %s", requestCode, perms.size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_lock -> {
                // Contact statuses are reset before the passcode screen replaces the task, the
                // same reset that onPause performs.
                viewModel.resetContactStatuses()
                launchPasscodeLock()
            }
            R.id.action_add_contact -> {
                openAddContact()
            }
            R.id.action_search -> {
                // This is a hard cast, so the search action assumes the fragment sits in
                // MainActivity.
                val mainActivity = activity as MainActivity
                mainActivity.showSearch()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        viewModel.resetContactStatuses()
        // Auto refresh is stopped while the screen is not in the foreground; onResume restarts
        // loading with refreshConversations(true).
        viewModel.stopAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshConversations(true)
        val s = VoIPService.sharedInstance
        // The bottom loading indicator shows only when a VoIP service instance exists and its call
        // state differs from 15.
        binding.bottomLoading = (s != null) && (s.currentCallState != 15)
    }

    private fun updateConversations(l: List<ConversationTuple>?) {
        Timber.d("Conversation size %d", l?.size)
        conversationAdapter?.setConversations(l)
        with(binding.conversationRV.layoutManager as LinearLayoutManager) {
            // findFirstVisibleItemPosition returns -1 when no row is laid out yet, as happens
            // right after setting data on an empty list. In that case the report is deferred to
            // onScrolled through scrollToTopPending.
            if (findFirstVisibleItemPosition() == -1) scrollToTopPending = true
            else viewModel.onVisibleRangeChanged(findFirstVisibleItemPosition(), findLastVisibleItemPosition())
        }
    }

    private fun updatePlayPauseIcon(playing: Boolean?) {
        // A null state counts as not playing, so the pause-to-play animation is shown and started.
        val d = if (playing == true) playToPauseDrawable else pauseToPlayDrawable
        binding.audioContainer.findViewById<View>(R.id.stickyAudioPlayer)!!
            .findViewById<ImageView>(R.id.playPauseButton)!!.setImageDrawable(d)
        d?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSpeedLabel(speed: Float?) {
        val inactiveColor = ContextCompat.getColor(requireContext(), R.color.audio_player_speed_inactive_color)
        val activeColor = ContextCompat.getColor(requireContext(), R.color.audio_player_speed_active_color)

        // Normal speed gets the inactive tint and any other speed the active tint. For example,
        // 1.0f gives "1.0x" in the inactive colour and 1.5f gives "1.5x" in the active colour.
        val c: ColorStateList = if (speed == 1.0f) {
            ColorStateList.valueOf(inactiveColor)
        } else {
            ColorStateList.valueOf(activeColor)
        }
        val v = binding.audioContainer.findViewById<View>(R.id.stickyAudioPlayer)!!
            .findViewById<TextView>(R.id.speedLabel)!!
        v.text = "${speed}x"
        v.setBackgroundTintList(c)
    }

    private fun setWorking(active: Boolean) {
        if (active) showSearchOverlay() else hideSearchOverlay()
    }

    /**
     * Runs directly when access already exists, or is run by EasyPermissions after request code 6
     * is fully granted. It refreshes contacts and then has the application object register its
     * contact observer.
     */
    @AfterPermissionGranted(6)
    private fun readPhoneContacts() {
        viewModel.refreshContacts()
        (requireActivity().getApplication() as SyranoChatApp)
            .registerContactObserver()
    }

    private fun observeViewModel() {
        // A null user sends the app to login; see handleLoginState.
        viewModel.activeUser2.observe(this) { user ->
            handleLoginState(user)
        }
        viewModel.dismissEvent.observe(this) { event ->
            onStartContact(event)
        }
        viewModel.itemSelectEvent.observe(this) { conversation ->
            onStartChat(conversation)
        }
        viewModel.conversations.observe(this) {
            updateConversations(it)
        }
        // The network LiveData carries no value, so onVoidEventReceived queries connectivity
        // itself.
        NetworkMonitor.instance.getNetworkState().observe(this) {
            onVoidEventReceived(it)
        }
        viewModel.rawEvents.observeEvent(this) {
            showErrorMessage(it)
        }
        // This plain observable callback is not lifecycle aware, so it must be removed by hand,
        // which onDestroy does.
        viewModel.contactCount.addOnPropertyChangedCallback(contactCountCallback)
        viewModel.recentItems.observe(this) {
            updateImages(it)
        }
        viewModel.resetState.observe(this) {
            launchVoIPActivity(it)
        }
        viewModel.typingState.observe(this) {
            setBottomLoading(it)
        }
        viewModel.recordingState.observe(this) {
            setWorkingState(it)
        }
        viewModel.connectionState.observe(this) {
            onPlayingChanged(it)
        }
        viewModel.progressState.observe(this) {
            onSpeedChanged(it)
        }
        // Only this observer is tied to the view lifecycle; the others above use the fragment's
        // lifecycle.
        viewModel.unreadCountState.observe(viewLifecycleOwner) {
            updateProgress(it)
        }
    }

    private fun onVoidEventReceived(v: Void?) {
        // Stores the current connectivity in initialLoad, read again on each network state event.
        viewModel.initialLoad.set(NetworkUtils.isNetworkAvailable(context))
    }

    private fun showErrorMessage(@StringRes res: Int) {
        Timber.d("getErrorMessage observe received")
        // The toast is shown through the audio container view with the resolved string resource.
        ToastUtils.showToast(binding.audioContainer, getString(res))
    }

    private fun updateImages(l: List<ContactsAndGroups>?) {
        imagesAdapter.setImages(l)
    }

    private fun launchVoIPActivity(v: Any?) {
        val s = VoIPService.sharedInstance
        val i = VoIPActivity.createIntent(requireContext(), s?.activeConversationId)
        // The intent is wrapped in an immutable PendingIntent with request code 0 and sent at
        // once. The conversation id is null when no VoIP service instance exists.
        val p = PendingIntent.getActivity(
            requireContext(), 0, i,
            PendingIntent.FLAG_IMMUTABLE
        )
        p.send()
    }

    private fun setBottomLoading(show: Boolean?) {
        binding.bottomLoading = show
    }

    private fun setWorkingState(working: Boolean) {
        setWorking(working)
    }

    private fun onPlayingChanged(playing: Boolean?) {
        updatePlayPauseIcon(playing)
    }

    private fun onSpeedChanged(speed: Float?) {
        updateSpeedLabel(speed)
    }

    private fun updateProgress(percent: Int?) {
        // A null progress value leaves the bar unchanged.
        percent?.let {
            binding.audioPlayer.uploadProgress.progress = it
        }
    }

    private fun handleLoginState(user: Contact?) {
        // Losing the active user starts LoginActivity and finishes the host activity.
        if (user == null) {
            startActivityAndFinish(LoginActivity::class.java, true)
        } else if (binding.contact == null) {
            binding.contact = user
        }
    }

    private fun onStartContact(v: Void?) {
        Timber.d("getStartContactEvent observe received")

        startActivity(
            ContactActivity.FACTORY.createIntent(
                requireActivity(), true, false, false, false, false
            )
        )
    }

    private fun onStartChat(l: ConversationTuple?) {
        Timber.d("getStartChatEvent observe received")

        // A null selection starts nothing; otherwise the chat opens with the conversation's ids
        // and archived flag.
        l?.let {
            startActivity(
                ChatActivity.intents.createIntent(
                    requireActivity(), l.conversationId, l.contactId,
                    l.groupId, null, l.archived
                )
            )
        }
    }

    companion object {
        fun createInstance(): ConversationListFragment = ConversationListFragment()
    }
}
