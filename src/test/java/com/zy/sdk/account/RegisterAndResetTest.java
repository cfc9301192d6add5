/*
 * Runs the account-creation and password-recovery screens reached from LoginActivity against the
 * StandInServer. The register button leads to RegisterByPhone, whose link leads to
 * RegisterActivity, and forgot password leads through ForgetPwdActivity to
 * ForgetPwdVertifyActivity and back to LoginActivity. The helpers replay those steps in order.
 * registerByPhone does a full phone sign-up with the code the server recorded for the number, so
 * later steps start from a logged-in phone account. Some tests push replies straight into a
 * screen's onFinished, in a shape the test chooses, to check how the screen treats them.
 */
package com.zy.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.landeza.integrate.Await;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;
import com.zy.sdk.manager.SDKGamesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Register by name, register by phone, the agreement page and forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {

    /**
     * Sets the EditText with this id on the screen to the text, as typing would leave it.
     */
    private static void type(Activity screen, String id, String text) {
        ((EditText) VendorGame.view(screen, id)).setText(text);
    }

    /** The phone register screen, as the login screen's register button opens it. */
    private static RegisterByPhone openRegister(MainActivity game) {
        LoginActivity login = VendorGame.openLogin(game);
        VendorGame.click(login, "cg_register_user_btn");
        // next gives the activity that the click started, so each helper builds on the screen the
        // one before it opened.
        return VendorGame.next(login, RegisterByPhone.class);
    }

    /** The register-by-name screen, as the phone register screen's link opens it. */
    private static RegisterActivity openRegisterByName(MainActivity game) {
        RegisterByPhone byPhone = openRegister(game);
        VendorGame.click(byPhone, "btn_to_account");
        return VendorGame.next(byPhone, RegisterActivity.class);
    }

    /** Registers a new phone number with the code the stand-in sent; the number, once the game has loginSuccess. */
    private static String registerByPhone(MainActivity game) throws Exception {
        RegisterByPhone screen = openRegister(game);
        // nanoTime % 90000000 runs from 0 to 89999999, so adding 10000000 always gives eight
        // digits and an 11-digit number: a remainder of 1234567 gives "13911234567".
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(screen, "et_phone_number", phone);
        VendorGame.click(screen, "btn_verification_code");
        // The code can only be read from the server once it has been sent, so the code-sent toast
        // is awaited first.
        Await.until("the code sent", () -> "验证码已发送至您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, "et_verification_code", StandInServer.start().codeSentTo(phone));
        // The agreement is clicked before submitting in every register flow here.
        VendorGame.click(screen, "bf_user_show_agreement");
        LoginResult before = SDKZY.getInstance().getLoginResult();
        VendorGame.click(screen, "btn_verify_and_login");
        VendorGame.awaitLoginResult(before);
        // The screen has finished by the time the login result is in.
        assertTrue(screen.isFinishing());
        return phone;
    }

    @Test
    public void registerByNameRefusesAMismatchedSecondPasswordThenLogsIn() throws Exception {
        MainActivity game = VendorGame.start();
        RegisterActivity screen = openRegisterByName(game);
        String name = "player" + System.nanoTime() % 100000;
        type(screen, "bf_register_username_et", name);
        type(screen, "bf_register_password_et", "secret1");
        type(screen, "bf_register_password_et_again", "secret2");
        VendorGame.click(screen, "bf_user_show_agreement");
        VendorGame.click(screen, "bf_register_btn");
        // The mismatch is caught on the screen: the toast is read straight after the click and the
        // screen stays open.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, "bf_register_password_et_again", "secret1");
        LoginResult before = SDKZY.getInstance().getLoginResult();
        VendorGame.click(screen, "bf_register_btn");
        LoginResult registered = VendorGame.awaitLoginResult(before);
        assertTrue(screen.isFinishing());

        LoginActivity login = VendorGame.openLogin(game);
        // Reopening the login screen shows the newly registered name already in the username
        // field.
        assertEquals(name, ((TextView) VendorGame.view(login, "bf_login_username_et")).getText().toString());
        VendorGame.login(login, name, "secret1");
        // Logging in again gives the same third-party account id as the registration's result did.
        assertEquals(registered.getThirdAccoutId(), VendorGame.awaitLoginResult(registered).getThirdAccoutId());
    }

    @Test
    public void registerByPhoneWithTheSentCodeLogsTheGameIn() throws Exception {
        MainActivity game = VendorGame.start();
        String phone = registerByPhone(game);
        // After a phone registration the welcome banner shows the phone number as the user name.
        assertEquals(phone, ((TextView) VendorGame.shown("text_name")).getText().toString());
    }

    @Test
    public void theAgreementPageOpensTheServersProtocol() throws Exception {
        RegisterByPhone screen = openRegister(VendorGame.start());
        VendorGame.click(screen, "tv_regist_agreement");
        WebViewActivity page = VendorGame.next(screen, WebViewActivity.class);
        // The WebView is taken as the first child of the activity's content view, and its
        // Robolectric shadow records the URL it last loaded.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(StandInServer.BASE + "userProtocol.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aWrongCodeAndAnUnknownAccountAreRefused() throws Exception {
        MainActivity game = VendorGame.start();
        RegisterByPhone screen = openRegister(game);
        type(screen, "et_phone_number", "13900000000");
        VendorGame.click(screen, "btn_verification_code");
        Await.until("the code sent", () -> "验证码已发送至您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The test treats "000000" as a wrong code for this number; the refusal toast is awaited
        // and the screen must stay open.
        type(screen, "et_verification_code", "000000");
        VendorGame.click(screen, "bf_user_show_agreement");
        VendorGame.click(screen, "btn_verify_and_login");
        Await.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        LoginActivity login = VendorGame.openLogin(game);
        VendorGame.click(login, "bf_btn_forgot_pwd");
        ForgetPwdActivity forget = VendorGame.next(login, ForgetPwdActivity.class);
        type(forget, "bf_username_et", "nobody" + System.nanoTime() % 100000);
        // The earlier dialog is kept so that the wait below can tell the refusal dialog by
        // identity, since getLatestAlertDialog would still return any dialog shown before.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        VendorGame.click(forget, "bf_next_btn");
        Await.until("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("账号不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the reset screen names the same refusal of a find-password request
        Robolectric.buildActivity(ForgetPwdVertifyActivity.class).setup();
        // The request goes straight to the user manager with a fresh unknown name, and the refusal
        // is expected as a toast rather than a dialog.
        SDKGamesManager.getInstance().getUserManager().forgetPwd("nobody" + System.nanoTime() % 100000);
        Await.until("the refusal", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCodeSentReplyWithoutAnErrorMessageIsShownAsSent() throws Exception {
        RegisterByPhone screen = openRegister(VendorGame.start());
        // The reply comes straight into onFinished under request code 34 with no error message in
        // it, and the screen must still show the code-sent toast.
        screen.onFinished(34, "{\"code\":200,\"data\":{}}");
        Await.until("the code sent", () -> "验证码已发送至您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRegisterScreensLinkToPhoneRegisterFollowsTheServersSwitch() throws Exception {
        MainActivity game = VendorGame.start();
        RegisterActivity screen = openRegisterByName(game);
        VendorGame.click(screen, "btn_to_phoneNumber");
        // With the default switch, the link to phone registration finishes the name screen.
        assertTrue(screen.isFinishing());

        // A reply under request code 38 with isPhoneRegister 0, fed to a fresh login screen, turns
        // the switch off, after which the link leaves the name screen open.
        VendorGame.openLogin(game).onFinished(38, "{\"code\":200,\"data\":{\"isPhoneRegister\":0}}");
        try {
            screen = openRegisterByName(game);
            VendorGame.click(screen, "btn_to_phoneNumber");
            assertFalse(screen.isFinishing());
        } finally {
            // The switch is a static field, so it is put back to true in finally even when an
            // assertion above fails.
            LoginActivity.isOpenPhoneNumRegister = true;
        }
    }

    @Test
    public void forgotPasswordResetsWithTheCodeAndTheNewPasswordLogsIn() throws Exception {
        MainActivity game = VendorGame.start();
        String phone = registerByPhone(game);
        LoginActivity login = VendorGame.openLogin(game);
        VendorGame.click(login, "bf_btn_forgot_pwd");
        ForgetPwdActivity forget = VendorGame.next(login, ForgetPwdActivity.class);
        type(forget, "bf_username_et", phone);
        VendorGame.click(forget, "bf_next_btn");
        // The code-sent dialog is confirmed, after which next picks up the reset screen it leads
        // to.
        VendorGame.confirm(ShadowAlertDialog.getLatestAlertDialog(), "验证码已发送");

        ForgetPwdVertifyActivity reset = VendorGame.next(forget, ForgetPwdVertifyActivity.class);
        type(reset, "bf_verfication_et", StandInServer.start().codeSentTo(phone));
        // the password is checked trimmed, so it is also sent trimmed
        type(reset, "bf_bind_pwd_et", "newpass1 ");
        type(reset, "bf_bind_pwd_again_et", "newpass1 ");
        VendorGame.click(reset, "bf_password_btn");
        VendorGame.confirm(ShadowAlertDialog.getLatestAlertDialog(), "密码重置成功");

        LoginActivity again = VendorGame.next(reset, LoginActivity.class);
        LoginResult before = SDKZY.getInstance().getLoginResult();
        // The password is typed here without its trailing space, so this login only succeeds if
        // the reset stored the trimmed value.
        VendorGame.login(again, phone, "newpass1");
        VendorGame.awaitLoginResult(before);
    }
}
