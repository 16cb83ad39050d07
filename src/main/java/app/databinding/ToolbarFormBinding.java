/*
 * Abstract base for a form screen under a toolbar. It holds an image, a check box, title and body
 * edit fields, a progress bar, a search field and a hint text as public final fields. A phone
 * verification view model is kept as a protected variable for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.login.PhoneVerificationViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarFormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CheckBox checkBox;
    /**
     * The title uses AppCompatEditText while the body and search fields are plain EditText, so
     * compat tinting and text features apply only to this field.
     */
    @NonNull
    public final AppCompatEditText titleEdit;
    @NonNull
    public final EditText bodyEdit;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Toolbar toolbar;
    // variables
    protected PhoneVerificationViewModel viewModel;

    protected ToolbarFormBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull ImageView imageView,
            @NonNull AppBarLayout appBarLayout, @NonNull CheckBox checkBox
            , @NonNull AppCompatEditText titleEdit, @NonNull TextView subtitleEdit
            , @NonNull EditText bodyEdit, @NonNull ProgressBar progressBar
            , @NonNull EditText searchEdit, @NonNull TextView hintText
            , @NonNull TextView counterText, @NonNull Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.titleEdit = titleEdit;
        this.bodyEdit = bodyEdit;
        this.progressBar = progressBar;
        this.searchEdit = searchEdit;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }
}
