/*
 * Holds the views of an options panel: an icon, title and subtitle, a primary and a retry button,
 * three rows, a list of options and a container. The abstract setOptionsModel feeds it a
 * ConversationViewModel, which is stored in the bindable optionsModel slot. The constructor maps
 * its arguments onto fields in an order that differs from their names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.chat3.ConversationViewModel;

public abstract class OptionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    /**
     * Holds the button passed as previousButton.
     */
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView optionList;
    @NonNull
    public final ConstraintLayout row1;
    @NonNull
    public final ConstraintLayout row2;
    @NonNull
    public final ConstraintLayout row3;
    /**
     * Holds the button passed as primaryButton, so this field and primaryButton refer to different
     * widgets.
     */
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final TextView subtitleText;

    /**
     * Assignment does not follow names. iconLabel becomes titleText, previousButton becomes
     * primaryButton, the argument named primaryButton becomes retryButton, progressRow becomes
     * row3 and listView becomes optionList. The argument named titleText is not kept.
     */
    protected OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView icon, TextView currentValue, TextView messageEdit2,
                             TextView autoDeleteLabel, TextView iconLabel,
                             MaterialButton previousButton, ConstraintLayout container,
                             ImageView cancelIcon, RecyclerView listView, TextView summaryLabel,
                             ConstraintLayout row1, ConstraintLayout row2, ConstraintLayout progressRow,
                             ProgressBar progressBar, TextView titleText, MaterialButton primaryButton,
                             TextView subtitleText) {
        // Beyond the arguments the constructor comment names, currentValue, messageEdit2,
        // autoDeleteLabel, cancelIcon, summaryLabel and progressBar also have no field, so those
        // views are reached only from the root.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = iconLabel;
        this.primaryButton = previousButton;
        this.container = container;
        this.optionList = listView;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = progressRow;
        this.retryButton = primaryButton;
        this.subtitleText = subtitleText;
    }

    /**
     * Kept abstract so the concrete binding decides how the model reaches the views; null is
     * accepted.
     */
    public abstract void setOptionsModel(@Nullable ConversationViewModel optionsModel);

    @Bindable
    protected ConversationViewModel optionsModel;
}
