/*
 * Shows a group's profile as a member list, with a toolbar menu whose actions depend on whether
 * the current user created the group. The ViewModel owns the data. onCreate hands it the host
 * activity, which must implement GroupProfileView or the cast fails, and then the group id.
 * LiveData for group details and message resources drives updateUi and toasts once the view
 * exists. Menu items call ViewModel actions, with leave and delete behind a confirmation dialog.
 * An EventBus registration spans onCreate to onDestroy and forwards String responses to the
 * ViewModel.
 */
package app.groupprofile

import adapter.GroupProfileAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.GroupDetails
import app.databinding.ProgressListBinding2
import com.syrano.nativechat.R
import events.EventBusProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import photopicker.PhotoPickerFragment

class GroupProfileFragment : BaseToolbarFragment<ProgressListBinding2, GroupProfileViewModel>() {

    private lateinit var mAdapter: GroupProfileAdapter
    /**
     * Kept from onCreateOptionsMenu so the admin toggles can change items later; while it is null,
     * those toggles do nothing.
     */
    private var menu: Menu? = null

    companion object {
        @JvmStatic
        fun newInstance(): GroupProfileFragment = GroupProfileFragment()
    }

    override fun getLayoutId2(): Int = R.layout.group_profile_fragment
    override fun hasToolbar(): Boolean = true
    override fun getToolbar(): Toolbar = binding.emptyView.toolbar

    override fun initViews() {
        enableBackButton()

        mAdapter = GroupProfileAdapter(viewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupProfileFragment.mAdapter
        }
        binding.emptyView.titleText.isSelected = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The guard keeps a repeated onCreate on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBusProvider.get().isRegistered(this)) {
            EventBusProvider.get().register(this)
        }

        // Result of the photo picker bottom sheet
        setFragmentResultListener("choose_photo_result") { _, bundle ->
            handleChoosePhotoResult(bundle)
        }

        // Pass view implementation to ViewModel
        viewModel.setData(activity as GroupProfileView)

        // Initial Load
        val groupId = arguments?.getLong("extra_group_id")
        // arguments?.getLong yields null when the fragment has no arguments, and 0 when the bundle
        // lacks the key; both reach initGroup unchanged.
        viewModel.initGroup(groupId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner so they stop with the view, and they are attached here
        // because that owner does not exist yet in onCreate.
        viewModel.groupDetails.observe(viewLifecycleOwner) { data ->
            updateUi(data)
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) { msgRes ->
            showMessage(msgRes)
        }
    }

    private fun handleChoosePhotoResult(bundle: Bundle) {
        val isDelete = bundle.getBoolean("delete_photo", false)
        val path = bundle.getString("select_photo_path")

        // A selected path wins over the delete flag: a bundle with both a path and
        // delete_photo=true only sets the path, and a bundle with neither changes nothing.
        when {
            path != null -> viewModel.setPhotoPath(path)
            isDelete -> viewModel.removePhoto()
        }
    }

    private fun updateUi(data: GroupDetails) {
        // The role is read before the presenter is replaced. On the first call there is no
        // presenter, so this is false; if the group marks the user as creator (true), the values
        // differ and the menu is rebuilt so leave_group is hidden instead of the admin items.
        val wasCreator = binding.presenter?.isCurrentUserCreator == true
        binding.presenter = data.group
        // The menu may have been prepared before the group arrived; rebuild it when the role changes.
        if (wasCreator != (binding.presenter?.isCurrentUserCreator == true)) {
            activity?.invalidateOptionsMenu()
        }
        // Adapter update logic
        mAdapter.setGroupData(data.groupMembers, data.group)
    }

    private fun showMessage(msgRes: Int?) {
        // A null resource id passes null text to ToastUtils.show.
        ToastUtils.show(view, msgRes?.let { getString(it) })
    }

