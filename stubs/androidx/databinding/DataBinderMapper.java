// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps layout ids to the binding classes generated for them. */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    /** Name of a BR id; the project's mapper keeps no such table. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** Mappers of the libraries this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
