/*
 * Base data-binding class for a tabbed pager with previous and next buttons. It exposes the pager,
 * the tab layout and the buttons as final fields. It also holds a tabs view model and an expanded
 * flag, which a concrete binding receives through the abstract setExpanded.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import tabs.TabsViewModel;

public abstract class TabbedPagerBinding extends ViewDataBinding {

  protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialButton prevButton, ViewPager viewPager, MaterialButton nextButton,
      TabLayout tabLayout) {
    super(bindingComponent, root, localFieldCount);
    this.prevButton = prevButton;
    this.viewPager = viewPager;
    this.nextButton = nextButton;
    this.tabLayout = tabLayout;
  }

  public final MaterialButton prevButton;

  public final ViewPager viewPager;

  protected TabsViewModel mTabsViewModel;

  public final MaterialButton nextButton;

  public final TabLayout tabLayout;

  protected boolean mExpanded;

  public abstract void setExpanded(boolean expanded);
}