    // --- Menu & Actions ---

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.group_profile_menu, menu)
        this.menu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // action_done belongs to member-removal mode, so every prepare hides it; a null presenter
        // counts as not creator, so the admin items are hidden.
        menu.findItem(R.id.action_done)?.isVisible = false

        if (binding.presenter?.isCurrentUserCreator == true) {
            menu.findItem(R.id.leave_group)?.isVisible = false
        } else {
            menu.findItem(R.id.delete_group)?.isVisible = false
            menu.findItem(R.id.delete_members)?.isVisible = false
            menu.findItem(R.id.edit_group_name)?.isVisible = false
            menu.findItem(R.id.edit_group_pic)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_group_pic -> { showChoosePhotoSheet(); true }
            R.id.edit_group_name -> { viewModel.openGroupChat(); true }
            // Enters selection mode and swaps the menu so that only action_done stays visible
            // until it is tapped.
            R.id.delete_members -> {
                viewModel.startContactSelection()
                hideAdminMenu()
                true
            }
            // Removes the chosen contacts and restores the items that hideAdminMenu hid.
            R.id.action_done -> {
                viewModel.removeSelectedContacts()
                showAdminMenu()
                true
            }
            R.id.leave_group -> {
                // The group id is read when the item is tapped; if it is null, pressing OK in the
                // dialog does nothing.
                val gid = binding.presenter?.groupId
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.dialog_leave_group_the_offer)
                        .setPositiveButton(R.string.ok, LeaveGroupListener(gid))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                }
                true
            }
            R.id.delete_group -> {
                val gid = binding.presenter?.groupId
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.dialog_delete_group_the_offer)
                        .setPositiveButton(R.string.ok, DeleteGroupListener(gid))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                }
                true
            }
            else -> {
                // The base handler runs but its result is ignored, so unhandled items always
                // report false.
                super.onOptionsItemSelected(item)
                false
            }
        }
    }

    private fun showChoosePhotoSheet() {
        val activity = activity ?: return
        // The tag lookup stops repeated taps from stacking a second sheet; hasPhoto is passed in
        // as a serializable flag.
        if (activity.supportFragmentManager.findFragmentByTag("ChoosePhotoBottomSheet") == null) {
            val sheet = PhotoPickerFragment()
            val bundle = Bundle().apply {
                putSerializable("extra_is_avatar_exist", viewModel.hasPhoto())
            }
            sheet.arguments = bundle
            sheet.show(activity.supportFragmentManager, "ChoosePhotoBottomSheet")
        }
    }
    /**
     * onPrepareOptionsMenu can override these settings when it runs again, for example after
     * invalidateOptionsMenu in updateUi.
     */
    private fun showAdminMenu() {
        menu?.run {
            findItem(R.id.action_done)?.isVisible = false

            findItem(R.id.delete_members)?.isVisible = true
            findItem(R.id.edit_group_pic)?.isVisible = true
            findItem(R.id.edit_group_name)?.isVisible = true
            findItem(R.id.delete_group)?.isVisible = true
            findItem(R.id.leave_group)?.isVisible = true
        }
    }

    private fun hideAdminMenu() {
        menu?.run {
            findItem(R.id.action_done)?.isVisible = true
            findItem(R.id.delete_members)?.isVisible = false
            findItem(R.id.edit_group_pic)?.isVisible = false
            findItem(R.id.edit_group_name)?.isVisible = false
            findItem(R.id.delete_group)?.isVisible = false
            findItem(R.id.leave_group)?.isVisible = false
        }
    }

    // --- Lifecycle Sync ---

    override fun onPause() {
        // Pairs with flushPendingContacts in onResume: the ViewModel collects contacts each time
        // the fragment pauses and flushes pending ones each time it resumes.
        super.onPause()
        viewModel.collectAndAddContacts()
    }

    override fun onResume() {
        super.onResume()
        viewModel.flushPendingContacts()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded register in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        if (EventBusProvider.get().isRegistered(this)) {
            EventBusProvider.get().unregister(this)
        }
    }
    // --- Public helpers ---

    fun onPhotoSelected(path: String) {
        viewModel.updatePhoto(path)
    }

    fun reloadGroup() {
        viewModel.deleteTempPhoto()
    }

    fun getGroupName(): String? {
        return viewModel.getPhotoPath()
    }

    /**
     * Called on the main thread for every String posted to the bus, so handleGroupResponse runs
     * where UI-bound state may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(response: String) {
        viewModel.handleGroupResponse(response)
    }

    // --- Inner Classes ---

    inner class DeleteGroupListener(private val groupId: Long?) : DialogInterface.OnClickListener {
        /**
         * Inner so it can reach viewModel; the id is fixed when the dialog is built, and the
         * button that fired is ignored because it is set only as the positive button.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            groupId?.let { viewModel.deleteGroup(it) }
        }
    }

    inner class LeaveGroupListener(private val groupId: Long?) : DialogInterface.OnClickListener {
        /**
         * Works like DeleteGroupListener: a null id captured at tap time makes confirming do
         * nothing.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            groupId?.let { viewModel.leaveGroup(it) }
        }
    }
}
