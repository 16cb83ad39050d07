// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import java.io.Serializable;

/** An observable long value; set() notifies with property id 0 when the value changes. */
public class ObservableLong extends BaseObservableField implements Serializable {
    static final long serialVersionUID = 1L;
    private long mValue;

    public ObservableLong(long value) {
        mValue = value;
    }

    public ObservableLong() {
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
