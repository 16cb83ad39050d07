/*
 * Holds the views of a screen with a message input, a tag chip group, a scrolling container and a
 * message list, so that a concrete binding can fill them from a ContactsViewModel. A subclass
 * finds the views and passes them to the constructor in a fixed order. The base ViewDataBinding
 * receives the component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.syrano.nativechat.ui.utils.components.MaxHeightScrollView;

import app.contacts2.ContactsViewModel;

public abstract class ChatInputBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatEditText messageInput;
    @NonNull
    public final ChipGroup tagGroup;
    @NonNull
    public final MaxHeightScrollView scrollContainer;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This field is null until a concrete subclass assigns it, and that subclass reads it during
     * binding.
     */
    protected ContactsViewModel chatViewModel;

    /**
     * Arguments map by position, so the four TextView arguments and the other views must follow
     * the declared order.
     */
    protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText messageInput, AppBarLayout appBarLayout, ChipGroup tagGroup, MaxHeightScrollView scrollContainer, View separator, TextView hintText, RecyclerView messageList, TextView placeholderText, TextView counterText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageInput = messageInput;
        this.tagGroup = tagGroup;
        this.scrollContainer = scrollContainer;
        this.hintText = hintText;
        this.messageList = messageList;
        this.counterText = counterText;
        this.toolbar = toolbar;
    }

}
