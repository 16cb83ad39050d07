/*
 * Wraps an existing ViewModel in a factory that returns that same instance for every requested
 * class.
 */
package app.util2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun toFactory(viewModel: ViewModel): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V {
            return viewModel as V
        }
    }
}
