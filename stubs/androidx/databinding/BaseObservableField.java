// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/** Common parent of the Observable* value holders. */
abstract class BaseObservableField extends BaseObservable {
    BaseObservableField() {
    }
}
