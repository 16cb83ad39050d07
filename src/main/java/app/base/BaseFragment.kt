/*
 * Base bottom-sheet dialog that inflates a data-binding layout and attaches an injected view model
 * to it. onAttach injects through Dagger before super runs, onCreateView inflates the binding and
 * calls initViews, and onActivityCreated then sets the view model on the binding, so initViews
 * runs before the view model is bound.
 */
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
import dagger.android.support.AndroidSupportInjection
/**
 * viewModel must be set before onActivityCreated reads it.
 */
abstract class BaseFragment<B : ViewDataBinding, M : ViewModel> : BottomSheetDialogFragment() {

    lateinit var viewModel: M

    protected lateinit var binding: B

    abstract fun getLayoutId4(): Int

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val factory = toFactory(viewModel)
        ViewModelProvider(this, factory)[viewModel.javaClass]
        // Data binding variable id 80 holds the view model
        binding.setVariable(80, viewModel)
        binding.executePendingBindings()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so injected fields are ready for every later
        // callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId4(),
            group,
            false
        )
        initViews()
        return binding.root
    }

    protected abstract fun initViews()
}
