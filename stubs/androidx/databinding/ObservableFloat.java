// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import java.io.Serializable;

/** An observable float value; set() notifies with property id 0 when the value changes. */
public class ObservableFloat extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private float mValue;

    public ObservableFloat(float value) {
        mValue = value;
    }

    public ObservableFloat() {
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
