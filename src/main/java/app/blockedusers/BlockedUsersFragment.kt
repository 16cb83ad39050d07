/*
 * Shows the blocked contacts in a RecyclerView and opens a contact's profile when a row is tapped.
 * In onCreate the fragment registers itself as the view model's listener and asks for a reload.
 * initViews builds the adapter and fills it with any list already loaded. onActivityCreated then
 * observes blockedUsers, so each later load replaces the adapter's rows.
 */
package app.blockedusers

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarFragment
import app.chat.contact.ContactProfileFragment
import app.chat2.ContactPresence
import app.databinding.PageHeaderBindingBase
import adapter.BlockedUsersAdapter
import com.syrano.nativechat.R
import app.util2.FragmentUtils

class BlockedUsersFragment : BaseToolbarFragment<PageHeaderBindingBase, BlockedUsersViewModel>(), ContactClickListener {

    /**
     * Created in initViews, and the blockedUsers observer writes to it, so initViews must run
     * before that observer receives a value.
     */
    private lateinit var mAdapter: BlockedUsersAdapter

    companion object

    private fun observeBlockedUsers(){
        viewModel.blockedUsers.observe(viewLifecycleOwner) { this.onBlockedUsersChanged(it) }
    }

    private fun onBlockedUsersChanged(list: List<ContactPresence>?) {
        // A null list is skipped, so the adapter keeps the rows it already shows.
        if(list != null){
            mAdapter.setBlockedUsers(list)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.blocked_user_view
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initViews() {
        enableBackButton()

        // The adapter holds the view model, so a row tap goes through onContactSelected and comes
        // back to this fragment as onContactClicked.
        mAdapter = BlockedUsersAdapter(this.viewModel)

        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter

        // Seeds the adapter at once with a list loaded earlier, before the observer is attached in
        // onActivityCreated.
        val existingList: List<ContactPresence>? = viewModel.blockedUsers.value
        if(existingList != null){
            mAdapter.setBlockedUsers(existingList)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeBlockedUsers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set before refresh, so onContactSelected can reach onContactClicked as
        // soon as rows appear.
        viewModel.setData(this)
        viewModel.refresh()
    }

    override fun onContactClicked(contactId: Long) {
        val fragment: ContactProfileFragment = ContactProfileFragment.createForContact(contactId)
        FragmentUtils.addFragment(requireActivity().supportFragmentManager, fragment, R.id.contentFrame, "ContactProfileFragment")
    }

}
