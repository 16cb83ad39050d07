/*
 * Abstract binding for the photo picker sheet. A concrete subclass maps the gallery, clear and pin
 * rows with their icons and labels, hands them to the constructor, and implements
 * setIsAvatarExist. The presenter and pinned variables are protected fields that subclass code
 * assigns; this class itself only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import photopicker.PhotoPickerViewModel;

/**
 * Views and variables of the photo picker sheet: camera, gallery and delete-photo rows.
 */
public abstract class MessageActionsBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout galleryRow;
    @NonNull
    public final ImageView clearImageView;
    @NonNull
    public final TextView clearTextView;
    @NonNull
    public final ConstraintLayout clearRow;
    @NonNull
    public final ImageView deleteImageView;
    @NonNull
    public final TextView deleteTextView;
    @NonNull
    public final ConstraintLayout pinRow;
    @NonNull
    public final ImageView pinImageView;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView title;
    // variables
    protected PhotoPickerViewModel presenter;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    protected Boolean pinned;

    /**
     * Several parameters share a type: three ConstraintLayouts, three ImageViews and four
     * TextViews. Only the order of the call decides which view lands in which field.
     */
    protected MessageActionsBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout galleryRow, ImageView clearImageView, TextView clearTextView,
            ConstraintLayout clearRow, ImageView deleteImageView, TextView deleteTextView,
            ConstraintLayout pinRow, ImageView pinImageView, TextView textView9, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.galleryRow = galleryRow;
        this.clearImageView = clearImageView;
        this.clearTextView = clearTextView;
        this.clearRow = clearRow;
        this.deleteImageView = deleteImageView;
        this.deleteTextView = deleteTextView;
        this.pinRow = pinRow;
        this.pinImageView = pinImageView;
        this.textView9 = textView9;
        this.title = title;
    }

    /** Shows the delete-photo row when the user has an avatar (variable 37). */
    public abstract void setIsAvatarExist(@Nullable Boolean isAvatarExist);
}
