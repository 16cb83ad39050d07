/*
 * Binds a settings row: a SettingsItem supplies the icon, a title resource and a content
 * description taken from its type name, and a SettingsViewModel receives clicks on the row.
 * Setters and item notices record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and rewrites only the views that
 * the bits cover. The item is observed through slot 0, while both the item and the view model are
 * read from the fields at click time.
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
import app.callback.ClickHandler;
import app.settings.SettingsViewModel;

public class ChatListItemBinding extends ContactItemBinding5  implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    // bit 0: item, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Only the divider is found by id, at slot 3. Slots 1 and 2, the avatar image and the name
        // text, come from their binding tags, and slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
    }


    public ChatListItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 4 is the size of the bindings array: root at 0, avatar image at 1, name text at 2
        // and divider at 3, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChatListItemBinding(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the SettingsItem registered in
        // setItem.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        // Once mapBindings has located the views, their binding tags are no longer needed, so each
        // is reset to null.
        this.avatarImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        // setRootTag ties this binding to the root view, so the binding can be looked up from that
        // view later.
        setRootTag(root);
        this.mCallback1 = new ClickHandler(this, 1);
        // This sets only the full-rebind bit, replacing the initial -1, so the first
        // executeBindings applies every view and attaches the click listener.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because bit 2 alone matches both masks in
            // executeBindings (0x5 and 0x4), so any earlier bits would add nothing.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 1, which no mask in executeBindings
            // acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0 exists; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(((SettingsItem) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty. A notice for a single property returns false and
     * leaves the views as they are.
     */
    private boolean onChangeItem(final SettingsItem Item, final int fieldId) {
        // field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // variable ids from the generated BR class
        if (46 == variableId) {
            setItem((SettingsItem) variable);
        }
        else if (80 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            // Unknown ids return false and store nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(final SettingsItem Item) {
        // Registering before storing moves the observer from the previous item to this one, so
        // notices from a replaced item no longer reach onFieldChange.
        updateRegistration(0, Item);
        this.contact = Item;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 46 and 80 are the same ids that setVariable accepts, so property listeners on this
        // binding learn which variable changed.
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setViewModel(final SettingsViewModel ViewModel) {
        // The view model is not registered as an observable. No view is rewritten for bit 1 alone,
        // and onClick reads this field directly.
        this.profile = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int IconImage = 0;
        java.lang.String itemItemTypeName = null;
        SettingType item = null;
        SettingsItem Item = this.contact;
        int itemTitleResId = 0;

        // 0x5 covers bits 0 and 2, meaning the item changed or a full rebind is due. For example,
        // flags of 0x2 from setViewModel alone fail this mask and the 0x4 mask, so no view is
        // touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the type null, the title resource 0 and the drawable 0, and
                // those defaults still reach the views below.
                if (Item != null) {
                    // read item.type
                    item = Item.getType();
                    // read item.titleResId
                    itemTitleResId = Item.getTitleResId();
                    // read item.drawable
                    IconImage = Item.getDrawable();
                }


                if (item != null) {
                    // read item.type.name()
                    itemItemTypeName = item.name();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.avatarImage.setContentDescription(itemItemTypeName);
            }
            // The icon and the title go through ViewBindingAdapters as int resource ids rather
            // than as drawables or strings.
            app.binding.ViewBindingAdapters.setImageResourceId(this.avatarImage, IconImage);
            app.binding.ViewBindingAdapters.setTextResource(this.nameText, itemTitleResId);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // mCallback1 never changes, so it is attached only on a full rebind; changes to the
            // item or view model need no new listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }





    /**
     * Reads contact at click time, so the click reports the current item, which may be null. Nothing
     * happens without a view model.
     */
    @Override
    public final void onClick(final int sourceId , final android.view.View callbackArg_0) {
        // item
        SettingsItem Item = this.contact;
        // viewModel
        SettingsViewModel viewModel = this.profile;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemClick(Item);
        }
    }
}
