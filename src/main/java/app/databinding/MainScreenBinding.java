/*
 * Binds the main screen layout to a ConversationViewModel, a Contact, a StickyAudioListener and a
 * bottom-loading Boolean, and feeds values into two included layouts, audioPlayer and
 * welcomePageContent. Each setter, and each change reported by a registered observable, ORs a bit
 * into dirtyFlags and requests a rebind. executeBindings then takes those bits and clears them
 * under the lock, and updates only the views whose masks they hit. Observables read from the view
 * model are registered in slots 0–4, so their change callbacks come back through onFieldChange and
 * set bits 0x1–0x10 for the next pass. Taps on drawerButton and menuView reach onClick through
 * ClickHandler ids, and onClick calls into the view model that is current at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.ChatItem2;
import app.chat2.Contact;
import app.chat3.ConversationViewModel;
import app.util2.StickyAudioListener;

public class MainScreenBinding extends MainScreenBindingBase implements
        ClickHandler.Listener {

    /**
     * The view in slot 2 (audioContainer) hosts the two included layouts, and their bindings land
     * in slots 8 and 9 of the 13-entry array that mapBindings fills.
     */
    private static final IncludedLayouts includes;
    /**
     * Puts the app bar, toolbar and barrier ids in slots 10–12 of that same array.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includes = new IncludedLayouts(13);
        includes.setIncludes(2, new String[]{
                "sticky_audio_player_view", "welcome_page_main"}
                , new int[]{8, 9}, new int[]{com.syrano.nativechat.R
                        .layout.sticky_audio_player_view, com.syrano.nativechat.R.layout.welcome_page_main});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.syrano.nativechat.R.id.appBarLayout, 10);
        viewIdMap.put(com.syrano.nativechat.R.id.toolbar, 11);
        viewIdMap.put(com.syrano.nativechat.R.id.topBarrier, 12);
    }

    /**
     * Bits 0x1–0x10 are the view-model observables in slots 0–4, 0x20 is the Contact, 0x40 and
     * 0x80 are slots 6 and 7, 0x100 is loading, 0x200 is drawerState, 0x400 is mainViewModel and
     * 0x800 is a full rebind. Bits 0x1000 and 0x2000 are set only in executeBindings' local copy.
     * The -1 start value is overwritten by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    private final ProgressBar progressBar;


    /**
     * Each listener wraps this binding with a fixed id: 1 for the menu and 2 for the drawer
     * button. onClick switches on that id.
     */
    private final View.OnClickListener menuClickListener;
    private final View.OnClickListener drawerClickListener;

    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 13-slot array, and the private constructor casts each
        // slot to its view or included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdMap));
    }

    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching localFieldId 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
                , (com.google.android.material.appbar.AppBarLayout) bindings[10]
                , (app.databinding.UploadProgressBinding) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.google.android.material.navigation.NavigationView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[11]
                , (androidx.constraintlayout.widget.Barrier) bindings[12]
                , (app.databinding.OptionsBinding) bindings[9]
                , (android.widget.ProgressBar) bindings[6]
        );
        // initialize fields
        setContainedBinding(this.audioPlayer);
        this.conversationRV.setTag(null);
        this.drawerLayout.setTag(null);
        this.drawerButton.setTag(null);
        this.audioContainer.setTag(null);
        // This is the same object passed to super from slot 6, kept here for the visibility
        // binding in executeBindings.
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.navigationView.setTag(null);
        this.menuView.setTag(null);
        this.connectionStatus.setTag(null);
        setContainedBinding(this.welcomePageContent);
        setRootTag(root);
        // listeners
        menuClickListener = new ClickHandler(this, 1);
        // The listeners are built before invalidateAll, so the first executeBindings, which sees
        // bit 0x800, attaches non-null listeners.
        drawerClickListener = new ClickHandler(this, 2);
        // invalidate flags
        invalidateAll();
    }

    // field setters
    @Override
    public void setListener(StickyAudioListener drawerState) {
        this.drawerState = drawerState;
        // Bits are ORed under the same lock that executeBindings uses to take the flags. A setter
        // that races a pass either lands in that pass or stays pending for the next one.
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setBottomLoading(Boolean loading) {
        // Only menuView's visibility uses this value (mask 0x900), and a null value unboxes to
        // false there.
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setContact(Contact audioPlayerModel) {
        // Registering in slot 5 before the assignment replaces any listener on the previous
        // Contact. Later changes to this contact set 0x20 through onChangeAudioPlayerModel, which
        // refreshes the navigation header.
        updateRegistration(5, audioPlayerModel);
        this.audioPlayerModel = audioPlayerModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public void setMainViewModel(ConversationViewModel mainViewModel) {
        // The view model itself is not observed; only the observables read from it in
        // executeBindings are. Bit 0x400 is in every view-model mask, so a new model makes all of
        // them be reread.
        this.mainViewModel = mainViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Does a data binding and sets it on the mRoot view. Go over each binding and execute it.
     */
    @Override
    protected void executeBindings() {
        // Initialize variables.
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means changes made while views are
        // updating set fresh bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean loading = this.loading;
        StickyAudioListener drawerState = this.drawerState;
        Contact audioPlayerModel = this.audioPlayerModel;
        ConversationViewModel mainViewModel = this.mainViewModel;
        // Computed only when 0x100 or 0x800 is set; safeUnbox turns a null loading into false.
        boolean menuVisible = (dirtyFlags & 0x900L) != 0 ? ViewDataBinding.safeUnbox(loading) : false;
        boolean hasConversations;
        ChatItem2 uploadItem;
        boolean isLoading;
        boolean initialLoad;
        // 0xc1f is the union of the view-model, full-rebind and slot 0–4 bits. When none is set,
        // the four values keep their defaults and every binding that uses them is skipped too.
        if ((dirtyFlags & 0xc1fL) != 0) {
            long conversationFlags = dirtyFlags & 0xc09L;
            if (conversationFlags != 0) {
                ObservableBoolean mainViewModelEmptyValue;
                if (mainViewModel != null) {
                    // read mainViewModel.noConversations
                    mainViewModelEmptyValue = mainViewModel.getNoConversations();
                } else {
                    mainViewModelEmptyValue = null;
                }
                // Passing null drops whatever slot 0 was observing, so a replaced or missing view
                // model leaves no stale listener.
                updateRegistration(0, mainViewModelEmptyValue);
                // With no view model the value reads as false, so hasConversations becomes true.
                // Example: noConversations true gives hasConversations false and bit 0x1000;
                // noConversations false gives true and bit 0x2000.
                hasConversations = !(mainViewModelEmptyValue != null ? mainViewModelEmptyValue.get() : false);
                // the empty placeholder is only read while there are conversations
                if (conversationFlags != 0) {
                    if (hasConversations) {
                        // This bit exists only in the local copy and makes the block after this
                        // one read the slot-3 observable.
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                hasConversations = false;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableField<ChatItem2> messageStatuses;
                if (mainViewModel != null) {
                    // read mainViewModel.messageStatuses
                    messageStatuses = mainViewModel.getMessageStatuses();
                } else {
                    messageStatuses = null;
                }
                updateRegistration(1, messageStatuses);
                if (messageStatuses != null) {
                    uploadItem = messageStatuses.get();
                } else {
                    uploadItem = null;
                }
            } else {
                uploadItem = null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean loadingValue;
                if (mainViewModel != null) {
                    // read mainViewModel.loading
                    loadingValue = mainViewModel.getLoading();
                } else {
                    loadingValue = null;
                }
                updateRegistration(2, loadingValue);
                if (loadingValue != null) {
                    isLoading = loadingValue.get();
                } else {
                    isLoading = false;
                }
            } else {
                isLoading = false;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean initialLoadValue;
                if (mainViewModel != null) {
                    // read mainViewModel.initialLoad
                    initialLoadValue = mainViewModel.getInitialLoad();
                } else {
                    initialLoadValue = null;
                }
                updateRegistration(4, initialLoadValue);
                if (initialLoadValue != null) {
                    initialLoad = initialLoadValue.get();
                } else {
                    initialLoad = false;
                }
            } else {
                initialLoad = false;
            }
        } else {
            // None of the relevant bits is set, so these are defaults, and every later use of them
            // is guarded by a mask that is also unset.
            isLoading = false;
            hasConversations = false;
            uploadItem = null;
            initialLoad = false;
        }
        boolean showRecycler;
        // Runs only when hasConversations was true. It reads getLoading() again and registers that
        // ObservableBoolean in slot 3, so its changes set 0x8, which is part of mask 0xc09, and
        // recompute this visibility.
        if ((dirtyFlags & 0x2000L) != 0) {
            ObservableBoolean mainViewModelEmptyValue1;
            if (mainViewModel != null) {
                // read mainViewModel.emptyPlaceHolder
                mainViewModelEmptyValue1 = mainViewModel.getLoading();
            } else {
                mainViewModelEmptyValue1 = null;
            }
            updateRegistration(3, mainViewModelEmptyValue1);
            // Example: with conversations and that value true, showRecycler is false; with the
            // value false or null it is true.
            showRecycler = !(mainViewModelEmptyValue1 != null ? mainViewModelEmptyValue1.get() : false);
        } else {
            showRecycler = false;
        }
        long recyclerFlags = dirtyFlags & 0xc09L;
        // Forces false when there are no conversations. When no related bit is set, the recycler
        // binding below is skipped anyway.
        if (recyclerFlags == 0 || !hasConversations) {
            showRecycler = false;
        }


        if ((dirtyFlags & 0xc02L) != 0) {
            // Values are handed to the included bindings through their setters, and they apply
            // them when executeBindingsOn runs at the end.
            this.audioPlayer.setUploadItem(uploadItem);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.audioPlayer.setUploadViewModel(drawerState);
        }
        if (recyclerFlags != 0) {
            ViewBindingAdapters.setVisibilityGone(this.conversationRV, showRecycler);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Listeners are attached only on a full rebind. They read mainViewModel at tap time,
            // so replacing the model needs no reattachment.
            this.drawerButton.setOnClickListener(this.drawerClickListener);
            this.menuView.setOnClickListener(this.menuClickListener);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // Runs on a full rebind or on 0x20, which is set both by setContact and by change
            // notifications from the registered Contact.
            ViewBindingAdapters.setNavigationHeader(this.navigationView, audioPlayerModel);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.menuView, menuVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            ViewBindingAdapters.setConnectionStatus(this.connectionStatus, initialLoad);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.welcomePageContent.setOptionsModel(mainViewModel);
        }
        // The included bindings run last, after this pass has pushed its new values into them, so
        // they bind what was just set.
        ViewDataBinding.executeBindingsOn(this.audioPlayer);
        ViewDataBinding.executeBindingsOn(this.welcomePageContent);
    }

    /**
     * Returns whether this binding or an included one still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (audioPlayer.hasPendingBindings()) {
            return true;
        }
        if (welcomePageContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks all bindings, including the included ones, dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x800 is part of every mask in executeBindings, so
            // this single bit reruns every step.
            dirtyFlags = 0x800L;
        }
        // The included bindings are invalidated too; their pending work runs through
        // executeBindingsOn in this binding's pass.
        audioPlayer.invalidateAll();
        welcomePageContent.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0–4 are view-model observables and
        // 5 is the Contact. Returning true reports a change that needs a rebind; unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDrawerOpenFlag((ObservableBoolean) object
                        , fieldId);
            case 1 :
                return onChangeChatListFlag((ObservableField<ChatItem2>) object
                        , fieldId);
            case 2 :
                return onChangeLoadingFlag((ObservableBoolean) object
                        , fieldId);
            case 3 :
                return onChangeSearchFlag((ObservableBoolean) object
                        , fieldId);
            case 4 :
                return onChangeEmptyFlag((ObservableBoolean) object
                        , fieldId);
            case 5 :
                return onChangeAudioPlayerModel((Contact) object
                        , fieldId);
            case 6 :
                return onChangeWelcomeFlag((OptionsBinding) object
                        , fieldId);
            case 7 :
                return onChangeAudioPlayerFlag((UploadProgressBinding) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeDrawerOpenFlag(ObservableBoolean flag, int fieldId) {
        // fieldId 0 means the whole observable changed. Notifications for any other property id
        // return false and set no bit, and the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatListFlag(ObservableField<ChatItem2> observableList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAudioPlayerModel(Contact audioPlayerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWelcomeFlag(OptionsBinding welcomeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAudioPlayerFlag(UploadProgressBinding audioPlayerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int flag, android.view.View view) {
        // The ids come from the ClickHandlers built in the constructor: 1 from menuView and 2 from
        // drawerButton.
        switch (flag) {
            case 1: {
                // mainViewModel != null
                boolean mainViewModelJavaLangObjectNull = false;
                // mainViewModel
                ConversationViewModel mainViewModel = this.mainViewModel;

                // The field is read once into a local, so the null check and the call use the same
                // object. With no view model the tap does nothing, and case 2 does the same before
                // calling dismiss.
                mainViewModelJavaLangObjectNull = (mainViewModel) != (null);
                if (mainViewModelJavaLangObjectNull) {
                    // mainViewModel.clearReset()
                    mainViewModel.clearResetEvent();
                }
                return;
            }
            case 2: {
                // mainViewModel != null
                boolean mainViewModelJavaLangObjectNull = false;
                // mainViewModel
                ConversationViewModel mainViewModel = this.mainViewModel;

                mainViewModelJavaLangObjectNull = (mainViewModel) != (null);
                if (mainViewModelJavaLangObjectNull) {
                    // mainViewModel.triggerDismiss()
                    mainViewModel.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match those sent by each setter's notifyPropertyChanged. An unknown id returns
        // false and changes nothing, and a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setBottomLoading((Boolean) variable);
        } else if (2 == variableId) {
            setListener((StickyAudioListener) variable);
        } else if (79 == variableId) {
            setContact((Contact) variable);
        } else if (80 == variableId) {
            setMainViewModel((ConversationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
