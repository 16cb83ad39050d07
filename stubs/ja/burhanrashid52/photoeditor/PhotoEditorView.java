// Stand-in for the unserved library ja.burhanrashid52:photoeditor 1.x: a small working editor with the members the project calls.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** The photo (source image) with a drawing layer over it; texts are added on top. */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView mImgSource;
    private final BrushDrawingView mBrushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImgSource = new ImageView(context);
        mImgSource.setAdjustViewBounds(true);
        LayoutParams sourceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sourceParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(mImgSource, sourceParams);
        mBrushDrawingView = new BrushDrawingView(context);
        mBrushDrawingView.setVisibility(GONE);
        addView(mBrushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return mImgSource;
    }

    BrushDrawingView getBrushDrawingView() {
        return mBrushDrawingView;
    }
}
