/*
 * Abstract data binding for the clear-storage screen. It holds two ConstraintLayouts, two button
 * TextViews, the toolbar and a ClearStorageViewModel variable, which subclasses assign because no
 * setter is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.clearstorage.ClearStorageViewModel;

public abstract class DeleteFilesBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout deleteFiles;

  @NonNull
  public final ConstraintLayout deleteFilesLayout;

  @NonNull
  public final TextView deleteFilesbtn;

  @NonNull
  public final TextView deleteFilesbtnText;

  protected ClearStorageViewModel mViewModel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in a fixed order, and each kept view goes to the field of the same name, so
   * callers must match this order exactly.
   */
  protected DeleteFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionBarTitle, AppBarLayout appBarLayout, TextView cannotRecoverTV,
      ConstraintLayout deleteFiles, ConstraintLayout deleteFilesLayout, TextView deleteFilesTV,
      TextView deleteFilesbtn, TextView deleteFilesbtnText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteFiles = deleteFiles;
    this.deleteFilesLayout = deleteFilesLayout;
    this.deleteFilesbtn = deleteFilesbtn;
    this.deleteFilesbtnText = deleteFilesbtnText;
    this.toolbar = toolbar;
  }
}
