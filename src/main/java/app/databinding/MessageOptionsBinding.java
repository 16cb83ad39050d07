/*
 * Binds a message options menu of five ConstraintLayout rows. Each row gets a ClickHandler whose
 * id picks a ChatViewModel action in onClick, and four Boolean flags hide or show four of the
 * rows. Each setter stores its value, sets its own bit (item 0x1, flagOne 0x2, flagThree 0x4,
 * flagTwo 0x8, view model 0x10, flagFour 0x20) and requests a rebind. executeBindings then touches
 * only the rows whose bit, or the full-rebind bit 0x40, is set. The item is registered as
 * observable local field 0, so whole-object notifications from it set 0x1 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import com.syrano.nativechat.R;

public class MessageOptionsBinding extends BaseChatBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Ten icon and label views, in slots 6 to 15, have ids only; they are passed to the superclass
   * and get no bindings here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.replyIV, 6);
    sViewsWithIds.put(R.id.replyTV, 7);
    sViewsWithIds.put(R.id.copyIV, 8);
    sViewsWithIds.put(R.id.copyTV, 9);
    sViewsWithIds.put(R.id.forwardIV, 10);
    sViewsWithIds.put(R.id.forwardTV, 11);
    sViewsWithIds.put(R.id.deleteIV, 12);
    sViewsWithIds.put(R.id.deleteTV, 13);
    sViewsWithIds.put(R.id.editIV, 14);
    sViewsWithIds.put(R.id.editTV, 15);
  }

  private final View.OnClickListener fifthListener;
  private final View.OnClickListener thirdListener;
  private final View.OnClickListener firstListener;
  private final View.OnClickListener fourthListener;
  private final View.OnClickListener secondListener;

  // one bit per variable; 0x40 is set by invalidateAll
  private long dirtyFlags = -1l;

  public MessageOptionsBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 16 slots, which the private constructor casts by position, so the casts
    // must follow the superclass parameter order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, sViewsWithIds));
  }
  private MessageOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[8]
        , (TextView) bindings[9]
        , (ImageView) bindings[12]
        , (TextView) bindings[13]
        , (ImageView) bindings[14]
        , (TextView) bindings[15]
        , (ImageView) bindings[10]
        , (TextView) bindings[11]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        );
    this.rootLayout.setTag(null);
    this.innerLayout.setTag(null);
    this.headerLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.actionLayout.setTag(null);
    setRootTag(root);
    // The listeners are created before invalidateAll so the first pass can attach them; each int
    // becomes onClick's sourceId.
    fifthListener = new ClickHandler(this, 5);
    thirdListener = new ClickHandler(this, 3);
    firstListener = new ClickHandler(this, 1);
    fourthListener = new ClickHandler(this, 4);
    secondListener = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writing 0x40 alone discards other pending bits, but 0x40 is part of every mask tested in
        // executeBindings, so every row is recomputed.
        dirtyFlags = 0x40l;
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
      if (46 == variableId) {
        setItemState((MessageTuple) variable);
      }
      else if (38 == variableId) {
        // For ids 38, 40, 41 and 44, a value that is not a Boolean throws ClassCastException at
        // the cast.
        setFlagOne((Boolean) variable);
      }
      else if (41 == variableId) {
        setFlagThree((Boolean) variable);
      }
      else if (40 == variableId) {
        setFlagTwo((Boolean) variable);
      }
      else if (80 == variableId) {
        setItemViewModelState((ChatViewModel) variable);
      }
      else if (44 == variableId) {
        setFlagFour((Boolean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setItemState(MessageTuple ItemState) {
    // The item is the only observed variable. The flags and the view model are plain fields, so a
    // change to them takes effect only through their setters.
    updateRegistration(0, ItemState);
    this.item = ItemState;
    synchronized(this) {
      dirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  public void setFlagOne(Boolean flagOne) {
    this.flagOne = flagOne;
    synchronized(this) {
      dirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  public void setFlagTwo(Boolean flagTwo) {
    this.flagTwo = flagTwo;
    synchronized(this) {
      dirtyFlags |= 0x8l;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setFlagThree(Boolean flagThree) {
    this.flagThree = flagThree;
    synchronized(this) {
      // The bits do not follow the names: flagThree uses 0x4 and flagTwo uses 0x8, which match the
      // masks 0x44 and 0x48 in executeBindings.
      dirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setFlagFour(Boolean flagFour) {
    this.flagFour = flagFour;
    synchronized(this) {
      dirtyFlags |= 0x20l;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  public void setItemViewModelState(ChatViewModel ItemViewModelState) {
    this.itemViewModel = ItemViewModelState;
    synchronized(this) {
      dirtyFlags |= 0x10l;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMessage((MessageTuple) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMessage(MessageTuple MessageTuple, int fieldId) {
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
    Boolean flagOne = this.flagOne;
    Boolean flagThree = this.flagThree;
    Boolean flagTwo = this.flagTwo;
    Boolean flagFour = this.flagFour;
    boolean flagOneboolean0 = false;
    boolean flagThreeboolean0 = false;
    boolean flagTwoboolean0 = false;
    boolean flagFourboolean0 = false;

    // Each mask pairs one flag's bit with 0x40. For example, after only setFlagTwo, dirtyFlags is
    // 0x8, so only the 0x48 checks pass and only headerLayout is updated. safeUnbox turns a null
    // flag into false.
    if ((dirtyFlags & 0x42l) != 0) {
        flagOneboolean0 = safeUnbox(flagOne);
    }
    if ((dirtyFlags & 0x44l) != 0) {
        flagThreeboolean0 = safeUnbox(flagThree);
    }
    if ((dirtyFlags & 0x48l) != 0) {
        flagTwoboolean0 = safeUnbox(flagTwo);
    }
    if ((dirtyFlags & 0x60l) != 0) {
        flagFourboolean0 = safeUnbox(flagFour);
    }
    // click listeners are attached only on a full rebind
    if ((dirtyFlags & 0x40l) != 0) {
        // Listeners by row: rootLayout copy (2), innerLayout delete (4), headerLayout edit (5),
        // footerLayout forward (3), contentLayout reply (1).
        this.rootLayout.setOnClickListener(secondListener);
        this.innerLayout.setOnClickListener(fourthListener);
        this.headerLayout.setOnClickListener(fifthListener);
        this.footerLayout.setOnClickListener(thirdListener);
        this.contentLayout.setOnClickListener(firstListener);
    }
    if ((dirtyFlags & 0x42l) != 0) {
        // flagOne drives rootLayout, flagTwo headerLayout, flagThree footerLayout and flagFour
        // contentLayout. The visibility of innerLayout is never set here.
        ViewBindingAdapters.setVisibilityGone(this.rootLayout, flagOneboolean0);
    }
    if ((dirtyFlags & 0x48l) != 0) {
        ViewBindingAdapters.setVisibilityGone(this.headerLayout, flagTwoboolean0);
    }
    if ((dirtyFlags & 0x44l) != 0) {
        ViewBindingAdapters.setVisibilityGone(this.footerLayout, flagThreeboolean0);
    }
    if ((dirtyFlags & 0x60l) != 0) {
        ViewBindingAdapters.setVisibilityGone(this.contentLayout, flagFourboolean0);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Every case reads item and itemViewModel at tap time. A null view model drops the tap, while
    // a null item is passed through to the call. An id with no case does nothing.
    switch (sourceId) {
      case 2: {
        // item
        MessageTuple itemState = item;
        // itemViewModel
        ChatViewModel itemViewModelState = itemViewModel;
        // itemViewModel != null
        boolean itemViewModelStateJavaLangObjectNull = false;

        itemViewModelStateJavaLangObjectNull = (itemViewModelState) != (null);
        if (itemViewModelStateJavaLangObjectNull) {
            itemViewModelState.copyMessage(itemState);
        }
        break;
      }
      case 3: {
        // item
        MessageTuple itemState = item;
        // itemViewModel
        ChatViewModel itemViewModelState = itemViewModel;
        // itemViewModel != null
        boolean itemViewModelStateJavaLangObjectNull = false;

        itemViewModelStateJavaLangObjectNull = (itemViewModelState) != (null);
        if (itemViewModelStateJavaLangObjectNull) {
            itemViewModelState.forwardMessage(itemState);
        }
        break;
      }
      case 4: {
        // item
        MessageTuple itemState = item;
        // itemViewModel
        ChatViewModel itemViewModelState = itemViewModel;
        // itemViewModel != null
        boolean itemViewModelStateJavaLangObjectNull = false;

        itemViewModelStateJavaLangObjectNull = (itemViewModelState) != (null);
        if (itemViewModelStateJavaLangObjectNull) {
            itemViewModelState.deleteMessage(itemState);
        }
        break;
      }
      case 5: {
        // item
        MessageTuple itemState = item;
        // itemViewModel
        ChatViewModel itemViewModelState = itemViewModel;
        // itemViewModel != null
        boolean itemViewModelStateJavaLangObjectNull = false;

        itemViewModelStateJavaLangObjectNull = (itemViewModelState) != (null);
        if (itemViewModelStateJavaLangObjectNull) {
            itemViewModelState.editMessage(itemState);
        }
        break;
      }
      case 1: {
        // item
        MessageTuple itemState = item;
        // itemViewModel
        ChatViewModel itemViewModelState = itemViewModel;
        // itemViewModel != null
        boolean itemViewModelStateJavaLangObjectNull = false;

        itemViewModelStateJavaLangObjectNull = (itemViewModelState) != (null);
        if (itemViewModelStateJavaLangObjectNull) {
            itemViewModelState.replyToMessage(itemState);
        }
        break;
      }
    }
  }
}
