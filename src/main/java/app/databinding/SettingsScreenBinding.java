/*
 * Keeps final references to a settings screen's views, handed in by a subclass that maps them from
 * the layout. These include section rows, two switches, a logout button, a progress bar, texts and
 * a nested ProfileBinding for the user avatar. Two protected slots hold a ContactChatViewModel and
 * a ContactPresence. The presence is read through getViewModel and assigned only by subclasses
 * through the abstract setViewModel; the class itself binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.contact.ContactChatViewModel;
import app.chat2.ContactPresence;

public abstract class SettingsScreenBinding extends ViewDataBinding {
    /**
     * Subclasses assign and bind this; no accessor exposes it here.
     */
    protected ContactChatViewModel contactState;
    protected ContactPresence viewModel;
    public final AppBarLayout appBar;
    public final ConstraintLayout profileLayout;
    public final ConstraintLayout notificationsLayout;
    public final ConstraintLayout privacyLayout;
    public final ConstraintLayout aboutLayout;
    public final TextView versionText;
    public final FloatingActionButton logoutButton;
    /**
     * A nested binding object for the avatar layout rather than a plain view, so its own views and
     * variables are reached through it.
     */
    public final ProfileBinding userAvatar;
    public final ProgressBar progressBar;
    public final ConstraintLayout accountLayout;
    public final TextView nameText;
    public final ConstraintLayout themeLayout;
    public final ConstraintLayout soundLayout;
    public final ConstraintLayout vibrationLayout;
    /**
     * Switch references kept so callers can read or set their checked state directly.
     */
    public final SwitchCompat notificationsSwitch;
    public final SwitchCompat vibrateSwitch;
    public final ConstraintLayout languageLayout;
    public final ConstraintLayout storageLayout;
    protected SettingsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , AppBarLayout appBar
        , ConstraintLayout profileLayout
        , ImageView profileArrow
        , ConstraintLayout notificationsLayout
        , ConstraintLayout labelLayout
        , ConstraintLayout privacyLayout
        , TextView sentBy
        , ConstraintLayout aboutLayout
        , View divider
        , TextView versionText
        , View subheaderLayout
        , FloatingActionButton logoutButton
        , ImageView imageView5
        , ImageView imageView4
        , ImageView imageView3
        , ProfileBinding userAvatar
        , ImageView arrowImage
        , TextView nameLabel
        , ProgressBar progressBar
        , ConstraintLayout accountLayout
        , ImageView imageView22
        , TextView nameText
        , TextView iconText
        , ConstraintLayout themeLayout
        , ImageView imageView2
        , ConstraintLayout soundLayout
        , ConstraintLayout vibrationLayout
        , SwitchCompat notificationsSwitch
        , SwitchCompat vibrateSwitch
        , TextView mimeTextView
        , TextView label
        , TextView size
        , TextView location
        , ConstraintLayout languageLayout
        , TextView language
        , ConstraintLayout storageLayout
    ) {
        // The base class takes the binding component, root and number of observable slots before
        // the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.profileLayout = profileLayout;
        this.notificationsLayout = notificationsLayout;
        this.privacyLayout = privacyLayout;
        this.aboutLayout = aboutLayout;
        this.versionText = versionText;
        this.logoutButton = logoutButton;
        this.userAvatar = userAvatar;
        this.progressBar = progressBar;
        this.accountLayout = accountLayout;
        this.nameText = nameText;
        this.themeLayout = themeLayout;
        this.soundLayout = soundLayout;
        this.vibrationLayout = vibrationLayout;
        this.notificationsSwitch = notificationsSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.languageLayout = languageLayout;
        this.storageLayout = storageLayout;
    }
    /**
     * Returns the current value of the protected viewModel slot, which stays null until a subclass
     * assigns it.
     */
    public ContactPresence getViewModel() {
        return viewModel;
    }
    /**
     * Abstract, so each concrete binding decides how assigning the presence updates its views.
     */
    public abstract void setViewModel(ContactPresence ViewModel);
}
