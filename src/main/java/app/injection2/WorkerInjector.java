/*
 * Dagger member injector for HelpBottomSheet; its Builder creates one per sheet.
 */
package app.injection2;

import dagger.android.AndroidInjector;
import help.HelpBottomSheet;

public interface WorkerInjector extends AndroidInjector<HelpBottomSheet> {

    interface Builder extends AndroidInjector.Factory<HelpBottomSheet> { }

}
