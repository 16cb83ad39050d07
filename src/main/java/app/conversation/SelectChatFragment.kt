/*
 * Shows the user's conversations so they can pick one, possibly carrying text and files shared
 * into the app. newInstance puts the shared content into the arguments, onCreate hands it to the
 * view model, and the observers registered in onActivityCreated feed the list and open
 * ChatActivity when the view model raises a start-chat event. onResume reloads the list on every
 * return. If storage access is missing, a PermissionDialogFragment appears after a delay, and its
 * answer comes back as the "permission_result" fragment result. A positive answer then triggers
 * the system request with code 51, which the EasyPermissions callbacks handle.
 */
package app.conversation

import adapter.ConversationAdapter
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ConversationTuple
import app.chat2.SharedData
import app.databinding.ToolbarListBinding
import app.permission.PermissionDialogFragment
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.main.MainActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class SelectChatFragment : BaseToolbarFragment<ToolbarListBinding, SelectChatViewModel>(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Created in initViews; observeConversations uses a safe call, so a list arriving before that
     * is not shown.
     */
    private var conversationAdapter: ConversationAdapter? = null

    /**
     * The same array drives both the permission check and the request, spread with * into the
     * vararg calls.
     */
    private val storagePermissions =  arrayOf(READ_EXTERNAL_STORAGE)

    override fun getToolbar(): Toolbar? =
        binding.toolbar

    override fun getLayoutId2(): Int {
        return R.layout.select_chat_view
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        // The dialog is only scheduled when permission is missing, and it shows 1500 ms later.
        if (!hasStoragePermission()) {
            Handler().postDelayed(Runnable { onDelayedPermissionCheck() }, 1500)
        }
        // The view model is handed to the adapter; in the view model, only onItemAdded raises the
        // start-chat event observed below.
        conversationAdapter = ConversationAdapter(viewModel, true)
        val listView = binding.listView
        // Tells RecyclerView that item changes never resize the list itself, so it can skip
        // relayout of the whole view.
        listView.setHasFixedSize(true)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = conversationAdapter
    }

    /**
     * Receives the bundle from the "permission_result" listener set in onCreate; missing keys fall
     * back to false and -1, so nothing is requested.
     */
    private fun handleRequestPermission(bundle: Bundle) {
        val allowPermission = bundle.getBoolean("allow_permission", false)
        val permissionType = bundle.getInt("permission_type", -1)
        Timber.d(
            "handleRequestPermission: permissionType: %s, allowPermission: %s",
            permissionType,
            allowPermission
        )
        // Permission type 1 asks for storage access
        if (allowPermission && permissionType == 1) {
            requestStoragePermission()
        }
    }

    private fun hasStoragePermission(): Boolean {
        val context = requireContext()
        // True only when every entry of storagePermissions is granted.
        return EasyPermissions.hasPermissions(context, *storagePermissions)
    }

    private fun onDelayedPermissionCheck() {
        showContactPermissionDialog()
    }

    private fun requestStoragePermission() {
        val rationale = getString(R.string.storage_permission_rationale)
        // Request code 51 is the value onPermissionsDenied checks before offering the app settings
        // screen.
        EasyPermissions.requestPermissions(
            this, rationale,
            51, *storagePermissions)
    }


    private fun showContactPermissionDialog() {
        val activity = activity
        // The check runs after a delay, so the fragment may be detached by then, or its state
        // saved; showing a DialogFragment after the state is saved would throw an
        // IllegalStateException.
        if (activity == null || requireActivity().supportFragmentManager.isStateSaved) {
            Timber.d("No need to show contact permission dialog")
            return
        }
        val fragmentManager =
            requireActivity().supportFragmentManager
        // Looking the dialog up by its tag stops a second copy from being stacked on top of one
        // already showing.
        val dialogFragment =
            fragmentManager.findFragmentByTag(PermissionDialogFragment.getTag())
        if (dialogFragment == null) {
            // The 1 passed here matches the permission type that handleRequestPermission acts on.
            val newInstance =
                PermissionDialogFragment.newInstance(1)
            newInstance.show(fragmentManager, PermissionDialogFragment.getTag())
        }
    }

    private fun observeViewModel() {
        viewModel.getConversations().observe(
            viewLifecycleOwner
        ) { conversations -> observeConversations(conversations) }
        viewModel.getErrorMessage().observeEvent(
            viewLifecycleOwner
        ) { messageRes: Int -> observeErrorMessage(messageRes) }
        // Tied to the view's lifecycle, like the two observers above.
        viewModel.getStartChatEvent().observe(
             viewLifecycleOwner
        ) { item: ConversationTuple? -> observeStartChatEvent(item) }
    }

    private fun observeConversations(conversations: List<ConversationTuple>?) {
        // conversations may be null; the log then prints null, and the adapter receives null.
        Timber.d("Conversation size %d", conversations?.size)
        conversationAdapter?.updateItems(conversations)
    }

    private fun observeErrorMessage(@StringRes messageRes: Int) {
        Timber.d("getErrorMessage observe received")
        // The event carries a string resource id, which is resolved to text only here.
        ToastUtils.show(binding.contentLayout, getString(messageRes))
    }

    private fun observeStartChatEvent(item: ConversationTuple?) {
        Timber.d("getStartChatEvent observe received")
        if (item != null) {
            val intent = ChatActivity.intents.newIntent(
                requireActivity(),
                item.conversationId,
                item.contactId,
                item.groupId,
                viewModel.getSharedData()
            )
            // newInstance always sets arguments, so even newInstance(null, null) yields
            // SharedData(null, null), and the chat starts with request code 10001.
            // onActivityResult matches that code.
            if (viewModel.getSharedData() == null) {
                startActivity(intent)
            } else {
                startActivityForResult(intent, 10001)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The unchecked cast requires the host to be MainActivity. The super result is still
        // returned, so the item is not reported as consumed here.
        if (item.itemId == R.id.action_search) {
            (activity as MainActivity).showSearch()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a fresh query, so the list reloads after coming back from
        // ChatActivity.
        viewModel.refreshConversations()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enableBackButton()
        // Observers are registered here with viewLifecycleOwner, once the view exists.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // The shared content is stored whenever arguments exist, even when both values are null.
        if (arguments != null) {
            val text = arguments.getString("extra_shared_text")
            val newUris =
                arguments.getParcelableArrayList<Parcelable>("extra_shared_files")
            viewModel.setSharedContent(text, newUris)
        }
        // This is registered in onCreate so it is in place before the permission dialog delivers
        // its answer.
        setFragmentResultListener("permission_result") { _, bundle ->
            handleRequestPermission(bundle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_menu, menu)
        // The add-contact action from the shared menu is hidden; search stays available.
        menu.findItem(R.id.action_add_contact).setVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from a shared chat clears the back stack
        if (requestCode == 10001) {
            FragmentUtils.clearBackStack(requireActivity().supportFragmentManager)
        }
    }

    fun getSharedData(): SharedData? {
        return viewModel.getSharedData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Timber.d(
            "onPermissionsGranted: %s, size: %s",
            requestCode,
            perms.size
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Timber.d(
            "onPermissionsDenied: %s, size: %s",
            requestCode,
            perms.size
        )
        // The settings screen is offered only for the storage request, and only when the user has
        // blocked future prompts.
        if (requestCode == 51 && EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }


    companion object Factory {

        /**
         * Null text or a null list is still stored under its key, and onCreate reads it back as
         * null.
         */
        fun newInstance(sharedText: String?, newUris: ArrayList<Parcelable>?): SelectChatFragment {
            val args = Bundle()
            val fragment = SelectChatFragment()
            args.putString("extra_shared_text", sharedText)
            args.putParcelableArrayList("extra_shared_files", newUris)
            fragment.setArguments(args)
            return fragment
        }
    }

}
