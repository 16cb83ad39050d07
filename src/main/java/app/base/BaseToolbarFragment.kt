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
import nc.e_2

abstract class BaseToolbarFragment<B : ViewDataBinding, M : ViewModel> : e_2() {

    protected lateinit var mViewModel: M

    protected lateinit var binding: B

    abstract val toolbar: Toolbar?

    abstract fun hasToolbar(): Boolean

    /**
     * Set only when the host is a BaseActivity and cleared in x1. The helpers below do nothing
     * while it is null.
     */
    private var activity: BaseActivity<*, *>? = null

    abstract fun getLayoutId(): Int

    override fun j1(bundle: Bundle?) {
        super.j1(bundle)
        val factory = toFactory(mViewModel)
        ViewModelProvider(this, factory)[mViewModel.javaClass]
        // Data binding variable id 80 holds the view model
        binding.setVariable(80, mViewModel)
        binding.D()
    }

    override fun p1(bundle: Bundle?) {
        super.p1(bundle)
        D2(hasToolbar())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
            getLayoutId(),
            group,
            false
        )
        // The toolbar is handed to the activity before initViews runs.
        setupToolbar()
        initViews()
        return binding.J()
    }

    override fun x1() {
        activity = null
        super.x1()
    }

    private fun setupToolbar() {
        val toolbar = toolbar
        if (toolbar != null) {
            activity?.w0(toolbar)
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
     * Returns false while not attached to a BaseActivity.
     */
    fun hasNetwork() = activity?.hasNetwork() == true

    fun enableBackButton() {
        activity?.setupActionBar()
    }

    /**
     * The callback is bound to this fragment's lifecycle and starts enabled.
     */
    protected fun addBackPressedCallback(onBackPressed: (OnBackPressedCallback) -> Unit) {
        r2().k().apply {
            addCallback(this@BaseToolbarFragment, true, onBackPressed)
        }
    }
}
