/*
 * Dagger member injector for PhotoPickerFragment; its Builder creates an injector for a given
 * fragment instance.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import photopicker.PhotoPickerFragment;

public interface PhotoPickerFragmentInjector extends AndroidInjector<PhotoPickerFragment> {
    interface Builder extends AndroidInjector.Factory<PhotoPickerFragment> { }
}
