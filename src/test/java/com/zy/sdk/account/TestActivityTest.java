/*
 * Drives the vendor's TestActivity demo through one long session against the StandInServer. A
 * stored account is first written into shared preferences, so starting the screen runs init and an
 * auto login of that account. Each later button press is checked through the user manager's
 * current user and the server's record of the last request on each path. The steps depend on their
 * order, since pay, zone binding and logout all send the id of the account logged in just before
 * them.
 */
package com.zy.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.landeza.integrate.Await;
import com.landeza.integrate.sdk.VendorGame;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.payinfo.PayWebActivity;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.zy.sdk.util.sharedprefer.SharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The vendor's demo screen, started by an intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Null once the manager holds no user, which the final logout wait relies on.
     */
    private static String userName() {
        UserInfoBean user = SDKGamesManager.getInstance().getUserManager().getUserBean();
        return user == null ? null : user.getUserName();
    }

    @Test
    public void theDemoScreenRunsInitAutoLoginLoginPayBindZoneSwitchAndLogout() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen starts, since Robolectric leaves permissions denied unless a
        // test grants them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String stored = "stored" + System.nanoTime() % 100000;
        UserInfoBean account = new UserInfoBean();
        account.setUserId(VendorGame.register(stored, "secret1").getInt("userId"));
        account.setUserName(stored);
        // The password is stored RSA-encoded, with user type 1, before the demo screen reads the
        // stored account.
        account.setUserPassword(RSAUtils.rsaEncode("secret1"));
        account.setUserType(1);
        SharedPreferUtil.setSharedPrefer(app, account);

        // init, then the auto login of the stored account
        TestActivity demo = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)).setup().get();
        AutoLoginActivity auto = VendorGame.next(demo, AutoLoginActivity.class);
        // The auto login counts as done once its screen is finishing and the manager holds the
        // stored user.
        Await.until("the auto login", () -> auto.isFinishing() && stored.equals(userName()));

        String other = "player" + System.nanoTime() % 100000;
        String otherId = String.valueOf(VendorGame.register(other, "secret2").getInt("userId"));
        VendorGame.click(demo, "login_view_btn");
        LoginActivity login = VendorGame.next(demo, LoginActivity.class);
        VendorGame.login(login, other, "secret2");
        Await.until("the login", () -> login.isFinishing() && other.equals(userName()));

        VendorGame.click(demo, "pay_btn");
        PayWebActivity pay = VendorGame.next(demo, PayWebActivity.class);
        // The pay screen gets its page URL as the "url" extra, under the server's order/payPage
        // path, and the charge request carries the id of the account logged in just before.
        assertTrue(pay.getIntent().getStringExtra("url").startsWith(StandInServer.BASE + "order/payPage"));
        assertEquals(otherId, server.lastRequest("order/charge").get("userId"));

        VendorGame.click(demo, "show_float");
        // show_float binds a zone, confirmed by the success toast and by the userId in the last
        // user/bindZone request.
        Await.until("the zone bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(otherId, server.lastRequest("user/bindZone").get("userId"));

        VendorGame.click(demo, "hide_float");
        // hide_float logs out and opens the login screen, and the logout request carries the same
        // userId.
        VendorGame.next(demo, LoginActivity.class);
        assertEquals(otherId, server.lastRequest("user/loginOut").get("userId"));

        // Back is taken by the screen's confirm dialog, not left to the system's default
        assertTrue(demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Confirming the back dialog logs the user out and finishes the demo screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the logout", () -> userName() == null);
        assertTrue(demo.isFinishing());
    }
}
