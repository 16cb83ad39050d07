/*
 * Base binding for a cell with a button and an image; it carries the ChatBgItem being shown and
 * the ChatBackgroundViewModel that receives taps, and subclasses set both and bind the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat2.ChatBgItem;
import app.chatbackground.ChatBackgroundViewModel;

public abstract class ImageButtonBinding extends ViewDataBinding {

    public final ImageButton button;
    public final ImageView image;

    protected ChatBgItem item;
    protected ChatBackgroundViewModel presenter;

    protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton button
        , ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.image = image;
    }
}
