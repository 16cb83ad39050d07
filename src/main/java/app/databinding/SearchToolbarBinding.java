/*
 * Base binding for a phone verification screen with a toolbar, an icon, an input field, four
 * labels and a progress bar, bound to a PhoneVerificationViewModel that is kept for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.phoneverify.PhoneVerificationViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchToolbarBinding extends ViewDataBinding {

    public final ImageView icon;
    /**
     * Public, so callers can read the typed text or attach watchers directly.
     */
    public final EditText input;
    public final TextView label1;
    public final ProgressBar progressBar;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final Toolbar toolbar;

    /**
     * Protected with no setter in this class; a subclass assigns it and binds the labels and
     * progress bar from it.
     */
    protected PhoneVerificationViewModel viewModel;

    protected SearchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , AppBarLayout appBarLayout
        , EditText input
        , TextView label1
        , ProgressBar progressBar
        , TextView label2
        , TextView label3
        , TextView label4
        , TextView textView8
        , TextView textView9
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.input = input;
        this.label1 = label1;
        this.progressBar = progressBar;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.toolbar = toolbar;
    }
}
