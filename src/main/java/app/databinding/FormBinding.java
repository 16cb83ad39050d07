/*
 * Holds the views of an input form so that a concrete binding can fill them from an
 * AddContactViewModel. These are a logo, email, password, code and confirmation fields, a loading
 * bar, an error text and a toolbar. A subclass finds the views and passes them to the constructor
 * by position. The constructor forwards the binding component, the root and the observed-field
 * count to ViewDataBinding and keeps the views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.contact.AddContactViewModel;

public abstract class FormBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView logo;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ConstraintLayout formContainer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final EditText confirmInput;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This field stays null until a concrete subclass assigns it.
     */
    protected AddContactViewModel loginModel;

    /**
     * Position matters here. emailInput, passwordInput and confirmInput share the EditText type,
     * so swapped arguments still compile but bind the wrong field.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logo, AppBarLayout appBarLayout, EditText emailInput, EditText passwordInput, View placeHolder, ConstraintLayout contentPanel, ProgressBar loadingBar, ConstraintLayout formContainer, TextView errorText, TextInputLayout codeInputLayout, TextInputEditText codeInput, EditText confirmInput, TextView tipText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.loadingBar = loadingBar;
        this.formContainer = formContainer;
        this.errorText = errorText;
        this.codeInput = codeInput;
        this.confirmInput = confirmInput;
        this.toolbar = toolbar;
    }

}
