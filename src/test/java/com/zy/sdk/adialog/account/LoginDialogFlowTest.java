/*
 * Runs the same account flows as the activity tests, but as dialogs that LoginManager opens on the
 * demo game's own activity, with views found by id in whichever window shows them. While a dialog
 * is open, the tests expect it to be the DialogFragment held in SDKGamesManager.sdkCallbacks and
 * that field to be cleared once the dialog is cancelled. They check this directly, and also feed
 * replies and faults into that field. openLoginDialog and loggingIn press the game's login button
 * first, so a login is under way before any dialog opens. A recreated game must show its dialogs
 * again.
 */
package com.zy.sdk.adialog.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landeza.integrate.Await;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The dialog-style login flow, as LoginManager.showLoginDialog opens it on the demo game. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFlowTest {

    /** Starts a login from the game (which stores the channel's LoginCallBack) and opens the login dialog on it. */
    private static MainActivity openLoginDialog(MainActivity game) {
        VendorGame.click(game, "login_view_btn");
        LoginManager.getInstance().showLoginDialog(game);
        // Waiting for the login button makes sure the dialog is on screen before the caller types
        // into it.
        shownView("bf_login_btn");
        return game;
    }

    /** The shown view with this id in any window, once it shows. */
    private static View shownView(String id) {
        // Views only appear once the dialog's fragment shows, so each lookup waits for the id
        // before returning the view.
        Await.until(id + " shown", () -> VendorGame.shown(id) != null);
        return VendorGame.shown(id);
    }

    private static void click(String id) {
        shownView(id).performClick();
    }

    private static void type(String id, String text) {
        ((EditText) shownView(id)).setText(text);
    }

    private static UserInfoBean vendorUser() {
        return SDKGamesManager.getInstance().getUserManager().getUserBean();
    }

    private static LoginResult loginWith(String name, String password) {
        type("bf_login_username_et", name);
        type("bf_login_password_et", password);
        // Read after typing but before the click, so awaitLoginResult is handed the result that
        // stood before this login.
        LoginResult before = SDKZY.getInstance().getLoginResult();
        click("bf_login_btn");
        return VendorGame.awaitLoginResult(before);
    }

    @Test
    public void accountLoginGivesTheChannelsLoginCallback() throws Exception {
        openLoginDialog(VendorGame.start());
        String name = "player" + System.nanoTime() % 100000;
        JSONObject account = VendorGame.register(name, "secret1");
        assertEquals(String.valueOf(account.getInt("userId")), loginWith(name, "secret1").getThirdAccoutId());
    }

    @Test
    public void guestLoginMakesAndSavesAGuestAccount() throws Exception {
        MainActivity game = openLoginDialog(VendorGame.start());
        LoginResult before = SDKZY.getInstance().getLoginResult();
        click("bf_quikly_login_btn");
        LoginResult result = VendorGame.awaitLoginResult(before);
        UserInfoBean guest = VendorGame.savedAccounts(game).get(0);
        assertEquals(0, guest.getUserType());
        assertEquals(String.valueOf(guest.getUserId()), result.getThirdAccoutId());
    }

    @Test
    public void aLoginThatCannotReachTheServerSaysSo() throws Exception {
        openLoginDialog(VendorGame.start());
        // The login request is pointed at a local address the test expects to refuse connections,
        // and the connection-failure toast is awaited.
        SDKGamesManager.getInstance().getPropertiesBean().setUrl("http://127.0.0.1:9/");
        try {
            type("bf_login_username_et", "player1");
            type("bf_login_password_et", "secret1");
            click("bf_login_btn");
            Await.until("the fault told", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The URL lives in the shared properties bean, so it is put back in finally for the
            // tests that follow.
            SDKGamesManager.getInstance().getPropertiesBean().setUrl(StandInServer.BASE);
        }
    }

    @Test
    public void aSavedAccountDeletedInTheListStaysDeleted() throws Exception {
        MainActivity game = VendorGame.start();
        VendorGame.saveAccounts(game, "second", "first");
        openLoginDialog(game);
        // In the dialog the list button has the id bf_pop_Rl, and the list again opens as a
        // PopupWindow.
        click("bf_pop_Rl");
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        // Confirming the deletion of row 0, the "first" account, leaves "second" in the field and
        // as the only saved account; these are checked straight away with no wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("second", ((EditText) shownView("bf_login_username_et")).getText().toString());
        assertEquals("second", VendorGame.savedAccounts(game).get(0).getUserName());
        assertEquals(1, VendorGame.savedAccounts(game).size());
    }

    @Test
    public void registerByNameLogsTheGameIn() throws Exception {
        openLoginDialog(VendorGame.start());
        click("cg_register_user_btn");
        // The register button opens the phone register dialog, and its link switches to
        // registering by name.
        click("btn_to_account");
        String name = "player" + System.nanoTime() % 100000;
        type("bf_register_username_et", name);
        type("bf_register_password_et", "secret1");
        type("bf_register_password_et_again", "secret1");
        click("bf_user_show_agreement");
        LoginResult before = SDKZY.getInstance().getLoginResult();
        click("bf_register_btn");
        LoginResult result = VendorGame.awaitLoginResult(before);
        // The SDK's own user record and the game's third-party id must both come from the new
        // account.
        assertEquals(name, vendorUser().getUserName());
        assertEquals(String.valueOf(vendorUser().getUserId()), result.getThirdAccoutId());
    }

    /** Registers a new phone number in the phone register dialog with the code the stand-in sent; the number. */
    private static String registerByPhone() throws Exception {
        click("cg_register_user_btn");
        // Same range as in the activity tests but with prefix 138: a remainder of 42 gives
        // 10000042 and "13810000042".
        String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        type("et_phone_number", phone);
        click("btn_verification_code");
        Await.until("the code sent", () -> "验证码已发送至您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type("et_verification_code", StandInServer.start().codeSentTo(phone));
        click("bf_user_show_agreement");
        LoginResult before = SDKZY.getInstance().getLoginResult();
        click("btn_verify_and_login");
        VendorGame.awaitLoginResult(before);
        return phone;
    }

    @Test
    public void registerByPhoneWithTheSentCodeLogsTheGameIn() throws Exception {
        openLoginDialog(VendorGame.start());
        String phone = registerByPhone();
        assertEquals(phone, vendorUser().getUserName());
        assertEquals(String.valueOf(vendorUser().getUserId()), SDKZY.getInstance().getLoginResult().getThirdAccoutId());
    }

    @Test
    public void theAgreementDialogOpensTheServersProtocol() throws Exception {
        MainActivity game = openLoginDialog(VendorGame.start());
        click("cg_register_user_btn");
        click("tv_regist_agreement");
        // The agreement shows as a fragment under AgreementDialog.TAG, and its root view is the
        // WebView whose last loaded URL is checked.
        Await.until("the agreement", () -> game.getFragmentManager().findFragmentByTag(AgreementDialog.TAG) != null);
        WebView web = (WebView) game.getFragmentManager().findFragmentByTag(AgreementDialog.TAG).getView();
        assertEquals(StandInServer.BASE + "userProtocol.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordResetsWithTheCodeAndTheNewPasswordLogsIn() throws Exception {
        MainActivity game = openLoginDialog(VendorGame.start());
        String phone = registerByPhone();
        // The login dialog is opened again after the phone registration before going on to forgot
        // password.
        LoginManager.getInstance().showLoginDialog(game);
        click("bf_btn_forgot_pwd");
        type("bf_username_et", phone);
        click("bf_next_btn");
        VendorGame.confirm(ShadowAlertDialog.getLatestAlertDialog(), "验证码已发送");

        type("bf_verfication_et", StandInServer.start().codeSentTo(phone));
        // the password is checked trimmed, so it is also sent trimmed
        type("bf_bind_pwd_et", "newpass1 ");
        type("bf_bind_pwd_again_et", "newpass1 ");
        click("bf_password_btn");
        VendorGame.confirm(ShadowAlertDialog.getLatestAlertDialog(), "密码重置成功");
        // The new password is typed without its trailing space, so this login only succeeds if the
        // reset stored the trimmed value.
        loginWith(phone, "newpass1");
        assertEquals(phone, vendorUser().getUserName());
    }

    /** The auto-login dialog's bundle, as the stored account gives it. */
    private static Bundle autoLogin(String name, String password) {
        // Builds the auto-login dialog's arguments under the keys userName, password and userType,
        // always with userType 1.
        Bundle bundle = new Bundle();
        bundle.putString("userName", name);
        bundle.putString("password", password);
        bundle.putInt("userType", 1);
        return bundle;
    }

    /** The game, once it has started a login (which stores the channel's LoginCallBack). */
    private static MainActivity loggingIn() throws Exception {
        MainActivity game = VendorGame.start();
        VendorGame.click(game, "login_view_btn");
        return game;
    }

    /** Opens each dialog of the flow on the game, the way LoginManager does. */
    private static Runnable[] openers(MainActivity game) {
        // The auto-login opener comes last, so after all six have run, its account text is what
        // the recreate test waits for.
        LoginManager manager = LoginManager.getInstance();
        return new Runnable[] {
                () -> manager.showLoginDialog(game),
                () -> manager.showRegisterPhoneDialog(game),
                () -> manager.registerDialog(game),
                () -> manager.forgetPwdDialog(game),
                () -> manager.forgetPwdVertifyDialog(game, new Bundle()),
                () -> manager.autoLoginDialog(game, autoLogin("nobody1", "secret1")),
        };
    }

    @Test
    public void aClosedDialogNoLongerTakesTheSdksResults() throws Exception {
        MainActivity game = loggingIn();
        for (Runnable open : openers(game)) {
            open.run();
            // Each opener must leave a shown DialogFragment in sdkCallbacks, and the cast is only
            // made once instanceof holds.
            Await.until("a dialog shown", () -> SDKGamesManager.sdkCallbacks instanceof DialogFragment
                    && ((DialogFragment) SDKGamesManager.sdkCallbacks).getDialog() != null);
            ((DialogFragment) SDKGamesManager.sdkCallbacks).getDialog().cancel();
            // Idling the main looper runs what the cancel left queued on the main thread before
            // sdkCallbacks is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(SDKGamesManager.sdkCallbacks);
        }
    }

    @Test
    public void theDialogsShowAgainWhenTheGameIsRecreated() throws Exception {
        MainActivity game = loggingIn();
        for (Runnable open : openers(game)) {
            open.run();
        }
        shownView("txt_account");
        game.recreate();
        // recreate rebuilds the game activity, and idling the looper lets the rebuilt dialogs
        // show; the auto-login account and the login button must then both be on screen again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nobody1", ((TextView) shownView("txt_account")).getText().toString());
        shownView("bf_login_btn");
    }

    @Test
    public void autoLoginWithoutAPasswordOpensTheLoginDialogOnTheGame() throws Exception {
        MainActivity game = VendorGame.start();
        LoginManager.getInstance().autoLoginDialog(game, autoLogin("guest1", ""));
        // The login dialog is looked up by LoginDialog.TAG on the game's fragment manager.
        Await.until("the login dialog", () -> game.getFragmentManager().findFragmentByTag(LoginDialog.TAG) != null);
    }

    @Test
    public void repliesAndFaultsReachTheDialogsAsTheyAreMeant() throws Exception {
        MainActivity game = loggingIn();
        LoginManager.getInstance().showRegisterPhoneDialog(game);
        shownView("btn_verification_code");
        // a code sent, in a reply without error_msg
        SDKGamesManager.sdkCallbacks.onFinished(34, "{\"code\":200}");
        Await.until("the code sent", () -> "验证码已发送至您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        LoginManager.getInstance().forgetPwdVertifyDialog(game, new Bundle());
        shownView("bf_password_btn");
        // A reply under request code 3 that carries code 105 is expected to show the
        // unknown-account toast from the reset dialog.
        SDKGamesManager.sdkCallbacks.onFinished(3, "{\"code\":105}");
        Await.until("account unknown", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // another request's network fault while the auto login goes on does not fail it
        String name = "player" + System.nanoTime() % 100000;
        VendorGame.register(name, "secret1");
        LoginResult before = SDKZY.getInstance().getLoginResult();
        LoginManager.getInstance().autoLoginDialog(game, autoLogin(name, "secret1"));
        // The wait ends once the user manager holds the new name, so the fault below arrives after
        // the auto login has set the user.
        Await.until("the auto login", () -> vendorUser() != null && name.equals(vendorUser().getUserName()));
        // A network fault under request code 34 with the not-connected message id, sent to
        // sdkCallbacks, must not keep the game from getting its login result.
        SDKGamesManager.sdkCallbacks.onFault(34, ResourceUtil.getStringId(game, "error_net_not_connected"));
        VendorGame.awaitLoginResult(before);
    }
}
