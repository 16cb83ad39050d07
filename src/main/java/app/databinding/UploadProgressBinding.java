/*
 * Abstract data-binding base for an upload row. It keeps six views as public final fields: the
 * name and size texts, an icon and thumbnail, a LinearProgressIndicator and a percent text. The
 * two abstract setters fix the contract for subclasses, which receive the StickyAudioListener view
 * model and the ChatItem2 being shown; the protected fields are available to hold them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.chat2.ChatItem2;
import app.util2.StickyAudioListener;

public abstract class UploadProgressBinding extends ViewDataBinding {

    public final TextView uploadName;
    public final TextView uploadSize;
    public final ImageView uploadIcon;
    public final ImageView uploadThumb;
    public final LinearProgressIndicator uploadProgress;
    public final TextView uploadPercent;

    protected StickyAudioListener mUploadViewModel;

    protected ChatItem2 mUploadItem;

    protected UploadProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView uploadName, TextView uploadSize, View uploadContainer,
                                    ImageView uploadIcon, ImageView uploadThumb,
                                    LinearProgressIndicator uploadProgress, TextView uploadPercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.uploadName = uploadName;
        this.uploadSize = uploadSize;
        this.uploadIcon = uploadIcon;
        this.uploadThumb = uploadThumb;
        this.uploadProgress = uploadProgress;
        this.uploadPercent = uploadPercent;
    }

    public abstract void setUploadViewModel(StickyAudioListener uploadViewModel);

    public abstract void setUploadItem(ChatItem2 uploadItem);
}
