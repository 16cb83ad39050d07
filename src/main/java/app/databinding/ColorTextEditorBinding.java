/*
 * Binding for the text editor dialog layout, with a color seek bar and an edit text, obtained
 * through the static inflate methods rather than a public constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.syrano.nativechat.R;

public abstract class ColorTextEditorBinding extends ViewDataBinding {
    public final ColorSeekBar colorSeekBar;
    public final EditText editText;

    protected ColorTextEditorBinding(Object bindingComponent, View root, int localFieldCount
        , ColorSeekBar colorSeekBar
        , EditText editText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.colorSeekBar = colorSeekBar;
        this.editText = editText;
    }
    /**
     * Uses the default binding component and no parent, so the returned root is not attached to
     * any view group.
     */
    public static ColorTextEditorBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ColorTextEditorBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // The cast relies on the dialog layout being generated with this binding class.
        return (ColorTextEditorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_text_editor, null, false, bindingComponent);
    }
}
