package app.injection2;

import com.syrano.nativechat.ui.service.AudioService;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link AudioService}.
 */
public interface AudioServiceInjector extends AndroidInjector<AudioService> {
    /**
     * The factory used by {@link AndroidInjector} to create {@link AudioServiceInjector} for a
     * given {@link AudioService}.
     */
    interface Builder extends AndroidInjector.Factory<AudioService> {}}
