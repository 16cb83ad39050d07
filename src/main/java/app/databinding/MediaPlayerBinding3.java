/*
 * Binds a GalleryItem and a playing flag to a media viewer that shows either a large image or a
 * video, a file-deleted notice and a play/pause button. setModel, setFlag and setPlayerViewModel
 * store into inherited fields, set bits 0x1, 0x2 and 0x4, and request a rebind. executeBindings
 * takes a snapshot of the bits and updates only the view groups whose masks match. Bit 0x8 is the
 * full invalidate and also installs the click listener, which reads the AudioViewModel when
 * tapped. No observables are registered, so a change inside the item reaches the views only
 * through another setModel call.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.GalleryItem;
import media.AudioViewModel;

public class MediaPlayerBinding3 extends VideoMediaBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds =  new SparseIntArray();
        // Only the deleted-message text view has an id entry. mapBindings fills the root and slots
        // 1 to 4 for the bound views.
        sViewsWithIds.put(R.id.fileDeletedTV, 5);
    }

    /**
     * Bits: 0x1 item, 0x2 playing flag, 0x4 player view model, 0x8 full invalidate.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout fileDeletedLayout;
    private final View.OnClickListener clickListener;

    public MediaPlayerBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 6 slots: root at 0, big image at 1, video at 2, button at 3, deleted layout at 4 and
        // deleted text at 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (com.github.piasy.biv.view.BigImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.syrano.nativechat.ui.utils.components.CustomVideoView) bindings[2]
                );
        rootLayout.setTag(null);
        bigImageView.setTag(null);
        // The deleted-notice layout is not one of the superclass arguments, so this class keeps
        // its own field for it.
        fileDeletedLayout = (android.widget.LinearLayout) bindings[4];
        fileDeletedLayout.setTag(null);
        imageView.setTag(null);
        videoView.setTag(null);

        setRootTag(view);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        GalleryItem item = model;
        Boolean playing = flag;
        Drawable imageViewImageViewGet = null;

        String fileName = null;
        String filePreview = null;
        String videoFile = null;
        boolean fileExists = false;
        boolean available = false;
        boolean isVideo = false;
        boolean videoFileGet = false;
        boolean isImageGet = false;

        // 0x9 is the item bit plus the invalidate bit. Example: an item set on a fresh binding
        // gives 0x8|0x1 = 0x9, so this block runs. With a null item, isVideo and fileExists stay
        // false and all strings stay null.
        boolean vmPresent = (dirtyFlags & 0x9L) != 0;
        if (vmPresent) {
            if (item != null) {
                fileName = item.getFileName();
                // When isVideo is true, videoView is shown and
                // bigImageView is hidden.
                isVideo = item.isVideoFile();
                fileExists = item.getFileExists();
                videoFile = item.getFullPath();
                filePreview = item.getFilePreview();
                available = item.isDownloaded();
            }

            // The image view and the deleted notice get the negations of isVideo and fileExists.
            // Example: an existing video gives isVideo true, videoFileGet false and isImageGet
            // false.
            videoFileGet = !isVideo;
            isImageGet  = !fileExists;
        }

        // 0xa is the flag bit 0x2 plus the invalidate bit 0x8, so the button icon is chosen on the
        // first pass and after every setFlag.
        boolean flagDirty = (dirtyFlags & 0xaL) != 0;
        if (flagDirty) {
            // A null flag unboxes to false, which selects the play icon.
            boolean imageViewModelIsPlaying = safeUnbox(playing);

            if ((dirtyFlags & 0xaL) != 0) {
                if (imageViewModelIsPlaying) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // pause icon while playing, play icon otherwise
            Context context;
            int drawableRes;
            if (imageViewModelIsPlaying) {
                context = this.imageView.getContext();
                drawableRes = R.drawable.ic_pause_btn;
            } else {
                context = this.imageView.getContext();
                drawableRes = R.drawable.ic_play_btn;
            }
            // AppCompatResources.getDrawable loads the resource, vector drawables included,
            // through the button's context and theme.
            imageViewImageViewGet = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
        }

        if (vmPresent) {
            ViewBindingAdapters.setVisibilityGone(bigImageView, videoFileGet);
            // The path, the preview and the downloaded state go to the adapter together, so it can
            // choose between the full file and the preview.
            ViewBindingAdapters.showBigImage(bigImageView, videoFile, filePreview, available);
            ViewBindingAdapters.setVisibilityGone(fileDeletedLayout, isImageGet);
            ViewBindingAdapters.setVisibilityGone(videoView, isVideo);
            if (getBuildSdkInt() >= 4) {
                this.bigImageView.setContentDescription(fileName);
                this.videoView.setContentDescription(fileName);
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // This uses the same 0xa test as the block above, so the drawable has been looked up
            // whenever this line runs.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(imageView, imageViewImageViewGet);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The handler reads mediaModel at tap time, so a view model set after this point is
            // used without installing a new listener.
            this.imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object viewModel, int id_) {
        // The observed-field count passed to the superclass is 0, so this callback has nothing to
        // handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isSuccess = true;

        // Id 46 carries the item, 43 the playing flag and 80 the player view model. Each id
        // matches the one its setter sends to notifyPropertyChanged.
        boolean isPresent = 46 == variableId;
        if (isPresent) {
            setModel((GalleryItem) value);
        } else {
            isPresent = 43 == variableId;
            if (isPresent) {
                setFlag((java.lang.Boolean) value);
            } else {
                isPresent = 80 == variableId;
                if (isPresent) {
                    setPlayerViewModel((AudioViewModel) value);
                } else {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }

    public void setPlayerViewModel(AudioViewModel viewModel) {
        mediaModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setFlag(java.lang.Boolean flag) {

        this.flag = flag;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setModel(GalleryItem item) {

        model = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int layoutId, final View view) {
        boolean vmPresent;

        final AudioViewModel viewModel = mediaModel;
        vmPresent = viewModel != null;
        if (vmPresent) {
            // A tap calls signalCompletion. With no view model set, the tap does nothing.
            viewModel.signalCompletion();
        }
    }

}
