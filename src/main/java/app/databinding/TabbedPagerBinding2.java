/*
 * Holds the tab strip, toolbar and pager of a tabbed screen, with an abstract setPresenter through
 * which a concrete subclass binds a ForwardViewModel. The constructor forwards the component, the
 * root and the observed-field count to ViewDataBinding and keeps the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.forward.ForwardViewModel;

public abstract class TabbedPagerBinding2 extends ViewDataBinding  {

    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 pager;

    protected TabbedPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, TabLayout tabs, TextView placeHolder, Toolbar toolbar, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    /**
     * No presenter field exists in this class, so the implementing subclass must keep the model
     * itself.
     */
    public abstract void setPresenter(@Nullable ForwardViewModel presenter);

}
