/*
 * Base fragment that inflates a data-binding layout, can install its toolbar as the host's action
 * bar, and forwards keyboard, network and back-button helpers to a BaseActivity host. onCreate
 * turns on the options menu when hasToolbar is true, onCreateView inflates the binding and
 * installs the toolbar before initViews, and onActivityCreated then binds the view model. The host
 * reference lives from onAttach to onDetach.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util2.toFactory
import dagger.android.support.DaggerFragment
abstract class BaseToolbarFragment<B : ViewDataBinding, M : ViewModel> : DaggerFragment() {

    lateinit var viewModel: M

    protected lateinit var binding: B

    abstract fun getToolbar(): Toolbar?

    abstract fun hasToolbar(): Boolean

    /**
     * Set only when the host is a BaseActivity and cleared in onDetach. The helpers below do nothing
     * while it is null.
     */
    private var activity: BaseActivity<*, *>? = null

    abstract fun getLayoutId2(): Int

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val factory = toFactory(viewModel)
        ViewModelProvider(this, factory)[viewModel.javaClass]
        // Data binding variable id 80 holds the view model
        binding.setVariable(80, viewModel)
        binding.executePendingBindings()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With true, this fragment takes part in the host's options menu and item callbacks.
        setHasOptionsMenu(hasToolbar())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host of any other type leaves the toolbar uninstalled.
        if (context is BaseActivity<*, *>) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId2(),
            group,
            false
        )
        // The toolbar is installed before initViews, so initViews can already use the support
        // action bar.
        setupToolbar()
        initViews()
        return binding.root
    }

    override fun onDetach() {
        activity = null
        super.onDetach()
    }

    private fun setupToolbar() {
        val toolbar = getToolbar()
        if (toolbar != null) {
            activity?.setSupportActionBar(toolbar)
        }
    }

    protected abstract fun initViews()

    fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    fun showKeyboard() {
        activity?.showKeyboard()
    }

    /**
     * Reports false when there is no BaseActivity host, not only when offline.
     */
    fun hasNetwork() = activity?.hasNetwork() == true

    fun enableBackButton() {
        activity?.setupActionBar()
    }

    /**
     * The callback starts enabled, follows this fragment's lifecycle and is removed on destroy;
     * the lambda receives it so it can disable itself.
     */
    protected fun addBackPressedCallback(onBackPressed: (OnBackPressedCallback) -> Unit) {
        requireActivity().onBackPressedDispatcher.apply {
            addCallback(this@BaseToolbarFragment, true, onBackPressed)
        }
    }
}
