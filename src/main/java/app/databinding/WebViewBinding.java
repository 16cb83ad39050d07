/*
 * Abstract binding base that exposes a layout's ObservableWebView to code holding the binding; a
 * subclass passes the view in through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.ObservableWebView;

public abstract class WebViewBinding extends ViewDataBinding {

  @NonNull
  public final ObservableWebView webView;

  protected WebViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ObservableWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.webView = webView;
  }
}
