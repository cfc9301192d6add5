/*
 * Runs the demo game's MainActivity under Robolectric on the simulated channel, with a local
 * server from StandInServer. The tests check the SDK's toasts, dialogs and started activities, and
 * the requests that server recorded. Each test starts the server and the game, waits for the init
 * toast, and destroys the activity afterwards. Helpers find views by resource name, open the login
 * screen that the game asks for, and press buttons on the simulated progress dialog by running the
 * main looper step by step.
 */
package com.landeza.achive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.integrate.Await;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.choose.ChooseView;
import com.landeza.integrate.helper.UserManager;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.sdk.MainActivity;

import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * The demo game on the simulated channel (the app without plugin_config.xml), against the
 * stand-in log server.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulatedChannelTest {

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void startGame() throws Exception {
        server = StandInServer.start();
        // The permission is granted before the activity is created, so any check the SDK makes
        // while starting already sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        awaitToast("初始化成功！");
    }

    @After
    public void closeGame() {
        controller.destroy();
    }

    private void awaitToast(String text) {
        // Only the most recent toast's text counts, so an expected toast that is followed by
        // another one before the check is missed.
        Await.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void click(Activity activity, String id) {
        // Ids are looked up by resource name in the activity's package and then clicked as a user
        // would click them.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    /** Types an account on the login screen that the button opened, and logs in. */
    private void logIn(String button, String account, String password) {
        click(game, button);
        // Robolectric records started activities instead of launching them. The test therefore
        // waits for the intent and builds SimulateLoginActivity from it itself. peek leaves the
        // intent in place, while get consumes it.
        Await.until("login screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        SimulateLoginActivity login = Robolectric.buildActivity(SimulateLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(login.getResources().getIdentifier("account_test", "id", login.getPackageName()))).setText(account);
        ((EditText) login.findViewById(login.getResources().getIdentifier("password_test", "id", login.getPackageName()))).setText(password);
        click(login, "login_test");
    }

    /**
     * Presses the fail or cancel button of the simulated SDK's progress dialog while it shows: the
     * main looper runs one task at a time, as the task's delay passes at once on Robolectric's clock.
     */
    private void answerDialog(int button) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing())) {
            // Fails the test after ten seconds of wall-clock time without the dialog.
            assertTrue("progress dialog", System.currentTimeMillis() < end);
            // While the looper is idle the test sleeps, so background threads get time to post
            // their tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void initReportsToTheLogServer() {
        // The condition stays false until the server has recorded a request on api/submitInit.
        Await.until("init upload", () -> server.lastRequest("api/submitInit") != null);
    }

    @Test
    public void loginGivesTheGameTheStandInsUserIdAndToken() {
        logIn("login_btn", "player01", "secret1");
        awaitToast("账号登录成功！");
        String userId = SDKZY.getInstance().getLoginResult().getUserId();
        // The login report must carry the same userId the game received, not merely exist.
        Await.until("login upload", () -> server.lastRequest("api/submitLogin") != null
                && userId.equals(server.lastRequest("api/submitLogin").get("userId")));
        assertTrue(SDKZY.getInstance().getLoginResult().getToken().startsWith("log-"));

        // the same account with another password is refused by the server: the game keeps its login
        // and hears that the switch failed
        ShadowToast.reset();
        logIn("login_view_btn", "player01", "wrong12");
        // The refused attempt is recognised by the recorded api/login request whose token field
        // holds the new password.
        Await.until("login refused", () -> server.lastRequest("api/login").get("token").contains("wrong12"));
        awaitToast("切换账号失败！");
        // The game's login result still holds the first account's userId.
        assertEquals(userId, SDKZY.getInstance().getLoginResult().getUserId());
    }

    @Test
    public void aLoginRequestLostOnTheNetworkGivesTheGameLoginFail() throws Exception {
        click(game, "login_btn");
        // what the network layer calls when the request fails
        Constructor<?> callback = Class.forName("com.landeza.integrate.helper.LoginResultCallback")
                .getDeclaredConstructor(UserManager.class);
        callback.setAccessible(true);
        ((HttpConnectionUtil.HttpConnectionCallback) callback.newInstance(UserManager.getInstance())).onFault();
        awaitToast("账号登录失败！");
    }

    @Test
    public void tooShortAccountIsRefusedOnTheLoginScreen() {
        logIn("login_btn", "abc", "secret1");
        // The toast is read at once without waiting. "abc" has 3 characters, below the 6 to 50
        // range, so the refusal comes straight from the click.
        assertEquals("userName的长度为6-50位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountLogsInAgain() {
        logIn("login_view_btn", "player02", "secret2");
        awaitToast("切换账号成功！");
    }

    @Test
    public void payGoesThroughTheOrderAndPayWayToTheChannel() throws Exception {
        logIn("login_btn", "player03", "secret3");
        awaitToast("账号登录成功！");
        click(game, "pay_btn");
        awaitToast("支付成功！");
        // The pay way request supplies the transaction id, and the payment log must repeat it as
        // gameOrderId.
        String transactionId = server.lastRequest("api/payway").get("transactionId");
        assertTrue(transactionId.startsWith("T"));
        Await.until("payment upload", () -> server.lastRequest("client/log/payment") != null
                && transactionId.equals(server.lastRequest("client/log/payment").get("gameOrderId")));

        click(game, "pay_btn");
        // On the simulated dialog the positive button reports a failed payment and the negative
        // button a cancelled one.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitToast("支付失败！");
        click(game, "pay_btn");
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        awaitToast("取消支付！");
    }

    @Test
    public void roleDataReachesTheLogServer() {
        logIn("login_btn", "player04", "secret4");
        awaitToast("账号登录成功！");
        // The bind_zone button submits a role whose roleId is "lyss".
        click(game, "bind_zone");
        Await.until("role data", () -> server.lastRequest("api/submitGameUserInfo") != null
                && "lyss".equals(server.lastRequest("api/submitGameUserInfo").get("roleId")));

        SubmitExtraDataParams enter = new SubmitExtraDataParams();
        enter.setRoleId("role-enter");
        // Submit type 1 goes to api/submitEntergame. The callbacks are empty because the check
        // relies on the server's record.
        enter.setSubmitType(1);
        ZYSDK.setData(game, enter, new GameSetDataBack() {
            public void setDataSuccess() {
            }

            public void setDataFail() {
            }
        });
        Await.until("enter game", () -> server.lastRequest("api/submitEntergame") != null
                && "role-enter".equals(server.lastRequest("api/submitEntergame").get("roleId")));
    }

    @Test
    public void praiseShareAndInviteReachTheirCallbacks() throws Exception {
        click(game, "parise");
        awaitToast("点赞成功！");
        click(game, "share");
        // The same button mapping holds here: negative cancels the share, and positive makes the
        // invite fail.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        awaitToast("取消分享！");
        click(game, "invite");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        awaitToast("邀请好友失败");
    }

    @Test
    public void exitAsksAgainAndFinishesTheGame() {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Await.until("exit dialog", () -> ShadowDialog.getLatestDialog() instanceof ChooseView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(game.getResources().getIdentifier("logout_back_config", "id", game.getPackageName()));
        // The confirm view is a container whose first child shows "确定".
        assertEquals("确定", ((TextView) ((ViewGroup) confirm).getChildAt(0)).getText().toString());
        // The confirm view responds to touch, so the test dispatches a down and an up event
        // instead of calling performClick.
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void floatMenuItemSwitchesAccount() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The floating logo is the last child added to the decor view. Tapping it adds the menu as
        // the new last child.
        View logo = decor.getChildAt(decor.getChildCount() - 1);
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ViewGroup menu = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // The second menu item switches account: it shows a toast and then starts
        // SimulateLoginActivity.
        menu.getChildAt(1).performClick();
        assertEquals("切换账号 is clicked.", ShadowToast.getTextOfLatestToast());
        Await.until("switch account screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(SimulateLoginActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherFacadeCallsReachThePlugIn() {
        ZYSDK.setFloatVisible(false);
        awaitToast("setFloatVisible == > false");
        ZYSDK.onActivityResult(1, 0, null);
        // This is checked at once, so the onActivityResult call must show its toast synchronously.
        assertEquals("渠道端检测到了onActivityResult执行！", ShadowToast.getTextOfLatestToast());
    }
}
