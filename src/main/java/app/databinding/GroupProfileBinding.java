/*
 * Binds a group profile screen made of an app bar with an included header binding, a progress bar
 * and a list. It forwards the GroupTuple and the view model into the nested header binding, and
 * observes the view model's loading ObservableBoolean to show or hide the progress bar. The
 * header's pending state and invalidation are folded into this binding's own, so both refresh
 * together. Each executeBindings ends by running the header's bindings in the same pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.GroupTuple;
import app.groupprofile.GroupProfileViewModel;

public class GroupProfileBinding extends ProgressListBinding2  {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		// Five view slots; slot 1, the app bar, includes the header layout, whose binding lands in
		// slot 3.
		sIncludes = new ViewDataBinding.IncludedLayouts(5);
		String[] includeLayouts3 = { "motion_group_profile_layout_header" };
		int[] includeIndexes3 = { 3 };
		int[] includeLayoutRes3 = { com.syrano.nativechat.R.layout.motion_group_profile_layout_header };
		sIncludes.setIncludes(1, includeLayouts3, includeIndexes3, includeLayoutRes3);
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.syrano.nativechat.R.id.recyclerView, 4);
	}

	// views
	private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
	/**
	 * Bit map: 0x1 loading flag, 0x2 group, 0x4 header binding, 0x8 view model, 0x10 full refresh.
	 */
	private long mDirtyFlags = -1L;

	public GroupProfileBinding(
		androidx.databinding.DataBindingComponent bindingComponent, 
		View view
	) { 
		this(
			bindingComponent, 
			view, 
			ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds)
		);
	} 

	private GroupProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The 3 matches the three observable slots that onFieldChange handles.
		super(
			bindingComponent, 
			view, 
			3, 
			(com.google.android.material.appbar.AppBarLayout) bindings[1], 
			(ContactDetailsBinding) bindings[3], 
			(android.widget.ProgressBar) bindings[2], 
			(androidx.recyclerview.widget.RecyclerView) bindings[4]
		);
		this.appBarLayout.setTag(null); 
		// Registering the header as a contained binding lets its changes reach this binding's
		// onFieldChange under slot 2.
		setContainedBinding(this.emptyView);
		this.progressBar.setTag(null); 
		this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]; 
		this.rootLayout.setTag(null); 
		setRootTag(view);
		invalidateAll();
	} 

	@Override 
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the header counts as pending here.
		if (this.emptyView.hasPendingBindings()) {
			return true; 
		} 
		return false; 
	} 

	@Override 
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x10L;
		} 
		// Invalidating the header as well means a full refresh redraws it too.
		this.emptyView.invalidateAll();
		requestRebind();
	} 

	@Override 
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModel(
					(androidx.databinding.ObservableBoolean) object, 
					fieldId
				);
			case 1 :
				return onChangeHeader(
					(GroupTuple) object, 
					fieldId
				);
			case 2 :
				return onChangeHeaderState(
					(ContactDetailsBinding) object, 
					fieldId
				);
		}
		return false; 
	} 

	private boolean onChangeViewModel(
		androidx.databinding.ObservableBoolean viewModelState, 
		int fieldId
	) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			} 
			return true; 
		} 
		return false; 
	} 

	private boolean onChangeHeader(
		GroupTuple group, 
		int fieldId
	) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			} 
			return true; 
		} 
		return false; 
	} 

	private boolean onChangeHeaderState(
		ContactDetailsBinding HeaderState, 
		int fieldId
	) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			} 
			return true; 
		} 
		return false; 
	} 

	@Override 
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true; 
		if (32 == variableId) {
			setPresenter((GroupTuple) variable); 
		} 
		else if (80 == variableId) {
			setViewModel((GroupProfileViewModel) variable); 
		} 
		else { 
			variableSet = false; 
		} 
		return variableSet;
	} 

	@Override 
	public void setPresenter(GroupTuple presenter) {
		// Observes the group under slot 1, so its whole-object changes set bit 0x2 and push it
		// into the header again.
		updateRegistration(1, presenter);
		this.mPresenter = presenter;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		} 
		notifyPropertyChanged(32);
		super.requestRebind();
	} 

	public void setViewModel(GroupProfileViewModel viewModel) {
		// The view model is stored in mRefresh, which executeBindings reads.
		this.mRefresh = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		} 
		notifyPropertyChanged(80);
		super.requestRebind();
	} 

	@Override 
	protected void executeBindings() {
		long dirtyFlags = 0; 
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		} 
		GroupTuple presenter = this.mPresenter;
		androidx.databinding.ObservableBoolean viewModelLoading = null  ;
		GroupProfileViewModel viewModel = this.mRefresh;
		boolean viewModelLoadingGet = false  ;

		if((dirtyFlags & 0x19L) != 0) {
			// Slot 0 is rebound on each run of this block to the current view model's loading
			// flag, so a new view model's flag replaces the old one. With no view model or no
			// flag, the progress bar gets false.
			if (viewModel != null) {
				viewModelLoading = viewModel.getProgressVisibility();
			} 
			updateRegistration(0, viewModelLoading);
			if (viewModelLoading != null) {
				viewModelLoadingGet = viewModelLoading.get();
			} 
		} 
		if((dirtyFlags & 0x12L)!= 0) {
			this.emptyView.setContact(presenter);
		} 
		if((dirtyFlags & 0x18L)!= 0) {
			this.emptyView.setConversation(viewModel);
		} 
		if((dirtyFlags & 0x19L) != 0) {
			ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelLoadingGet);
		} 
		// Runs every pass so the header applies the values just set on it without waiting for its
		// own frame.
		ViewDataBinding.executeBindingsOn(this.emptyView);
	} 

}
