/*
 * Dagger injector for TermsOfServiceFragment, built through the nested Builder factory.
 */
package app.terms;

import dagger.android.AndroidInjector;

public interface TermsOfServiceFragmentInjector extends AndroidInjector<TermsOfServiceFragment> {
    interface Builder extends AndroidInjector.Factory<TermsOfServiceFragment> {
    }
}
