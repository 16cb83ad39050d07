// Stand-in for the unserved library ja.burhanrashid52:photoeditor 1.x: a small working editor with the members the project calls.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Edits a PhotoEditorView: brush strokes, eraser, texts, undo, and saving the result as a file. */
public class PhotoEditor {
    private final Context mContext;
    private final PhotoEditorView mParentView;
    private final BrushDrawingView mBrushDrawingView;
    /** Added items in order: a TextView, or the brush view for a stroke. */
    private final List<View> mAddedViews = new ArrayList<>();
    private OnPhotoEditorListener mListener;

    private PhotoEditor(Builder builder) {
        mContext = builder.context;
        mParentView = builder.parentView;
        mBrushDrawingView = mParentView.getBrushDrawingView();
        mBrushDrawingView.mListener = new BrushDrawingView.BrushListener() {
            @Override
            public void onStrokeStart() {
                if (mListener != null) {
                    mListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
            }

            @Override
            public void onStrokeAdded(int strokeCount) {
                mAddedViews.add(mBrushDrawingView);
                if (mListener != null) {
                    mListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    mListener.onAddViewListener(ViewType.BRUSH_DRAWING, mAddedViews.size());
                }
            }
        };
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        mListener = listener;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        mBrushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushColor(int color) {
        mBrushDrawingView.setBrushColor(color);
    }

    public void setBrushSize(float size) {
        mBrushDrawingView.setBrushSize(size);
    }

    public void brushEraser() {
        mBrushDrawingView.brushEraser();
    }

    /** Adds the text in this colour in the middle of the photo. */
    public void addText(String text, int colorCodeTextView) {
        mBrushDrawingView.setBrushDrawingMode(false);
        // A plain TextView is added at the centre; in the real library, added text can be moved,
        // scaled and deleted by touch.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(colorCodeTextView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mParentView.addView(textView, params);
        mAddedViews.add(textView);
        if (mListener != null) {
            mListener.onAddViewListener(ViewType.TEXT, mAddedViews.size());
        }
    }

    /** Removes the last added stroke or text; false when nothing is left to undo. */
    public boolean undo() {
        if (mAddedViews.isEmpty()) {
            return false;
        }
        // The removed stroke or text is discarded, whereas the real library keeps it on a list
        // that redo can restore.
        View last = mAddedViews.remove(mAddedViews.size() - 1);
        ViewType type;
        if (last == mBrushDrawingView) {
            mBrushDrawingView.undo();
            type = ViewType.BRUSH_DRAWING;
        } else {
            mParentView.removeView(last);
            type = ViewType.TEXT;
        }
        if (mListener != null) {
            mListener.onRemoveViewListener(type, mAddedViews.size());
        }
        return !mAddedViews.isEmpty();
    }

    public void clearAllViews() {
        for (View view : mAddedViews) {
            if (view != mBrushDrawingView) {
                mParentView.removeView(view);
            }
        }
        mAddedViews.clear();
        mBrushDrawingView.clearAll();
    }

    /** Draws the edited photo into a PNG at this path, off the main thread; the listener hears on the main thread. */
    public void saveAsFile(final String imagePath, final OnSaveListener onSaveListener) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mParentView.getWidth()),
                Math.max(1, mParentView.getHeight()), Bitmap.Config.ARGB_8888);
        mParentView.draw(new Canvas(bitmap));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                main.post(() -> onSaveListener.onSuccess(imagePath));
            } catch (IOException e) {
                main.post(() -> onSaveListener.onFailure(e));
            }
        }, "photo-editor-save").start();
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
