/*
 * Abstract data-binding base for a settings screen bound to a PasscodeSettingsViewModel. It keeps
 * eight views of the layout as public final fields, among them two rows, a summary and a value
 * text, a SwitchCompat, the toolbar and the container. The view model sits in a protected field
 * for the concrete subclass; this class declares no setter, inflate helper or binding logic of its
 * own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.passcode.PasscodeSettingsViewModel;

public abstract class SettingsBinding2 extends ViewDataBinding {

    public final TextView settingsTitle;
    public final ConstraintLayout settingsRow;
    public final TextView settingsSummary;
    public final ConstraintLayout settingsRowTwo;
    public final SwitchCompat settingsSwitch;
    public final TextView settingsValue;
    public final Toolbar settingsToolbar;
    public final ConstraintLayout settingsContainer;

    /**
     * Protected, so only subclasses and this package see it; nothing in this class assigns or
     * reads it.
     */
    protected PasscodeSettingsViewModel mViewModel;

    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               AppBarLayout appbar, TextView settingsTitle, ConstraintLayout settingsRow,
                               TextView settingsSummary, ConstraintLayout settingsRowTwo, View settingsDivider,
                               View settingsDividerTwo, View settingsDividerThree, SwitchCompat settingsSwitch,
                               TextView settingsTitleTwo, TextView settingsValue, TextView settingsTitleThree,
                               Toolbar settingsToolbar, ConstraintLayout settingsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsTitle = settingsTitle;
        this.settingsRow = settingsRow;
        this.settingsSummary = settingsSummary;
        this.settingsRowTwo = settingsRowTwo;
        this.settingsSwitch = settingsSwitch;
        this.settingsValue = settingsValue;
        this.settingsToolbar = settingsToolbar;
        this.settingsContainer = settingsContainer;
    }
}
