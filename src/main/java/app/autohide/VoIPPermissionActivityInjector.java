/*
 * Sets a VoIPPermissions, taken from its provider, into a VoIPPermissionActivity's voIPHelper
 * field; the static method sets that field directly from a given value.
 */
package app.autohide;

import app.util2.VoIPPermissions;

import com.syrano.nativechat.ui.voip.VoIPPermissionActivity;

public final class VoIPPermissionActivityInjector implements dagger.MembersInjector<VoIPPermissionActivity>
{
    private final javax.inject.Provider<VoIPPermissions> callControllerProvider;

    public VoIPPermissionActivityInjector(javax.inject.Provider<VoIPPermissions> callControllerProvider)
    {
        this.callControllerProvider = callControllerProvider;
    }

    @Override
    public void injectMembers(VoIPPermissionActivity instance)
    {
        // The provider is queried on each call, so a repeated injection may replace the field.
        injectCallController(instance, callControllerProvider.get());
    }

    public static void injectCallController(VoIPPermissionActivity instance, VoIPPermissions callController)
    {
        instance.voIPHelper = callController;
    }
}
