/*
 * Helpers for tests that drive the demo game through the vendor SDK's screens. start brings up
 * StandInServer and MainActivity and waits for the init toast. next waits for a started activity
 * of a given class and builds it from that intent. login and openLogin fill in and click the
 * vendor login screen by resource names, while register and post talk to the server over HTTP
 * directly. Saved accounts are read and written through the SDK's shared preferences.
 */
package com.landeza.integrate.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import android.view.WindowManagerGlobal;

import com.landeza.integrate.Await;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.util.CryptogramUtil;
import com.google.gson.Gson;
import com.zy.sdk.account.LoginActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.zy.sdk.util.sharedprefer.SharedPreferUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * The demo game on the vendor channel (the shipped plugin_config.xml), for the vendor tests: starts
 * the stand-in server and the game screen, and follows the screens the SDK opens.
 */
public final class VendorGame {

    private VendorGame() {
    }

    /** The game screen once the vendor channel has given the game initSuccess. */
    public static MainActivity start() throws Exception {
        StandInServer.start();
        // The READ_PHONE_STATE grant lets the demo game go on to initialise by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Resetting toasts keeps a toast from an earlier step from satisfying the wait below.
        ShadowToast.reset();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until("initSuccess", () -> "初始化成功！".equals(ShadowToast.getTextOfLatestToast()));
        return game;
    }

    public static View view(Activity activity, String id) {
        // Looks the id up by resource name in the activity's package; an unknown name finds no
        // view, so click then throws.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Clicks the view with this id. */
    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** The activity that from started last, as the given class, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Await.until(type.getSimpleName() + " started", () -> {
            // peek leaves the intent queued, so the poll can repeat. Only the head of the queue is
            // compared, so an earlier unconsumed intent for another class makes this wait time
            // out.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
        // The matching intent is consumed here, and the activity is built from it and taken
        // through setup.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The vendor login screen, as the game's switch account button opens it. */
    public static LoginActivity openLogin(MainActivity game) {
        click(game, "login_view_btn");
        return next(game, LoginActivity.class);
    }

    /** Logs in on the login screen with this name and password. */
    public static void login(LoginActivity screen, String name, String password) {
        ((EditText) view(screen, "bf_login_username_et")).setText(name);
        ((EditText) view(screen, "bf_login_password_et")).setText(password);
        click(screen, "bf_login_btn");
    }

    /** Waits for the game's loginSuccess with a new LoginResult and gives it. */
    public static LoginResult awaitLoginResult(LoginResult before) {
        // Comparing by identity with before means only a newly set LoginResult counts, together
        // with the toast that the switch-account login shows.
        Await.until("the game's loginSuccess", () -> SDKZY.getInstance().getLoginResult() != before
                && "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        return SDKZY.getInstance().getLoginResult();
    }

    /** Registers an account on the stand-in vendor server, as the register screen would; the reply's data. */
    public static JSONObject register(String name, String password) throws Exception {
        // The password is sent as its MD5, and the sign is the MD5 of the name, that hash and a
        // fixed suffix; only the name is URL-encoded.
        String md5 = CryptogramUtil.encryptMD5(password);
        String form = "operator=0&appKey=zy_demo_key&accountType=0&email=&userName=" + URLEncoder.encode(name, "UTF-8")
                + "&password=" + md5 + "&sign=" + CryptogramUtil.encryptMD5(name + md5 + "zy_demo_key10143");
        // A reply without a data object makes getJSONObject throw JSONException.
        return post("user/register", form).getJSONObject("data");
    }

    /** Posts the form to the stand-in server's path; its JSON reply. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an error status, so a refused request surfaces as
        // an exception rather than as JSON.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Saves these accounts as past logins would (the last one first), each with the password name + "-pwd". */
    public static void saveAccounts(Activity activity, String... names) {
        for (String name : names) {
            UserInfoBean account = new UserInfoBean();
            // The userId is just the name's length, so names of equal length share an id; for
            // example, "ann" and "bob" both get 3.
            account.setUserId(name.length());
            account.setUserName(name);
            // Passwords are stored RSA-encoded, the same way the tests store a real login's
            // password.
            account.setUserPassword(RSAUtils.rsaEncode(name + "-pwd"));
            account.setUserType(1);
            SharedPreferUtil.setSharedPrefer(activity, account);
        }
    }

    /** The accounts saved on the device, the last one logged in first. */
    public static List<UserInfoBean> savedAccounts(Activity activity) {
        // Mode 0 is MODE_PRIVATE; the accounts are kept as one JSON string under userInfo in
        // istorm_account.
        String saved = activity.getSharedPreferences("istorm_account", 0).getString("userInfo", "");
        return new Gson().fromJson(saved, UserInfoModel.class).getUserInfoBeans();
    }

    /** Waits for a new dialog with this title and clicks its positive button. */
    public static void confirm(AlertDialog before, String title) {
        // The identity check against before skips a dialog that was already showing.
        Await.until(title, () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The shown view with this id in any window (activities, dialogs, overlays), or null. */
    public static View shown(String id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Searches every root view that WindowManagerGlobal holds, in the order of its root names,
        // resolving the id against each root's package; the first shown match wins.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View found = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
