/*
 * Binding for the image editing screen: toolbar, undo, redo and save buttons, a color seek bar, a
 * PhotoEditorView and a progress bar, with one bindable EditToolListener. Callers obtain an
 * instance from the static inflate methods, which inflate fragment_edit_image without a parent and
 * wrap it in this binding. The listener is supplied afterwards through setEditor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.syrano.nativechat.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import app.colorpicker.EditToolListener;

public abstract class EditImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ColorSeekBar colorPicker;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final PhotoEditorView photoEditor;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written through setEditor, which also accepts null.
   */
  @Bindable
  protected EditToolListener mEditor;

  protected EditImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout main, ImageView undoButton, ColorSeekBar colorPicker, ImageView redoButton,
      PhotoEditorView photoEditor, ProgressBar loadingBar, ImageView saveButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.undoButton = undoButton;
    this.colorPicker = colorPicker;
    this.redoButton = redoButton;
    this.photoEditor = photoEditor;
    this.loadingBar = loadingBar;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  public abstract void setEditor(@Nullable EditToolListener editor);

  /**
   * Uses the process-wide default DataBindingComponent, which is null unless one was installed
   * with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static EditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the edit image layout with the given binding component.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The DataBindingComponent or null.
   * @return The binding for the inflated view.
   */
  @NonNull
  @Deprecated
  public static EditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root view is not added to any hierarchy and
    // gets no parent layout params; the caller must attach getRoot() itself.
    return EditImageBinding.inflateInternal(inflater, R.layout.fragment_edit_image, null, false, bindingComponent);
  }
}
