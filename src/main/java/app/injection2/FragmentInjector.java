/*
 * Dagger member injector for AttachBottomSheetFragment; its Builder creates an injector for a
 * given fragment instance.
 */
package app.injection2;

import attach.AttachBottomSheetFragment;

import dagger.android.AndroidInjector;

public interface FragmentInjector extends AndroidInjector<AttachBottomSheetFragment> {
    interface Builder extends AndroidInjector.Factory<AttachBottomSheetFragment> { }

}
