/*
 * Binds a screen's status views to a ConversationViewModel held in optionsModel. Six observables
 * on the model, four ObservableBooleans and two ObservableInt counts, each get a local field slot
 * and a dirty bit, and together decide the title text and which of the root, the container, three
 * rows and the subtitle are shown. setOptionsModel and the change callbacks only set bits and
 * request a rebind. executeBindings then re-reads the values behind the set bits, derives combined
 * conditions and pushes them into the views. The primary and retry buttons call refreshContacts
 * and retryContactRegistration on the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.callback.ClickHandler;

public class ContactSyncBinding extends OptionsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that need only a lookup are found by ID in slots 9 to 17; slot 0 is the root and
        // slots 1 to 8 are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contactSyncTV, 9);
        sViewsWithIds.put(R.id.syncProgressBar, 10);
        sViewsWithIds.put(R.id.offlineIV, 11);
        sViewsWithIds.put(R.id.contactSyncFailTV, 12);
        sViewsWithIds.put(R.id.checkNetTV, 13);
        sViewsWithIds.put(R.id.textView31, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.startMessagingTV, 16);
        sViewsWithIds.put(R.id.arrowForwardIV, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener syncClickListener;
    private final android.view.View.OnClickListener retryClickListener;

    public ContactSyncBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root, eight tagged views and nine views found by ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ContactSyncBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, one per watched observable; the casts follow the OptionsBinding
        // constructor's parameter order.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.row1.setTag(null);
        this.row2.setTag(null);
        this.row3.setTag(null);
        this.retryButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.syncClickListener = new app.callback.ClickHandler(this, 2);
        this.retryClickListener = new app.callback.ClickHandler(this, 1);
        // Leaves only bit 0x80, which every mask in executeBindings includes, so the first pass
        // reads all six observables and attaches both listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean changed = true;
        // Variable id 80 carries the ConversationViewModel; a value of another type makes the cast
        // throw, and other ids return false.
        if (80 == variableId) {
            setOptionsModel((app.chat3.ConversationViewModel) variable);
        }
        else {
            changed = false;
        }
        return changed;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings, so each observable's
        // change reaches the handler that sets its own bit.
        switch (localFieldId) {
            case 0
                :
                return onChangeNoConversations((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1
                :
                return onChangeRegistrationFailed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2
                :
                return onChangeAutoRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3
                :
                return onChangeGroupCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4
                :
                return onChangeContactCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5
                :
                return onChangeRefreshingContacts((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Bits: 0x1 noConversations, 0x2 registrationFailed, 0x4 autoRefresh, 0x8 group count,
        // 0x10 contact count, 0x20 refreshingContacts, 0x40 new model, 0x80 full invalidation. The
        // pass adds 0x2000 or 0x1000 for noConversations true or false, 0x200 or 0x100 for a
        // negative or non-negative contact count, and 0x400 or 0x800 for refreshing true or false.
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a change during this pass set new bits and
        // trigger another pass rather than be cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // optionsModel
        app.chat3.ConversationViewModel optionsModel = ContactSyncBinding.this.optionsModel;
        // optionsModel.noConversations
        androidx.databinding.ObservableBoolean optionsModelNoConversations = null;
        // optionsModel.registrationFailed
        androidx.databinding.ObservableBoolean optionsModelRegistrationFailed = null;
        // optionsModel.getGroupCount()
        androidx.databinding.ObservableInt optionsModelGroupCount = null;
        // optionsModel.getContactCount()
        androidx.databinding.ObservableInt optionsModelContactCount = null;
        // optionsModel.refreshingContacts
        androidx.databinding.ObservableBoolean optionsModelRefreshingContacts = null;
        // optionsModel.autoRefresh
        androidx.databinding.ObservableBoolean optionsModelAutoRefresh = null;
        // optionsModel.noConversations.get()
        boolean optionsModelNoConversationsP = false;
        // optionsModel.registrationFailed.get()
        boolean registrationFailedP = false;
        // optionsModel.getGroupCount().get()
        int optionsModelGroupCountP = 0;
        // optionsModel.getContactCount().get()
        int optionsModelContactCountP = 0;
        // contactCount > 0
        boolean showContactNetFlag1 = false;
        // contactCount < 0
        boolean contactCountNegative = false;
        // optionsModel.refreshingContacts.get()
        boolean optionsModelRefreshingContactsP = false;
        // !optionsModel.refreshingContacts.get()
        boolean optionsModelRefreshingContactsPNot = false;
        // !optionsModel.registrationFailed.get()
        boolean registrationFailedPFalse = false;
        // !refreshingContacts ? !registrationFailed : false
        boolean failCount0ShowContact = false;
        // optionsModel.autoRefresh.get()
        boolean optionsModelAutoRefreshP = false;
        // noConversations ? true : autoRefresh
        boolean optionsModelNoConversationsAutoRefresh = false;
        // contactCount < 0 ? true : groupCount < 0
        boolean optionsModelNoConversationsContactP = false;

        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc5 = 0x80 | 0x40 | 0x4 | 0x1: the root's visibility depends on noConversations
            // and, when that is false, on autoRefresh.
            if ((dirtyFlags & 0xc5L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.noConversations
                    optionsModelNoConversations = optionsModel.getNoConversations();
                }
                updateRegistration(0, optionsModelNoConversations);

                if (optionsModelNoConversations != null) {
                    // read optionsModel.noConversations.get()
                    optionsModelNoConversationsP = optionsModelNoConversations.get();
                }
                // autoRefresh matters only when noConversations is false, so 0x1000 tells a later
                // block to read and register it.
                if(optionsModelNoConversationsP) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // 0xc2 = 0x80 | 0x40 | 0x2 feeds the container's visibility from registrationFailed.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.registrationFailed
                    optionsModelRegistrationFailed = optionsModel.getRegistrationFailed();
                }
                updateRegistration(1, optionsModelRegistrationFailed);

                if (optionsModelRegistrationFailed != null) {
                    // read optionsModel.registrationFailed.get()
                    registrationFailedP = optionsModelRegistrationFailed.get();
                }
            }
            // 0xd8 = 0x80 | 0x40 | 0x10 | 0x8; both counts are read together because the title and
            // the subtitle each use both.
            if ((dirtyFlags & 0xd8L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.getGroupCount()
                    optionsModelGroupCount = optionsModel.getGroupCount();
                    // read optionsModel.getContactCount()
                    optionsModelContactCount = optionsModel.getContactCount();
                }
                updateRegistration(3, optionsModelGroupCount);
                updateRegistration(4, optionsModelContactCount);

                if (optionsModelGroupCount != null) {
                    // read optionsModel.getGroupCount().get()
                    optionsModelGroupCountP = optionsModelGroupCount.get();
                }
                if (optionsModelContactCount != null) {
                    // read optionsModel.getContactCount().get()
                    optionsModelContactCountP = optionsModelContactCount.get();
                }
                // read contactCount > 0
                showContactNetFlag1 = (dirtyFlags & 0xd0L) != 0 && optionsModelContactCountP > 0;
                // read contactCount < 0
                contactCountNegative = (optionsModelContactCountP) < (0);
                if(contactCountNegative) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // 0xe2 = 0x80 | 0x40 | 0x20 | 0x2: row2 depends on refreshingContacts and
            // registrationFailed.
            if ((dirtyFlags & 0xe2L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.refreshingContacts
                    optionsModelRefreshingContacts = optionsModel.getRefreshingContacts();
                }
                updateRegistration(5, optionsModelRefreshingContacts);

                if (optionsModelRefreshingContacts != null) {
                    // read optionsModel.refreshingContacts.get()
                    optionsModelRefreshingContactsP = optionsModelRefreshingContacts.get();
                }
                // read !optionsModel.refreshingContacts.get()
                optionsModelRefreshingContactsPNot = !optionsModelRefreshingContactsP;
                // registrationFailed decides row2 only while not refreshing, so 0x800 asks the
                // next block to read it.
                if(optionsModelRefreshingContactsPNot) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // This second read covers passes where the 0xc2 block was skipped. Example:
        // refreshingContacts alone turns false, so dirtyFlags is 0x20; the 0xc2 block misses, the
        // 0xe2 block sets 0x800, and registrationFailed is read here so row2 gets a real value
        // while the container is left alone.
        if ((dirtyFlags & 0x800L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.registrationFailed
                    optionsModelRegistrationFailed = optionsModel.getRegistrationFailed();
                }
            updateRegistration(1, optionsModelRegistrationFailed);

            if (optionsModelRegistrationFailed != null) {
                // read optionsModel.registrationFailed.get()
                registrationFailedP = optionsModelRegistrationFailed.get();
            }
            // read !optionsModel.registrationFailed.get()
            registrationFailedPFalse = !registrationFailedP;
        }
        // When noConversations is true the root's condition is true without autoRefresh, so it is
        // read only in the false case.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (optionsModel != null) {
                    // read optionsModel.autoRefresh
                    optionsModelAutoRefresh = optionsModel.getAutoRefresh();
                }
            updateRegistration(2, optionsModelAutoRefresh);

            if (optionsModelAutoRefresh != null) {
                // read optionsModel.autoRefresh.get()
                optionsModelAutoRefreshP = optionsModelAutoRefresh.get();
            }
        }

        // Example: contact count -1 gives true at once; counts 3 and -2 give true through the
        // group test; counts 3 and 0 give false.
        if ((dirtyFlags & 0xd8L) != 0) {
                // read contactCount < 0 ? true : groupCount < 0
                optionsModelNoConversationsContactP = ((contactCountNegative) ? (true) : (optionsModelGroupCountP < 0));
        }
        // Example: not refreshing with registration not failed gives true; a failed registration
        // or an ongoing refresh gives false.
        if ((dirtyFlags & 0xe2L) != 0) {
                // read !refreshingContacts ? !registrationFailed : false
                failCount0ShowContact = ((optionsModelRefreshingContactsPNot) ? (registrationFailedPFalse) : (false));
        }
        // Example: noConversations false with autoRefresh true gives true; both false gives false.
        if ((dirtyFlags & 0xc5L) != 0) {
                // read noConversations ? true : autoRefresh
                optionsModelNoConversationsAutoRefresh = ((optionsModelNoConversationsP) ? (true) : (optionsModelAutoRefreshP));
        }

        if ((dirtyFlags & 0xd8L) != 0) {
            // Both raw counts go to setWelcomeExistText, which sets the title text from them.
            app.binding.ViewBindingAdapters.setWelcomeExistText(this.titleText, optionsModelContactCountP, optionsModelGroupCountP);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.subtitleText, optionsModelNoConversationsContactP);
        }
        // The listeners are final fields, so attaching them on full invalidation alone is enough.
        if ((dirtyFlags & 0x80L) != 0) {
            this.primaryButton.setOnClickListener(syncClickListener);
            this.retryButton.setOnClickListener(retryClickListener);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.rootLayout, optionsModelNoConversationsAutoRefresh);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.container, registrationFailedP);
        }
        // 0xd0 covers only the contact count, a new model and invalidation.
        if ((dirtyFlags & 0xd0L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.row1, showContactNetFlag1);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.row2, failCount0ShowContact);
        }
        // 0xe0 reacts to refreshingContacts alone among the observables.
        if ((dirtyFlags & 0xe0L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.row3, optionsModelRefreshingContactsP);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickHandler in the constructor; optionsModel is read
        // at tap time, and a null model makes the tap do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // optionsModel != null
                boolean optionsModel1 = false;
                // optionsModel
                app.chat3.ConversationViewModel optionsModel = ContactSyncBinding.this.optionsModel;



                optionsModel1 = (optionsModel != null);
                if (optionsModel1) {



                    optionsModel.refreshContacts();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // optionsModel != null
                boolean optionsModel2 = false;
                // optionsModel
                app.chat3.ConversationViewModel optionsModel = ContactSyncBinding.this.optionsModel;



                optionsModel2 = (optionsModel != null);
                if (optionsModel2) {



                    optionsModel.retryContactRegistration();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * ObservableBoolean and ObservableInt report fieldId 0 on set, so any value change marks the
     * observable's bit; other ids return false and trigger no rebind. The five handlers below
     * follow the same pattern with bits 0x2 to 0x20.
     */
    private boolean onChangeNoConversations(androidx.databinding.ObservableBoolean NoConversations, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationFailed(androidx.databinding.ObservableBoolean RegistrationFailed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoRefresh(androidx.databinding.ObservableBoolean AutoRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupCount(androidx.databinding.ObservableInt GroupCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactCount(androidx.databinding.ObservableInt ContactCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshingContacts(androidx.databinding.ObservableBoolean RefreshingContacts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in every value mask, so all six observables are re-read and re-registered
     * against the new model; listeners on the binding are told that variable 80 changed.
     */
    @Override
    public void setOptionsModel(@Nullable app.chat3.ConversationViewModel OptionsModel) {
        this.optionsModel = OptionsModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
}
