/*
 * Holds the views of a settings screen: header text and icon, footer text and nine row containers.
 * It also keeps a bindable PinLockViewModel slot, set through the abstract setSettingsModel. The
 * constructor stores only the row containers and header and footer views, shifting the row names
 * by one position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lock.PinLockViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final TextView footerText;
    /**
     * The nine rows are stored in argument order, so row1 is the first container passed and row9
     * the last.
     */
    @NonNull
    public final ConstraintLayout row1;
    @NonNull
    public final ConstraintLayout row2;
    @NonNull
    public final ConstraintLayout row3;
    @NonNull
    public final ConstraintLayout row4;
    @NonNull
    public final ConstraintLayout row5;
    @NonNull
    public final ConstraintLayout row6;
    @NonNull
    public final ConstraintLayout row7;
    @NonNull
    public final ConstraintLayout row8;
    @NonNull
    public final ConstraintLayout row9;

    /**
     * Row arguments are shifted. autoDeleteRow becomes row1, the argument named row3 becomes row2,
     * and so on up to row9 becoming row8; noteBackupRow becomes row9. The argument named
     * labelAutoDelete, and every argument named messageEdit followed by a number, has no field.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView headerText, ImageView headerIcon, TextView footerText,
                              TextView labelAutoDelete, ConstraintLayout autoDeleteRow,
                              TextView messageEdit3, ConstraintLayout row3, TextView messageEdit4,
                              ConstraintLayout row4, TextView messageEdit5, ConstraintLayout row5,
                              TextView messageEdit6, ConstraintLayout row6, TextView messageEdit7,
                              ConstraintLayout row7, TextView messageEdit8, ConstraintLayout row8,
                              TextView messageEdit9, ConstraintLayout row9, TextView messageEdit10,
                              ConstraintLayout noteBackupRow, TextView messageEdit11,
                              TextView messageEdit12, TextView messageEdit13, TextView messageEdit14,
                              TextView messageEdit15, TextView messageEdit16, TextView messageEdit17,
                              TextView messageEdit18) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.headerIcon = headerIcon;
        this.footerText = footerText;
        this.row1 = autoDeleteRow;
        this.row2 = row3;
        this.row3 = row4;
        this.row4 = row5;
        this.row5 = row6;
        this.row6 = row7;
        this.row7 = row8;
        this.row8 = row9;
        this.row9 = noteBackupRow;
    }

    /**
     * Kept abstract so the concrete binding decides how the settings model reaches the views; null
     * is accepted.
     */
    public abstract void setSettingsModel(@Nullable PinLockViewModel settingsModel);

    @Bindable
    protected PinLockViewModel settingsModel;
}
