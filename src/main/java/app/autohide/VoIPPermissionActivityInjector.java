package app.autohide;

import app.util2.VoIPPermissions;

import com.syrano.nativechat.ui.voip.VoIPPermissionActivity;

public final class VoIPPermissionActivityInjector implements lc.a_2<VoIPPermissionActivity>
{
    public static void injectCallController(VoIPPermissionActivity instance, VoIPPermissions callController)
    {
        // voIPHelper must stay public, because the activity is in another package.
        instance.voIPHelper = callController;
    }
}
