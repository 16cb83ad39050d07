/*
 * Exposes the accept and decline call controls as public final fields: for each side a
 * LinearLayout holding a label and an image button. The single variable, a CallViewModel, is set
 * through the abstract setCallHandler, so the subclass decides how it reaches mCallHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.autohide.CallViewModel;

/**
 * Views and variable of the accept/decline call buttons layout (accept_decline_layout).
 */
public abstract class AcceptDeclineBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout acceptCallContent;
    @NonNull
    public final TextView acceptTV;
    @NonNull
    public final AppCompatImageView acceptButton;
    @NonNull
    public final LinearLayout declineCallContent;
    @NonNull
    public final TextView declineTV;
    @NonNull
    public final AppCompatImageView declineButton;
    // variables
    @Nullable
    protected CallViewModel mCallHandler;

    protected AcceptDeclineBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout acceptCallContent, TextView acceptTV, AppCompatImageView acceptButton,
            LinearLayout declineCallContent, TextView declineTV, AppCompatImageView declineButton) {
        super(bindingComponent, root, localFieldCount);
        this.acceptCallContent = acceptCallContent;
        this.acceptTV = acceptTV;
        this.acceptButton = acceptButton;
        this.declineCallContent = declineCallContent;
        this.declineTV = declineTV;
        this.declineButton = declineButton;
    }

    /**
     * Abstract here; until a subclass implementation is called, mCallHandler keeps its default
     * null.
     */
    public abstract void setCallHandler(@Nullable CallViewModel callHandler);
}
