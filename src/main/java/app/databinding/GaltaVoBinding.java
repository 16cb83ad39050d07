/*
 * Binds a three-row options sheet to a ConversationTuple and a GaltaVoViewModel. setCardState
 * registers the tuple as observable local field 0 and sets bit 0x1. executeBindings turns
 * getPinToTop into a string for timeView and a drawable for statusView, and hands the tuple to
 * setLeaveOrDeleteText for titleView. ClickHandler objects with ids 1, 2 and 3 route taps back to
 * onClick, which picks the view model call by id. The constructor creates those handlers before
 * invalidateAll, so the first pass, under bit 0x4, can attach them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.chat2.ConversationTuple;
import app.callback.ClickHandler;
import app.galtavo.GaltaVoViewModel;
import com.syrano.nativechat.R;

/**
 * Binds the conversation options sheet. The pin row's text and icon follow the conversation's pin state,
 * and the pin, clear and delete rows call the options view model.
 */
public class GaltaVoBinding extends BaseItemBinding2 implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Slots 7 to 9 hold the clear icon, the clear text and the delete icon. These have ids but no
   * expressions and are only handed to the superclass by position.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clearImageView, 7);
    sViewsWithIds.put(R.id.clearTextView, 8);
    sViewsWithIds.put(R.id.deleteImageView, 9);
  }

  private final View.OnClickListener clearListener;
  private final View.OnClickListener deleteListener;
  private final View.OnClickListener pinListener;

  // one bit per variable; 0x4 is set by invalidateAll
  private long dirtyFlags = -1l;

  public GaltaVoBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 10 slots that the private constructor passes to the superclass by
    // position, so the cast order must match the superclass parameter order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));
  }
  private GaltaVoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[4]
        , (ImageView) bindings[7]
        , (TextView) bindings[8]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[9]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.itemLayout.setTag(null);
    this.titleView.setTag(null);
    this.rootLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.statusView.setTag(null);
    this.timeView.setTag(null);
    setRootTag(root);
    // Each int becomes the sourceId seen in onClick. The handlers must exist before invalidateAll,
    // because the first executeBindings attaches them.
    clearListener = new ClickHandler(this, 2);
    deleteListener = new ClickHandler(this, 3);
    pinListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the pending bits with 0x4 alone. That bit passes both the 0x5 mask and the
        // 0x4 mask, so a single pass rebinds text, icon and listeners.
        dirtyFlags = 0x4l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
        if (dirtyFlags != 0) {
          return true;
        }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // 46 is the conversation and 80 the options view model; an unknown id returns false.
      if (46 == variableId) {
        setCardState((ConversationTuple) variable);
      }
      else if (80 == variableId) {
        setOptionsListener((GaltaVoViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setCardState(ConversationTuple CardState) {
    // Registering the tuple as local field 0 makes its later whole-object notifications arrive in
    // onFieldChange case 0, which sets 0x1 again.
    updateRegistration(0, CardState);
    this.conversation = CardState;
    synchronized(this) {
      dirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(46);
    // requestRebind schedules executeBindings rather than running it at once, so several setters
    // called in a row end up in one pass.
    super.requestRebind();
  }

  /**
   * Sets only bit 0x2, which executeBindings never acts on; onClick reads galtaVoViewModel at tap time
   * instead.
   */
  public void setOptionsListener(GaltaVoViewModel OptionsListener) {
    this.galtaVoViewModel = OptionsListener;
    synchronized(this) {
      dirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeConversation((ConversationTuple) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object notification marks the conversation dirty. A notification for a single property id
   * returns false and causes no rebind.
   */
  private boolean onChangeConversation(ConversationTuple Conversation, int fieldId) {
    // field id 0 stands for every property
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The field is read once, so the string, the icon and the leave-or-delete text all come from
    // the same tuple even if setCardState runs during the pass.
    ConversationTuple conversation = this.conversation;
    Boolean conversationPinToTop = null;
    String conversationPinToTopJavaLangObjectNullConversation5Conversation = null;
    boolean conversationPinToTopboolean0 = false;
    Drawable conversationPinToTopJavaLangObjectNullConversationConversationAndroidPinnedDrawableConversationConversationAndroidUnpinnedDrawable = null;

    // 0x5 is the conversation bit 0x1 plus the full-rebind bit 0x4. A null conversation or a null pin flag counts
    // as unpinned.
    if ((dirtyFlags & 0x5l) != 0) {
        if (conversation != null) {
            conversationPinToTop = conversation.getPinToTop();
        }
        conversationPinToTopboolean0 = safeUnbox(conversationPinToTop);
        if((dirtyFlags & 0x5l) != 0) {
            if(conversationPinToTopboolean0) {
                    dirtyFlags |= 0x10l;
                    dirtyFlags |= 0x40l;
            }
            else {
                    dirtyFlags |= 0x8l;
                    dirtyFlags |= 0x20l;
            }
        }
        // The string is unpin_from_top when pinned and pin_to_top otherwise. For example,
        // getPinToTop returning null unboxes to false, which gives pin_to_top here and ic_pin
        // below.
        conversationPinToTopJavaLangObjectNullConversation5Conversation = timeView.getResources().getString(conversationPinToTopboolean0 ? R.string.unpin_from_top : R.string.pin_to_top);

        if(conversationPinToTopboolean0) {
            conversationPinToTopJavaLangObjectNullConversationConversationAndroidPinnedDrawableConversationConversationAndroidUnpinnedDrawable = AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_unpin);
        }
        else {
            conversationPinToTopJavaLangObjectNullConversationConversationAndroidPinnedDrawableConversationConversationAndroidUnpinnedDrawable = AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_pin);
        }
    }
    // click listeners are attached only on a full rebind
    if ((dirtyFlags & 0x4l) != 0) {
        // Clear goes on rootLayout, delete on itemLayout and pin on footerLayout. The id given to
        // each ClickHandler decides which onClick case runs.
        rootLayout.setOnClickListener(clearListener);

        itemLayout.setOnClickListener(deleteListener);

        footerLayout.setOnClickListener(pinListener);
    }
    if ((dirtyFlags & 0x5l) != 0) {
        // setLeaveOrDeleteText receives the raw field, which may be null.
        ViewBindingAdapters.setLeaveOrDeleteText(titleView, conversation);
        // The icon goes to statusView and the string to timeView; these are the same views whose
        // context and resources were used to load them.
        ImageViewBindingAdapter.setImageDrawable(statusView, conversationPinToTopJavaLangObjectNullConversationConversationAndroidPinnedDrawableConversationConversationAndroidUnpinnedDrawable);
        TextViewBindingAdapter.setText(timeView, conversationPinToTopJavaLangObjectNullConversation5Conversation);
    }
  }

  /**
   * Card and galtaVoViewModel are read at tap time. With no galtaVoViewModel the tap is ignored; a null conversation is
   * passed on as is.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // An unknown sourceId matches no case and does nothing.
    switch (sourceId) {
      // Id 2 comes from rootLayout and asks for the history to be cleared.
      case 2: {
        // conversation
        ConversationTuple cardState = conversation;
        // galtaVoViewModel
        GaltaVoViewModel optionsListener = galtaVoViewModel;
        // galtaVoViewModel != null
        boolean optionsListenerJavaLangObjectNull = false;

        optionsListenerJavaLangObjectNull = (optionsListener) != (null);
        if (optionsListenerJavaLangObjectNull) {
          optionsListener.requestClearHistory(cardState);
        }
        break;
      }
      // Id 3 comes from itemLayout and asks for the conversation to be deleted.
      case 3: {
        // conversation
        ConversationTuple cardState = conversation;
        // galtaVoViewModel
        GaltaVoViewModel optionsListener = galtaVoViewModel;
        // galtaVoViewModel != null
        boolean optionsListenerJavaLangObjectNull = false;

        optionsListenerJavaLangObjectNull = (optionsListener) != (null);
        if (optionsListenerJavaLangObjectNull) {
          optionsListener.requestDelete(cardState);
        }
        break;
      }
      // Id 1 comes from footerLayout. After togglePinned, the row text and icon change only once
      // the tuple notifies field 0 or setCardState runs again.
      case 1: {
        // conversation
        ConversationTuple cardState = conversation;
        // galtaVoViewModel
        GaltaVoViewModel optionsListener = galtaVoViewModel;
        // galtaVoViewModel != null
        boolean optionsListenerJavaLangObjectNull = false;

        optionsListenerJavaLangObjectNull = (optionsListener) != (null);
        if (optionsListenerJavaLangObjectNull) {
          optionsListener.togglePinned(cardState);
        }
        break;
      }
    }
  }
}
