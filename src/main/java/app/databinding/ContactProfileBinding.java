/*
 * Binds a contact profile screen to a ContactPresence (viewModel), a ContactChatViewModel
 * (contactState) and an included header binding (userAvatar). Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings snapshots the bits and reads
 * just the values whose masks hit. It also registers contactState's current ObservableBoolean
 * fields in slots 1, 3, 4 and 5, then updates the affected views and finally runs the header's own
 * bindings. Bit 0x200 marks full invalidation and is part of every mask; clicks go through onClick
 * and onLongClick, which forward to contactState.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat.contact.ContactChatViewModel;
import app.chat2.ContactPresence;
import app.callback.ClickHandler;
import callback.ContactClickHandler;

public class ContactProfileBinding extends SettingsScreenBinding implements ClickHandler.Listener, ContactClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bit map: 0x1 viewModel, 0x2 loading, 0x4 header, 0x8 inviteVisible, 0x10 notSelf, 0x20
   * contactLoaded, 0x40 contactState, 0x80 and 0x100 viewModel property changes, 0x200 full
   * invalidation. Bits 0x400 to 0x2000 are set only on the local copy inside executeBindings and
   * never stored here.
   */
  private long mDirtyFlags = -1L;

  /**
   * Root view of the layout (bindings index 0), held here rather than in the superclass.
   */
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  /**
   * The number in a callback field is not its source id: mCallback7 dispatches id 9 and mCallback9
   * id 7, so match listeners to onClick cases by the id given to ClickHandler in the constructor.
   */
  private final View.OnClickListener mCallback6;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback7;

  private final View.OnClickListener mCallback3;

  private final View.OnLongClickListener mCallback2;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback9;

  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback8;

  public ContactProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 38 is the size of the bindings array; index 17 is the included header and indexes 18 to 37
    // come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }

  /**
   * Slot 2, the included header: fieldId 0 sets 0x4. No mask in executeBindings tests 0x4; the
   * header's views are refreshed by executeBindingsOn at the end of every pass.
   */
  private boolean onHeaderChanged(ProfileBinding ProfileBinding1, int fieldId) {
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

  /**
   * Slot 0, the viewModel. fieldId 0 sets 0x1 and rereads everything taken from it; fieldId 53
   * sets 0x80, which only the favorite mask 0x281 contains; fieldId 7 sets 0x100, which the muted
   * masks 0x301 and 0x361 contain. Any other fieldId returns false and marks nothing.
   */
  private boolean onPresenceChanged(ContactPresence object, int fieldId) {
    switch (fieldId) {

      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }

      case 53: {
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
      }

      case 7: {
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 to 5, the count passed to super, map to the observed objects; each handler turns a
    // change into its dirty bit and returns true only when it recognises the fieldId.
    switch (localFieldId) {
      case 0 :
        return onPresenceChanged((ContactPresence) object, fieldId);
      case 1 :
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onHeaderChanged((ProfileBinding) object, fieldId);
      case 3 :
        return onInviteChanged((ObservableBoolean) object, fieldId);
      case 4 :
        return onNotSelfChanged((ObservableBoolean) object, fieldId);
      case 5 :
        return onContactLoadedChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  /**
   * ObservableBoolean reports its changes with fieldId 0, so only that case sets a bit; the
   * loading, notSelf and contactLoaded handlers follow the same rule.
   */
  private boolean onInviteChanged(ObservableBoolean ObservableBoolean1, int fieldId) {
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

  private boolean onLoadingChanged(ObservableBoolean ObservableBoolean1, int fieldId) {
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

  private boolean onNotSelfChanged(ObservableBoolean ObservableBoolean1, int fieldId) {
    switch (fieldId) {

      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onContactLoadedChanged(ObservableBoolean ObservableBoolean1, int fieldId) {
    switch (fieldId) {

      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock; bits set by a concurrent setter stay in mDirtyFlags and
    // drive the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContactPresence viewModel = this.viewModel;
    ContactChatViewModel contactState = this.contactState;
    String viewModelName = null;
    int viewModelNameIsNull = 0;
    boolean viewModelGetFavorite = false;
    boolean viewModelGetMuted = false;
    ObservableBoolean contactStateLoading = null;
    ObservableBoolean contactStateInviteVisible = null;
    ObservableBoolean contactStateNotSelf = null;
    ObservableBoolean contactStateContactLoaded = null;
    boolean contactStateLoadingGet = false;
    boolean contactStateInviteVisibleGet = false;
    boolean contactStateNotSelfGet = false;
    boolean contactStateContactLoadedGet1 = false;
    boolean contactStateContactLoadedGet = false;
    boolean viewModelNotMuted = false;
    String viewModelPhoneNumber = null;
    // 0x381 covers every viewModel trigger: replacement 0x1, property bits 0x80 and 0x100, and
    // full invalidation.
    if ((dirtyFlags & 0x381L) != 0) {



        if ((dirtyFlags & 0x201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }


            // read if (viewModel.name == null) { 1 } else { 0 }
            viewModelNameIsNull = viewModelName == null ? 1 : 0;
            // Records which operand the later name-or-phone choice needs: 0x800 when the name is
            // null, so the phone is read below, and 0x400 otherwise.
            if((dirtyFlags & 0x201L) != 0) {
                if(viewModelNameIsNull != 0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {
                    // read viewModel.favorite
                    viewModelGetFavorite = viewModel.getFavorite();
                }

            // read !viewModel.favorite
            viewModelGetFavorite = !viewModelGetFavorite;
        }
        if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.muted
                    viewModelGetMuted = viewModel.getMuted();
                }
        }
    }
    // 0x37b covers the contactState observables plus 0x1 and 0x100, because the contactLoaded
    // block (0x361) also feeds the muted-dependent logout visibility.
    if ((dirtyFlags & 0x37bL) != 0) {



        if ((dirtyFlags & 0x242L) != 0) {

                if (contactState != null) {
                    // read contactState.loading
                    contactStateLoading = contactState.getLoading();
                }
                // Re-points slot 1 at the loading observable of the current contactState so
                // onLoadingChanged fires for it; when contactState is null the slot is given null.
                updateRegistration(1, contactStateLoading);


                if (contactStateLoading != null) {
                    // read contactState.loading.get()
                    contactStateLoadingGet = contactStateLoading.get();
                }
        }
        if ((dirtyFlags & 0x248L) != 0) {

                if (contactState != null) {
                    // read contactState.inviteVisible
                    contactStateInviteVisible = contactState.getInviteVisible();
                }
                updateRegistration(3, contactStateInviteVisible);


                if (contactStateInviteVisible != null) {
                    // read contactState.inviteVisible.get()
                    contactStateInviteVisibleGet = contactStateInviteVisible.get();
                }
        }
        if ((dirtyFlags & 0x250L) != 0) {

                if (contactState != null) {
                    // read contactState.notSelf
                    contactStateNotSelf = contactState.getNotSelf();
                }
                updateRegistration(4, contactStateNotSelf);


                if (contactStateNotSelf != null) {
                    // read contactState.notSelf.get()
                    contactStateNotSelfGet = contactStateNotSelf.get();
                }
        }
        // 0x361 includes the viewModel bits because logoutButton's visibility combines
        // contactLoaded with muted.
        if ((dirtyFlags & 0x361L) != 0) {

                if (contactState != null) {
                    // read contactState.contactLoaded
                    contactStateContactLoaded = contactState.getContactLoaded();
                }
                updateRegistration(5, contactStateContactLoaded);


                if (contactStateContactLoaded != null) {
                    // read contactState.contactLoaded.get()
                    contactStateContactLoadedGet1 = contactStateContactLoaded.get();
                }
            // 0x2000 when contactLoaded is true asks the block below to read muted; 0x1000
            // otherwise, which no later test uses.
            if((dirtyFlags & 0x361L) != 0) {
                if(contactStateContactLoadedGet1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            if ((dirtyFlags & 0x260L) != 0) {
                // read !contactState.contactLoaded.get()
                contactStateContactLoadedGet = !contactStateContactLoadedGet1;
            }
        }
    }
    // Second-stage reads that depend on values just computed: muted only when the contact is
    // loaded, phone only when the name is null.
    if ((dirtyFlags & 0x2800L) != 0) {

        // Example: loaded true and muted true gives logoutButton false; loaded false gives false
        // without reading muted.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.muted
                    viewModelGetMuted = viewModel.getMuted();
                }

                // read !viewModel.muted
                viewModelNotMuted = !viewModelGetMuted;
        }

        // Example: a null name set 0x800, so the phone is read here and versionText shows it; a
        // non-null name set 0x400, this read is skipped and the name is shown.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhone();
                }
        }
    }
    // read viewModel.name == null ? viewModel.phoneNumber : viewModel.name
    String viewModelNameIsNull2 = (dirtyFlags & 0x201L) != 0
            ? (viewModelNameIsNull == 0 ? viewModelName : viewModelPhoneNumber) : null;
    // read contactState.contactLoaded.get() ? !viewModel.muted : false
    boolean contactLoadedAndNotMuted = (dirtyFlags & 0x361L) != 0
            ? (contactStateContactLoadedGet1 ? viewModelNotMuted : false) : false;

    // Listeners are attached only on full invalidation. storageLayout, vibrationLayout,
    // aboutLayout, themeLayout, profileLayout, soundLayout, privacyLayout and logoutButton
    // dispatch ids 1, 3, 4, 5, 6, 7, 8 and 9; accountLayout's long click dispatches id 2.
    if ((dirtyFlags & 0x200L) != 0) {

        this.profileLayout.setOnClickListener(mCallback6);
        this.privacyLayout.setOnClickListener(mCallback8);
        this.aboutLayout.setOnClickListener(mCallback4);
        this.logoutButton.setOnClickListener(mCallback7);
        this.accountLayout.setOnLongClickListener(mCallback2);
        this.themeLayout.setOnClickListener(mCallback5);
        this.soundLayout.setOnClickListener(mCallback9);
        this.vibrationLayout.setOnClickListener(mCallback3);
        this.storageLayout.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x260L) != 0) {

        // The two layouts always receive opposite values of contactLoaded.
        ViewBindingAdapters.setVisibilityGone(this.notificationsLayout, contactStateContactLoadedGet1);
        ViewBindingAdapters.setVisibilityGone(this.languageLayout, contactStateContactLoadedGet);
    }
    if ((dirtyFlags & 0x250L) != 0) {

        ViewBindingAdapters.setVisibilityGone(this.privacyLayout, contactStateNotSelfGet);
    }
    // Replacing viewModel also hands it to the included header through setProfile.
    if ((dirtyFlags & 0x201L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelNameIsNull2);
        this.userAvatar.setProfile(viewModel);
    }
    if ((dirtyFlags & 0x361L) != 0) {

        ViewBindingAdapters.setVisibilityGone(this.logoutButton, contactLoadedAndNotMuted);
    }
    // The header's setActions follows contactState replacement (0x40) or full invalidation.
    if ((dirtyFlags & 0x240L) != 0) {

            this.userAvatar.setActions(contactState);
    }
    if ((dirtyFlags & 0x242L) != 0) {

        ViewBindingAdapters.setVisibilityGone(this.progressBar, contactStateLoadingGet);
    }
    if ((dirtyFlags & 0x248L) != 0) {

        ViewBindingAdapters.setVisibilityGone(this.soundLayout, contactStateInviteVisibleGet);
    }
    if ((dirtyFlags & 0x301L) != 0) {

        // notificationsSwitch gets muted as read, whereas vibrateSwitch below gets the negated
        // favorite.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notificationsSwitch, viewModelGetMuted);
    }
    if ((dirtyFlags & 0x281L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vibrateSwitch, viewModelGetFavorite);
    }
      // Runs the included header's pending bindings on every pass, which is how a header change
      // (0x4) reaches its views.
      executeBindingsOn(userAvatar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
      // Pending work in the included header counts as pending for this screen too.
      if (userAvatar.hasPendingBindings()) {
          return true;
      }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x200 is in every mask, so the next pass reruns every section; the header is invalidated
        // separately.
        mDirtyFlags = 0x200;
    }
      userAvatar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 46 takes a ContactPresence and 80 a ContactChatViewModel; a wrong type for either id fails
      // the cast, and any other id returns false.
      if (46 == variableId) {
        setViewModel((ContactPresence) variable);
      }
      else if (80 == variableId) {
        setContactState((ContactChatViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Serves the only long-click listener (accountLayout, id 2) without checking sourceId: returns
   * contactState.onBackPressed(), or false when contactState is null.
   */
  @Override
  public final boolean onLongClick(int sourceId, android.view.View callbackArg_0) {
    // ContactChatViewModel contactState
    ContactChatViewModel contactState = this.contactState;
    // contactState != null
    boolean contactStateJavaLangObjectNull = (contactState) != (null);
    boolean success = false;



            if (contactStateJavaLangObjectNull) {
                success = contactState.onBackPressed();
            }
    return success;
  }
  /**
   * Registers the new object in slot 0 before storing it so its later property changes reach
   * onPresenceChanged; the previous object leaves that slot.
   */
  @Override
  public void setViewModel(@Nullable ContactPresence viewModel) {
      updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  /**
   * Every case does nothing when contactState is null. Case 9 also needs a non-null viewModel
   * because it reads its contact id and last-seen timestamp, while cases 3, 4, 5, 7 and 8 pass
   * viewModel through even when it is null.
   */
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {

    switch(sourceId) {
      case 1: {
        // ContactChatViewModel contactState

        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.onViewReady();
        }

        break;
      }     
      case 3: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.openOrInviteContact(viewModel);
        }

        break;
      }          
      case 4: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.selectContact(viewModel);
        }

        break;
      }        
      case 5: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.toggleNotifications(viewModel);
        }

        break;
      }           
      case 6: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.openContactProfile();
        }

        break;
      }          
      case 7: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.inviteSingleContact(viewModel);
        }

        break;
      }        
      case 8: {
        // ContactChatViewModel contactState

        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
                contactState.toggleBlock(viewModel);
        }

        break;
      }          
      case 9: {
        // ContactPresence viewModel
        // ContactChatViewModel contactState

        ContactPresence viewModel = this.viewModel;
        ContactChatViewModel contactState = this.contactState;

        boolean contactStateJavaLangObjectNull = ((contactState) != (null)); // contactStateJavaLangObjectNull

        if (contactStateJavaLangObjectNull) {
          boolean viewModelNotNull = ((viewModel) != (null)); // viewModelNotNull
            if (viewModelNotNull) {
                contactState.onBackChatClicked(viewModel.getContactId(), viewModel.getLastSeenTimestamp());
            }
        }

        break;
      }          
    }
  }
  /**
   * Registers nothing directly; bit 0x40 is in every contactState mask, so the next
   * executeBindings reads and registers the new object's observables.
   */
  public void setContactState(@Nullable ContactChatViewModel contactState) {
    this.contactState = contactState;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  private ContactProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
      // 6 local field slots match the cases of onFieldChange; bindings[17] is the included header
      // cast to ProfileBinding.
      super(bindingComponent, root, 6
              , (android.widget.ImageView) bindings[36]
              , (com.google.android.material.appbar.AppBarLayout) bindings[1]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
              , (android.widget.ImageView) bindings[32]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
              , (android.widget.TextView) bindings[37]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
              , (android.view.View) bindings[25]
              , (android.widget.TextView) bindings[3]
              , (android.view.View) bindings[19]
              , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
              , (android.widget.ImageView) bindings[20]
              , (android.widget.ImageView) bindings[26]
              , (android.widget.ImageView) bindings[28]
              , (ProfileBinding) bindings[17]
              , (android.widget.ImageView) bindings[34]
              , (android.widget.TextView) bindings[35]
              , (android.widget.ProgressBar) bindings[16]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
              , (android.widget.ImageView) bindings[22]
              , (android.widget.TextView) bindings[23]
              , (android.widget.TextView) bindings[24]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
              , (android.widget.ImageView) bindings[30]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
              , (androidx.appcompat.widget.SwitchCompat) bindings[11]
              , (androidx.appcompat.widget.SwitchCompat) bindings[9]
              , (android.widget.TextView) bindings[33]
              , (android.widget.TextView) bindings[31]
              , (android.widget.TextView) bindings[27]
              , (android.widget.TextView) bindings[29]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
              , (android.widget.TextView) bindings[21]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      );
      this.appBar.setTag(null);
      this.profileLayout.setTag(null);
      this.notificationsLayout.setTag(null);
      this.privacyLayout.setTag(null);
      this.aboutLayout.setTag(null);
      this.versionText.setTag(null);
      this.logoutButton.setTag(null);
      // Attaches the included header to this binding as a contained child binding.
      setContainedBinding(this.userAvatar);
      this.progressBar.setTag(null);
      this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
      this.coordinatorLayout.setTag(null);
      this.accountLayout.setTag(null);
      this.themeLayout.setTag(null);
      this.soundLayout.setTag(null);
      this.vibrationLayout.setTag(null);
      this.notificationsSwitch.setTag(null);
      this.vibrateSwitch.setTag(null);
      this.languageLayout.setTag(null);
      this.storageLayout.setTag(null);
      setRootTag(root);
      // listeners
      mCallback6 = new ClickHandler(this, 6);
      mCallback1 = new ClickHandler(this, 1);
      mCallback7 = new ClickHandler(this, 9);
      mCallback3 = new ClickHandler(this, 3);
      mCallback2 = new ContactClickHandler(this, 2);
      mCallback4 = new ClickHandler(this, 4);
      mCallback9 = new ClickHandler(this, 7);
      mCallback5 = new ClickHandler(this, 5);
      mCallback8 = new ClickHandler(this, 8);
      // invalidate all bindings

      invalidateAll();
  }

  static  {
    // 38 binding slots; index 1 (appBar) includes the header layout, whose binding lands in slot
    // 17.
    sIncludes = new ViewDataBinding.IncludedLayouts(38);
    sIncludes.setIncludes(
            1
            , new String[] {"motion_contact_profile_layout_header"}
            , new int[] {17}
            , new int[] {com.syrano.nativechat.R.layout.motion_contact_profile_layout_header}
    );
    // Views reachable only by id, mapped to slots 18 to 37; the constructor casts several of them
    // into superclass fields.
    sViewsWithIds = new android.util.SparseIntArray();
          sViewsWithIds.put(com.syrano.nativechat.R.id.content, 18);
          sViewsWithIds.put(com.syrano.nativechat.R.id.emptyView, 19);
          sViewsWithIds.put(com.syrano.nativechat.R.id.iconIV, 20);
          sViewsWithIds.put(com.syrano.nativechat.R.id.userNameTV, 21);
          sViewsWithIds.put(com.syrano.nativechat.R.id.mobileIconIV, 22);
          sViewsWithIds.put(com.syrano.nativechat.R.id.mobileTV, 23);
          sViewsWithIds.put(com.syrano.nativechat.R.id.mobileTextView, 24);
          sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 25);
          sViewsWithIds.put(com.syrano.nativechat.R.id.imageView16, 26);
          sViewsWithIds.put(com.syrano.nativechat.R.id.textView28, 27);
          sViewsWithIds.put(com.syrano.nativechat.R.id.imageView17, 28);
          sViewsWithIds.put(com.syrano.nativechat.R.id.textView29, 29);
          sViewsWithIds.put(com.syrano.nativechat.R.id.notificationIV, 30);
          sViewsWithIds.put(com.syrano.nativechat.R.id.textView16, 31);
          sViewsWithIds.put(com.syrano.nativechat.R.id.blockUserIV, 32);
          sViewsWithIds.put(com.syrano.nativechat.R.id.textView15, 33);
          sViewsWithIds.put(com.syrano.nativechat.R.id.inviteImageView, 34);
          sViewsWithIds.put(com.syrano.nativechat.R.id.inviteTextView, 35);
          sViewsWithIds.put(com.syrano.nativechat.R.id.addImageView, 36);
          sViewsWithIds.put(com.syrano.nativechat.R.id.createContactTV, 37);
  }
}
