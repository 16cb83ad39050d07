/*
 * Shows a searchable list of contacts that the user either picks to start a call or toggles to
 * choose group members. Arguments written by newInstance are read in onCreate and passed to the
 * view model, which starts loading before the view exists. Once the view is created, observers
 * push each loaded or filtered list into the private adapter, show toasts and empty-list text, and
 * start a call when a contact selection arrives. Each search query is sent to the view model's
 * filter. A permission result for code 50 or 56 either retries the call with the last selected
 * contact or goes back to the permission helper.
 */
package app.selectcontact

import android.app.SearchManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import adapter.BindingViewHolder
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.ContactTuple
import app.chat2.VoIpData
import app.databinding.ListScreenBinding2
import app.util2.VoIPPermissions
import com.syrano.nativechat.R
import timber.log.Timber

class SelectContactFragment : BaseToolbarFragment<ListScreenBinding2, SelectContactViewModel>(), SearchView.OnQueryTextListener {
    private lateinit var mAdapter: SelectContactAdapter

    /**
     * Must be assigned from outside before a contact selection or a permission result arrives,
     * since reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var voIPHelper: VoIPPermissions

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long, callMode: Boolean): SelectContactFragment {
            val fragment = SelectContactFragment()
            val bundle = Bundle()
            bundle.putLong("extra_group_id", groupId)
            bundle.putBoolean("extra_call_mode", callMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun initArguments() {
        // The hosting activity must implement MainViewCallbacks, or this cast throws
        // ClassCastException when the fragment is created.
        viewModel.setData(activity as MainViewCallbacks)
        // With no arguments nothing is loaded, so the list stays empty.
        arguments?.let {
            val groupId = it.getLong("extra_group_id")
            val callMode = it.getBoolean("extra_call_mode", false)
            viewModel.loadContacts(groupId,callMode)
        }
    }

    //listener searchview
    override fun onQueryTextChange(newText: String): Boolean {
        // Returning false leaves the SearchView's own default handling in place after the list is
        // filtered.
        viewModel.filterContacts(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.filterContacts(query)
        return false
    }

    private fun observeViewModel() {
        // Full and filtered lists feed the same adapter, so the list posted last is the one shown;
        // mAdapter must already be set by initViews, or the lateinit read throws.
        viewModel.contacts.observe(viewLifecycleOwner) { contactItems: List<ContactTuple?>? ->
            Timber.d("getContactTupleData observe received")
            mAdapter.setItems(contactItems)
        }
        viewModel.filteredContacts.observe(viewLifecycleOwner) { contactItems: List<ContactTuple?>? ->
            Timber.d("searchContactTupleData observe received")
            mAdapter.setItems(contactItems)
        }
        // The event carries a string resource id, shown as a toast.
        viewModel.messageEvents.observe(viewLifecycleOwner) { errorMessage: Int? ->
            if(errorMessage != null) {
                ToastUtils.show(view,
                    getString(errorMessage))
            }
        }
        // Sets the empty-list text, such as the message chosen when a group has no one left to
        // add.
        viewModel.messageResId.observe(viewLifecycleOwner) { stringResId: Int? ->
            if (stringResId != null) {
                binding.emptyText.setText(getString(stringResId!!))
            }
        }

        // A selection starts a call at once with the video flag and conversation id from VoIpData.
        viewModel.contactSelection.observe(viewLifecycleOwner) { voIp: VoIpData ->
            voIPHelper.startVoIPCall(voIp.isVideo, voIp.conversationId, requireActivity())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // request code 50 starts a video call
        if (requestCode == 50 || requestCode == 56) {
            // all returns true for an empty array, which is why the next line also checks
            // isNotEmpty.
            val canSus = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (grantResults.isNotEmpty() && canSus) {
                // Reuses the last posted selection; if none exists, the elvis return leaves the
                // method without starting a call.
                val voIp = viewModel.contactSelection.getValue()
                // requestCode == 50 becomes the video flag, so code 56 retries as a non-video
                // call.
                voIPHelper.startVoIPCall(
                    requestCode == 50,
                    voIp?.conversationId ?: return,
                    requireActivity()
                )
            } else {
                // On denial nothing is requested again: a dialog that offers the app's settings
                // shows when the system has no rationale to show.
                voIPHelper.requestCallPermissions(
                    requireActivity(),
                    null,
                    requestCode
                ) //User has deny from permission dialog
            }
        }
    }

    //setup search
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem: MenuItem = menu.findItem(R.id.action_search)
        val searchView: SearchView = searchMenuItem.getActionView() as SearchView
        // Index-based access depends on the SearchView's internal child order; the third child of
        // its first child is then laid out left to right in every locale.
        val linearLayout: ViewGroup = searchView.getChildAt(0) as ViewGroup
        val linearLayout1: View = linearLayout.getChildAt(2)
        linearLayout1.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        // Uses the hosting activity's searchable configuration, so that activity must declare one
        // for submit to have a default action.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        searchView.setOnQueryTextListener(this)
    }

    override fun getLayoutId2():Int {
        return R.layout.select_contact_view
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun initViews() {
        enableBackButton()
        // Rows get the view model so their layout and click handler can toggle selection.
        mAdapter = SelectContactAdapter(viewModel)
        val recyclerView: RecyclerView = binding.listView
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(layoutManager)
        // Rows do not change the RecyclerView's own size, so it can skip relayout when items
        // change.
        recyclerView.setHasFixedSize(true)
        recyclerView.setAdapter(mAdapter)
    }

    /** Rows of select_contact_cell_item: the contact and the view model that toggles it. */
    private class SelectContactAdapter(private val viewModel: SelectContactViewModel) : RecyclerView.Adapter<BindingViewHolder>() {
        /**
         * Entries may be null; a tap on a null row does nothing.
         */
        private var items: List<ContactTuple?> = emptyList()

        fun setItems(contacts: List<ContactTuple?>?) {
            // A null list empties the view, and every row is rebound.
            items = contacts ?: emptyList()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder.create(LayoutInflater.from(parent.context), parent, R.layout.select_contact_cell_item)

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // The layout receives both the contact and the view model, which the click listener
            // below uses.
            holder.bind(items[position], viewModel)
            // In group mode a tap on the row picks or drops the contact.
            holder.itemView.setOnClickListener { if (!viewModel.callMode.get()) items[position]?.let { viewModel.onToggleItem(it) } }
        }

        override fun getItemCount() = items.size
    }
}
