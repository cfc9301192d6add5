/*
 * Tests ZYSDK.initSDK's version check against StandInServer, and OrderCallback's handling of a
 * refused order. Each test starts the server and a fresh MainActivity, then passes a game version
 * to initSDK along with the shared callback. It then waits with Await on the callback's flags, or
 * on the dialogs and DownloadManager requests the SDK makes. The network type set beforehand
 * decides which update prompt appears.
 */
package com.landeza.integrate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.landeza.integrate.Await;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.sdk.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StandInServer;

/**
 * Initialising with a game version asks the log server whether an update is due (it offers 1.1.0).
 * Also the package's callback of the order request.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private MainActivity game;
    /**
     * These flags are set by callback, which every initSDK call here receives, and are read inside
     * Await's polling conditions.
     */
    private boolean initSucceeded;
    private boolean initFailed;
    private final GameInitCallBack callback = new GameInitCallBack() {
        public void initSuccess() {
            initSucceeded = true;
        }

        public void initFail() {
            initFailed = true;
        }
    };

    @Before
    public void openGame() throws Exception {
        StandInServer.start();
        // without the runtime permissions granted the demo game waits, so the test initialises
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reports a connected active network of this type; the update prompt's wording differs between
     * TYPE_MOBILE and TYPE_WIFI, as the tests below expect.
     */
    private void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits until the most recent alert dialog has exactly this message, so an earlier dialog with
     * other text does not count.
     */
    private AlertDialog awaitUpdateDialog(String message) {
        Await.until("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void upToDateVersionGoesOnToInit() {
        // 1.1.0 matches the offered version, so no prompt appears and init succeeds directly.
        ZYSDK.initSDK(game, "1.1.0", callback);
        Await.until("init success", () -> initSucceeded);
    }

    @Test
    public void stopUpdatingGoesOnWithInit() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        // 1.0.9 is below 1.1.0, so the prompt appears; its negative button declines the update and
        // init continues.
        ZYSDK.initSDK(game, "1.0.9", callback);
        AlertDialog dialog = awaitUpdateDialog("游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until("init success", () -> initSucceeded);
    }

    @Test
    public void updateDownloadsTheOfferedPackage() {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        ZYSDK.initSDK(game, "1.0", callback);
        AlertDialog dialog = awaitUpdateDialog("游戏版本有更新，您需要要下载吗？");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be enqueued; the URL checked next is the offered 1.1.0 package
        // under the server's BASE.
        Await.until("download", () -> shadowOf(dm).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(StandInServer.BASE + "update/game-1.1.0.apk", shadowOf(request).getUri().toString());
        // The positive click replaces the prompt with a progress dialog, which later status
        // changes update.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // the system names a download without a title after its file
        request.setTitle("game-1.1.0.apk");
        Uri downloads = Uri.parse("content://downloads/my_downloads");

        // running, the server has not reported the size yet
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        // notifyChange on the downloads URI is what prompts the SDK to re-read the request. Idling
        // the main looper then lets it update the message, which shows 0.00MB of 0.00MB while no
        // size is known.
        game.getContentResolver().notifyChange(downloads, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(progress).getMessage().toString().contains("下载更新中(0.00MB/0.00MB)"));

        // done; later changes in the downloads do not offer the install again
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Two notifications after success check that the install prompt is shown only once,
        // counted over all dialogs shown so far.
        game.getContentResolver().notifyChange(downloads, null);
        game.getContentResolver().notifyChange(downloads, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AlertDialog
                && "更新已下载完毕，是否安装？".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))).count());
    }

    @Test
    public void aServerErrorOnTheVersionCheckGivesTheGameInitFail() {
        // the stand-in compares numbers only: this version makes it answer 500
        ZYSDK.initSDK(game, "1.1.0-beta", callback);
        Await.until("init fail", () -> initFailed);
    }

    /** The reply api/order gives an order it refuses, e.g. for a wrong sign. */
    @Test
    public void anOrderTheServerRefusesGivesTheGamePayFail() {
        // A one-element array lets the anonymous callback set a flag from inside.
        boolean[] failed = new boolean[1];
        // OrderCallback is driven directly with a reply of code 103; payFail must be called before
        // onComplete returns, since the assertion runs without waiting.
        new OrderCallback(SDKZY.getInstance(), new GameNewPayCallBack() {
            public void paySuccess() {
            }

            public void payFail() {
                failed[0] = true;
            }

            public void payCancel() {
            }

            public void payTransactionId(String transactionId) {
            }
        }, new PayParams()).onComplete("{\"code\":103,\"error_msg\":\"签名错误\",\"data\":"
                + "{\"transactionId\":\"\",\"oExInfo\":\"\",\"channelProduct\":\"\"}}", null);
        assertTrue(failed[0]);
    }
}
