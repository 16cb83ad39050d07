/*
 * Holds the crop view and toolbar of the crop-image layout and inflates that layout without a
 * parent. The one-argument inflate supplies the default binding component to the two-argument
 * overload. That overload calls inflateInternal with a null parent and attachToRoot false, so the
 * caller adds the returned root view to a hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class CropImageBinding extends ViewDataBinding {
  public final CropImageView cropView;

  public final Toolbar toolbar;

  protected CropImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.toolbar = toolbar;
  }

  public static CropImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CropImageBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop_image, null, false, component);
  }
}
