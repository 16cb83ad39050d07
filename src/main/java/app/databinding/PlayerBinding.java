/*
 * Binds a media viewer screen to a GalleryItem. Two content areas are switched by whether the item
 * is a video file, and the item's creation time and author name are shown. Two views are wired to
 * a ChatMediaViewModel. No observables are registered (local field count 0, and onFieldChange
 * always returns false), so views change only when setData is called again or the screen is
 * invalidated. Both click listeners read the current item and presenter at click time and pass the
 * item's full path to the presenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.chat.media.ChatMediaViewModel;
import app.chat2.GalleryItem;
import app.callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlayerBinding extends ViewPagerScreenBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.bottom_content, 11);
        sViewsWithIds.put(R.id.seekBar, 12);
        sViewsWithIds.put(R.id.periodTV, 13);
    }

    private final View.OnClickListener backClickListener;
    /**
     * Dirty bits: 0x1 data, 0x2 presenter, 0x4 full invalidation. The mask 5 in executeBindings
     * means data or invalidation, and 4 alone attaches the listeners.
     */
    private long dirtyFlags;
    private final View.OnClickListener forwardClickListener;
    private final ConstraintLayout rootLayout;

    public PlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen binding slots. Indices 7 to 13 come from the id map above; indices 0 to 6 are
        // the seven views whose tags the constructor clears.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String nameValue = null;
        DateTime timestamp = null;
        boolean isVideoFile = false;
        boolean videoFileNot = false;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GalleryItem galleryItem = this.mData;
        // A change to the presenter alone (0x2) leaves this zero, since no view shows presenter
        // state.
        long galleryItemEntry = dirty & 5;
        if (galleryItemEntry != 0) {
            if (galleryItem != null) {
                isVideoFile = galleryItem.isVideoFile();
                timestamp = galleryItem.getCreatedTimestamp();
                nameValue = galleryItem.getAuthorName();
            }
            // A null item counts as not a video, so content shows and footer hides.
            videoFileNot = !isVideoFile;
        }
        if (galleryItemEntry != 0) {
            // The content and the footer receive opposite flags. Example: a video item passes
            // false to the content and true to the footer, while a non-video item passes true and
            // false.
            ViewBindingAdapters.setVisibilityGone(this.content, videoFileNot);
            ViewBindingAdapters.setVisibilityGone(this.footer, isVideoFile);
            // When the item is null, a null timestamp and a null author name are passed.
            ViewBindingAdapters.setDateTimeText(this.title, timestamp);
            TextViewBindingAdapter.setText(this.subtitle, nameValue);
        }
        if ((dirty & 4) != 0) {
            // The cover uses the listener with id 1 and the avatar uses the one with id 2.
            this.cover.setOnClickListener(this.backClickListener);
            this.avatar.setOnClickListener(this.forwardClickListener);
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
            // 0x4 alone selects both the data branch and the listener branch.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Variable id 46 sets the data and 80 the presenter; other ids return false.
        if (46 == variableId) {
            setData((GalleryItem) value);
            variableSet = true;
        } else if (80 == variableId) {
            setPresenter((ChatMediaViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(GalleryItem data) {
        // The item is not registered as an observable. Changes inside the same GalleryItem show
        // only after another setData call or invalidateAll.
        this.mData = data;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        GalleryItem item;
        ChatMediaViewModel viewModel;
        boolean viewModelNotNull;
        // Both source ids run the same code, so cover and avatar taps have the same effect.
        // Nothing happens unless both the presenter and the item are non-null, and ids other than
        // 1 and 2 are ignored.
        switch (sourceId) {
            case 1: {
                item = this.mData;
                viewModel = this.mPresenter;
                viewModelNotNull = viewModel != null;
                boolean itemNotNull = item != null;
                if (viewModelNotNull) {
                    if (itemNotNull) {
                        viewModel.setFilePath(item.getFullPath());
                    }
                }
                break;
            }
            case 2: {
                item = this.mData;
                viewModel = this.mPresenter;
                viewModelNotNull = viewModel != null;
                boolean itemNotNull = item != null;
                if (viewModelNotNull) {
                    if (itemNotNull) {
                        viewModel.setFilePath(item.getFullPath());
                    }
                }
                break;
            }
        }
    }

    public void setPresenter(ChatMediaViewModel viewModel) {
        // The presenter is read only on click, so bit 0x2 has no effect in executeBindings.
        this.mPresenter = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[8]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (ViewPager) bindings[7]
                , (TextView) bindings[13]
                , (SeekBar) bindings[12]
                , (ImageView) bindings[6]
                , (TextView) bindings[10]
                , (Toolbar) bindings[9]);
        // Starts with every bit set; invalidateAll below replaces them with 0x4.
        this.dirtyFlags = -1L;
        this.content.setTag(null);
        this.footer.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 are the same values that onClick switches on.
        this.forwardClickListener = new ClickHandler(this, 2);
        this.backClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is ever handled.
        return false;
    }
}
