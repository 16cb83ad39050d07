/*
 * Binds a group mute row: a SwitchCompat shows the inverse of the GroupTuple's mute flag, and a
 * tap on the row asks a GroupProfileViewModel to toggle mute. setItem registers the tuple as
 * observable local field 0 and sets 0x1. onChangeItem sets 0x1 for a whole-object change and 0x4
 * for property 53. executeBindings recomputes the switch when 0x1, 0x4 or the full-rebind bit 0x8
 * is set, and attaches the click listener only under 0x8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.chat2.GroupTuple;
import app.callback.ClickHandler;
import app.groupprofile.GroupProfileViewModel;
import com.syrano.nativechat.R;

public class SwitchRowBinding extends BaseSettingsBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView14, 2);
    sViewsWithIds.put(R.id.textView15, 3);
    sViewsWithIds.put(R.id.divider, 4);
  }

  private final View.OnClickListener clickListener;

  // one bit per variable or item property; 0x8 is set by invalidateAll
  private long dirtyFlags = -1l;

  public SwitchRowBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 5 slots; slots 2 to 4 come from sViewsWithIds, and all five are cast by
    // position in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
  }
  private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (View) bindings[4]
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (SwitchCompat) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.muteSwitch.setTag(null);
    setRootTag(root);
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x8 alone replaces any pending bits, yet it passes both masks in
        // executeBindings, so the switch and the listener are both set.
        dirtyFlags = 0x8l;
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
        setItem((GroupTuple) variable);
      }
      else if (80 == variableId) {
        setCallback((GroupProfileViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setItem(GroupTuple Item) {
    updateRegistration(0, Item);
    this.group = Item;
    synchronized(this) {
      dirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  public void setCallback(GroupProfileViewModel Callback) {
    this.groupProfileViewModel = Callback;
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
        return onChangeItem((GroupTuple) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(GroupTuple Item, int fieldId) {
    // field id 0 stands for every property
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    // property 53 of the item feeds the switch state
    else if (fieldId == 53) {
        synchronized(this) {
          // Bit 0x4 lies inside the 0xd mask, so a change to only this property still re-checks
          // the switch.
          dirtyFlags |= 0x4l;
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
    GroupTuple item = this.group;
    boolean itemMuteNotifications = false;
    boolean OnboolJavaLangObjectNullNotTrue = false;

    // 0xd is 0x1, 0x4 and 0x8 together. The view model bit 0x2 is left out, so setCallback on its
    // own changes no view.
    if ((dirtyFlags & 0xdl) != 0) {
        itemMuteNotifications = item !=null ? item.isMuteNotifications() : false;
        // Checked means notifications are on. For example, a muted group gives false, so the
        // switch is unchecked; a null item counts as not muted and gives checked.
        OnboolJavaLangObjectNullNotTrue = !itemMuteNotifications;
    }
    // the click listener is attached only on a full rebind
    if ((dirtyFlags & 0x8l) != 0) {
        // onClick ignores sourceId, since this is the only handler and its id is 1.
        this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xdl) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.muteSwitch, OnboolJavaLangObjectNullNotTrue);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // item
    GroupTuple item = this.group;
    // callback
    GroupProfileViewModel callback = this.groupProfileViewModel;
    // callback != null
    boolean callbackJavaLangObjectNull = false;

    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {
      // The item may be null and is passed on as is; with no callback the tap is ignored. The
      // switch changes only when the tuple later notifies field 0 or 53, or when setItem runs
      // again.
      callback.toggleGroupMute(item);
    }
  }
}
