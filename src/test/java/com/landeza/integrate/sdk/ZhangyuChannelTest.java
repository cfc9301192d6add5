/*
 * Tests the vendor channel end to end: init, auto login, login and account switching, role upload,
 * exit and logout, payment, the float bar's windows, and failure paths. Most tests start through
 * VendorGame.start, register a fresh account on StandInServer and log it in with loggedIn. They
 * then act through the game's buttons or the SDK's managers and wait with Await on toasts, logs,
 * flags or the requests the server recorded. Several tests change static or shared SDK state, such
 * as isAutologin, logUrl and the properties bean, by reflection or setters to reach a path.
 */
package com.landeza.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.landeza.integrate.Await;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.zy.sdk.account.AutoLoginActivity;
import com.zy.sdk.account.LoginActivity;
import com.zy.sdk.api.ConfigManager;
import com.zy.sdk.api.UserManager;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.floatbar.FloatWindowDeleteView;
import com.zy.sdk.floatbar.ToolBarManager;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.payinfo.PayWebActivity;
import com.zy.sdk.toolbar.AppCheckService;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.zy.sdk.util.sharedprefer.SharedPreferUtil;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZhangyuChannelTest {

    /** The channel tries the silent auto login on the first login of the process only. */
    private static void firstLoginOfTheProcess() throws Exception {
        // The field is static and private, so it is set by reflection, with null as the target
        // because it is static.
        Field first = ZhangyuSDK.class.getDeclaredField("isAutologin");
        first.setAccessible(true);
        first.set(null, true);
    }

    @Test
    public void initThroughTheVendorChannelGivesTheGameInitSuccess() throws Exception {
        VendorGame.start();
        // Calling start again returns the server object, whose lastRequest holds the init
        // submission's form.
        assertNotNull(StandInServer.start().lastRequest("user/submitInit"));
    }

    @Test
    public void theFirstLoginAutoLogsInTheStoredAccount() throws Exception {
        MainActivity game = VendorGame.start();
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, so accounts registered by
        // separate tests rarely clash.
        String name = "player" + System.nanoTime() % 100000;
        JSONObject registered = VendorGame.register(name, "secret1");
        UserInfoBean stored = new UserInfoBean();
        // The stored account uses the server's userId and the RSA-encoded password, matching what
        // a past login saves.
        stored.setUserId(registered.getInt("userId"));
        stored.setUserName(name);
        stored.setUserPassword(RSAUtils.rsaEncode("secret1"));
        stored.setUserType(1);
        SharedPreferUtil.setSharedPrefer(game, stored);
        firstLoginOfTheProcess();
        // Kept by identity so the wait below only accepts a LoginResult set after this point.
        LoginResult before = SDKZY.getInstance().getLoginResult();

        VendorGame.click(game, "login_btn");
        AutoLoginActivity screen = VendorGame.next(game, AutoLoginActivity.class);
        assertEquals(name, ((TextView) VendorGame.view(screen, "txt_account")).getText().toString());
        Await.until("the game's loginSuccess", () -> SDKZY.getInstance().getLoginResult() != before
                && "账号登录成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The game's third-party account id is the vendor userId as a string.
        assertEquals(String.valueOf(registered.getInt("userId")), SDKZY.getInstance().getLoginResult().getThirdAccoutId());
        // The auto-login screen finishes itself once the login is through.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstLoginWithNothingStoredOpensTheLoginScreen() throws Exception {
        MainActivity game = VendorGame.start();
        firstLoginOfTheProcess();
        VendorGame.click(game, "login_btn");
        // next fails by timeout unless the plain login screen is started.
        VendorGame.next(game, LoginActivity.class);
    }

    @Test
    public void theChannelsSwitchAccountLogsTheGameInAgain() throws Exception {
        MainActivity game = VendorGame.start();
        String name = "player" + System.nanoTime() % 100000;
        VendorGame.register(name, "secret1");
        // what the user centre's change account button calls
        SDKGamesManager.getInstance().getSdkManager().getInitCallBack().switchAccount();
        // The switch opens the login screen, where the newly registered account logs in.
        VendorGame.login(VendorGame.next(game, LoginActivity.class), name, "secret1");
        Await.until("the game's switch", () -> "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers a new account and logs it in on the game's login screen; its userId. */
    private static int loggedIn(MainActivity game) throws Exception {
        String name = "player" + System.nanoTime() % 100000;
        int userId = VendorGame.register(name, "secret1").getInt("userId");
        VendorGame.login(VendorGame.openLogin(game), name, "secret1");
        // After a login from this screen the game shows the switch-account toast, which is what
        // signals here that the login finished.
        Await.until("the login", () -> "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        return userId;
    }

    @Test
    public void turningTheGameScreenKeepsTheLogin() throws Exception {
        // Repeats VendorGame.start by hand so that the ActivityController stays available for
        // configurationChange.
        StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowToast.reset();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until("initSuccess", () -> "初始化成功！".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity game = screen.get();
        loggedIn(game);
        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity unless it declares that it handles the
        // change, so getting the same unfinished instance shows the game kept itself and its
        // login.
        screen.configurationChange(turned);
        assertTrue(screen.get() == game && !game.isFinishing());
        assertNotNull(SDKGamesManager.getInstance().getUserManager().getUserBean());
    }

    @Test
    public void roleDataReachesTheVendorServerAndIsAnsweredWithSuccess() throws Exception {
        MainActivity game = VendorGame.start();
        int userId = loggedIn(game);

        // Clearing the log keeps replies logged by earlier steps from matching.
        ShadowLog.clear();
        VendorGame.click(game, "bind_zone");
        // operator 14's reply as UserManager logs it before calling bindSuccess
        Await.until("the vendor upload's success", () -> ShadowLog.getLogsForTag(UserManager.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("response bindzone===") && log.msg.contains("\"code\":200")));
        // The server's record of the upload carries the logged-in userId and the role id that the
        // bind_zone click sends.
        assertEquals(String.valueOf(userId), StandInServer.start().lastRequest("user/submitGameUserInfo").get("userId"));
        assertEquals("lyss", StandInServer.start().lastRequest("user/submitGameUserInfo").get("roleId"));
    }

    @Test
    public void exitConfirmsLogsOutAndFinishes() throws Exception {
        MainActivity game = VendorGame.start();
        int userId = loggedIn(game);

        // The back key is what opens the exit confirmation.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("         您确定退出游戏?       ", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the app ends its process after finishing: here that exit is refused
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so installing and removing this manager works
            // and only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Idling runs the exit step, and the refused exit surfaces from idle as the
            // SecurityException.
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        } finally {
            // The manager is removed in finally, so later code can exit or set a manager again.
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
        // The logout is complete once both the SDK's static callbacks and its user are cleared.
        Await.until("the logout", () -> SDKGamesManager.sdkCallbacks == null
                && SDKGamesManager.getInstance().getUserManager().getUserBean() == null);
        // The server saw the logout for the account that was logged in.
        assertEquals(String.valueOf(userId), StandInServer.start().lastRequest("user/loginOut").get("userId"));
        assertNull(SDKGamesManager.getInstance().getUserManager().getUserBean());
    }

    @Test
    public void anInitThatTheServerRefusesGivesTheGameInitFail() throws Exception {
        MainActivity game = VendorGame.start();
        // The appKey is changed to one the server does not know, then a new ConfigManager sends
        // the init request again; the refusal reaches the game as the init-fail toast.
        SDKGamesManager.getInstance().getPropertiesBean().setAppKey("unknown_key");
        new ConfigManager(game);
        Await.until("the game's initFail", () -> "初始化失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLogoutThatFailsOnTheNetworkStillClosesTheProgram() throws Exception {
        loggedIn(VendorGame.start());
        // Port 1 on the loopback address normally has no listener, so the logout's request fails;
        // closePrograme must still be called.
        SDKGamesManager.getInstance().getPropertiesBean().setUrl("http://127.0.0.1:1/");
        AtomicBoolean closed = new AtomicBoolean();
        SDKGamesManager.getInstance().logout(() -> closed.set(true));
        Await.until("closePrograme", closed::get);
    }

    @Test
    public void theFloatBarsDeleteTargetIsAnOverlayWindow() throws Exception {
        MainActivity game = VendorGame.start();
        // createDeleteWindow adds a FloatWindowDeleteView as a window root, and the loop reads the
        // type from that root's layout params.
        new ToolBarManager(game).createDeleteWindow(game);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        int type = 0;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root instanceof FloatWindowDeleteView) {
                type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            }
        }
        // type stays 0 if no such root is found, so the assertion then fails.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, type);
    }

    @Test
    public void theBarCheckHidesTheBarWhenNoTaskIsListed() throws Exception {
        MainActivity game = VendorGame.start();
        AtomicBoolean hidden = new AtomicBoolean();
        // The subclass only records that dismissInternal was called, in place of hiding a real
        // bar.
        SDKGamesManager.getInstance().setGameBarManager(new ToolBarManager(game) {
            @Override
            public void dismissInternal() {
                hidden.set(true);
            }
        });
        // Robolectric's ActivityManager lists no running task
        Robolectric.buildService(AppCheckService.class).create();
        Await.until("the bar hidden", hidden::get);
    }

    @Test
    public void aPaymentWithPartOfAYuanGivesTheGamePaySuccess() throws Exception {
        MainActivity game = VendorGame.start();
        loggedIn(game);
        PayParams params = new PayParams();
        // nanoTime makes each order id new.
        params.setOrderId("G" + System.nanoTime());
        params.setServerId("3");
        params.setRoleId("1100");
        params.setRoleLevel("99");
        params.setMoney("6.5");
        params.setProductId("1179");
        params.setProductName("大礼包");
        boolean[] paid = new boolean[1];
        ZYSDK.startPay(game, params, new GameNewPayCallBack() {
            public void paySuccess() {
                paid[0] = true;
            }

            public void payFail() {
            }

            public void payCancel() {
            }

            public void payTransactionId(String transactionId) {
            }
        });
        PayWebActivity page = VendorGame.next(game, PayWebActivity.class);
        // The orderId is everything after orderId= in the loaded URL, so it must be the last query
        // parameter; for example, "...?money=6.5&orderId=G123" gives G123.
        String url = shadowOf((WebView) VendorGame.view(page, "webView")).getLastLoadedUrl();
        // Marking the order paid on the server first lets the result below end in paySuccess.
        StandInServer.start().markPaid(url.split("orderId=")[1]);
        // what the pay page answers for a paid order
        page.onResult("");
        Await.until("the game's paySuccess", () -> paid[0]);
    }

    @Test
    public void aLoginTheLogServerRefusesOrNeverAnswersGivesTheGameLoginFail() throws Exception {
        MainActivity game = VendorGame.start();
        VendorGame.click(game, "login_btn");
        // a vendor token that the log server never issued
        com.landeza.integrate.userApi.UserManager.getInstance().login("{\"token\":\"unknown\"}", game, "900008");
        Await.until("the game's loginFail", () -> "账号登录失败！".equals(ShadowToast.getTextOfLatestToast()));

        // the log server cannot be reached
        ShadowToast.reset();
        // logUrl is static and private; its configured value is kept so it can be restored in
        // finally for the tests that follow.
        Field logUrl = com.landeza.integrate.userApi.UserManager.class.getDeclaredField("logUrl");
        logUrl.setAccessible(true);
        Object configured = logUrl.get(null);
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the login's request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        logUrl.set(null, "http://localhost:" + closedPort + "/");
        try {
            com.landeza.integrate.userApi.UserManager.getInstance().login("{\"token\":\"unknown\"}", game, "900008");
            Await.until("the game's loginFail", () -> "账号登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            logUrl.set(null, configured);
        }
    }
}
