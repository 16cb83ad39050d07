// Stand-in for the unserved library ja.burhanrashid52:photoeditor 1.x: a small working editor with the members the project calls.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Finger drawing layer: each stroke is kept with its paint so that it can be undone. */
class BrushDrawingView extends View {
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private Paint mPaint = newPaint(Color.BLACK, 25f);
    private Path mPath;
    private boolean mDrawMode;
    BrushListener mListener;

    interface BrushListener {
        void onStrokeStart();

        void onStrokeAdded(int strokeCount);
    }

    BrushDrawingView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private static Paint newPaint(int color, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(size);
        return paint;
    }

    void setBrushDrawingMode(boolean drawMode) {
        mDrawMode = drawMode;
        if (drawMode) {
            setVisibility(VISIBLE);
            mPaint.setXfermode(null);
        }
    }

    void setBrushColor(int color) {
        mPaint = newPaint(color, mPaint.getStrokeWidth());
        setBrushDrawingMode(true);
    }

    void setBrushSize(float size) {
        mPaint = newPaint(mPaint.getColor(), size);
        setBrushDrawingMode(true);
    }

    void brushEraser() {
        mDrawMode = true;
        setVisibility(VISIBLE);
        mPaint = newPaint(mPaint.getColor(), mPaint.getStrokeWidth());
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    int strokeCount() {
        return mPaths.size();
    }

    /**
     * Undo drops the last stroke and its paint for good, so no redo is possible here, whereas the
     * library's brush view keeps undone strokes so they can be redone.
     */
    boolean undo() {
        if (mPaths.isEmpty()) {
            return false;
        }
        mPaths.remove(mPaths.size() - 1);
        mPaints.remove(mPaints.size() - 1);
        invalidate();
        return true;
    }

    void clearAll() {
        mPaths.clear();
        mPaints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) {
            canvas.drawPath(mPaths.get(i), mPaints.get(i));
        }
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPath.moveTo(x, y);
                if (mListener != null) {
                    mListener.onStrokeStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    mPaths.add(mPath);
                    mPaints.add(mPaint);
                    mPaint = new Paint(mPaint);
                    mPath = null;
                    if (mListener != null) {
                        mListener.onStrokeAdded(mPaths.size());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
