/*
 * Abstract binding base for the name-or-e-mail edit layout. It holds the final view references a
 * concrete binding hands in, plus the two variables that binding writes. A concrete subclass maps
 * the layout's views, passes them to the constructor and implements setIsEditName, while
 * getIsEditName reads back the mEditing flag. The view model field is protected and nullable, so
 * subclass binding code has to cope with it being unset.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import settings.user.EditUserViewModel;

/**
 * Views and variables of the screen that edits the user's name or e-mail (settings_edit_user).
 */
public abstract class EditProfileBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextInputEditText editText;
    // variables
    @Nullable
    protected EditUserViewModel mViewModel;
    /**
     * Defaults to false. Nothing in this class assigns it, so getIsEditName reports false until
     * subclass or same-package code does.
     */
    protected boolean mEditing;

    /**
     * ViewDataBinding's constructor receives localFieldCount, the number of observable fields the
     * concrete binding tracks. Each view argument is then kept in its final field.
     */
    protected EditProfileBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView title, ImageView editButton, AppBarLayout appBarLayout, TextInputLayout inputLayout,
            ProgressBar progress, ConstraintLayout rootLayout, Toolbar toolbar, TextInputEditText editText) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.editButton = editButton;
        this.appBarLayout = appBarLayout;
        this.inputLayout = inputLayout;
        this.progress = progress;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.editText = editText;
    }

    /** True when the name is edited, false for the e-mail (variable 39). */
    public abstract void setIsEditName(boolean isEditName);

    public boolean getIsEditName() {
        return mEditing;
    }
}
