/*
 * Dagger member injector for BlockedUsersFragment; its Builder creates one for a given fragment.
 */
package app.injection2;

import app.blockedusers.BlockedUsersFragment;

import dagger.android.AndroidInjector;

public interface ViewInjector extends AndroidInjector<BlockedUsersFragment> {

    interface Builder extends AndroidInjector.Factory<BlockedUsersFragment> { }

}
