package app.injection2;

import com.syrano.nativechat.ui.service.VoIPBaseService;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link VoIPBaseService}.
 */
public interface VoIPBaseServiceInjector extends AndroidInjector<VoIPBaseService> {
    /**
     * The factory used by {@link AndroidInjector} to create {@link VoIPBaseServiceInjector} for a
     * given {@link VoIPBaseService}.
     */
    interface Builder extends AndroidInjector.Factory<VoIPBaseService> {}}
