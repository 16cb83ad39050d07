/*
 * Abstract base for a media view that can show a large image, a plain image or a video inside a
 * root layout. It keeps an audio view model, a gallery item and a Boolean flag as protected
 * variables. Subclasses must implement the model and flag setters, while the getters here return
 * the stored values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.GalleryItem;
import media.AudioViewModel;

import com.github.piasy.biv.view.BigImageView;
import com.syrano.nativechat.ui.utils.components.CustomVideoView;

public abstract class VideoMediaBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final BigImageView bigImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CustomVideoView videoView;
    // variables
    protected AudioViewModel mediaModel;
    protected GalleryItem model;
    /**
     * A boxed Boolean, so it can be null as well as true or false. getFlag returns it as stored.
     */
    protected Boolean flag;

    public abstract void setModel(@Nullable GalleryItem model );
    @Nullable public GalleryItem getModel() {
        return model;
    }

    public abstract void setFlag(@Nullable Boolean flag );
    @Nullable public Boolean getFlag() {
        return flag;
    }

    /**
     * The big image, image and video views may be passed as null and are stored as given, so code
     * using those fields should check for null.
     */
    protected VideoMediaBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText, @Nullable BigImageView bigImageView
            , @Nullable ImageView imageView, @Nullable CustomVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.bigImageView = bigImageView;
        this.imageView = imageView;
        this.videoView = videoView;
    }
}
