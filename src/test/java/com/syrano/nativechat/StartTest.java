/*
 * Checks where the splash screen routes in three states. Without a registered user it opens login,
 * a registered user gets main, and a saved passcode leads to the passcode screen in its check
 * step. Each test starts from freshStart and sets up state through TestApp helpers. It then builds
 * the splash and takes the first activity it starts within ten seconds.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.nextStarted;
import static com.syrano.nativechat.TestApp.registerAppUser;
import static com.syrano.nativechat.TestApp.repository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.screen.AuthStep;
import com.syrano.nativechat.ui.login.LoginActivity;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.passcode.PasscodeActivity;
import com.syrano.nativechat.ui.service.NetManager;
import com.syrano.nativechat.ui.splash.SplashActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher routes to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshServer() {
        // Resets the server and the process-wide singletons, so a user or passcode left by an
        // earlier test cannot change the route.
        TestApp.freshStart();
    }

    private static Intent splashRoutes() throws InterruptedException {
        // nextStarted returns null when no screen starts within ten seconds.
        return nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void withoutUserOpensLogin() throws Exception {
        // Fails with its own message when NetManager reports the library not loaded, before
        // routing is checked.
        assertTrue("the native core stand-in is loaded", NetManager.isLibraryLoaded());
        assertEquals(LoginActivity.class.getName(), splashRoutes().getComponent().getClassName());
    }

    @Test
    public void registeredUserOpensMain() throws Exception {
        // Signs up through the core with the fixed test phone and saves country code +1. No
        // passcode is stored.
        registerAppUser("Alice");
        assertEquals(MainActivity.class.getName(), splashRoutes().getComponent().getClassName());
    }

    @Test
    public void passcodeOpensLockToCheck() throws Exception {
        registerAppUser("Alice");
        // A saved passcode switches the route from main to the passcode screen.
        repository().savePasscode("1234");
        Intent next = splashRoutes();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        // The class name alone does not tell which step the passcode screen opens in, so the extra
        // is checked too.
        assertEquals(AuthStep.CHECK_AUTH, next.getSerializableExtra(PasscodeActivity.EXTRA_AUTH_STEP));
    }
}
