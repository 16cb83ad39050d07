// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import java.io.Serializable;

/** An observable boolean value; set() notifies with property id 0 when the value changes. */
public class ObservableBoolean extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
