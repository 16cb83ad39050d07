package app.autohide;

import app.util2.VoIPPermissions;

import com.syrano.nativechat.ui.voip.VoIPActivity;

public final class VoIPActivityInjector implements lc.a_2<VoIPActivity>
{
    /**
     * Writes the fields directly. Both fields must stay public, because VoIPActivity is in another
     * package.
     */
    public static void injectPresenter(VoIPActivity instance, AutoHideController presenter)
    {
        instance.autoHideTimer = presenter;
    }

    public static void injectCallController(VoIPActivity instance, VoIPPermissions callController)
    {
        instance.voIPHelper = callController;
    }
}
