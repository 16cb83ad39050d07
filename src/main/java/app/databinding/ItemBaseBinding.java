/*
 * Abstract base for an item-layout binding: it exposes the arrow, icon and layout views as public
 * fields and leaves binding a CallViewModel to subclasses. CallBinding2 calls bindCallViewModel
 * with its call state whenever that state changes or its screen is fully invalidated.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.autohide.CallViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final AppCompatImageView arrowIV;
    public final ImageView bottomIconIV;
    public final LinearLayout bottomLayout;
    public final ImageView endIconIV;
    public final LinearLayout endLayout;
    public final ImageView topIconIV;
    public final LinearLayout topLayout;
    protected CallViewModel callViewModel;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , TextView bottomTextCenterTV
            , LinearLayout bottomTextLayout
            , LinearLayout topLayout
            , ImageView topIconIV
            , LinearLayout bottomLayout
            , ImageView bottomIconIV
            , TextView topTextCenterTV
            , AppCompatImageView arrowIV
            , LinearLayout endLayout
            , ImageView endIconIV
            , TextView endTV) {
        // localFieldCount tells the superclass how many observable slots a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.arrowIV = arrowIV;
        this.bottomIconIV = bottomIconIV;
        this.bottomLayout = bottomLayout;
        this.endIconIV = endIconIV;
        this.endLayout = endLayout;
        this.topIconIV = topIconIV;
        this.topLayout = topLayout;
    }

    /**
     * May receive null, because CallBinding2 passes its CallViewModel on unchanged, including
     * before one has been set.
     */
    public abstract void bindCallViewModel(CallViewModel callState);
}
