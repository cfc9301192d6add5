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

import com.landeza.integrate.Await;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.sdk.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StandInServer;

/**
 * Initialising with a game version asks the log server whether an update is due (it offers 1.1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private MainActivity game;
    private boolean initSucceeded;
    private final GameInitCallBack callback = new GameInitCallBack() {
        public void initSuccess() {
            initSucceeded = true;
        }

        public void initFail() {
        }
    };

    @Before
    public void openGame() throws Exception {
        StandInServer.start();
        // without the runtime permissions granted the demo game waits, so the test initialises
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private AlertDialog awaitUpdateDialog(String message) {
        Await.until("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void upToDateVersionGoesOnToInit() {
        ZYSDK.initSDK(game, "1.1.0", callback);
        Await.until("init success", () -> initSucceeded);
    }

    @Test
    public void stopUpdatingGoesOnWithInit() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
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
        Await.until("download", () -> shadowOf(dm).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(StandInServer.BASE + "update/game-1.1.0.apk", shadowOf(request).getUri().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
