/*
 * Shows the list of app languages, lets the user search it, and applies the chosen one. initViews
 * registers the fragment as the view model's view, feeds one adapter from both the full and the
 * filtered list, and ties loading and result events to UI. A download shows a modal progress
 * dialog. When the language is installed, the selection is applied through the activity and the
 * fragment pops itself off the back stack. A network error shows a toast and closes the dialog.
 * The search box in the options menu sends each text change to the view model's filter.
 */
package app.di.providers

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.LanguageAdapter
import app.base.BaseToolbarFragment
import app.databinding.ListScreenBinding3
import app.locale.LocaleManager.LocaleInfo
import app.util2.FragmentUtils
import com.syrano.nativechat.R

class SelectLanguageFragment : BaseToolbarFragment<ListScreenBinding3, LanguageSelectViewModel>(), LanguageSelectView {
    private var loadingDialog: AlertDialog? = null

    override fun getToolbar(): Toolbar? {
        return binding.listToolbar
    }

    /**
     * Called by the view model once a locale has been set, either at once or after a download.
     */
    override fun onLanguageApplied() {
        FragmentUtils.popBackStack(requireActivity().supportFragmentManager)
    }

    override fun initViews() {
        enableBackButton()

        viewModel.setData(this)

        // Both the full list and the search results are sent to this one adapter, so whichever
        // LiveData fires last decides what is shown.
        val adapter = LanguageAdapter(viewModel)
        val recyclerView = binding.listRecycler

        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))

        observeViewModel(adapter)
    }

    private fun observeViewModel(adapter: LanguageAdapter) {
        viewModel.languages.observe(viewLifecycleOwner) { it: List<LocaleInfo>? -> adapter.setItems(it) }

        viewModel.filteredLanguages.observe(viewLifecycleOwner) { it: List<LocaleInfo>? -> adapter.setItems(it) }

        viewModel.loadingState.observe(viewLifecycleOwner) { show: Boolean ->
            if (show) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // Runs only when the fragment has a context; otherwise the downloaded language is not applied.
        viewModel.languageChangedEvent.observe(viewLifecycleOwner) { _ ->
            if (context != null) {
                // The activity is passed, not the fragment context, so SplitCompat and the locale
                // change act on the activity.
                viewModel.applySelectedLanguage(requireActivity())
            }
        }

        viewModel.networkErrorEvent.observe(viewLifecycleOwner) { _ ->
            Toast.makeText(requireContext(), getString(R.string.check_network), Toast.LENGTH_SHORT).show()
            dismissLoadingDialog()
        }
    }

    /**
     * Returning true from both callbacks lets the search action view expand and collapse.
     */
    class SearchExpandListener : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            return true // Return true to collapse action view
        }

        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true // Return true to expand action view
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.search_menu, menu)

        // Each nullable step here is handled with safe calls, so a detached fragment gives null
        // searchable info instead of a crash.
        val searchManager = (context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager?)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView

        (searchView.getChildAt(0) as ViewGroup).getChildAt(2).layoutDirection = View.LAYOUT_DIRECTION_LTR

        searchView.setSearchableInfo(searchManager?.getSearchableInfo(activity?.componentName))

        menu.findItem(R.id.action_search).setOnActionExpandListener(SearchExpandListener())

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters on every keystroke; returning false leaves the SearchView's own handling of
            // the change in place.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.filterLanguages(newText)
                return false
            }
        })
    }

    /**
     * Builds the dialog only when none exists, so repeated loading signals do not stack dialogs.
     * It cannot be cancelled, so it stays until dismissLoadingDialog runs.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(binding.root.getContext())
                    .setCancelable(false)
                    .setView(R.layout.loading_progress)
                    .create()

            if (loadingDialog != null) {
                val window = loadingDialog!!.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }

                loadingDialog!!.show()

                // The window is sized after show(); before that the dialog's own layout would
                // replace this size.
                if (window != null) {
                    window.setLayout(240, 240)
                }
            }
        }
    }

    /**
     * Clearing the field lets the next loading signal build a new dialog.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog!!.dismiss()

        loadingDialog = null
    }

    override fun hasToolbar(): Boolean =
        true

    override fun getLayoutId2(): Int =
        R.layout.select_language

    companion object {
        private val TAG: String = SelectLanguageFragment::class.java.getName()

        /**
         * Fully qualified class name, usable as a fragment transaction tag.
         */
        val tag: String
            get() = TAG

        fun newInstance(): SelectLanguageFragment {
            return SelectLanguageFragment()
        }
    }
}
