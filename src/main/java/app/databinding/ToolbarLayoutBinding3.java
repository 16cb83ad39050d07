/*
 * Binds a toolbar-and-list layout that observes no data. It holds the app bar, toolbar, title and
 * list views found by layout id, and accepts a ClickListener variable under id 80. Its dirty flags
 * only track whether a pass is still owed, and executeBindings just clears them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.ClickListener;

public class ToolbarLayoutBinding3 extends ToolbarListBinding3  {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.syrano.nativechat.R.id.appBarLayout, 1);
		sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 2);
		sViewsWithIds.put(com.syrano.nativechat.R.id.action_bar_title, 3);
		// The root at slot 0 has no id; the four listed views fill slots 1 to 4.
		sViewsWithIds.put(com.syrano.nativechat.R.id.recyclerView, 4);
	}

	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	private long mDirtyFlags = -1L;

	public ToolbarLayoutBinding3(
		androidx.databinding.DataBindingComponent bindingComponent, 
		View view
	) { 
		this(
			bindingComponent, 
			view, 
			ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds)
		);
	} 

	private ToolbarLayoutBinding3(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Zero observable local fields, so onFieldChange has nothing to route.
		super(
			bindingComponent, 
			view, 
			0, 
			(TextView) bindings[3], 
			(com.google.android.material.appbar.AppBarLayout) bindings[1], 
			(androidx.recyclerview.widget.RecyclerView) bindings[4], 
			(androidx.appcompat.widget.Toolbar) bindings[2]
		);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]; 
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
		return false; 
	} 

	@Override 
	public void invalidateAll() {
		synchronized(this) {
			// A full refresh sets only 0x2, which keeps hasPendingBindings true until the next
			// pass.
			mDirtyFlags = 0x2L;
		} 
		requestRebind();
	} 

	@Override 
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false; 
	} 

	@Override 
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true; 
		// Only id 80 is accepted; any other id returns false.
		if (80 == variableId) {
			setViewModel((ClickListener) variable); 
		} 
		else { 
			variableSet = false; 
		} 
		return variableSet;
	} 

	public void setViewModel(ClickListener viewModel) {
	} 

	@Override 
	protected void executeBindings() {
		synchronized(this) {
			// With no views to update, a pass only resets the flags.
			mDirtyFlags = 0;
		} 
	} 

}
