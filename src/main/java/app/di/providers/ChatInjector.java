/*
 * Dagger injector for SelectLanguageFragment members; its Builder is the factory Dagger uses to
 * create it.
 */
package app.di.providers;

import dagger.android.AndroidInjector;

public interface ChatInjector extends AndroidInjector<SelectLanguageFragment> {

    public interface Builder extends AndroidInjector.Factory<SelectLanguageFragment> {

    }
}
