/*
 * Drives the SDK's account login screen end to end on Robolectric against the StandInServer. Each
 * test starts the demo game, opens LoginActivity through VendorGame, and checks what the game, the
 * screen and the saved-account store show afterwards. Login results are awaited by first reading
 * SDKZY's current LoginResult, then handing it to awaitLoginResult after the action, so each wait
 * belongs to the action just taken. Account names carry a suffix taken from nanoTime so that
 * registrations made by different tests against the same server keep apart.
 */
package com.zy.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landeza.integrate.Await;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;
import com.zy.sdk.bean.UserInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void accountLoginGivesTheGameItsLoginResultThenTheBannerAndToolbar() throws Exception {
        MainActivity game = VendorGame.start();
        // System.nanoTime() % 100000 keeps at most five digits, so a clock reading ending in
        // 0004821 gives "player4821".
        String name = "player" + System.nanoTime() % 100000;
        JSONObject account = VendorGame.register(name, "secret1");
        LoginActivity screen = VendorGame.openLogin(game);
        // Read before the login click, so that awaitLoginResult is handed the result that stood
        // before this login.
        LoginResult before = SDKZY.getInstance().getLoginResult();
        VendorGame.login(screen, name, "secret1");

        LoginResult result = VendorGame.awaitLoginResult(before);
        // The game gets the server's numeric userId as a string under getThirdAccoutId, e.g. 1234
        // becomes "1234".
        assertEquals(String.valueOf(account.getInt("userId")), result.getThirdAccoutId());
        assertTrue(result.getToken().startsWith("log-"));
        assertTrue(screen.isFinishing());
        // shown finds the view by id wherever it shows, rather than on the login screen, which is
        // already finishing by now.
        TextView welcome = (TextView) VendorGame.shown("text_name");
        assertEquals(name, welcome.getText().toString());
        // The toolbar counts as found once any visible ImageView sits directly in the game's decor
        // view; the check returns false until one does.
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
        LoginActivity screen = VendorGame.openLogin(game);
        VendorGame.login(screen, name, "secret2");

        // The refusal only comes after the server's reply, so the toast is awaited rather than
        // read at once.
        Await.until("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // the login screen opens again
        VendorGame.next(game, LoginActivity.class);
    }

    @Test
    public void tooShortAPasswordIsNotSent() throws Exception {
        LoginActivity screen = VendorGame.openLogin(VendorGame.start());
        VendorGame.login(screen, "player1", "123");
        // The six-character minimum is checked on the screen itself: the toast is read straight
        // after the click with no wait, and the screen stays open.
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void guestQuickLoginMakesAGuestAccountAndThenLogsItInAgain() throws Exception {
        MainActivity game = VendorGame.start();
        LoginResult before = SDKZY.getInstance().getLoginResult();
        VendorGame.click(VendorGame.openLogin(game), "bf_quikly_login_btn");

        LoginResult result = VendorGame.awaitLoginResult(before);
        // After one quick login the saved list holds the new guest at index 0, with user type 0
        // and a name starting with "guest".
        UserInfoBean guest = VendorGame.savedAccounts(game).get(0);
        assertEquals(0, guest.getUserType());
        assertTrue(guest.getUserName().startsWith("guest"));
        assertEquals(String.valueOf(guest.getUserId()), result.getThirdAccoutId());

        // the next quick login logs the saved guest in instead of making another
        VendorGame.click(VendorGame.openLogin(game), "bf_quikly_login_btn");
        // Handing over the first result makes this wait for the second login's result.
        VendorGame.awaitLoginResult(result);
        // The server's record of the last user/login request shows that the saved guest's name was
        // sent, and the saved list still holds one entry, so no second guest was made.
        assertEquals(guest.getUserName(), StandInServer.start().lastRequest("user/login").get("userName"));
        assertEquals(1, VendorGame.savedAccounts(game).size());
    }

    @Test
    public void theSavedAccountsListPicksAndDeletes() throws Exception {
        MainActivity game = VendorGame.start();
        // With these two saved, the screen opens filled with "first" and "first-pwd", as asserted
        // below, and row 1 of the list holds "second".
        VendorGame.saveAccounts(game, "second", "first");
        LoginActivity screen = VendorGame.openLogin(game);
        TextView name = (TextView) VendorGame.view(screen, "bf_login_username_et");
        TextView password = (TextView) VendorGame.view(screen, "bf_login_password_et");
        assertEquals("first", name.getText().toString());
        assertEquals("first-pwd", password.getText().toString());

        ViewGroup row = popUpRow(screen, 1);
        // Child 0 of a row picks that account into both fields.
        row.getChildAt(0).performClick();
        assertEquals("second", name.getText().toString());
        assertEquals("second-pwd", password.getText().toString());

        // Child 1 of row 0, the "first" account, asks for deletion and the dialog's positive
        // button confirms it; the deletion is then awaited on the saved list.
        popUpRow(screen, 0).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the delete", () -> VendorGame.savedAccounts(game).size() == 1);
        assertEquals("second", VendorGame.savedAccounts(game).get(0).getUserName());
        assertEquals("second", name.getText().toString());
    }

    /** Opens the saved-accounts list and gives its row at this position. */
    private static ViewGroup popUpRow(LoginActivity screen, int position) {
        VendorGame.click(screen, "btn_pop_Rl");
        // The list lives in a PopupWindow, so it is reached through Robolectric's record of the
        // application's latest popup rather than through the screen's views.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getView with no convertView builds a fresh row from the adapter, and its children carry
        // the row's click handlers even though the row is never laid out in the list.
        return (ViewGroup) list.getAdapter().getView(position, null, list);
    }
}
