/*
 * Keeps final references to a profile form's views, handed in by a subclass that maps them from
 * the layout, so binding code can reach its inputs, their layouts, the progress bar and the
 * toolbar directly. A protected CreateProfileViewModel slot is left for subclasses to fill and
 * bind. This class writes nothing to the views itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.profile.CreateProfileViewModel;

public abstract class ProfileFormBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ImageView backImage;
    public final ConstraintLayout formLayout;
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final ProgressBar progressBar;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final TextView titleText;
    /**
     * Assigned by subclasses, and not read anywhere in this class.
     */
    protected CreateProfileViewModel formViewModel;
    public final Toolbar toolbar;
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
        , AppBarLayout appBarLayout
        , ImageView backImage
        , Barrier barrier
        , ConstraintLayout formLayout
        , View divider
        , TextInputLayout emailLayout
        , TextInputEditText emailInput
        , ImageView imageView2
        , TextView labelName
        , ProgressBar progressBar
        , TextView forgotText
        , TextInputLayout nameLayout
        , TextInputEditText nameInput
        , TextView title
        , TextView tryCountText
        , Toolbar toolbar
    ) {
        // Passes the binding component, root and count of observed local fields up to
        // ViewDataBinding before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.formLayout = formLayout;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.progressBar = progressBar;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        // The title parameter is stored under the name titleText.
        this.titleText = title;
        this.toolbar = toolbar;
    }
}
