/*
 * Abstract binding base for a selectable contact row. It exposes the row's two buttons, avatar,
 * name and secondary text, plus a nested PickerBinding. It keeps a SelectContactViewModel and a
 * ContactTuple model, whose setters subclasses implement. Rows are created through the static
 * inflate methods, which inflate the cell layout into the given parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ContactTuple;
import app.selectcontact.SelectContactViewModel;

public abstract class SelectContactCellBinding extends ViewDataBinding {
    public final ImageButton button;
    public final AvatarView avatar;
    public final ConstraintLayout container;
    public final TextView nameText;
    public final PickerBinding picker;
    public final ImageButton secondButton;
    public final TextView secondTextView;

    protected SelectContactCellBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton button
        , AvatarView avatar
        , ConstraintLayout container
        , TextView nameText
        , PickerBinding picker
        , ImageButton secondButton
        , TextView secondTextView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.avatar = avatar;
        this.container = container;
        this.nameText = nameText;
        this.picker = picker;
        this.secondButton = secondButton;
        this.secondTextView = secondTextView;
    }

    public abstract void setViewModel(SelectContactViewModel ViewModel);

    protected SelectContactViewModel viewModel;
    public abstract void setModel(ContactTuple Model);
    /**
     * Returns the stored model unchanged, null until a setModel implementation stores one.
     */
    public ContactTuple getModel() { return model; }
    public static SelectContactCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; attachToRoot decides, as with
        // LayoutInflater, whether the inflated row is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectContactCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the cell layout being generated with this binding class; any other
        // binding type would throw ClassCastException here.
        return (SelectContactCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.select_contact_cell_item, root, attachToRoot, bindingComponent);
    }

    protected ContactTuple model;
}
