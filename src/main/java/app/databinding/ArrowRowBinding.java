/*
 * Binds one settings row (icon, title and subtitle) to a SettingsItem and sends row clicks to a
 * SettingsViewModel. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views the
 * bits cover. The item is also registered as an observable at local field 0, so its own change
 * notifications reach onFieldChange and mark it dirty. The click handler is never pushed to a
 * view: onClick reads it at click time, so replacing it needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import adapter.SettingType;
import adapter.SettingsItem;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.settings.SettingsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArrowRowBinding extends ContactRowBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id: the arrow goes to binding index 4 and the divider to index 5. Both are
     * passed to the superclass constructor together with indices 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrowIV, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    private final View.OnClickListener clickListener;
    /**
     * Dirty bits are 0x1 for the item, 0x2 for the click handler and 0x4 for full invalidation.
     * Every read and write of them happens inside synchronized(this).
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public ArrowRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the item dirty. Any other property id returns false and causes no
     * rebind.
     */
    private boolean onItemChanged(SettingsItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        SettingsItem item = null;
        int iconLabel = 0;
        int drawable = 0;
        String titleLabel = null;
        SettingType type = null;
        String subtitleLabel = null;
        // Reading and clearing happen in one locked step, so a bit set after this point stays for
        // the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        item = this.mViewModel;
        // 5 is the item bit (0x1) plus full invalidation (0x4). A change to the click handler
        // alone (0x2) leaves this zero and updates no view.
        long viewModelEntry = dirty & 5;
        if (viewModelEntry != 0) {
            // With a null item every value keeps its default: null texts, and 0 for both the icon
            // and the title resource.
            if (item != null) {
                subtitleLabel = item.getTitle();
                type = item.getType();
                iconLabel = item.getTitleResId();
                drawable = item.getDrawable();
            }
            // The icon's content description is the enum constant name of the item's type.
            // Separately, the subtitle shows getTitle() and the title shows the getTitleResId()
            // resource.
            if (type != null) {
                titleLabel = type.name();
            }
        }
        if (viewModelEntry != 0) {
            // The content description is set only when the build SDK int is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(titleLabel);
            }
            ViewBindingAdapters.setImageResourceId(this.icon, drawable);
            ViewBindingAdapters.setTextResource(this.title, iconLabel);
            TextViewBindingAdapter.setText(this.subtitle, subtitleLabel);
        }
        // The row's click listener is attached only on full invalidation, because the listener
        // object is final and never changes.
        if ((dirty & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits instead of OR-ing them in. 0x4 alone selects both the item
            // branch and the listener branch in executeBindings.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((SettingsItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Variable id 46 goes to setItem and 80 goes to setClickHandler. Any other id returns
        // false, telling the caller it was not handled.
        if (46 == variableId) {
            setItem((SettingsItem) value);
            variableSet = true;
        } else if (80 == variableId) {
            setClickHandler((SettingsViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(SettingsItem item) {
        // Registers the new item at local field 0 in place of the previous one, so onFieldChange
        // case 0 follows this item.
        updateRegistration(0, item);
        this.mViewModel = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Both values are read at click time. With a null view model the click is dropped, while a
        // null item is passed on as it is.
        final SettingsItem item = this.mViewModel;
        final SettingsViewModel viewModel = this.mSettings;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onItemClicked(item);
        }
    }

    public void setClickHandler(SettingsViewModel settingsViewModel) {
        this.mSettings = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private ArrowRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (View) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        // Starts with every bit set; invalidateAll below then replaces them with 0x4.
        this.dirtyFlags = -1L;
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Source id 1 is the only click id this binding uses.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
