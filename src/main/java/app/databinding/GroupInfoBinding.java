/*
 * Binds the create-group screen onto the SearchBarBinding views. executeBindings reads four
 * observables from CreateGroupViewModel (loading, groupName, selectedCount and groupPicture) and
 * updates the clear button and progress, the name field, the member-count text and the two picture
 * icons. Each observable is registered under its own slot on every pass, so a set() on it marks
 * one dirty bit and requests another pass. Text typed in the name field flows back into groupName
 * through the inverse listener, and clicks reach onClick with source ids 1 to 3.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.creategroup.CreateGroupViewModel;

public class GroupInfoBinding extends SearchBarBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    // Views without binding expressions are found by resource id and stored at indexes 7 to 11,
    // after the tagged views at 0 to 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.title, 9);
    sViewsWithIds.put(R.id.barrier3, 10);
    sViewsWithIds.put(R.id.recyclerView, 11);
  }

  /**
   * On each edit this writes the field's current text into viewModel.groupName. A null view model
   * or a null groupName makes it a no-op.
   */
  private InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.groupName.get()
      //         is viewModel.groupName.set((java.lang.String) callbackArg_0)
      String callbackArg0 = TextViewBindingAdapter.getTextString(searchInput);
      ObservableField<String> groupName = null;
      CreateGroupViewModel viewModel = mViewModel;
      boolean viewModelGroupNameJavaLangObjectNull = false;
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        groupName = viewModel.getGroupName();

        viewModelGroupNameJavaLangObjectNull = (groupName) != (null);
        if (viewModelGroupNameJavaLangObjectNull) {

            groupName.set(((String) callbackArg0));
        }
      }
    }
  };
  /**
   * The bits are 0x1 for loading, 0x2 for groupName, 0x4 for selectedCount, 0x8 for groupPicture,
   * 0x10 for the view model and 0x20 for a full invalidate. Each observable block's mask is its
   * own bit plus 0x30, so a new view model or an invalidate refreshes all of them.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mRootLayout;
  private final View.OnClickListener mCameraClickListener;
  private final View.OnClickListener mImageClickListener;
  private final View.OnClickListener mCreateClickListener;
  public GroupInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step means a change during this pass sets new
    // bits and schedules another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    CreateGroupViewModel viewModel = mViewModel;
    boolean notLoading = false;
    boolean viewModelLoading = false;
    String viewModelGroupName = null;
    String memberCountString = null;
    String viewModelGroupPicture = null;
    boolean hasGroupPicture = false;
    boolean groupPictureEmpty = false;

    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableBoolean loading = null;
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }
            // updateRegistration drops the listener on the previous observable and listens to this
            // one in slot 0. Passing null just empties the slot.
            updateRegistration(0, loading);
            if (loading != null) {
                viewModelLoading = loading.get();
            }
            // With no view model or no observable, loading stays false and notLoading is true.
            notLoading = !viewModelLoading;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> groupName = null;
            if (viewModel != null) {
                groupName = viewModel.getGroupName();
            }
            updateRegistration(1, groupName);
            if (groupName != null) {
                viewModelGroupName = groupName.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableInt selectedCount = null;
            if (viewModel != null) {
                selectedCount = viewModel.getSelectedCount();
            }
            updateRegistration(2, selectedCount);
            int selectedCountValue = 0;
            if (selectedCount != null) {
                selectedCountValue = selectedCount.get();
            }
            emptyText.getResources().getQuantityString(R.plurals.group_member, selectedCountValue, Integer.valueOf(selectedCountValue));
            // Example: a count of 3 picks the plural form for 3 and formats it with 3. A null
            // counter uses 0.
            memberCountString = emptyText.getResources().getQuantityString(R.plurals.group_member, selectedCountValue, Integer.valueOf(selectedCountValue));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<String> groupPicture = null;
            if (viewModel != null) {
                groupPicture = viewModel.getGroupPicture();
            }
            updateRegistration(3, groupPicture);
            if (groupPicture != null) {
                viewModelGroupPicture = groupPicture.get();
            }
            // isEmpty treats null and empty alike, so the two picture flags are always opposite.
            groupPictureEmpty = TextUtils.isEmpty(viewModelGroupPicture);
            hasGroupPicture = !groupPictureEmpty;
        }
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // The clear button and the progress bar always get opposite flags from the same loading
        // value.
        ViewBindingAdapters.setVisibilityGone(this.clearButton, notLoading);
        ViewBindingAdapters.setVisibilityGone(this.progress, viewModelLoading);
    }
    // Only a full invalidate, which the constructor triggers, attaches the click listeners and the
    // text watcher.
    if ((dirtyFlags & 0x20L) != 0) {
        this.clearButton.setOnClickListener(mCreateClickListener);
        this.backIcon.setOnClickListener(mImageClickListener);
        this.searchIcon.setOnClickListener(mCameraClickListener);
        ViewBindingAdapters.setEditTextSecure(this.searchInput, true);
        // Only the inverse listener is passed, so each edit pushes the text into groupName.
        TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        // backIcon gets hasGroupPicture and searchIcon gets groupPictureEmpty. Both load the same
        // picture string, with the ic_photo_camera drawable passed along.
        ViewBindingAdapters.setVisibilityGone(this.backIcon, hasGroupPicture);
        ViewBindingAdapters.loadImage(this.backIcon, viewModelGroupPicture, AppCompatResources.getDrawable(this.backIcon.getContext(), R.drawable.ic_photo_camera));
        ViewBindingAdapters.setVisibilityGone(this.searchIcon, groupPictureEmpty);
        ViewBindingAdapters.loadImage(this.searchIcon, viewModelGroupPicture, AppCompatResources.getDrawable(this.searchIcon.getContext(), R.drawable.ic_photo_camera));
    }
    if ((dirtyFlags & 0x32L) != 0) {
        TextViewBindingAdapter.setText(this.searchInput, viewModelGroupName);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        TextViewBindingAdapter.setText(this.emptyText, memberCountString);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. 0x20 is in every mask, so it alone redraws all views
        // and reattaches the listeners.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 to 3 match the updateRegistration calls for loading, groupName, selectedCount and
    // groupPicture.
    switch (localFieldId) {
        case 0 :
            return onVisibilityChanged((ObservableBoolean) object, fieldId);
        case 1 :
            return onGroupNameChanged((ObservableField<String>) object, fieldId);
        case 2 :
            return onMemberCountChanged((ObservableInt) object, fieldId);
        case 3 :
            return onGroupPictureChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 is the observable's own change. Marking 0x8 reruns only the picture blocks.
   */
  private boolean onGroupPictureChanged(ObservableField<String> viewModelGroupPicture, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Marks 0x2 so only the name field is rewritten.
   */
  private boolean onGroupNameChanged(ObservableField<String> viewModelGroupName, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Receives the loading flag from slot 0. 0x1 reruns the clear-button and progress block.
   */
  private boolean onVisibilityChanged(ObservableBoolean viewModelLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Marks 0x4 so the member-count text is formatted again.
   */
  private boolean onMemberCountChanged(ObservableInt viewModelSelectedCount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 80 is the viewModel variable. Any other id returns false.
    if (80 == variableId) {
      setViewModel((CreateGroupViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    switch(sourceId) {
      // clearButton carries source 1. searchIcon (2) and backIcon (3) both end in onAvatarClicked.
      case 1: {
        CreateGroupViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.createGroup();
        }
        break;
      }
      case 2: {
        CreateGroupViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAvatarClicked();
        }
        break;
      }
      case 3: {
        CreateGroupViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAvatarClicked();
        }
        break;
      }
    }
  }
  public void setViewModel(CreateGroupViewModel viewModel) {
    // The view model itself is not observed. Setting 0x10 makes the next pass fetch its four
    // observables and register them afresh.
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }
  private GroupInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Four slots are reserved for the four registered observables. Indexes follow the layout
      // tags and sViewsWithIds, with 0 as the root.
      super(bindingComponent, root, 4
            , (ImageView) bindings[1]
            , (AppBarLayout) bindings[7]
            , (ImageView) bindings[4]
            , (Barrier) bindings[10]
            , (ImageButton) bindings[3]
            , (AppCompatEditText) bindings[5]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[9]
            , (Toolbar) bindings[8]
            );
    this.clearButton.setTag(null);
    this.backIcon.setTag(null);
    this.searchIcon.setTag(null);
    this.searchInput.setTag(null);
    this.progress.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(root);
    mCameraClickListener = new ClickHandler(this, 2);
    mImageClickListener = new ClickHandler(this, 3);
    mCreateClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

}
