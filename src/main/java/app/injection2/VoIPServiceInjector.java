package app.injection2;

import com.syrano.nativechat.ui.service.VoIPService;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link VoIPService}.
 */
public interface VoIPServiceInjector extends AndroidInjector<VoIPService> {
    /**
     * The factory used by {@link AndroidInjector} to create {@link VoIPServiceInjector} for a
     * given {@link VoIPService}.
     */
    interface Builder extends AndroidInjector.Factory<VoIPService> {}}
