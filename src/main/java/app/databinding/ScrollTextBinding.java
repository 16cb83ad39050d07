/*
 * Holds the views of a scrollable text screen (a title, a scroll view, a body text and a close
 * icon) and a bindable TextModel. ScrollTextBindingImpl reads that model to fill all three content
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.audio2.TextModel;

public abstract class ScrollTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView bodyText;
    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * Each field takes the argument in the same position: titleView, scrollView, bodyView, then
     * closeView.
     */
    protected ScrollTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView titleView, ScrollView scrollView, AppCompatTextView bodyView,
                                AppCompatImageView closeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleView;
        this.scrollView = scrollView;
        this.bodyText = bodyView;
        this.closeIcon = closeView;
    }

    /**
     * ScrollTextBindingImpl implements this by storing the model, marking it dirty and requesting
     * a rebind.
     */
    public abstract void setTextModel(@Nullable TextModel textModel);

    @Bindable
    protected TextModel textModel;
}
