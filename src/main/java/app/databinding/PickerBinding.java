/*
 * Abstract binding base holding a ContactTuple view model: subclasses implement setViewModel, and
 * the protected field stays null until one assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat2.ContactTuple;

public abstract class PickerBinding extends ViewDataBinding {
    protected PickerBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ContactTuple ViewModel);

    protected ContactTuple viewModel;
}
