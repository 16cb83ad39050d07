/*
 * Binds one call-history row. setContact and setViewModel store their objects, set a dirty bit (1
 * for the contact, 2 for the view model) and request a rebind; executeBindings later copies the
 * contact's fields into the row's views. invalidateAll, which the constructor calls, sets bit 4,
 * which wires the two button listeners and also refreshes the contact views because mask 5
 * includes it. The buttons route back through onClick, which reads the current item and viewModel
 * at click time and asks the view model to start a call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.chat2.CallHistoryContact;
import calllog.CallHistoryViewModel;
import app.callback.ClickHandler;

public class ContactItemBinding3 extends ContactRowBinding2 implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Pending-change bits. The -1 starting value is replaced by 4 when the constructor calls
   * invalidateAll, and every executeBindings pass clears it.
   */
  private long mDirtyFlags = -1L;

  /**
   * Source id 1, attached to menuButton; its click requests a call with true.
   */
  private final View.OnClickListener mCallback10;

  /**
   * Source id 2, attached to actionButton; its click requests a call with false.
   */
  private final View.OnClickListener mCallback11;

  public ContactItemBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Resolves the layout's 7 views into an array whose indexes the private constructor casts to
    // the row's views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter running during this pass sets bits for the
    // next pass instead of having them lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CallHistoryContact item = this.item;
    DateTime itemCreatedTimestamp = null;
    String itemVisibleName = null;
    boolean itemDeletedAccount = false;
    boolean itemDeletedAccount1 = false;
    String itemDirection = null;
    String itemPicture = null;
    String itemStatus = null;
    // Mask 5 is the contact bit 1 plus full invalidation 4. With a null item every read is
    // skipped, so the strings and timestamp stay null and itemDeletedAccount1 becomes true.
    if ((dirtyFlags & 5) != 0) {



        if (item != null) {
          // read item.direction
          itemDirection = item.getDirection();
          // read item.createdTimestamp
          itemCreatedTimestamp = item.getCreatedTimestamp();
          // read item.picture
          itemPicture = item.getPicture();
          // read item.deletedAccount
          itemDeletedAccount = item.isDeletedAccount();
          // read item.status
          itemStatus = item.getStatus();
          // read item.visibleName
          itemVisibleName = item.getVisibleName();
        }


        // read !item.deletedAccount
        itemDeletedAccount1 = !itemDeletedAccount;
    }
    // The listeners never change, so they are attached only on full invalidation (bit 4), not on
    // each contact update.
    if ((dirtyFlags & 4) != 0) {

        this.actionButton.setOnClickListener(mCallback11);
        this.menuButton.setOnClickListener(mCallback10);
    }
    if ((dirtyFlags & 5) != 0) {

        ViewBindingAdapters.setVisibilityGone(this.actionButton, itemDeletedAccount1);
        ViewBindingAdapters.setAvatar(this.avatarView, itemVisibleName, itemPicture, itemDeletedAccount);
        ViewBindingAdapters.setDateTimeText(this.nameText, itemCreatedTimestamp);
        ViewBindingAdapters.setArrowDirection(this.statusImage, itemDirection, itemStatus);
        ViewBindingAdapters.setVisibilityGone(this.menuButton, itemDeletedAccount1);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemVisibleName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Only bit 4 is set, but since 4 & 5 is nonzero the next pass rebinds the contact views as
        // well as the listeners.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 46 and 80 are the only ids accepted here; any other id returns false so the caller knows
      // the variable was not applied. A wrong object type for either id fails the cast.
      if (46 == variableId) {
        setContact((CallHistoryContact) variable);
      }
      else if (80 == variableId) {
        setViewModel((CallHistoryViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor passes 0 local fields, so nothing is observed and every change report is
    // ignored.
    switch (localFieldId) {
      default:
    }
    return false;
  }

  public void setContact(@Nullable CallHistoryContact Contact) {
    this.item = Contact;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  /**
   * Bit 2 gates no view update in executeBindings; the new view model matters only when onClick
   * reads it.
   */
  public void setViewModel(@Nullable CallHistoryViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {

    // Source 1 calls requestCall with true and source 2 with false, both passing the contact's
    // conversation id; if the view model or the contact is null the click does nothing.
    switch(sourceId) {
      case 1: {
        // CallHistoryViewModel viewModel

        CallHistoryContact contact = item;
        CallHistoryViewModel viewModel = this.viewModel;

        boolean viewModelNotNull = ((viewModel) != (null)); // viewModelNotNull

        if (viewModelNotNull) {
          boolean contactNotNull = ((contact) != (null)); // contactNotNull
            if (contactNotNull) {
                viewModel.requestCall(contact.getConversationId(), true);
            }
        }

        break;
      }     
      case 2: {
        // CallHistoryViewModel viewModel

        CallHistoryContact contact = item;
        CallHistoryViewModel viewModel = this.viewModel;

        boolean viewModelNotNull = ((viewModel) != (null)); // viewModelNotNull

        if (viewModelNotNull) {
          boolean contactNotNull = ((contact) != (null)); // contactNotNull
            if (contactNotNull) {
                viewModel.requestCall(contact.getConversationId(), false);
            }
        }

        break;
      }          
    }
  }

  private ContactItemBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
      // Local field count is 0, matching the empty onFieldChange.
      super(bindingComponent, root, 0
              , (android.widget.ImageButton) bindings[6]
              , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
              , (android.widget.TextView) bindings[4]
              , (android.widget.ImageView) bindings[3]
              , (android.widget.ImageButton) bindings[5]
              , (android.widget.TextView) bindings[2]
      );
      // Clears the tags used to find each view during mapping, now that the views are held as
      // fields.
      this.actionButton.setTag(null);
      this.avatarView.setTag(null);
      this.rootLayout.setTag(null);
      this.nameText.setTag(null);
      this.statusImage.setTag(null);
      this.menuButton.setTag(null);
      this.timeText.setTag(null);
      setRootTag(root);
      // listeners
      mCallback10 = new ClickHandler(this, 1);
      mCallback11 = new ClickHandler(this, 2);
      // invalidate all bindings

      invalidateAll();
  }

  static  {
    // No included layouts or extra id-mapped views are passed to mapBindings.
    sIncludes = null;
    sViewsWithIds = null;
  }
}
