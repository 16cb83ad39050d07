/*
 * Abstract binding for a group settings row. It keeps the root ConstraintLayout and the mute
 * SwitchCompat as public final fields. The protected group and groupProfileViewModel fields hold
 * the bound state for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.GroupTuple;
import app.groupprofile.GroupProfileViewModel;

public abstract class BaseSettingsBinding extends ViewDataBinding {

    protected GroupTuple group;
    protected GroupProfileViewModel groupProfileViewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SwitchCompat muteSwitch;

    protected BaseSettingsBinding(final Object bindingComponent, @NonNull final View view, final int localFieldCount, final View divider, final ImageView imageView, final ConstraintLayout layout, final SwitchCompat muteSwitch
            , final TextView textView) {
        super(bindingComponent, view, localFieldCount);
        // rootLayout comes from the argument named layout, the third view argument, not from view.
        this.rootLayout = layout;
        this.muteSwitch = muteSwitch;
    }
}
