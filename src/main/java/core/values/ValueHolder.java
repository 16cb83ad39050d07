package core.values;

/**
 * getValue is the extension point; interpolate is final and always routes its result through
 * getValue.
 */
public class ValueHolder<T> {
    private final p1.b_2<T> interpolator = new p1.b_2<T>();

    /**
     * Stays null unless set by the constructor or a subclass; getValue then returns null.
     */
    protected T value = null;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public final void setListener(f1.a_2<?, ?> listener) {
    }

    /**
     * Override to provide custom values; by default returns the stored value.
     */
    public T getValue(p1.b_2<T> keyframe) {
        return value;
    }

    public final T interpolate(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(interpolator.a(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }
}
