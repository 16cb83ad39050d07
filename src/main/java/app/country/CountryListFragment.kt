/*
 * Lists countries for picking one, with sticky section headers and a search field in the toolbar.
 * The list, the search results and the selection all come from CountryListViewModel as LiveData,
 * each observed for the view's lifetime. Search text goes to the view model on every change and on
 * submit. A selection is passed on to the listener a host sets through setSelectionListener.
 */
package app.country

import android.app.SearchManager
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.CountryAdapter
import app.base.BaseToolbarFragment
import app.chat.swipe.StickyHeaderDecoration
import app.chat2.Country
import app.databinding.ListToolbarBinding2
import com.syrano.nativechat.R
import timber.log.Timber
class CountryListFragment : BaseToolbarFragment<ListToolbarBinding2, CountryListViewModel>(), SearchView.OnQueryTextListener {

    /**
     * Optional; selections made while it is null are dropped.
     */
    private var selectionListener: OnCountrySelectedListener? = null

    override fun getLayoutId2(): Int {
        return R.layout.login_country_list
    }

    override fun initViews() {
        enableBackButton()
        val adapter = CountryAdapter(viewModel)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(binding.recyclerView, true, 0))
        binding.recyclerView.adapter = adapter

        observeCountryLists(adapter)
        observeSelectedCountry()
    }

    private fun observeSelectedCountry() {
        viewModel.getSelectedCountry().observe(viewLifecycleOwner, { it: Country -> this.onSelectedCountryChanged(it) })
    }

    private fun onSelectedCountryChanged(country: Country) {
        Timber.d("getSelectedCountry observe received")
        // This also forwards a value that LiveData redelivers when observing starts again, such as
        // after the view is recreated.
        selectionListener?.onCountrySelected(country)
    }

    fun setSelectionListener(listener: OnCountrySelectedListener?) {
        selectionListener = listener
    }

    private fun observeCountryLists(adapter: CountryAdapter) {
        // Both streams feed the same adapter, so whichever posted last is shown; an empty query
        // reposts the full list through getCountries, replacing the search results.
        viewModel.getCountries().observe(viewLifecycleOwner) { it: List<Country> -> this.submitCountries(adapter, it) }
        viewModel.getSearchResults().observe(viewLifecycleOwner) { it: List<Country> -> this.submitSearchResults(adapter, it) }
    }

    private fun submitCountries(adapter: CountryAdapter, list: List<Country>) {
        Timber.d("countryData observe received")
        adapter.submitList(list)
    }

    private fun submitSearchResults(adapter: CountryAdapter, list: List<Country>) {
        Timber.d("searchCountryData observe received")
        adapter.submitList(list)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as SearchView
        // Reaches into the SearchView's internal children by index; the cast assumes the first
        // child is a ViewGroup with at least three children.
        val linearLayout1 = searchView.getChildAt(0) as ViewGroup
        val linearLayout2 = linearLayout1.getChildAt(2)
        // Force a left-to-right layout for the inner search field container
        linearLayout2.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        // This fragment is the listener, so every keystroke and every submit reaches
        // viewModel.search.
        searchView.setOnQueryTextListener(this)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.search(query)
        // Returning false leaves the SearchView's default submit handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        viewModel.search(newText)
        return false
    }

    interface OnCountrySelectedListener {
        /**
         * The parameter is nullable, though this fragment only passes the non-null value from
         * selectedCountry.
         */
        fun onCountrySelected(country: Country?)
    }

    companion object {
        @JvmField
        val TAG: String = CountryListFragment::class.java.name

        @JvmStatic
        fun newInstance(): CountryListFragment {
            return CountryListFragment()
        }
    }

}
