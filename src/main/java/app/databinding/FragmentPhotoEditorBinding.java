/*
 * Binds a photo editor screen to an ImageActionListener handler and an ImageSaveViewModel state.
 * Each setter stores its value in an inherited field, sets a dirty bit and requests a rebind, and
 * the state's isLoading ObservableBoolean is observed as local field 0. executeBindings turns
 * handler bits into click listeners on the first, second and fourth images. It turns loading bits
 * into the edit text's visibility and the fourth image's drawable. The three listener classes are
 * cached and reused, and each one forwards a click to a single handler method.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.colorpicker.ImageActionListener;
import app.colorpicker.ImageSaveViewModel;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class FragmentPhotoEditorBinding extends ToolbarLayoutBinding  {

  @Nullable
  private  static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.syrano.nativechat.R.id.frameLayout, 5);
    sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 6);
    sViewsWithIds.put(com.syrano.nativechat.R.id.image_view, 7);
    sViewsWithIds.put(com.syrano.nativechat.R.id.bottom_toolbar, 8);
    // Ids 5 to 9 come from this map. The edit text and the three clickable images have no entry
    // and are found by tag at indexes 1 to 4, with the root layout at 0.
    sViewsWithIds.put(com.syrano.nativechat.R.id.progressBar, 9);
  }
  // views
  private  final ConstraintLayout rootLayout;
  // listeners
  private BackClickListener backClickListener;
  private DoneClickListener doneClickListener;
  private SendClickListener sendClickListener;

  public FragmentPhotoEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentPhotoEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[8]
        , (EditText) bindings[4]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[7]
        , (ProgressBar) bindings[9]
        , (ImageView) bindings[3]
        , (Toolbar) bindings[6]
        );
    this.editText.setTag(null);
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.fourthImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Handler and state are read into locals once, and every branch below works from these copies.
    ImageActionListener handler = this.handler;
    boolean uiStateIsLoadingGet = false;
    ImageSaveViewModel uiState = this.model;
    Drawable fourthImageAndroidDrawableDrawableStartIsLoading = null;
    BackClickListener handlerOnCropClickedAndroidViewViewBackClickListener = null;
    DoneClickListener handlerOnSendClickedAndroidViewViewDoneClickListener = null;
    SendClickListener handlerOnEditClickedAndroidViewViewSendClickListener = null;
    ObservableBoolean uiStateIsLoading = null;

    // 0xa is handler or invalidateAll, so a new handler or a full rebind rebuilds the three click
    // listeners.
    if ((dirtyFlags & 0xaL) != 0) {








        // read handler
        if (handler != null) {
            // Each listener is created on first use and then reused, with setValue swapping in the
            // current handler. When the handler is null, the locals stay null and the views below
            // have their listeners cleared.
            if (doneClickListener == null) {
                doneClickListener = new DoneClickListener();
            }
            // read handler::onSendClicked
            handlerOnSendClickedAndroidViewViewDoneClickListener = doneClickListener.setValue(handler);
            if (backClickListener == null) {
                backClickListener = new BackClickListener();
            }
            // read handler::onCropClicked
            handlerOnCropClickedAndroidViewViewBackClickListener = backClickListener.setValue(handler);
            if (sendClickListener == null) {
                sendClickListener = new SendClickListener();
            }
            // read handler::onEditClicked
            handlerOnEditClickedAndroidViewViewSendClickListener = sendClickListener.setValue(handler);
        }



    }
    // 0xd is isLoading, uiState or invalidateAll. For example, when isLoading flips to true the
    // observable reports fieldId 0 and onSendStateChanged sets 0x1. Since 0x1 & 0xd is nonzero,
    // get() is read again and returns true. The fourth image then gets ic_circle_send, and the
    // edit text is passed true for setVisibilityGone.
    if ((dirtyFlags & 0xdL) != 0) {

        if (uiState != null) {
            // read uiState.isLoading
            uiStateIsLoading = uiState.getIsLoading();
        }
        // Registering on every pass moves the observer to the current state's isLoading. If the
        // state or its observable is null, the observer is dropped and loading counts as false.
        updateRegistration(0, uiStateIsLoading);


        if (uiStateIsLoading != null) {
            // read uiState.isLoading.get()
            uiStateIsLoadingGet = uiStateIsLoading.get();
        }
        // These bits are set only on the local copy after the field was cleared, so they do not
        // schedule another pass.
        if((dirtyFlags & 0xdL) != 0) {
            if(uiStateIsLoadingGet) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // read uiState.isLoading.get() ? @drawable/ic_circle_send : @drawable/ic_done_oval
        fourthImageAndroidDrawableDrawableStartIsLoading = uiStateIsLoadingGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(fourthImage.getContext(), com.syrano.nativechat.R.drawable.ic_circle_send) : androidx.appcompat.content.res.AppCompatResources.getDrawable(fourthImage.getContext(), com.syrano.nativechat.R.drawable.ic_done_oval);
    }
    // Both loading-dependent views are updated from the same get() result read in this pass.
    if ((dirtyFlags & 0xdL) != 0) {
      ViewBindingAdapters.setVisibilityGone(this.editText, uiStateIsLoadingGet);
      ImageViewBindingAdapter.setImageDrawable(this.fourthImage, fourthImageAndroidDrawableDrawableStartIsLoading);
    }
    // The views receive the new listeners, or null. The first image calls onCropClicked, the
    // second onEditClicked and the fourth onSendClicked.
    if ((dirtyFlags & 0xaL) != 0) {
      this.firstImage.setOnClickListener(handlerOnCropClickedAndroidViewViewBackClickListener);
      this.secondImage.setOnClickListener(handlerOnEditClickedAndroidViewViewSendClickListener);
      this.fourthImage.setOnClickListener(handlerOnSendClickedAndroidViewViewDoneClickListener);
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
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSendStateChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means the whole observable changed
  private boolean onSendStateChanged(ObservableBoolean SendState, int fieldId) {
    // Any other id returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (11 == variableId) {
      setHandler((ImageActionListener) variable);
    }
    else if (80 == variableId) {
      setUiState((ImageSaveViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable ImageActionListener Handler) {
    this.handler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  /**
   * Storing a new state sets 0x4, which makes the next pass fetch its isLoading and register on
   * it.
   */
  public void setUiState(@Nullable ImageSaveViewModel UiState) {
    this.model = UiState;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }
  public static class SendClickListener implements android.view.View.OnClickListener{
    private ImageActionListener value;
    /**
     * Returns itself for a non-null handler and null otherwise, so the result can go straight to
     * setOnClickListener.
     */
    public SendClickListener setValue(ImageActionListener value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The binding attaches this listener only after giving it a non-null handler.
      this.value.onEditClicked(arg0);
    }
  }
  public static class DoneClickListener implements android.view.View.OnClickListener{
    private ImageActionListener value;
    public DoneClickListener setValue(ImageActionListener value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onSendClicked(arg0);
    }
  }
  public static class BackClickListener implements android.view.View.OnClickListener{
    private ImageActionListener value;
    public BackClickListener setValue(ImageActionListener value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onCropClicked(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): uiState.isLoading
        flag 1 (0x2L): handler
        flag 2 (0x4L): uiState
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): uiState.isLoading.get() is false
        flag 5 (0x20L): uiState.isLoading.get() is true
    flag mapping end*/
}
