/*
 * Abstract data binding for a country list cell, with dialing-code and country-name text views and
 * Country and CountryListViewModel variables. The inflate methods build the cell from
 * R.layout.country_cell_item and return it typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.chat2.Country;
import app.country.CountryListViewModel;

public abstract class CountryCellBinding extends ViewDataBinding {

  @NonNull
  public final TextView dialingCodeText;

  @NonNull
  public final TextView countryNameText;

  protected CountryListViewModel mViewModel;

  protected Country mCountry;

  /**
   * myTextView2 becomes dialingCodeText and myTextView3 becomes countryNameText, so a subclass
   * must pass them in that order.
   */
  protected CountryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myTextView2, TextView myTextView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialingCodeText = myTextView2;
    this.countryNameText = myTextView3;
  }

  public abstract void setViewModel(@Nullable CountryListViewModel viewModel);

  public abstract void setCountry(@Nullable Country country);

  @NonNull
  public static CountryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses DataBindingUtil's default component and then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding built for country_cell_item is a CountryCellBinding.
    return (CountryCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.country_cell_item, root, attachToRoot, component);
  }
}
