package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util2.toFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nc.a_2

abstract class BaseFragment<B : ViewDataBinding, M : ViewModel> : BottomSheetDialogFragment() {

    protected lateinit var mViewModel: M

    protected lateinit var binding: B

    abstract fun getLayoutId(): Int

    /**
     * Reads binding, so it relies on onCreateView having already assigned it.
     */
    override fun j1(bundle: Bundle?) {
        super.j1(bundle)
        val factory = toFactory(mViewModel)
        ViewModelProvider(this, factory)[mViewModel.javaClass]
        // Data binding variable id 80 holds the view model
        binding.setVariable(80, mViewModel)
        binding.D()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, unlike BaseToolbarFragment, which calls super first.
        a_2.b(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Not attached to the container here; the caller attaches the returned root view.
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(),
            group,
            false
        )
        initViews()
        return binding.J()
    }

    protected abstract fun initViews()
}
