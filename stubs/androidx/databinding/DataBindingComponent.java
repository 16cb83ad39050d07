// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/** Supplies binding-adapter instances to the generated bindings; the project's bindings only pass it along. */
public interface DataBindingComponent {
}
