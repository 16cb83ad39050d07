/*
 * Binds three toolbar buttons of an image-editing screen to an EditToolListener. setEditor stores
 * the editor and raises bit 1. executeBindings then hands the editor to three cached
 * OnClickListener objects, each of which forwards a click to one editor method, and attaches them
 * to the undo, redo and save buttons. No observable is registered, so only setEditor and
 * invalidateAll lead to a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import app.colorpicker.EditToolListener;

public class PhotoEditorBinding extends EditImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 4);
        sViewsWithIds.put(com.syrano.nativechat.R.id.photo_editor_view, 5);
        sViewsWithIds.put(com.syrano.nativechat.R.id.color_slider, 6);
        sViewsWithIds.put(com.syrano.nativechat.R.id.bottom_toolbar, 7);
        sViewsWithIds.put(com.syrano.nativechat.R.id.progressBar, 8);
    }

    private final FrameLayout root;
    /**
     * Bit 1 means a new editor and bit 2 a full refresh; every view update checks mask 3, which
     * covers both.
     */
    private long mDirtyFlags = -1L;
    private CloseClickListener closeClickListener;
    private ToolbarClickListener toolbarClickListener;
    private BottomClickListener bottomClickListener;

    public PhotoEditorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PhotoEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 declares no observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[1]
                , (ColorSeekBar) bindings[6]
                , (ImageView) bindings[2]
                , (PhotoEditorView) bindings[5]
                , (ProgressBar) bindings[8]
                , (ImageView) bindings[3]
                , (Toolbar) bindings[4]
        );
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EditToolListener editor = this.mEditor;

        android.view.View.OnClickListener editorBottomClick = null;
        android.view.View.OnClickListener editorCloseClick = null;
        android.view.View.OnClickListener editorToolbarClick = null;

        // With a null editor this block is skipped, the three locals stay null, and the buttons
        // below lose their listeners.
        if (((dirtyFlags & 3) != 0) && (editor != null)) {
                // listener instances are created once and reused
                CloseClickListener closeListener = this.closeClickListener;
                if (closeListener == null) {
                    closeListener = new CloseClickListener();
                    this.closeClickListener = closeListener;
                }
                editorCloseClick = closeListener.setValue(editor);

                ToolbarClickListener toolbarListener = this.toolbarClickListener;
                if (toolbarListener == null) {
                    toolbarListener = new ToolbarClickListener();
                    this.toolbarClickListener = toolbarListener;
                }
                editorToolbarClick = toolbarListener.setValue(editor);

                BottomClickListener bottomListener = this.bottomClickListener;
                if (bottomListener == null) {
                    bottomListener = new BottomClickListener();
                    this.bottomClickListener = bottomListener;
                }
                editorBottomClick = bottomListener.setValue(editor);
        }

        if ((dirtyFlags & 3) != 0) {

            // As written: undo calls onBrushSelected, redo calls onEraserSelected and save calls
            // onDiscardClicked.
            this.undoButton.setOnClickListener(editorBottomClick);
            this.redoButton.setOnClickListener(editorCloseClick);
            this.saveButton.setOnClickListener(editorToolbarClick);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 clears bit 1, which loses nothing because mask 3 still matches and
            // executeBindings reads mEditor directly.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no field change ever asks for a rebind.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setEditor((EditToolListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setEditor(EditToolListener Editor) {
        this.mEditor = Editor;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public static class CloseClickListener implements android.view.View.OnClickListener{
        private EditToolListener value;
        /**
         * Returns null for a null editor, so the result can go straight to setOnClickListener and
         * remove the listener instead of attaching one with no target.
         */
        public CloseClickListener setValue(EditToolListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is the editor from the last setValue; the binding attaches this object only
            // when setValue has returned it, which requires a non-null editor.
            this.value.onEraserSelected(view);
        }
    }
    public static class ToolbarClickListener implements android.view.View.OnClickListener{
        private EditToolListener value;
        public ToolbarClickListener setValue(EditToolListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to onDiscardClicked on the editor from the last setValue.
            this.value.onDiscardClicked(view);
        }
    }
    public static class BottomClickListener implements android.view.View.OnClickListener{
        private EditToolListener value;
        public BottomClickListener setValue(EditToolListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to onBrushSelected on the editor from the last setValue.
            this.value.onBrushSelected(view);
        }
    }

}
