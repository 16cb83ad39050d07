/*
 * Dagger member injector for ForwardFragment; its Builder creates one for a given fragment.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import app.forward.ForwardFragment;

public interface ProviderInjector extends AndroidInjector<ForwardFragment> {

    interface Builder extends AndroidInjector.Factory<ForwardFragment> { }

}
