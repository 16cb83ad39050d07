/*
 * Declares a screen layout with a toolbar and a WebView and keeps references to both. It holds no
 * bindable variables, so any content is set on the views themselves.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebViewBinding5 extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * The three leading arguments go to ViewDataBinding; toolbar and webView go into final fields
   * and are never reassigned.
   */
  protected WebViewBinding5(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final AppBarLayout appBarLayout,
      @NonNull final TextView titleView, @NonNull final Toolbar toolbar,
      @NonNull final WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
