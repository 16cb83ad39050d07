// Stand-in for the unserved library at.grabner:circleprogress (CircleProgressView): a small working
// circular progress view with the members the project calls.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a grey ring and a blue arc for value / maxValue; spin() turns a short arc until a value is set. */
public class CircleProgressView extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mMaxValue = 100f;
    private float mValue;
    private boolean mSpinning;
    private float mSpinAngle;
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // The library's view reads its styled XML attributes for colours, widths and text. Here
        // the attributes reach only View: the rim is always light grey, the bar always the same
        // blue, and both are 4 dp wide.
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(0xFF1E88E5);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getCurrentValue() {
        return mValue;
    }

    public void setValue(float value) {
        stopAnimator();
        mSpinning = false;
        mValue = Math.max(0f, Math.min(value, mMaxValue));
        invalidate();
    }

    /** Moves the arc to this value over a short animation. */
    public void setValueAnimated(float value) {
        stopAnimator();
        mSpinning = false;
        float target = Math.max(0f, Math.min(value, mMaxValue));
        mAnimator = ValueAnimator.ofFloat(mValue, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(a -> {
            mValue = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Turns a short arc round the ring until stopSpinning() or a new value. */
    public void spin() {
        stopAnimator();
        mSpinning = true;
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mSpinAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopSpinning() {
        if (mSpinning) {
            stopAnimator();
            mSpinning = false;
            invalidate();
        }
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRimPaint.getStrokeWidth();
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Only the rim and the arc are drawn. The library's view can also draw a text with the
        // value and a unit in the centre, and nothing here does.
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        if (mSpinning) {
            canvas.drawArc(mBounds, mSpinAngle - 90, 60, false, mBarPaint);
        } else if (mMaxValue > 0) {
            canvas.drawArc(mBounds, -90, 360f * mValue / mMaxValue, false, mBarPaint);
        }
    }
}
