/*
 * Abstract binding base for an image editing toolbar, exposing an edit text, four image views, a
 * progress bar and the toolbar as public final fields. It holds an ImageActionListener that
 * subclasses set through setHandler and an ImageSaveViewModel model field for them to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.colorpicker.ImageActionListener;
import app.colorpicker.ImageSaveViewModel;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    public final EditText editText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ProgressBar progressBar;
    public final ImageView fourthImage;
    public final Toolbar toolbar;

    protected ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout containerLayout
        , EditText editText
        , ImageView firstImage
        , ImageView secondImage
        , FrameLayout frameLayout
        , ImageView thirdImage
        , ProgressBar progressBar
        , ImageView fourthImage
        , Toolbar toolbar) {
        // Fields are assigned once, after the base constructor, from the views a subclass passes
        // in.
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.progressBar = progressBar;
        this.fourthImage = fourthImage;
        this.toolbar = toolbar;
    }

    public abstract void setHandler(ImageActionListener Handler);

    /**
     * handler and model both start null until a subclass assigns them.
     */
    protected ImageActionListener handler;
    protected ImageSaveViewModel model;
}
