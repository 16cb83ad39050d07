// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated binding classes: finds the bound views by their tags and ids, listens to the
 * observables the binding registers and re-runs executeBindings() on the main thread when they change.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final int SDK_INT = Build.VERSION.SDK_INT;
    /** Root view to its binding (what setRootTag records). */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final WeakListener[] mLocalFieldObservers;
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mLocalFieldObservers = new WeakListener[localFieldCount];
        mRoot = root;
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
    }

    /** Sets the value of the variable with this BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Marks every binding expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    /** True when some expression changed and has not been applied to the views yet. */
    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, this);
        }
    }

    /** The binding whose root is this view, or null. */
    static ViewDataBinding getBinding(View v) {
        if (v == null) {
            return null;
        }
        synchronized (ROOT_BINDINGS) {
            return ROOT_BINDINGS.get(v);
        }
    }

    /** An included binding hands its rebinds to the binding that includes it. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Applies pending changes to the views now (on the calling thread). */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included binding's pending changes as part of the includer's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules executePendingBindings() on the main thread (once, until it runs). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    /**
     * Listens to the observable in this local slot (replacing what the slot held); its changes reach
     * onFieldChange and, when that returns true, requestRebind. Returns true when the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            registerTo(localFieldId, observable);
            return true;
        }
        if (listener.getTarget() == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        registerTo(localFieldId, observable);
        return true;
    }

    protected boolean unregisterFrom(int localFieldId) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            mLocalFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    private void registerTo(int localFieldId, Observable observable) {
        WeakListener listener = new WeakListener(this, localFieldId);
        mLocalFieldObservers[localFieldId] = listener;
        listener.setTarget(observable);
    }

    private void handleFieldChange(int mLocalFieldId, Object object, int fieldId) {
        if (onFieldChange(mLocalFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Property-change listener that does not keep the binding alive. */
    private static final class WeakListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private Observable mTarget;

        WeakListener(ViewDataBinding binding, int localFieldId) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
        }

        void setTarget(Observable target) {
            mTarget = target;
            target.addOnPropertyChangedCallback(this);
        }

        Observable getTarget() {
            return mTarget;
        }

        boolean unregister() {
            boolean had = mTarget != null;
            if (had) {
                mTarget.removeOnPropertyChangedCallback(this);
            }
            mTarget = null;
            return had;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            if (mTarget != sender) {
                return;
            }
            binding.handleFieldChange(mLocalFieldId, sender, propertyId);
        }
    }

    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        if (SDK_INT >= 23) {
            return view.getContext().getColor(resourceId);
        }
        return view.getResources().getColor(resourceId);
    }

    protected static ColorStateList getColorStateListFromResource(View view, int resourceId) {
        if (SDK_INT >= 23) {
            return view.getContext().getColorStateList(resourceId);
        }
        return view.getResources().getColorStateList(resourceId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /** Finds the views of a layout: the tagged root and "binding_N" views, the ids listed, and includes. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = (objTag instanceof String) ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = parseTagInt(tag, underscoreIndex + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int tagIndex = parseTagInt(tag, BINDING_TAG_PREFIX.length());
            if (bindings[tagIndex] == null) {
                bindings[tagIndex] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : tagIndex;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            int minInclude = 0;
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            int index = includes.indexes[indexInIncludes][includeIndex];
                            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included, int includedIndex) {
        String[] layouts = included.layouts[includedIndex];
        if (layouts == null) {
            return -1;
        }
        int slashIndex = tag.indexOf('/');
        CharSequence layoutName = tag.subSequence(slashIndex + 1, tag.length() - 2);
        for (int i = minInclude; i < layouts.length; i++) {
            if (layoutName.toString().equals(layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String tag, int startIndex) {
        int length = tag.length();
        if (length == startIndex) {
            return false;
        }
        for (int i = startIndex; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int startIndex) {
        int end = str.length();
        int val = 0;
        for (int i = startIndex; i < end; i++) {
            val = val * 10 + (str.charAt(i) - '0');
        }
        return val;
    }

    /** For each binding slot that holds includes: the included layout names, their slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
