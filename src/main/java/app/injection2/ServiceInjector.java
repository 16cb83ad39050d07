/*
 * Dagger injector for BugReportFragment; Dagger creates it through the nested Builder factory,
 * then injects the fragment.
 */
package app.injection2;

import dagger.android.AndroidInjector;

import feature.bugreport.BugReportFragment;

public interface ServiceInjector extends AndroidInjector<BugReportFragment> {

    public interface Builder extends AndroidInjector.Factory<BugReportFragment> {

    }
}
