/*
 * Dagger member injector for SearchFragment; its Builder creates one per fragment.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import search.SearchFragment;

public interface SyncAdapterInjector extends AndroidInjector<SearchFragment> {

    interface Builder extends AndroidInjector.Factory<SearchFragment> { }

}
