/*
 * Dagger injector for VoIPPermissionActivity; Dagger obtains it from the nested Builder factory
 * and injects the activity's members.
 */
package app.injection2;

import com.syrano.nativechat.ui.voip.VoIPPermissionActivity;

import dagger.android.AndroidInjector;

public interface VoIPPermissionActivityInjector extends AndroidInjector<VoIPPermissionActivity> {

    public interface Builder extends AndroidInjector.Factory<VoIPPermissionActivity> {

    }
}
