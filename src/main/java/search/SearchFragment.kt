/*
 * Hosts the search screen: a toolbar whose search field opens already expanded, and a sectioned
 * list fed by SearchViewModel. Each text change goes to the view model, whose results LiveData
 * refills the adapter, while its clear event hides the keyboard. The fragment registers itself
 * with the view model as the ChatOpener, so a tap on any row comes back through openChat. openChat
 * starts ChatActivity and clears the fragment back stack, while collapsing the search field
 * restores that back stack.
 */
package search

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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseToolbarFragment
import app.chat2.ContactSection
import app.util2.FragmentUtils

import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.main.MainActivity

import adapter.SectionAdapter

import app.databinding.ListScreenBinding

class SearchFragment : BaseToolbarFragment<ListScreenBinding, SearchViewModel>(), ChatOpener, SearchView.OnQueryTextListener {

    override fun getLayoutId2(): Int {
        return R.layout.search_view
    }

    /**
     * Built in onCreate with the view model as its listener. initViews reads it, so because it is
     * lateinit, a read before onCreate assigns it would throw.
     */
    private lateinit var adapter: SectionAdapter

    override fun hasToolbar(): Boolean = true

    private fun observeViewModel() {
        viewModel.results.observe(this, Observer { items: List<ContactSection<*>>? -> updateList(items) })
        viewModel.clearEvent.observe(this, Observer { aVoid: Void? -> onClearRequested(aVoid) })
    }

    /**
     * A null list is ignored, which leaves the previous rows on screen.
     */
    private fun updateList(items: List<ContactSection<*>>?) {
        if (items != null) {
            adapter.setItems(items)
        }
    }

    private fun onClearRequested(aVoid: Void?) {
        hideKeyboard()
    }

    override fun openChat(
        conversationId: Long,
        contactId: Long,
        groupId: Long,
        outgoing: String?,
        type: Int,
        forwardMode: Boolean) {
        // Only a MainActivity host supplies its selectedChat to the new chat; any other host
        // passes null.
        val sharedData = if (activity is MainActivity) (activity as MainActivity?)?.selectedChat else null
        val createIntent = ChatActivity.createIntent(
            activity,
            conversationId,
            contactId,
            groupId,
            outgoing,
            type,
            sharedData)
        // In forward mode, the extras of the intent that opened the host activity are copied onto
        // the chat intent, so the data carried by that intent reaches the chat screen too.
        if (forwardMode) {
            activity?.intent?.extras?.let { createIntent.putExtras(it) }
        }
        startActivity(createIntent)
        activity?.let { FragmentUtils.clearBackStack(it.supportFragmentManager) }
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun initViews() {
        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@SearchFragment.adapter
        }
    }

    /**
     * Returning false leaves the submit to the SearchView's default handling; results already
     * follow each text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Every keystroke starts a new search; returning false keeps the SearchView's own handling in
     * place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        viewModel.search(newText)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SectionAdapter(viewModel)
        enableBackButton()
        observeViewModel()
        // setData registers this fragment as the ChatOpener that the view model calls on row taps.
        // setForwardMode then also starts loading groups and contacts, so the observers are
        // attached on the line before. A missing is_forward_mode argument means false.
        viewModel.setData(this)
        viewModel.setForwardMode(arguments?.getBoolean("is_forward_mode", false) ?: false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_menu, menu)
        val manager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        //search item view
        val itemSearch = menu.findItem(R.id.action_search)
        //search view
        val viewSearch = itemSearch?.actionView as SearchView

        // Forces left-to-right layout on the third child of the SearchView's first child, whatever
        // the app's layout direction is.
        val v = viewSearch.getChildAt(0) as ViewGroup
        val v2 = v.getChildAt(2)
        v2.layoutDirection = View.LAYOUT_DIRECTION_LTR

        viewSearch.setSearchableInfo(manager?.getSearchableInfo(activity?.componentName))

        viewSearch.setOnQueryTextListener(this)

        val menuItem = menu.findItem(R.id.action_search)
        // Expands the search field as soon as the menu is built, so typing can start at once;
        // collapsing it later restores the back stack through the listener below.
        menuItem.expandActionView()
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                FragmentUtils.restoreBackStack(activity?.getSupportFragmentManager())
                return true
            }
        })
    }

    companion object Factory {
        fun create(): SearchFragment = SearchFragment()
    }
}
