// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import java.io.Serializable;

/** An observable int value; set() notifies with property id 0 when the value changes. */
public class ObservableInt extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
