/*
 * Binds a contact search screen to a ContactsViewModel. The text field is two-way bound to the
 * model's search query, each edit also triggers applySearch, and four observable fields of the
 * model decide which result views, hint and title are shown. setViewModel only stores the model.
 * Its observable fields are registered in executeBindings, each in its own slot from 0 to 3, so a
 * change in any of them sets one dirty bit and requests a rebind. executeBindings then re-reads
 * only the fields whose bits, or the model and full-invalidation bits, are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.contacts2.ContactsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SearchFragmentBinding extends ChatInputBinding implements callback.ClickCallbacks.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids of views that are located for code but carry no binding expressions, mapped to
        // indices 7 to 11 of the twelve-entry bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.chipGroup, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }
    // views
    private final ConstraintLayout mRoot;
    private final TextView mTitle;
    /**
     * Inverse half of the two-way text binding: copies the field's current text into the model's
     * search query. It does nothing when the model or its query field is null.
     */
    private InverseBindingListener mTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String queryText = TextViewBindingAdapter.getTextString(messageInput);
            // localize variables for thread safety
            ContactsViewModel chatViewModel1 = chatViewModel;
            boolean chatViewModelJavaLangObjectNull = false;
            ObservableField<String> chatViewModelSearchQuery1 = null;

            chatViewModelJavaLangObjectNull = (chatViewModel1) != (null);
            if (chatViewModelJavaLangObjectNull) {
                chatViewModelSearchQuery1 = chatViewModel1.getSearchQuery();
                if (chatViewModelSearchQuery1 != null) {
                    chatViewModelSearchQuery1.set(queryText);
                }
            }
        }
    };
    /**
     * Holds a ClickCallbacks with sequence 1. It is handed to setTextWatcher as the
     * after-text-changed hook and ends in afterTextChanged below.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback;
    /**
     * Bits: 0x1, 0x2, 0x4 and 0x8 are the fields in slots 0 to 3, 0x10 is the view model and 0x20
     * is a full invalidation. 0x40 and 0x80 are set only inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4,
                (androidx.appcompat.widget.AppCompatEditText) bindings[3],
                (com.google.android.material.appbar.AppBarLayout) bindings[7],
                (com.google.android.material.chip.ChipGroup) bindings[10],
                (com.syrano.nativechat.ui.utils.components.MaxHeightScrollView) bindings[2],
                (android.view.View) bindings[11],
                (android.widget.TextView) bindings[6],
                (androidx.recyclerview.widget.RecyclerView) bindings[4],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[1],
                (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        this.messageInput.setTag(null);
        this.scrollContainer.setTag(null);
        this.hintText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitle = (android.widget.TextView) bindings[5];
        this.mTitle.setTag(null);
        this.messageList.setTag(null);
        this.counterText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new callback.ClickCallbacks(this, 1);
        invalidateAll();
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
            // Replaces all bits with 0x20, which every mask below contains except the derived
            // 0x80. One pass therefore redraws everything and installs the text watcher and
            // autofocus.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 is getEmptyState,
        // 1 getLoadingState, 2 getSearchQuery and 3 getNoResultsState.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelQuery((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSearching((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelResults((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelQuery(ObservableBoolean ViewModelQuery, int fieldId) {
        // fieldId 0 is what an Observable field sends on set; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSearching(ObservableBoolean ViewModelSearching, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResults(ObservableField<String> ViewModelResults, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContactsViewModel ChatViewModel = chatViewModel;
        // chatViewModel.searching
        boolean viewModelEmptyState = false;
        // !chatViewModel.searching
        boolean viewModelEmptyStateVISIBLEGONE = false;
        // chatViewModel.searchQuery
        String viewModelQuery = null;
        // chatViewModel.noResultsState
        boolean viewModelQueryEmptyViewModelEmptyState = false;

        // 0x3f covers bits 0x1 through 0x20. When none of them is set, none of the model's fields
        // is read again.
        if ((dirty & 0x3fL) != 0) {
            // Mask 0x33 is the empty-state or loading bit, plus the model or full-invalidation
            // bit. The loading bit is included so that a loading change re-reads the empty state
            // and re-derives 0x80 below.
            if ((dirty & 0x33L) != 0) {
                ObservableBoolean chatViewModelSearching = null;
                if (ChatViewModel != null) {
                    chatViewModelSearching = ChatViewModel.getEmptyState();
                }
                // Registering a null clears slot 0, so a missing model or field stops updates
                // instead of leaving an old listener behind.
                updateRegistration(0, chatViewModelSearching);
                if (chatViewModelSearching != null) {
                    viewModelEmptyState = chatViewModelSearching.get();
                }
                if ((dirty & 0x33L) != 0) {
                    // Records the empty state as a derived bit: 0x80 when true, 0x40 when false.
                    // The loading field is then read only in the true case.
                    if (viewModelEmptyState) {
                        dirty |= 0x80L;
                    } else {
                        dirty |= 0x40L;
                    }
                }
                if ((dirty & 0x31L) != 0) {
                    // The result views get the inverse of the empty state. For example, true
                    // passes false to setVisibilityGone for the scroll container, list and
                    // counter.
                    viewModelEmptyStateVISIBLEGONE = !viewModelEmptyState;
                }
            }

            if ((dirty & 0x34L) != 0) {
                ObservableField<String> chatViewModelSearchQuery1 = null;
                if (ChatViewModel != null) {
                    chatViewModelSearchQuery1 = ChatViewModel.getSearchQuery();
                }
                updateRegistration(2, chatViewModelSearchQuery1);
                if (chatViewModelSearchQuery1 != null) {
                    viewModelQuery = chatViewModelSearchQuery1.get();
                }
            }

            if ((dirty & 0x38L) != 0) {
                ObservableBoolean chatViewModelNoResultsState = null;
                if (ChatViewModel != null) {
                    chatViewModelNoResultsState = ChatViewModel.getNoResultsState();
                }
                updateRegistration(3, chatViewModelNoResultsState);
                if (chatViewModelNoResultsState != null) {
                    viewModelQueryEmptyViewModelEmptyState = chatViewModelNoResultsState.get();
                }
            }
        }

        // !chatViewModel.loadingState, only read while searching
        boolean chatViewModelNotLoading = false;
        // Only here is the loading field registered in slot 1. When the empty state is false this
        // block is skipped and slot 1 is not touched.
        if ((dirty & 0x80L) != 0) {
            ObservableBoolean chatViewModelLoadingState = null;
            if (ChatViewModel != null) {
                chatViewModelLoadingState = ChatViewModel.getLoadingState();
            }
            updateRegistration(1, chatViewModelLoadingState);
            // A null loading field counts as not loading, so the value becomes true.
            chatViewModelNotLoading = !(chatViewModelLoadingState != null ? chatViewModelLoadingState.get() : false);
        }
        // Forces false unless the empty-state block ran and returned true. Example: empty state
        // true with loading false gives true; empty state false gives false whatever loading is.
        if ((dirty & 0x33L) == 0 || !viewModelEmptyState) {
            chatViewModelNotLoading = false;
        }

        if ((dirty & 0x34L) != 0) {
            // Also runs after mTextCallback writes the query back. TextViewBindingAdapter.setText
            // leaves the field alone when the text is unchanged, so the echo does not loop.
            TextViewBindingAdapter.setText(this.messageInput, viewModelQuery);
        }
        if ((dirty & 0x20L) != 0) {
            ViewBindingAdapters.setAutoFocus(this.messageInput, true);
            // Installed only on a full invalidation; the two nulls skip the before and on-change
            // hooks. The watcher calls mTextCallback as the text changes and mCallback after it,
            // so the query is already stored when applySearch runs.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, mCallback, mTextCallback);
        }
        if ((dirty & 0x31L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.scrollContainer, viewModelEmptyStateVISIBLEGONE);
            ViewBindingAdapters.setVisibilityGone(this.messageList, viewModelEmptyStateVISIBLEGONE);
            ViewBindingAdapters.setVisibilityGone(this.counterText, viewModelEmptyStateVISIBLEGONE);
        }
        if ((dirty & 0x38L) != 0) {
            // The hint follows the no-results field directly.
            ViewBindingAdapters.setVisibilityGone(this.hintText, viewModelQueryEmptyViewModelEmptyState);
        }
        if ((dirty & 0x33L) != 0) {
            // Recomputed whenever any 0x33 bit is dirty, which covers both empty-state and loading
            // changes.
            ViewBindingAdapters.setVisibilityGone(this.mTitle, chatViewModelNotLoading);
        }
    }

    /**
     * Registers nothing itself. The model's fields are registered when executeBindings runs with
     * bit 0x10.
     */
    public void setViewModel(app.contacts2.ContactsViewModel ViewModel) {
        this.chatViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (80 == variableId) {
            setViewModel((app.contacts2.ContactsViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * sequence is the 1 given to ClickCallbacks and is not checked. A null view model drops the
     * call.
     */
    @Override
    public final void afterTextChanged(int sequence, android.text.Editable s) {
        // localize variables for thread safety
        // chatViewModel
        app.contacts2.ContactsViewModel chatViewModel1 = chatViewModel;
        // chatViewModel != null
        boolean chatViewModelJavaLangObjectNull = false;


        chatViewModelJavaLangObjectNull = (chatViewModel1) != (null);
        if (chatViewModelJavaLangObjectNull) {


            chatViewModel1.applySearch();
        }
    }
}
