/*
 * Concrete binding for the onboarding pager. It adds two click callbacks and an expanded flag to a
 * tabbed pager binding, and turns the flag into the prev button's label and icon. Setters record
 * changes as bits in mDirtyFlags and request a rebind; executeBindings then snapshots and clears
 * those bits under the object lock and applies only the affected updates. Clicks return through
 * ClickHandler into onClick, which forwards to the OnboardingViewModel held in mTabsViewModel.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.syrano.nativechat.R;

import app.callback.ClickHandler;
import app.onboarding.OnboardingViewModel;

public class OnboardingBinding extends TabbedPagerBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the pager and tab-dot ids to slots 3 and 4; slots 0 to 2 are found through the tags on
     * the root and the two buttons.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final View.OnClickListener mButtonListener;
    @NonNull
    private final View.OnClickListener mPrevButtonListener;
    // dirty flags: 1 = expanded, 2 = view model, 4 = invalidate all
    private long mDirtyFlags = -1L;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source 2 comes from mButtonListener on nextButton and always proceeds with true; source
        // 1 comes from mPrevButtonListener on prevButton and passes the current expanded flag. Any
        // other id, or a null view model, does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                OnboardingViewModel viewModel = (OnboardingViewModel) this.mTabsViewModel;
                if (viewModel != null) {
                    viewModel.proceed(true);
                }
            }
        } else {
            boolean expanded = this.mExpanded;
            OnboardingViewModel viewModel = (OnboardingViewModel) this.mTabsViewModel;
            if (viewModel != null) {
                viewModel.proceed(expanded);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock keeps changes made while bindings run for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean expanded = this.mExpanded;
        Drawable icon = null;
        String text = null;
        // Mask 5 selects bit 1 (expanded changed) or bit 4 (full invalidate); bit 2 alone updates
        // no view, because the model is read only at click time.
        long expandedDirty = dirtyFlags & 5L;
        if (expandedDirty != 0L) {
            if (expandedDirty != 0L) {
                long flags;
                long extraFlag;
                if (expanded) {
                    flags = dirtyFlags | 16L;
                    extraFlag = 64L;
                } else {
                    flags = dirtyFlags | 8L;
                    extraFlag = 32L;
                }
                dirtyFlags = flags | extraFlag;
            }

            // For example, expanded false gives the forward arrow and the next string, while true
            // gives get_started with a null icon, which clears it.
            if (!expanded) {
                icon = AppCompatResources.getDrawable(this.prevButton.getContext(), R.drawable.ic_arrow_forward);
            }

            Resources res;
            int textId;
            if (expanded) {
                res = this.prevButton.getResources();
                textId = R.string.get_started;
            } else {
                res = this.prevButton.getResources();
                textId = R.string.next;
            }
            text = res.getString(textId);
        }

        // Listeners are attached only on a full invalidate, which the constructor triggers once;
        // setters never reattach them.
        if ((4L & dirtyFlags) != 0L) {
            this.prevButton.setOnClickListener(this.mPrevButtonListener);
            this.nextButton.setOnClickListener(this.mButtonListener);
        }

        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.prevButton, text);
            this.prevButton.setIcon(icon);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing is enough, since bit 4 alone reaches every branch of
            // executeBindings.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (42 == variableId) {
            // The Boolean is unboxed, so the value for id 42 must not be null; a wrong type for
            // either id throws ClassCastException.
            this.setExpanded((Boolean) variable);
            variableSet = true;
        } else if (80 == variableId) {
            this.setHandler((OnboardingViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setHandler(@Nullable OnboardingViewModel handler) {
        this.mTabsViewModel = handler;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, nothing here triggers a rebind from field changes.
        return false;
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (ViewPager) bindings[3], (MaterialButton) bindings[2], (TabLayout) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.prevButton.setTag(null);
        this.nextButton.setTag(null);
        this.setRootTag(root);
        this.mButtonListener = new ClickHandler(this, 2);
        this.mPrevButtonListener = new ClickHandler(this, 1);
        // Must follow creation of both listeners: it replaces the initial -1 with bit 4, so the
        // first pass sets the label and attaches them.
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.tabDots, 4);
    }
}
