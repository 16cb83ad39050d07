// Stand-in for the unserved library com.github.rtugeek:colorseekbar 1.7 (ColorSeekBar): a small
// working colour slider with the members the project calls.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A hue bar: touching it picks the colour under the finger and tells the listener. */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener mListener;
    /** Position on the bar, 0 to 100. */
    private int mColorBarPosition;
    private int mColor = COLORS[0];

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // Layout attributes go to View but are never read here, so the colour list, bar height and
        // alpha bar cannot be set from XML, unlike the library, which reads its own attributes.
        super(context, attrs);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    public int getColor() {
        return mColor;
    }

    public int getColorBarPosition() {
        return mColorBarPosition;
    }

    public void setColorBarPosition(int position) {
        mColorBarPosition = Math.max(0, Math.min(100, position));
        mColor = colorAt(mColorBarPosition / 100f);
        invalidate();
        if (mListener != null) {
            // The alpha position given to the listener is always 0 in this stub, which draws no
            // alpha bar; the library reports its alpha bar's own position.
            mListener.onColorChangeListener(mColorBarPosition, 0, mColor);
        }
    }

    private static int colorAt(float fraction) {
        float scaled = fraction * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBarPaint.setShader(new LinearGradient(getPaddingLeft(), 0, w - getPaddingRight(), 0, COLORS, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        canvas.drawRect(left, top, right, bottom, mBarPaint);
        float x = left + (right - left) * mColorBarPosition / 100f;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                setColorBarPosition(Math.round((event.getX() - getPaddingLeft()) * 100f / width));
            }
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
