/*
 * Sets an AutoHideController and a VoIPPermissions into a VoIPActivity's fields, taking each from
 * its provider at injection time. The two static methods each set one field and can be called on
 * their own.
 */
package app.autohide;

import app.util2.VoIPPermissions;

import com.syrano.nativechat.ui.voip.VoIPActivity;

public final class VoIPActivityInjector implements dagger.MembersInjector<VoIPActivity>
{
    private final javax.inject.Provider<AutoHideController> presenterProvider;

    private final javax.inject.Provider<VoIPPermissions> callControllerProvider;

    public VoIPActivityInjector(javax.inject.Provider<AutoHideController> presenterProvider,
            javax.inject.Provider<VoIPPermissions> callControllerProvider)
    {
        this.presenterProvider = presenterProvider;
        this.callControllerProvider = callControllerProvider;
    }

    @Override
    public void injectMembers(VoIPActivity instance)
    {
        // Both providers are queried again on every injectMembers call, so injecting the same
        // activity twice can replace both fields with new objects.
        injectPresenter(instance, presenterProvider.get());
        injectCallController(instance, callControllerProvider.get());
    }

    public static void injectPresenter(VoIPActivity instance, AutoHideController presenter)
    {
        instance.autoHideTimer = presenter;
    }

    public static void injectCallController(VoIPActivity instance, VoIPPermissions callController)
    {
        instance.voIPHelper = callController;
    }
}
