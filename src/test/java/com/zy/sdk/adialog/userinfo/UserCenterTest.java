/*
 * Drives the SDK's float toolbar and the dialogs it opens under Robolectric, against
 * StandInServer. Each test starts the game through VendorGame and logs in a freshly registered
 * account. It then taps the toolbar logo and a menu item to reach the user centre or customer
 * service. Views are found by their resource id name through VendorGame.shown. Every step whose
 * effect shows up later is waited on with Await.until rather than asserted at once. Account data
 * is checked against the user bean held by SDKGamesManager's user manager.
 */
package com.zy.sdk.adialog.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landeza.achive.floatbar.FloatMenuView;
import com.landeza.integrate.Await;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.account.LoginActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import stubserver.StandInServer;

/** The float toolbar after a vendor login, the user centre and customer service it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /** Registers a new account (password secret1) and logs it in on the game; its name. */
    private static String loggedIn(MainActivity game) throws Exception {
        // nanoTime modulo 100000 gives a suffix of at most five digits, e.g. player4821, so
        // repeated runs seldom register a name that already exists.
        String name = "player" + System.nanoTime() % 100000;
        VendorGame.register(name, "secret1");
        VendorGame.login(VendorGame.openLogin(game), name, "secret1");
        // Login success is only seen through the success toast; waiting on it keeps the toolbar
        // taps and user-bean reads from running before the account is in place.
        Await.until("the login", () -> "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        return name;
    }

    /**
     * The bean the SDK holds for the logged-in account; the bind and password tests read it after
     * the server has answered.
     */
    private static UserInfoBean user() {
        return SDKGamesManager.getInstance().getUserManager().getUserBean();
    }

    /** The toolbar's shown logo, or null. */
    private static ImageView logo(MainActivity game) {
        // Scans only the direct children of the decor view and takes the first shown ImageView as
        // the logo, so another shown ImageView added there earlier would be picked instead.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView && decor.getChildAt(i).isShown()) {
                return (ImageView) decor.getChildAt(i);
            }
        }
        // Null lets callers wait for the logo to appear, or, after the dialler opens, wait for it
        // to be hidden.
        return null;
    }

    /** Taps the toolbar's logo, then the item at this index of the menu it opens. */
    private static void toolbarItem(MainActivity game, int index) {
        Await.until("the float toolbar", () -> logo(game) != null);
        // A down then an up at the same point, (10,10), with no move between them, is sent to the
        // logo, which is looked up again for each event.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            logo(game).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
        }
        // Every FloatMenuView among the decor's children gets the item at index clicked; the tests
        // use 0 for the user centre and 1 for customer service. If no menu view is there, nothing
        // is clicked, and the next shown call waits and fails instead.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatMenuView) {
                ((ViewGroup) decor.getChildAt(i)).getChildAt(index).performClick();
            }
        }
    }

    /** The shown view with this id, once a dialog shows it. */
    private static View shown(String id) {
        // VendorGame.shown is called once while waiting and once to return, so a view that goes
        // away between the two calls gives null.
        Await.until(id + " shown", () -> VendorGame.shown(id) != null);
        return VendorGame.shown(id);
    }

    private static String text(String id) {
        return ((TextView) shown(id)).getText().toString();
    }

    /**
     * Sets the text on the field directly, with no key events.
     */
    private static void type(String id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    private static void tap(String id) {
        shown(id).performClick();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text still ends the
     * wait; the password test resets toasts before waiting for a second login toast for that
     * reason.
     */
    private static void toast(String text) {
        Await.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Set only by userCentreRow and read later in the same test; JUnit makes a new instance for
     * each test method, so it never carries over.
     */
    private MainActivity game;

    /** A new account logged in, its user centre opened from the toolbar and this row tapped; its name. */
    private String userCentreRow(String row) throws Exception {
        game = VendorGame.start();
        String name = loggedIn(game);
        // Item 0 opens the user centre; the row is tapped once that dialog shows it.
        toolbarItem(game, 0);
        tap(row);
        return name;
    }

    @Test
    public void theToolbarShowsAgainOnAShakeAndItsItemsOpenTheUserCentreAndCustomerService() throws Exception {
        MainActivity game = VendorGame.start();
        // The accelerometer is added to the shadow SensorManager before the login, so it is
        // already there when the toolbar starts listening for shakes.
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        String name = loggedIn(game);

        toolbarItem(game, 0);
        assertEquals(name, text("ui_bf_acc_value"));
        // the number the stand-in's init reply gave
        assertEquals("400-800-1234", text("txt_customer"));
        // a tap on it opens the dialler, which needs no call permission
        tap("txt_customer");
        // The dial intent is taken from the activity's queue of started intents; action and data
        // are joined so one assertion checks both.
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", dial.getAction() + " " + dial.getData());
        // Opening the dialler hides the toolbar; the shake below is what must bring it back.
        Await.until("the toolbar hidden", () -> logo(game) == null);

        // Two readings, 0 and then 200 on every axis, make one large jump; the 100 ms sleep spaces
        // them in time.
        for (float value : new float[]{0, 200}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{value, value, value}).build());
            Thread.sleep(100);
        }
        // If the shake did not bring the toolbar back, toolbarItem waits on the logo and the test
        // fails there.
        toolbarItem(game, 1);
        // getView on the adapter, with no parent, builds row 0 so its text can be read: the first
        // problem type.
        assertEquals("常见问题", ((TextView) ((ListView) shown("cg_customer_problem")).getAdapter()
                .getView(0, null, null)).getText().toString());
    }

    @Test
    public void theFaqShowsTheAnswerToAQuestion() throws Exception {
        MainActivity game = VendorGame.start();
        loggedIn(game);
        toolbarItem(game, 1);
        ListView types = (ListView) shown("cg_customer_problem");
        // Position 1 picks the second question type; no view is passed, so only the position and
        // id reach the listener.
        types.performItemClick(null, 1, 1);
        ListView questions = (ListView) shown("list_view_question");
        questions.performItemClick(null, 1, 1);
        assertEquals("在哪里查看充值记录？", text("question_tx"));
        assertEquals("点击悬浮球进入用户中心，点击“充值记录”即可查看。", text("answer_tx"));
        // Once the answer shows, the question list is no longer on screen.
        assertFalse(questions.isShown());
    }

    @Test
    public void bindAPhoneWithTheCodeTheServerSentThenAnEmail() throws Exception {
        userCentreRow("bf_bind_acc");
        // The server handle is needed to read the verification codes it sends.
        StandInServer server = StandInServer.start();
        type("bf_bind_pwd_et", "secret2");
        tap("bf_bind_btn");
        // A wrong password must be refused before the right one is tried in the same dialog.
        toast("密码错误");
        type("bf_bind_pwd_et", "secret1");
        tap("bf_bind_btn");

        // The phone is 13 followed by nanoTime modulo 10^9, zero-padded to nine digits: a
        // remainder of 1234567 gives 13001234567, always eleven digits.
        String phone = String.format("13%09d", System.nanoTime() % 1000000000L);
        // After the password the dialog reuses bf_bind_pwd_et for the phone number; text_email
        // being shown marks that switch.
        shown("text_email");
        type("bf_bind_pwd_et", phone);
        tap("bf_bind_btn");
        // A wrong code, 000000, must give the generic failure toast before the real code is typed.
        type("cg_bind_verfication_et", "000000");
        tap("cg_password_btn");
        toast("操作失败，请稍后再试");
        type("cg_bind_verfication_et", server.codeSentTo(phone));
        tap("cg_password_btn");
        toast("绑定成功");
        // The user bean holds the phone only after the bind reply.
        assertEquals(phone, user().getPhoneNumber());

        String email = phone + "@example.com";
        // the user centre is back
        tap("bf_bind_acc");
        type("bf_bind_pwd_et", "secret1");
        tap("bf_bind_btn");
        // text_email switches the same field from phone to e-mail.
        tap("text_email");
        type("bf_bind_pwd_et", email);
        tap("bf_bind_btn");
        shown("cg_get_btn");
        // The first code is kept so the resend can be told apart from it.
        String first = server.codeSentTo(email);
        // the resend goes to the e-mail again, with a new code
        tap("cg_get_btn");
        // Ends once the server holds a different code for this e-mail and the latest dialog is no
        // longer showing.
        Await.until("a new code", () -> !first.equals(server.codeSentTo(email))
                && !ShadowDialog.getLatestDialog().isShowing());
        type("cg_bind_verfication_et", server.codeSentTo(email));
        tap("cg_password_btn");
        // No toast is waited on for the e-mail bind; the user bean is polled instead.
        Await.until("the e-mail bound", () -> email.equals(user().getEmail()));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        String name = userCentreRow("bf_tr_modify_pass");
        // regist_name takes the old password here; secret9 is not it, so the change is refused
        // with the old-password toast.
        type("regist_name", "secret9");
        type("regist_pwd1", "secret2");
        type("regist_pwd2", "secret2");
        tap("bf_acount_btn");
        toast("原密码错误");
        type("regist_name", "secret1");
        tap("bf_acount_btn");
        // Success shows an alert dialog; its negative button closes it, and the user centre shows
        // again, as the next wait checks.
        Await.until("the success", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shown("ui_bf_acc_value");

        // the login screen offers the saved account with its new password
        LoginActivity screen = VendorGame.openLogin(game);
        assertEquals(name, ((TextView) VendorGame.view(screen, "bf_login_username_et")).getText().toString());
        assertEquals("secret2", ((TextView) VendorGame.view(screen, "bf_login_password_et")).getText().toString());
        // The toast is cleared so the toast from the first login cannot end the wait below.
        ShadowToast.reset();
        VendorGame.click(screen, "bf_login_btn");
        toast("切换账号成功！");
    }

    @Test
    public void rechargeHistoryListsTheServersOrdersPageByPage() throws Exception {
        MainActivity game = VendorGame.start();
        loggedIn(game);
        // The orders are posted for this id, and the signature includes it.
        int userId = user().getUserId();
        for (int money = 1; money <= 12; money++) {
            // The MD5 input is userId, gameOrderId, money, channel 4, appKey and a fixed tail, in
            // that order: userId 7 and money 3 give "7g334zy_demo_key10143".
            String sign = CryptogramUtil.encryptMD5(userId + "g" + money + money + "4zy_demo_key10143");
            // Twelve orders of 1 to 12 are posted straight to the server, more than the ten that
            // fit on the first page.
            VendorGame.post("order/charge", "userId=" + userId + "&gameOrderId=g" + money + "&money=" + money
                    + "&channel=4&appKey=zy_demo_key&sign=" + sign);
        }
        toolbarItem(game, 0);
        tap("bf_user_recharge");
        ListView list = (ListView) shown("bf_show_recharge");
        // The count is polled because the list fills only after the reply.
        Await.until("the first page", () -> list.getCount() == 10);
        // Row 0 is order g1, with money 1 and channel 4 shown as the Alipay label, so the list
        // opens with the first order created.
        View first = list.getAdapter().getView(0, null, list);
        for (String[] shows : new String[][]{{"cg_tv_recharge_money", "1元"}, {"cg_tv_recharge_type", "支付宝"}}) {
            // Row ids are resolved by name at run time from the game's resources.
            int id = game.getResources().getIdentifier(shows[0], "id", game.getPackageName());
            assertEquals(shows[1], ((TextView) first.findViewById(id)).getText().toString());
        }

        // Selecting row 9, the last of the first page, must load the next page, after which all
        // twelve orders are listed.
        list.setSelection(9);
        Await.until("the second page", () -> list.getCount() == 12);
        // The second request asks for pageNumber 2, so pages are counted from 1.
        assertEquals("2", StandInServer.start().lastRequest("order/getOrderList").get("pageNumber"));
    }

    @Test
    public void userInfoShowsTheAccount() throws Exception {
        String name = userCentreRow("bf_user_notify");
        // The account text is polled because the dialog fills it in after it opens.
        Await.until("the account", () -> name.equals(text("bf_acc_tx_value")));
        assertEquals(String.valueOf(user().getUserId()), text("bf_userId_tx_value"));
        // Only checks that a registration time is shown, since its value depends on when the
        // account was made.
        assertFalse(text("bf_reg_tx_value").isEmpty());
    }

    /** Shows a dialog on the host screen, recreates the screen and waits for the dialog to be back. */
    private static void recreated(ActivityController<Activity> host, Consumer<Activity> show, String id) {
        // The first shown call makes sure the dialog was up before the recreate, so the second one
        // checks that it came back on the new screen.
        show.accept(host.get());
        shown(id);
        host.recreate();
        shown(id);
    }

    /** Closes the shown dialog; no closed dialog keeps the SDK's listener. */
    private static void close(String id) {
        tap("bf_close_btn");
        Await.until(id + " closed", () -> VendorGame.shown(id) == null);
        // After the close, the SDK's shared callback must not be a DialogFragment, so later
        // replies cannot reach a dismissed dialog.
        assertFalse(SDKGamesManager.sdkCallbacks instanceof DialogFragment);
    }

    @Test
    public void theDialogsComeBackOnARecreatedScreenAndLetGoOfTheSdkOnceClosed() throws Exception {
        loggedIn(VendorGame.start());
        // A plain Activity hosts the dialogs, so the recreate involves no game screen.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        UserCenterManager centre = UserCenterManager.getInstance();
        // LinkedHashMap keeps the insertion order, so the dialogs are shown, recreated and closed
        // one after another, only one open at a time.
        Map<String, Consumer<Activity>> dialogs = new LinkedHashMap<>();
        dialogs.put("ui_bf_acc_value", centre::showUserCenterDialog);
        dialogs.put("bf_show_recharge", centre::showRechargeHistoryDialog);
        dialogs.put("bf_acc_tx_value", centre::showUserInfoDialog);
        dialogs.put("regist_pwd1", centre::showModifyPwdDialog);
        dialogs.put("cg_customer_problem", centre::showCustomerDialog);
        dialogs.put("bf_bind_pwd_et", centre::showVerifyPwdDialog);
        for (Map.Entry<String, Consumer<Activity>> dialog : dialogs.entrySet()) {
            recreated(host, dialog.getValue(), dialog.getKey());
            close(dialog.getKey());
        }

        // the bind dialog keeps the e-mail mode, and a reply to another request does not open its next step
        recreated(host, activity -> {
            centre.showBindUserDialog(activity);
            // The switch to e-mail happens before the recreate, so the check afterwards shows
            // whether the mode survived it.
            tap("text_email");
        }, "text_email");
        // After the recreate the toggle reads phone, the label it shows while the dialog is in
        // e-mail mode.
        assertEquals("手机", text("text_email"));
        // The reply is fed straight to the shared callback with what 27, which the bind dialog did
        // not send.
        SDKGamesManager.sdkCallbacks.onFinished(27, "{\"code\":200}");
        Await.until("the reply handled", () -> true);
        assertNull(VendorGame.shown("bind_num"));
        close("text_email");

        // the confirm dialog keeps the number; a bind result with a small error code gives its error toast
        recreated(host, activity -> centre.showBindUserConfirmDialog(activity, "13800000000", 0), "bind_num");
        assertEquals("待绑定手机：13800000000", text("bind_num"));
        SDKGamesManager.sdkCallbacks.onFinished(24, "{\"code\":2}");
        toast("操作失败，请稍后再试");
        close("bind_num");
    }

    @Test
    public void changeAccountReachesTheGamesSwitch() throws Exception {
        userCentreRow("bf_change_acc");
        // Change account must bring up LoginActivity, clear the toolbar's login state and leave no
        // user centre shown.
        VendorGame.next(game, LoginActivity.class);
        assertFalse(SDKGamesManager.getInstance().getGameBarManager().isLogin());
        assertNull(VendorGame.shown("ui_bf_acc_value"));
    }
}
