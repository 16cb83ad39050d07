/*
 * Shows the call history list and turns user actions into dialogs, calls and navigation. initViews
 * registers observers on the view model's events and then attaches a CallHistoryAdapter built on
 * the same view model. The view model posts the history, long-press positions, call requests and
 * deleted positions. The fragment reacts by filling the adapter, opening a menu, starting a VoIP
 * call or removing a row. A long press leads through a one-item menu and a confirm dialog to
 * viewModel.deleteCall, and a successful delete comes back as deletedPosition. When call
 * permissions are answered, the call is retried from onRequestPermissionsResult using the last
 * call request.
 */
package calllog

import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.CallHistoryAdapter
import app.base.BaseToolbarFragment
import app.databinding.ListToolbarBinding
import app.selectcontact.SelectContactFragment
import app.util2.FragmentUtils
import app.util2.VoIPPermissions
import com.syrano.nativechat.R

class CallHistoryFragment : BaseToolbarFragment<ListToolbarBinding, CallHistoryViewModel>() {

    /**
     * Used by the callRequest observer and the permission callback; it must be assigned before
     * either runs, or the access throws.
     */
    lateinit var voIPHelper: VoIPPermissions
    /**
     * Created in initViews; the history and delete observers write into it.
     */
    private lateinit var adapter: CallHistoryAdapter
    companion object {
        fun newInstance() = CallHistoryFragment()
    }

    private fun showDeleteConfirm(position: Int) {
        // Returns without a dialog when activity is null.
        if (activity == null) return
        // Deletion is only requested here; the row leaves the list when the view model later emits
        // deletedPosition.
        AlertDialog.Builder(requireContext(), R.style.DeleteAlertDialogTheme)
                .setTitle(getString(com.syrano.nativechat.R.string.app_name))
                .setMessage(getString(R.string.confirm_delete_call_log))
                .setPositiveButton(getString(R.string.delete), { dialogInterface: DialogInterface, i: Int -> viewModel.deleteCall(position) })
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
                .setCanceledOnTouchOutside(true)
    }

    private fun showItemMenu(position: Int) {
        val menuItems= ArrayList<String>()
        menuItems.add(getString(R.string.delete))
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.calls))
            .setItems(menuItems.toTypedArray()) { dialog: DialogInterface?, which: Int ->
                when (which) {
                    // Index 0 is the only entry added to menuItems, the delete item.
                    0 -> showDeleteConfirm(position)
                }
            }
            .show()
    }

    private fun showContactSelector() {
        val fm = requireActivity().supportFragmentManager
        // Looking up the tag first keeps repeated reload events from stacking a second selector.
        var selector = fm.findFragmentByTag("SelectContactFragment") as? SelectContactFragment

        if (selector == null) {
            selector = SelectContactFragment.newInstance(0L, true)
            FragmentUtils.addFragment(fm, selector, R.id.contentFrame,
                    "SelectContactFragment")
        }
    }

    private fun observeViewModel() {
        viewModel.reloadEvent.observe(viewLifecycleOwner, {
            showContactSelector()
        })

        viewModel.callRequest.observe(viewLifecycleOwner, {
            voIPHelper.startVoIPCall(it.isVideo,it.conversationId, requireActivity())
        })

        viewModel.callHistory.observe(viewLifecycleOwner, {
            adapter.setItems(it)
        })

        viewModel.longPressPosition.observe(viewLifecycleOwner, {
            showItemMenu(it)
        })

        viewModel.deletedPosition.observe(viewLifecycleOwner, {
            // After the row is removed, the empty flag follows the adapter, so deleting the last
            // entry shows the empty state.
            adapter.removeAt(it)
            viewModel.loading.set(adapter.isEmpty())
        })
    }

    override fun onResume() {
        super.onResume()
        // History is loaded again every time onResume runs.
        viewModel.loadCallHistory()
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getLayoutId2(): Int {
        return R.layout.fragment_call_history
    }

    override fun initViews() {
        enableBackButton()
        observeViewModel()

        adapter = CallHistoryAdapter(viewModel)
        binding.recyclerView.apply {
            adapter = this@CallHistoryFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Code 50 means video: the call below passes requestCode == 50 as its video flag.
            50, 56 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } ) {
                    // The conversation comes from the last posted call request; without one,
                    // nothing starts.
                    val conversationId = viewModel.callRequest.value?.conversationId ?: return
                    voIPHelper.startVoIPCall(requestCode == 50,
                            conversationId, requireActivity())

                } else {
                    // On denial or a cancelled request (empty arrays) nothing is requested again:
                    // a dialog that offers the app's settings shows when the system has no
                    // rationale to show.
                    voIPHelper.requestCallPermissions(requireActivity(),
                            null, requestCode)
                }
                return
            }
        }
    }
}
