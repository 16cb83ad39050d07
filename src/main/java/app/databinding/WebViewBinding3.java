/*
 * Abstract binding base for a screen that shows a WebView under a Toolbar. The constructor
 * forwards the binding setup to ViewDataBinding and keeps only those two views as public fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebViewBinding3 extends ViewDataBinding {

  public final WebView webView;

  public final Toolbar toolbar;

  protected WebViewBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout apoLayout, TextView serviceText, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);

    this.toolbar = toolbar;
    this.webView = webView;
  }

}
