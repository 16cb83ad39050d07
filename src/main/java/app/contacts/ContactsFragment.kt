/*
 * Shows a contact list in a vertical RecyclerView and a horizontal strip of active groups, both
 * fed by LiveData from ContactListViewModel and passed through private companion functions into
 * adapter updates. A search box filters both lists through the view model, and while a non-empty
 * query is active, unfiltered updates are ignored so the filtered results stay on screen. Contact
 * permissions are checked once the view exists: a dialog asks first, its fragment result starts
 * the system request, and a grant under request code 6 loads phone contacts. Between onStart and
 * onStop the fragment listens on an event bus and passes server messages to the view model.
 */
package app.contacts

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pub.devrel.easypermissions.AfterPermissionGranted
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ActiveGroup
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.databinding.ContactBinding
import events.EventBusProvider
import app.gallery.GalleryViewModel
import app.logging.Logger2
import app.permission.PermissionDialogFragment
import app.util2.EventSubjects
import adapter.ActiveGroupAdapter
import adapter.SectionAdapter2
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.profile.ProfileActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

class ContactsFragment : BaseToolbarFragment<ContactBinding, ContactListViewModel>(),
        SearchView.OnQueryTextListener, ContactsNavigator {

    /**
     * Scoped to the host activity, so the events called on it reach any other screen observing the
     * same activity-level model.
     */
    private val viewModel2 by activityViewModels<GalleryViewModel>()

    /**
     * Assigned in initViews and written by the submit functions, so it must be set before any
     * LiveData observer delivers a value.
     */
    private lateinit var contactsAdapter: SectionAdapter2

    private lateinit var groupsAdapter: ActiveGroupAdapter

    /**
     * Updated from the query text on every change or submit; while true, submitContacts and
     * submitActiveGroups drop the unfiltered lists.
     */
    private var searchActive: Boolean = false

    private fun showPermissionDialog() {
        val fm = requireActivity().supportFragmentManager
        val ft = fm.beginTransaction()

        // Create and show the dialog.
        if (fm.findFragmentByTag(PermissionDialogFragment.getTag()) == null) {
            val newFragment = PermissionDialogFragment.newInstance(0)
            newFragment.show(ft, PermissionDialogFragment.getTag())
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * re-added with the next view.
     */
    private fun observeViewModel() {
        viewModel.contactSections.observe(viewLifecycleOwner) {
            onContactsChanged(this, it)
        }

        viewModel.filteredContactSections.observe(viewLifecycleOwner) {
            onSearchResultsChanged(this, it)
        }

        viewModel.activeGroups.observe(viewLifecycleOwner) {
            onActiveGroupsChanged(this, it)
        }

        viewModel.filteredActiveGroups.observe(viewLifecycleOwner) {
            onGroupResultsChanged(this, it)
        }

        // The emitted value is a string resource id, which the companion turns into toast text.
        viewModel.contactSubject.observeEvent(viewLifecycleOwner) {
            onToastRequested(this, it)
        }

        // These three view model events are relayed under different names: phone contacts to
        // refreshEvent, group to retryEvent, and contacts update to dismissEvent on the shared
        // gallery model.
        viewModel.phoneContactsEvent.observe(viewLifecycleOwner) {
            onNewChatRequested(this, it)
        }

        viewModel.groupEvent.observe(viewLifecycleOwner) {
            onNewGroupRequested(this, it)
        }

        viewModel.contactsUpdateEvent.observe(viewLifecycleOwner) {
            onAddContactRequested(this, it)
        }

        // Drives the subtitle's visibility; a null value hides it, as with false.
        viewModel.searchEmpty.observe(viewLifecycleOwner) {
            onLoadingChanged(this, it)
        }
    }

    /**
     * The same pair is used both to check and to request, so hasContactPermissions is true only
     * when both are held.
     */
    private val contactPermissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission
            .WRITE_CONTACTS)
    override fun getLayoutId2(): Int = R.layout.contact_main_frag

    // Invoked once the contact permissions (request code 6) have been granted
    @AfterPermissionGranted(6)
    private fun readPhoneContacts() {
        viewModel.requestPhoneContacts()
        // After the view model loads phone contacts, the app-wide contact observer is registered
        // and the value 1L is pushed to the timer subject.
        val app: SyranoChatApp = requireActivity().application as SyranoChatApp
        app.registerContactObserver()
        EventSubjects.getTimerSubject().onNext(1L)
    }

    override fun getToolbar(): Toolbar {
       return binding.toolbar
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        viewModel.refreshAll()

        contactsAdapter = SectionAdapter2(viewModel)
        groupsAdapter = ActiveGroupAdapter(viewModel)
        enableBackButton()

        // If both mode flags are set, the new-message title wins; if neither is set, the title is
        // empty.
        val title: String = when {
            viewModel.activeContactsMode.get() -> getString(R.string.new_message)
            viewModel.invitedContactsMode.get() -> getString(R.string.contacts)
            else -> ""
        }
        binding.countText.text = title
        val contactsView = binding.contactList
        contactsView.setHasFixedSize(true)
        contactsView.setLayoutManager(LinearLayoutManager(contactsView.context))
        contactsView.setAdapter(contactsAdapter)
        val topLayout = binding.contactTop
        topLayout.recyclerView.setHasFixedSize(true)
        // The group strip scrolls horizontally, unlike the vertical contact list.
        topLayout.recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        topLayout.recyclerView.setAdapter(groupsAdapter)

        // Receives the permission dialog's answer under the key "permission_result" and decides
        // whether to start the system request.
        setFragmentResultListener("permission_result") { _, bundle ->
            handlePermissionResult(this, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        // Without arguments the two mode flags keep their current values; missing keys set them to
        // false.
        bundle?.let {
            viewModel.activeContactsMode.set(bundle.getBoolean("from_new_message", false))
            viewModel.invitedContactsMode.set(bundle.getBoolean("from_contact", false))
        }

        // Passes the fragment to the view model before any view exists.
        viewModel.setData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the dialog whenever either contact permission is missing.
        if (!hasContactPermissions()) {
            showPermissionDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered here, after the view has been created.
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contact_menu, menu)
        /* Get the SearchView and set the searchable configuration */
        val searchManager = requireActivity()
                .getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Assumes current activity is the searchable activity
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Reaches into the SearchView's own child views by position (first child, then its third)
        // to force left-to-right layout on that piece.
        val layout = searchView.getChildAt(0)
        (layout as ViewGroup).getChildAt(2).setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(requireActivity().getComponentName()))

        searchView.setOnQueryTextListener(this@ContactsFragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again without a matching onStop.
        if (!EventBusProvider.getInstance().isRegistered(this)) {
            EventBusProvider.getInstance().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        if (EventBusProvider.getInstance().isRegistered(this)) {
            EventBusProvider.getInstance().unregister(this)
        }
        // Runs on every stop, after the bus subscription has ended.
        viewModel.resyncContacts()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // An empty query clears the flag, so later unfiltered updates reach the adapters again.
        searchActive = query.isNotEmpty()
        viewModel.filterContacts(query)
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        searchActive = newText.isNotEmpty()
        viewModel.filterContacts(newText)
        return false
    }

    private fun hasContactPermissions(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), *contactPermissions)
    }

    private fun handlePermissionResult(fragment: ContactsFragment, bundle: Bundle) {
        fragment.handleRequestPermission(bundle)
    }

    private fun handleRequestPermission(bundle: Bundle) {
        // A missing key counts as a refusal, and nothing is requested.
        val allow = bundle.getBoolean("allow_permission", false)
        Logger2.log("handleRequestPermission: allowPermission: %s", allow)
        if (allow) {
            val perm_rationale = getString(R.string.contact_permission_rationale)
            EasyPermissions.requestPermissions(this, perm_rationale, 6, *contactPermissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions checks the results and, on a full grant for code 6, calls
        // readPhoneContacts.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(message: String) {
        viewModel.handleServerResponse(message)
    }

    private fun submitContacts(contacts: List<ContactSection<ContactTuple>>) {
        // With the query "an" active, a fresh full contact list arriving from the view model is
        // ignored, and the filtered sections stay shown.
        if (searchActive) return
        contactsAdapter.setSections(contacts)
    }

    private fun submitActiveGroups(activeGroups: List<ActiveGroup>) {
        if (searchActive) return
        // Makes the strip visible even when the list is empty, which undoes a hide left by an
        // earlier empty search result.
        binding.contactTop.rootLayout.visibility = View.VISIBLE
        groupsAdapter.setItems(activeGroups)
    }

    private fun submitSearchResults(result: List<ContactSection<ContactTuple>>) {
        contactsAdapter.setSections(result)
    }

    private fun submitGroupResults(result: List<ActiveGroup>) {
        // An empty filtered result hides the whole group strip and leaves the adapter's old items
        // in place; a non-empty result shows the strip again.
        if (result.isEmpty()) {
            binding.contactTop.rootLayout.visibility = View.GONE
        } else {
            binding.contactTop.rootLayout.visibility = View.VISIBLE
            groupsAdapter.setItems(result)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        binding.subtitleText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openProfile(contactId: Long, groupId: Long, fromId: String) {
        startActivity(ProfileActivity.createIntent(requireContext(), contactId, groupId, null, fromId))
    }

    override fun openChat(conversationId: Long, contactId: Long, groupId: Long) {
        Logger2.log("jumpToChatActivity: " +
                "convId: %s, " +
                "contactId: %s, groupId: %s", conversationId, contactId, groupId)
        startActivity(ChatActivity.createIntent(requireContext(), conversationId, contactId, groupId, null))
    }

    /**
     * Beyond the tag and factory, the companion holds the observer callbacks, each taking the
     * fragment and forwarding to one of its private members.
     */
    companion object Factory {
        private val TAG = ContactsFragment::class.java.name

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }

        private fun onAddContactRequested(fragment: ContactsFragment, void: Void?) {
            fragment.viewModel2.dismissEvent.call()
        }

        private fun onLoadingChanged(fragment: ContactsFragment, it: Boolean?) {
            fragment.setLoadingVisible(it == true)
        }

        private fun onContactsChanged(fragment: ContactsFragment, contacts: List<ContactSection<ContactTuple>>) {
            fragment.submitContacts(contacts)
        }

        private fun onSearchResultsChanged(fragment: ContactsFragment, result: List<ContactSection<ContactTuple>>) {
            fragment.submitSearchResults(result)
        }

        private fun onActiveGroupsChanged(fragment: ContactsFragment, groups: List<ActiveGroup>) {
            fragment.submitActiveGroups(groups)
        }

        private fun onGroupResultsChanged(fragment: ContactsFragment, result: List<ActiveGroup>) {
            fragment.submitGroupResults(result)
        }

        private fun onToastRequested(fragment: ContactsFragment, it: Int) {
            // The observer is tied to the view lifecycle, so this runs while the fragment's view
            // is present.
            val view = fragment.view
            ToastUtils.show(view, fragment.getString(it))
        }

        private fun onNewChatRequested(fragment: ContactsFragment, void: Void?) {
            fragment.viewModel2.refreshEvent.call()
        }

        private fun onNewGroupRequested(fragment: ContactsFragment, void: Void?) {
            fragment.viewModel2.retryEvent.call()
        }
    }
}
