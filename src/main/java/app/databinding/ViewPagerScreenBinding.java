/*
 * Binding for a paged media viewer. It holds a toolbar, header, content and footer layouts, title,
 * subtitle and counter labels, cover and avatar images, a ViewPager, a tab label and a seek bar.
 * It carries a ChatMediaViewModel presenter and a GalleryItem data variable. Only the data
 * variable has a getter and a setter here, and the setter is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.chat.media.ChatMediaViewModel;
import app.chat2.GalleryItem;

public abstract class ViewPagerScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView counter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * mPresenter has no accessor here, so only subclasses can read or write it.
   */
  @Bindable
  protected ChatMediaViewModel mPresenter;

  @Bindable
  protected GalleryItem mData;

  /**
   * Views must arrive in this parameter order; each kept view is stored in the field named like
   * its parameter.
   */
  protected ViewPagerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout header, ConstraintLayout content,
      ConstraintLayout footer, TextView title, TextView subtitle, ImageView cover, ViewPager pager,
      TextView tabLabel, SeekBar seekBar, ImageView avatar, TextView counter, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.content = content;
    this.footer = footer;
    this.title = title;
    this.subtitle = subtitle;
    this.cover = cover;
    this.pager = pager;
    this.tabLabel = tabLabel;
    this.seekBar = seekBar;
    this.avatar = avatar;
    this.counter = counter;
    this.toolbar = toolbar;
  }

  /**
   * Returns whatever mData currently holds, which is null until a subclass stores an item.
   */
  @Nullable
  public GalleryItem getData() {
    return mData;
  }

  public abstract void setData(@Nullable GalleryItem data);
}
