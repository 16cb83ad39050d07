/*
 * Binds the invite-contacts screen to an InviteContactViewModel. Five observable fields of the
 * view model (emptyState, selectedCount, searchText, noResults and loading) drive visibility,
 * texts, text size and click enabling. Each observable is registered in its own slot 0 to 4, and a
 * change sets that slot's dirty bit; setViewModel sets 0x20 and invalidateAll sets 0x40.
 * executeBindings then recomputes only the parts whose masks match. The search field is two-way:
 * inviteCallback copies typed text into searchText, and the after-text callback asks the view
 * model to filter. Clicks are forwarded to view model actions by ClickHandler id whenever a view
 * model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import callback.ClickCallbacks;
import app.callback.ClickHandler;
import app.invite.InviteContactViewModel;

public class InviteScreenBindingImpl extends ChatListBinding implements ClickHandler.Listener, ClickCallbacks.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Entries 12 to 19 of the bindings array are found by these view ids rather than by
        // binding tags, and are handed straight to the base class.
        sViewsWithIds.put(R.id.appBarLayout, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.toTextView, 15);
        sViewsWithIds.put(R.id.chipGroup, 16);
        sViewsWithIds.put(R.id.divider, 17);
        sViewsWithIds.put(R.id.divider2, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView countText;
    /**
     * Ids are 1 for the toggle button, 2 for the search text watcher, 3 for the linear layout and
     * 4 for the container. onClick and afterTextChanged match on them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Reads the edit text's current string and writes it into viewModel.searchText; nothing
     * happens while the view model or its searchText field is null. Writing the field fires slot 2
     * and rebinds searchEditText with the same string. TextViewBindingAdapter.setText returns
     * early on unchanged text, so the round trip stops there.
     */
    private androidx.databinding.InverseBindingListener inviteCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.get()
            //         is viewModel.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String inviteCallbackGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel.searchText
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
            // viewModel
            InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    viewModelSearchText.set(((java.lang.String) (inviteCallbackGet)));
                }
            }
        }
    };
    // a long to indicate db mDirtyFlags are changed or not.
    private long mDirtyFlags = -1L;

    public InviteScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-entry array: index 0 is the root, 6 is the count TextView held in
        // this class, 12 to 19 come from sViewsWithIds, and the rest come from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "cast"})
    private InviteScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves five observable slots, matching the five cases in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.google.android.material.chip.ChipGroup) bindings[16]
            , (com.syrano.nativechat.ui.utils.components.MaxHeightScrollView) bindings[2]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.ToggleButton) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.fastScroller.setTag(null);
        this.container.setTag(null);
        this.emptyText.setTag(null);
        this.subtitleText.setTag(null);
        this.progressBar.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // countText is not passed to the base class, so this class keeps its own reference for
        // executeBindings.
        this.countText = (android.widget.TextView) bindings[6];
        this.countText.setTag(null);
        this.searchEditText.setTag(null);
        this.toggleButton.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(root);
        // mCallback2 is typed as TextViewBindingAdapter.AfterTextChanged and goes to
        // setTextWatcher; the three ClickHandler callbacks become plain click listeners.
        mCallback4 = new ClickHandler(this, 4);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickCallbacks(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        // This is called last so the first rebind sees all views and callbacks assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is assigned, replacing the initial -1. Every mask tested in executeBindings
                // except the derived 0x400 contains it, so one bit forces a full refresh and the
                // one-time listener wiring.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 80: variable id of viewModel
        if (80 == variableId) {
            setViewModel((InviteContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable InviteContactViewModel ViewModel) {
        // The view model itself is not registered; its observable fields are registered one by one
        // in executeBindings. Setting a new view model (0x20) must therefore rebind to move all
        // five registrations to the new fields.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds emptyState (bit 0x1), slot 1 selectedCount (0x2), slot 2 searchText
                // (0x4), slot 3 noResults (0x8) and slot 4 loading (0x10), as registered in
                // executeBindings.
                return onChangeViewModelHasContacts((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelContactCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelQuery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSearchEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasContacts(androidx.databinding.ObservableBoolean ViewModelHasContacts, int fieldId) {
        // Observable fields notify with fieldId 0 when set, so only that id marks the bit; any
        // other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactCount(androidx.databinding.ObservableInt ViewModelContactCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuery(androidx.databinding.ObservableField<java.lang.String> ViewModelQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchEmpty(androidx.databinding.ObservableBoolean ViewModelSearchEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Masks: 0x61 covers emptyState, 0x62 selectedCount, 0x72 selectedCount or loading, 0x64
     * searchText, 0x68 noResults and 0x70 loading. Each also includes viewModel set (0x20) and
     * full refresh (0x40), and the outer 0x7f is any of the seven.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A copy is taken and reset under the lock, so a field change during this pass sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringResourcesStringInviteViewModelHasContactsInviteViewModelHasContactsStringResourceStringSelect = null;
        java.lang.String integerToStringViewModelContactCountInt0 = null;
        java.lang.String viewModelQueryGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelQuery = null;
        androidx.databinding.ObservableInt viewModelContactCount = null;
        int viewModelContactCountGet = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        boolean notLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents = false;
        androidx.databinding.ObservableBoolean viewModelNoResults = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNoResults = false;
        float dimensionResourcesDimension22spInviteViewModelHasContentsFloat16 = 0;
        // The view model is read once into a local, so every branch of this pass uses the same
        // instance even if setViewModel runs meanwhile.
        InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;
        androidx.databinding.ObservableBoolean viewModelEmptyState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyState = false;
        boolean ViewBindingAdaptersIsVisibleBoolFalseViewVISIBLEViewGONE = false;
        boolean viewModelLoadingGetViewModelLoadingGetViewVISIBLEViewGONEViewGONE = false;

        if ((dirtyFlags & 0x7fL) != 0) {



            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyState
                        viewModelEmptyState = viewModel.getEmptyState();
                    }
                    // updateRegistration runs even with a null field, so the slot is cleared when
                    // there is no view model or the new one lacks the field.
                    updateRegistration(0, viewModelEmptyState);


                    if (viewModelEmptyState != null) {
                        // read viewModel.emptyState.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyState = viewModelEmptyState.get();
                    }
                    // read !viewModel.emptyState.get()
                    ViewBindingAdaptersIsVisibleBoolFalseViewVISIBLEViewGONE = !androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyState;
            }



            // 0x72 also covers loading because emptyText visibility combines the count with
            // loading.
            if ((dirtyFlags & 0x72L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedCount
                        viewModelContactCount = viewModel.getSelectedCount();
                    }
                    updateRegistration(1, viewModelContactCount);


                    if (viewModelContactCount != null) {
                        // read viewModel.selectedCount.get()
                        viewModelContactCountGet = viewModelContactCount.get();
                    }
                    // read viewModel.selectedCount.get() > 0
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents = viewModelContactCountGet > 0;
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // 0x400 is set only when the count is above 0. It makes the block at the end read
                // loading even when only the count changed (0x2 without 0x10), because emptyText
                // needs notLoading.
                if((dirtyFlags & 0x72L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: count 3 gives the invite string at the _22sp size and "3" for
                // emptyText. Count 0 gives select_contact_to_invite at _16sp and "0". Both strings
                // and sizes are looked up through subtitleText's resources.
                if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.selectedCount.get() > 0 ? @string/invite : @string/select_contact_to_invite
                    stringResourcesStringInviteViewModelHasContactsInviteViewModelHasContactsStringResourceStringSelect = androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents ? subtitleText.getResources().getString(R.string.invite) : subtitleText.getResources().getString(R.string.select_contact_to_invite);
                    // read viewModel.selectedCount.get() > 0 ? @dimen/_22sp : @dimen/_16sp
                    dimensionResourcesDimension22spInviteViewModelHasContentsFloat16 = androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents ? subtitleText.getResources().getDimension(R.dimen._22sp) : subtitleText.getResources().getDimension(R.dimen._16sp);
                    // read String.valueOf(viewModel.selectedCount.get())
                    integerToStringViewModelContactCountInt0 = String.valueOf(viewModelContactCountGet);
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchText
                        viewModelQuery = viewModel.getSearchText();
                    }
                    // Slot 2 is the field that inviteCallback writes into, so typed text comes
                    // back here as a 0x4 change.
                    updateRegistration(2, viewModelQuery);


                    if (viewModelQuery != null) {
                        // read viewModel.searchText.get()
                        viewModelQueryGet = viewModelQuery.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noResults
                        viewModelNoResults = viewModel.getNoResults();
                    }
                    updateRegistration(3, viewModelNoResults);


                    if (viewModelNoResults != null) {
                        // read viewModel.noResults.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNoResults = viewModelNoResults.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        // notLoading drives subtitleText, and the raw value drives progressBar.
                        updateRegistration(4, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                        }


                    // read !viewModel.loading.get()
                    notLoading = !viewModelLoadingGet;
            }
        }
        // Re-reads loading for the count-above-0 case flagged by 0x400, so notLoading is current
        // when the 0x70 block above was skipped.
        if ((dirtyFlags & 0x400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        updateRegistration(4, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                        }


                    // read !viewModel.loading.get()
                    notLoading = !viewModelLoadingGet;
        }

        // Example: count 3 with loading false gives true; count 3 while loading, or count 0, gives
        // false.
        if ((dirtyFlags & 0x72L) != 0) {

                    // read viewModel.selectedCount.get() > 0 ? !viewModel.loading.get() : false
                    viewModelLoadingGetViewModelLoadingGetViewVISIBLEViewGONEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents ? notLoading : false;
        }
        // scrollView and fastScroller get the inverted emptyState and countText gets the raw
        // value, so they switch in opposite directions.
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.scrollView, ViewBindingAdaptersIsVisibleBoolFalseViewVISIBLEViewGONE);
            ViewBindingAdapters.setVisibilityGone(this.fastScroller, ViewBindingAdaptersIsVisibleBoolFalseViewVISIBLEViewGONE);
            ViewBindingAdapters.setVisibilityGone(this.countText, androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyState);
        }
        // titleText visibility depends on noResults alone.
        if ((dirtyFlags & 0x68L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.titleText, androidxDatabindingViewDataBindingSafeUnboxViewModelNoResults);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // ViewBindingAdapter.setOnClick also sets clickable from its third argument, so the
            // container accepts taps only while at least one contact is selected.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, mCallback4, androidxDatabindingViewDataBindingSafeUnboxViewModelHasContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, integerToStringViewModelContactCountInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stringResourcesStringInviteViewModelHasContactsInviteViewModelHasContactsStringResourceStringSelect);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.subtitleText, dimensionResourcesDimension22spInviteViewModelHasContentsFloat16);
        }
        // emptyText shows the count text only when the count is above 0 and loading is false, per
        // the example above.
        if ((dirtyFlags & 0x72L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.emptyText, viewModelLoadingGetViewModelLoadingGetViewVISIBLEViewGONEViewGONE);
        }
        // subtitleText and progressBar get opposite flags from the same loading value.
        if ((dirtyFlags & 0x70L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.subtitleText, notLoading);
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelLoadingGet);
        }
        // Pushing searchText into the field re-enters the text watcher only when the text differs,
        // since setText skips equal text.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, viewModelQueryGet);
        }
        // The secure setting, the text watcher and the click listeners are attached only on the
        // full-refresh bit.
        if ((dirtyFlags & 0x40L) != 0) {

            ViewBindingAdapters.setEditTextSecure(this.searchEditText, true);
            // Inside the library watcher, the inverse listener fires from onTextChanged, before
            // mCallback2 fires from afterTextChanged. filterContacts therefore runs after
            // searchText already holds the new text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback2, (androidx.databinding.InverseBindingListener)inviteCallback);
            this.toggleButton.setOnClickListener(mCallback1);
            this.linearLayout.setOnClickListener(mCallback3);
        }
    }
    /**
     * sourceId is not checked because id 2 is the only after-text callback. With no view model
     * set, the text change is not filtered.
     */
    public final void afterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.filterContacts();
        }
    }
    /**
     * Id 4 (container) calls requestInviteConfirmation, id 1 (toggle button) calls onSelectAll
     * with the clicked view, and id 3 (linear layout) calls requestClose. Each does nothing while
     * no view model is set.
     */
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestInviteConfirmation();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSelectAll(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                InviteContactViewModel viewModel = InviteScreenBindingImpl.this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestClose();
                }
                break;
            }
        }
    }
}
