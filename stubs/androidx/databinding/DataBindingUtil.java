// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inflates layouts and binds them with the app's generated mapper, which it finds by name
 * (com.syrano.nativechat.DataBinderMapperImpl) together with the mappers that one depends on.
 */
public class DataBindingUtil {
    /**
     * The app's mapper is found through reflection by this fixed class name, and a missing class
     * makes the first bind throw IllegalStateException; the library's DataBindingUtil instead
     * constructs its generated androidx.databinding.DataBinderMapperImpl directly.
     */
    private static final String APP_MAPPER = "com.syrano.nativechat.DataBinderMapperImpl";
    private static DataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            List<DataBinderMapper> mappers = new ArrayList<>();
            try {
                DataBinderMapper app = (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor()
                        .newInstance();
                addMapper(mappers, new HashSet<Class<?>>(), app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("data binding mapper " + APP_MAPPER + " not found", e);
            }
            sMapper = new MergedMapper(mappers);
        }
        return sMapper;
    }

    private static void addMapper(List<DataBinderMapper> mappers, Set<Class<?>> seen, DataBinderMapper mapper) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(mappers, seen, dependency);
        }
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = mapper().getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return (T) mapper().getDataBinder(component, children, layoutId);
    }

    /** Asks each mapper in turn. */
    private static final class MergedMapper extends DataBinderMapper {
        private final List<DataBinderMapper> mMappers;

        MergedMapper(List<DataBinderMapper> mappers) {
            mMappers = mappers;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
            // When no mapper answers, this merged mapper returns null (or 0 from getLayoutId)
            // straight away; the library's MergedDataBinderMapper first tries to load further
            // feature mappers by class name and asks again. It also leaves convertBrIdToString at
            // the base null instead of asking each mapper.
            for (DataBinderMapper mapper : mMappers) {
                ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
            for (DataBinderMapper mapper : mMappers) {
                ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            for (DataBinderMapper mapper : mMappers) {
                int result = mapper.getLayoutId(tag);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    }
}
