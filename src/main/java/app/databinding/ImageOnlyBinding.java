/*
 * Abstract binding base for a single-image layout; it keeps a protected BugReportViewModel field
 * named imageView for subclasses, and the constructor only forwards the component, root and slot
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import feature.bugreport.BugReportViewModel;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    protected ImageOnlyBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
    }

    protected BugReportViewModel imageView;
}
