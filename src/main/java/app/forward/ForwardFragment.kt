/*
 * Shows a toolbar screen with a two-tab pager for picking where to forward to, and turns a pick
 * into a chat launch. The activity-scoped ForwardViewModel's start-chat event is observed once the
 * view exists, and each event starts ChatActivity with the host activity's own extras passed
 * along. The search menu item adds a SearchFragment flagged for forward mode, or reuses the one
 * already added.
 */
package app.forward

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import adapter.TabsPagerAdapter
import app.base.BaseToolbarFragment
import app.databinding.TabbedPagerBinding2
import app.util2.FragmentUtils
import app.logging.Logger2
import search.SearchFragment

class ForwardFragment : BaseToolbarFragment<TabbedPagerBinding2, ForwardViewModel>() {

    override fun getLayoutId2(): Int {
        return R.layout.fragment_forward
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun initViews() {

        // The binding's presenter is the same activity-scoped view model that the chat event is
        // read from, so layout actions and this fragment work on one instance.
        binding.setPresenter(sharedViewModel)

        binding.pager.adapter = TabsPagerAdapter(this)

        // The mediator asks configureTab for each position's label; attach must come after the
        // adapter is set, because it reads the pager's adapter.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 get a label, so any further page the adapter reports would show
        // an empty tab.
        when (position) {
            0 -> tab.setText(R.string.chats)
            1 -> tab.setText(R.string.contacts)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_search -> {
                //Open search.
                openSearch()
            }
        }
        // The search item is handled but still falls through, so the returned value is whatever
        // the base class decides.
        return super.onOptionsItemSelected(item)
    }

    private fun openSearch() {

        // The flag is set on every tap, including on an instance that was already added.
        val bundle = Bundle().apply {
            putBoolean("is_forward_mode", true)
        }
        val searchFragment = ensureSearchFragment()
        searchFragment.arguments = bundle
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeStartChatEvent()
    }

    private fun observeStartChatEvent() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // recreated view registers again here without leaving an old observer behind.
        sharedViewModel.getStartChatEvent().observe(viewLifecycleOwner) { event ->
            //Start new chat.
            Logger2.log("getStartChatEvent observe received")
            if (event != null) {
                startChat(event.first, event.second, event.third)
            }
        }
    }

    /**
     * Looks the fragment up by the same tag it is added with, so repeated taps reuse one
     * SearchFragment in contentFrame instead of stacking new ones; only a missing one is created
     * and added.
     */
    private fun ensureSearchFragment(): SearchFragment {

        var forwardFragment = requireActivity().supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment?
        if (forwardFragment == null) {
            forwardFragment = SearchFragment.create()
            FragmentUtils.addFragment(
                requireActivity().supportFragmentManager,
                forwardFragment,
                R.id.contentFrame,
                "SearchFragment"
            )
        }

        return forwardFragment
    }

     /**
      * The triple's values go to ChatActivity as they are, and a contact click sends 0 as groupId.
      * All extras of the intent that started the host activity are copied onto the chat intent,
      * and putExtras replaces any extra with the same key that createIntent had set.
      */
     fun startChat(conversationId: Long?, contactId: Long?, groupId: Long?) {
        val intent = ChatActivity.createIntent(requireContext(), conversationId, contactId, groupId, null)
        val data =requireActivity().intent.extras
        if(data!=null) {
            intent.putExtras(data)
        }
       startActivity(intent)
    }

    /**
     * activityViewModels scopes the model to the host activity, so it outlives this fragment's
     * view and is shared with any other fragment of that activity that asks for it the same way.
     */
    private val sharedViewModel: ForwardViewModel by activityViewModels()

    companion object Factory{

        fun create(): ForwardFragment{
           return ForwardFragment()
        }
    }
}
