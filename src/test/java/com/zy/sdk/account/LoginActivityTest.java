package com.zy.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeza.integrate.Await;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity openLogin(MainActivity game) {
        VendorGame.click(game, "login_view_btn");
        return VendorGame.next(game, LoginActivity.class);
    }

    private static void login(LoginActivity screen, String name, String password) {
        ((EditText) VendorGame.view(screen, "bf_login_username_et")).setText(name);
        ((EditText) VendorGame.view(screen, "bf_login_password_et")).setText(password);
        VendorGame.click(screen, "bf_login_btn");
    }

    /** Waits for the game's loginSuccess with a new LoginResult and gives it. */
    private static LoginResult awaitLoginResult(LoginResult before) {
        Await.until("the game's loginSuccess", () -> SDKZY.getInstance().getLoginResult() != before
                && "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        return SDKZY.getInstance().getLoginResult();
    }

    @Test
    public void accountLoginGivesTheGameItsLoginResultThenTheBannerAndToolbar() throws Exception {
        MainActivity game = VendorGame.start();
        String name = "player" + System.nanoTime() % 100000;
        JSONObject account = VendorGame.register(name, "secret1");
        LoginActivity screen = openLogin(game);
        LoginResult before = SDKZY.getInstance().getLoginResult();
        login(screen, name, "secret1");

        LoginResult result = awaitLoginResult(before);
        assertEquals(String.valueOf(account.getInt("userId")), result.getThirdAccoutId());
        assertTrue(result.getToken().startsWith("log-"));
        assertTrue(screen.isFinishing());
        TextView welcome = (TextView) VendorGame.shown("text_name");
        assertEquals(name, welcome.getText().toString());
        Await.until("the float toolbar", () -> {
            ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i) instanceof ImageView && decor.getChildAt(i).isShown()) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessage() throws Exception {
        MainActivity game = VendorGame.start();
        String name = "player" + System.nanoTime() % 100000;
        VendorGame.register(name, "secret1");
        LoginActivity screen = openLogin(game);
        login(screen, name, "secret2");

        Await.until("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // the login screen opens again
        VendorGame.next(game, LoginActivity.class);
    }

    @Test
    public void tooShortAPasswordIsNotSent() throws Exception {
        LoginActivity screen = openLogin(VendorGame.start());
        login(screen, "player1", "123");
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
