/*
 * Drives the app under Robolectric from its splash screen to the demo game screen and checks what
 * the app sets up on the way: the application class, its crash handler, the wake lock the splash
 * holds and then releases, the runtime permission request, and the game's seven buttons. A second
 * test destroys the splash while it still holds the wake lock and checks that the lock is
 * released.
 */
package com.landeza.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class DemoGameStartTest {

    @Test
    public void splashLeadsToTheDemoGameWithItsSevenButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // ZApplication's log setup installed the crash handler
        assertEquals("com.landeza.integrate.zylog.CrashHandler",
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash run its timed steps, finish itself and start
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                next.resolveActivity(splash.getPackageManager()).getClassName());

        // The game is built from the splash's intent, so it sees whatever the splash passed on.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the player allows the runtime permissions the game asks for
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // A new int array holds zeros, and zero is PERMISSION_GRANTED, so every entry reports
        // granted; the check on granted[0] needs at least one requested permission.
        int[] granted = new int[request.requestedPermissions.length];
        for (String permission : request.requestedPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(PackageManager.PERMISSION_GRANTED, granted[0]);

        for (String name : new String[]{"login_view_btn", "login_btn", "pay_btn", "bind_zone",
                "parise", "share", "invite"}) {
            // Ids are looked up by resource name, so an unknown name finds no view and the
            // assertion fails with that name as its message.
            View button = game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
            assertTrue(name, button instanceof Button && button.isShown() && button.hasOnClickListeners());
        }
    }

    @Test
    public void leavingTheSplashBeforeItEndsReleasesTheWakeLock() {
        // created, not yet drawn: Robolectric runs the splash animation to its end on the first frame
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // The splash is only created, so it already holds its wake lock before any drawing.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        splash.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
