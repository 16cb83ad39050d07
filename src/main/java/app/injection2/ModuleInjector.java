package app.injection2;

import app.galtavo.GaltaVoSheet;

import dagger.android.AndroidInjector;

/**
 * Injects fields into GaltaVoSheet; Builder creates one injector per sheet instance.
 */
public interface ModuleInjector extends AndroidInjector<GaltaVoSheet> {
    interface Builder extends AndroidInjector.Factory<GaltaVoSheet> { }

}
