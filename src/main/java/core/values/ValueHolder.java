/*
 * Supplies values to Lottie keyframe animations. Each time it is called, interpolate packs the
 * frame data into one reused LottieFrameInfo and passes it to getValue. Subclasses override
 * getValue to compute a value per frame; by default the stored value is returned unchanged.
 */
package core.values;

public class ValueHolder<T> {
    /**
     * The same instance is refilled on every interpolate call, so anything getValue keeps from it
     * is overwritten on the next frame.
     */
    private final com.airbnb.lottie.value.LottieFrameInfo<T> interpolator = new com.airbnb.lottie.value.LottieFrameInfo<T>();

    protected T value = null;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public final void setListener(com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> listener) {
    }

    /**
     * Override to provide custom values; by default returns the stored value.
     */
    public T getValue(com.airbnb.lottie.value.LottieFrameInfo<T> keyframe) {
        return value;
    }

    public final T interpolate(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(interpolator.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }
}
