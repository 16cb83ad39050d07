/*
 * Dagger injector for SendImageFragment members, created through the nested Builder factory that
 * Dagger binds.
 */
package app.injection2;

import app.colorpicker.SendImageFragment;

import dagger.android.AndroidInjector;

public interface FragmentInjector2 extends AndroidInjector<SendImageFragment> {
    interface Builder extends AndroidInjector.Factory<SendImageFragment> {
    }
}
