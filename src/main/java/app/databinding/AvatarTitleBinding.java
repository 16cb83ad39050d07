/*
 * Abstract base for a title header with an avatar, a name, a subtitle and an optional picker
 * header binding. It stores these views and declares setters for a contact and a contacts view
 * model, which a subclass must implement to bind them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat2.ContactTuple;
import app.contacts2.ContactsViewModel;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class AvatarTitleBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    /**
     * May be null: the constructor accepts a null header binding and stores it as given.
     */
    @Nullable
    public final PickerBinding headerBinding;
    // variables
    protected ContactTuple model;
    /**
     * Protected so the implementing subclass can assign it in setContentModel and read it when
     * binding.
     */
    protected ContactsViewModel contentModel;

    protected AvatarTitleBinding(Object bindingComponent, View root,
            int localFieldCount,@NonNull FrameLayout avatarContent,
            @NonNull AvatarView avatarView, @NonNull TextView nameText, @NonNull TextView subtitleText,
              @Nullable PickerBinding headerBinding) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.headerBinding = headerBinding;
    }

    public abstract void setModel(@Nullable ContactTuple model);

    public abstract void setContentModel(@Nullable ContactsViewModel contentModel);
}
