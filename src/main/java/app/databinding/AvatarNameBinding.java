/*
 * Abstract data binding for a layout built around one AvatarView, which is fixed at construction.
 * The name and image URL live in protected fields, and the abstract setters that can change them
 * are left to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class AvatarNameBinding extends ViewDataBinding {

  @NonNull
  public final AvatarView avatar;

  protected String mName;

  protected String mImageUrl;

  protected AvatarNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }

  public abstract void setName(@Nullable String name);

  public abstract void setImageUrl(@Nullable String imageUrl);
}
