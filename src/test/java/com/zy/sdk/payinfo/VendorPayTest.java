/*
 * Drives the vendor pay flows under Robolectric against StandInServer. A logged-in game taps
 * pay_btn through to PayWebActivity, or a ZPaymentActivity is built directly with a PayParamBean
 * under the gameBean extra. The test itself reads the served page with a regex and passes the
 * found value to the bridge object or the WebViewClient. Finished screens' results are handed back
 * with receiveResult. Outcomes are checked through the game's toasts, the cashier's alert dialogs
 * and the last requests the server recorded. Several tests end screens in order to check that
 * SDKGamesManager.sdkCallbacks is cleared.
 */
package com.zy.sdk.payinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.istorm.sdk.R;
import com.landeza.integrate.Await;
import com.landeza.integrate.sdk.MainActivity;
import com.landeza.integrate.sdk.VendorGame;
import com.switfpass.pay.activity.PayPlugin;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.manager.SDKGamesManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * Pay on the vendor channel: the game's pay_btn up to the pay page (PayWebActivity), and the
 * cashier screen (ZPaymentActivity). Robolectric's WebView runs no JavaScript: once the WebView is
 * seen to have loaded the stand-in's pay page, the test reads what the page's script would do and
 * does it the way the app receives it (a call on the `zhangyu` object the activity registers, from
 * a bridge thread, or the page's navigation handed to the WebViewClient).
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPayTest {

    private static MainActivity loggedInGame() throws Exception {
        MainActivity game = VendorGame.start();
        // nanoTime modulo 100000 gives a name suffix of at most five digits, e.g. payer4821.
        String name = "payer" + System.nanoTime() % 100000;
        VendorGame.register(name, "secret1");
        VendorGame.login(VendorGame.openLogin(game), name, "secret1");
        Await.until("the login", () -> "切换账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        return game;
    }

    /** The first thing the pattern finds in the page at this url, which must be the stand-in's pay page. */
    private static String fromPage(String url, String pattern) throws Exception {
        // Only the server's payPage with an order id starting with Z is accepted, so a wrong url
        // fails here rather than in the regex.
        assertTrue(url, url.startsWith(StandInServer.BASE + "order/payPage?orderId=Z"));
        // The page is fetched again over HTTP, so the text matched is what the server serves for
        // this url, not what the WebView holds.
        try (InputStream in = new URL(url).openStream()) {
            Matcher matcher = Pattern.compile(pattern).matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Group 1 of the first match is returned, so every pattern passed in needs exactly
            // that capture group.
            assertTrue(matcher.find());
            return matcher.group(1);
        }
    }

    /** pay_btn through api/order, api/payway and order/charge to the WebView that PayWebActivity loads. */
    private static WebView payPage(MainActivity game) throws Exception {
        VendorGame.click(game, "pay_btn");
        // The PayWebActivity the game starts is taken, and its WebView is looked up by the id name
        // webView.
        WebView page = (WebView) VendorGame.view(VendorGame.next(game, PayWebActivity.class), "webView");
        StandInServer server = StandInServer.start();
        // The payway request's transactionId must equal the gameOrderId the charge carried, which
        // ties the pay page to the game's order.
        assertEquals(server.lastRequest("api/payway").get("transactionId"), server.lastRequest("order/charge").get("gameOrderId"));
        return page;
    }

    /** The page's script calls zhangyu.onResult on the JavaScript bridge's thread. */
    private static void pageAnswers(WebView page) throws Exception {
        // The argument of the page's zhangyu.onResult("...") call is taken: onResult("abc") gives
        // abc, and an empty argument also matches.
        String result = fromPage(shadowOf(page).getLastLoadedUrl(), "zhangyu\\.onResult\\(\"([^\"]*)\"\\)");
        // The object registered under zhangyu is cast to PayWebActivity and called directly.
        PayWebActivity zhangyu = (PayWebActivity) shadowOf(page).getJavascriptInterface("zhangyu");
        // onResult runs on a new thread, and join waits for it to end; whatever it leads to
        // afterwards is awaited through the toasts.
        Thread bridge = new Thread(() -> zhangyu.onResult(result));
        bridge.start();
        bridge.join();
    }

    @Test
    public void payReachesThePayPageAndAnUnpaidOrderGivesTheGamePayFail() throws Exception {
        WebView page = payPage(loggedInGame());
        pageAnswers(page);
        Await.until("the game's payFail", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderMarkedPaidGivesPaySuccessAndThePaymentUpload() throws Exception {
        WebView page = payPage(loggedInGame());
        StandInServer server = StandInServer.start();
        // The order id is everything after orderId= in the loaded url: ...payPage?orderId=Z123
        // gives Z123. It is marked paid before the page answers.
        server.markPaid(shadowOf(page).getLastLoadedUrl().split("orderId=")[1]);
        pageAnswers(page);
        Await.until("the game's paySuccess", () -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        String order = server.lastRequest("order/charge").get("gameOrderId");
        // The upload may come after the toast, so it is polled; a null map means the server has
        // not yet seen that path.
        Await.until("the payment upload", () -> {
            Map<String, String> upload = server.lastRequest("client/log/payment");
            return upload != null && order.equals(upload.get("gameOrderId"));
        });
    }

    /** Hands the finishing screen's result back to from, as the system does. */
    private static void answered(Activity from, Activity screen) {
        // The result code and intent are read only once finish has been called.
        Await.until(screen.getClass().getSimpleName() + " finishing", screen::isFinishing);
        // receiveResult passes them to from's onActivityResult, with the request code the shadow
        // recorded when that intent was started.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void awaitDialog(String message) {
        Await.until("the dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim()));
        // Clearing the latest dialog keeps the next awaitDialog from matching this one again.
        ShadowAlertDialog.reset();
    }

    /** A game order of this product. */
    private static PayParamBean order(String productId) {
        PayParamBean bean = new PayParamBean();
        // nanoTime gives each call a new game order id, e.g. G123456789.
        bean.setGameOrderId("G" + System.nanoTime());
        bean.setGameZoneId("3");
        bean.setRoleId("1100");
        bean.setLevel("99");
        bean.setProductId(productId);
        bean.setProductName("大礼包");
        bean.setMoney("6");
        bean.setNotifyUrl("");
        return bean;
    }

    /** The cashier screen, started by an intent with a PayParamBean for this product. */
    private static ZPaymentActivity cashier(String productId) throws Exception {
        MainActivity game = loggedInGame();
        // setup runs the cashier through create, start and resume, so its first requests go out at
        // once.
        return Robolectric.buildActivity(ZPaymentActivity.class,
                new Intent(game, ZPaymentActivity.class).putExtra("gameBean", order(productId))).setup().get();
    }

    @Test
    public void theCashierRefusesAProductThatThePayConfigDoesNotSell() throws Exception {
        cashier("9999");
        // Product 9999 must give the not-yet-on-sale dialog.
        awaitDialog("此商品在商城还未生效。");
    }

    @Test
    public void theCashierShowsThePayConfigAndEachChannelAnswersUnpaid() throws Exception {
        ZPaymentActivity cashier = cashier("1179");
        // The grid is polled until it holds three channel cells.
        Await.until("the channel grid", () -> VendorGame.view(cashier, "cg_grid_list") != null
                && ((GridView) VendorGame.view(cashier, "cg_grid_list")).getChildCount() == 3);
        GridView grid = (GridView) VendorGame.view(cashier, "cg_grid_list");
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.cg_grid_tx)).getText().toString());
        }
        assertEquals(Arrays.asList("支付宝", "微信支付", "网页支付"), titles);
        assertEquals("大礼包", ((TextView) VendorGame.view(cashier, "txt_product")).getText().toString());
        assertEquals("6", ((TextView) VendorGame.view(cashier, "txt_pay")).getText().toString());

        // Cell 0 goes through PayTask, which answers cancelled, and the cashier shows the cancel
        // message.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        awaitDialog("用户取消了支付.");

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // PayPlugin's result is handed back as the screen set it, and the cashier reports failure.
        answered(cashier, VendorGame.next(cashier, PayPlugin.class));
        awaitDialog("支付失败！");

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ZPayWebActivity web = VendorGame.next(cashier, ZPayWebActivity.class);
        WebView page = (WebView) VendorGame.view(web, "bf_card_pay_webview");
        Await.until("the pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The page would redirect with location.href; that target is taken from the served page
        // and given to the client as a navigation.
        String resultPage = fromPage(shadowOf(page).getLastLoadedUrl(), "location.href = \"([^\"]*)\"");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, resultPage);
        answered(cashier, web);
        // After that navigation, the web screen's result intent carries fail under pay_result.
        assertEquals("fail", shadowOf(web).getResultIntent().getStringExtra("pay_result"));
        awaitDialog("支付失败！");
        // The last charge, the web pay's, carries channel 1.
        assertEquals("1", StandInServer.start().lastRequest("order/charge").get("channel"));
    }

    @Test
    public void thePageSayingPaidIsCheckedWithTheServerAndAnUnpaidOrderGivesPayFail() throws Exception {
        WebView page = payPage(loggedInGame());
        PayWebActivity zhangyu = (PayWebActivity) shadowOf(page).getJavascriptInterface("zhangyu");
        // An empty result is handed over; the activity then asks the server with queryOrderInfo
        // for this order, and the unpaid answer gives payFail.
        Thread bridge = new Thread(() -> zhangyu.onResult(""));
        bridge.start();
        bridge.join();
        Await.until("the game's payFail", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer server = StandInServer.start();
        assertEquals(server.lastRequest("order/charge").get("gameOrderId"), server.lastRequest("order/queryOrderInfo").get("gameOrderId"));
    }

    /** The activity that from started last, as the given class, created and resumed; its controller. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // peek leaves the intent queued until it names this class; only then is it taken and built
        // into a running activity, since Robolectric starts nothing by itself.
        Await.until(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void anAppPayAnswerOpensTheChannelPayScreenWithTheGamesOrderWhichLetsGoOfTheListener() throws Exception {
        MainActivity game = loggedInGame();
        PayParamBean bean = order("1179");
        // The bean is set on the manager first, because the screen the reply opens must carry this
        // same order.
        SDKGamesManager.getInstance().setParamBean(bean);
        Handler handler = SDKGamesManager.getInstance().getmHandler();
        // A message with what 42 and isAppPay true is sent straight to the SDK's handler.
        handler.sendMessage(handler.obtainMessage(42, "{\"code\":200,\"data\":{\"isAppPay\":true}}"));
        ActivityController<ZPayWebActivity> web = started(game, ZPayWebActivity.class);
        assertEquals(bean.getGameOrderId(), ((PayParamBean) web.get().getIntent().getSerializableExtra("gameBean")).getGameOrderId());
        StandInServer server = StandInServer.start();
        Await.until("the order", () -> bean.getGameOrderId().equals(server.lastRequest("order/charge").get("gameOrderId")));
        // Destroying the channel screen must clear the shared callback.
        web.pause().stop().destroy();
        assertNull(SDKGamesManager.sdkCallbacks);
    }

    @Test
    public void theCashierTakesItsRepliesBackAfterTheWebPayAndLetsGoAtDestroy() throws Exception {
        MainActivity game = loggedInGame();
        ActivityController<ZPaymentActivity> controller = Robolectric.buildActivity(ZPaymentActivity.class,
                new Intent(game, ZPaymentActivity.class).putExtra("gameBean", order("1179"))).setup();
        ZPaymentActivity cashier = controller.get();
        Await.until("the channel grid", () -> VendorGame.view(cashier, "cg_grid_list") != null
                && ((GridView) VendorGame.view(cashier, "cg_grid_list")).getChildCount() == 3);
        GridView grid = (GridView) VendorGame.view(cashier, "cg_grid_list");

        // the web pay screen opens over the cashier and closes unpaid, as the system orders it
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The cashier is paused before the web screen is built and stopped after it, the order the
        // system uses when one screen opens over another.
        controller.pause();
        ActivityController<ZPayWebActivity> web = started(cashier, ZPayWebActivity.class);
        controller.stop();
        WebView page = (WebView) VendorGame.view(web.get(), "bf_card_pay_webview");
        Await.until("the pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, fromPage(shadowOf(page).getLastLoadedUrl(), "location.href = \"([^\"]*)\""));
        answered(cashier, web.get());
        // The web screen pauses, the cashier restarts and resumes, then the web screen stops and
        // is destroyed, as on a return; the cashier must still show its result dialog.
        web.pause();
        controller.restart().resume();
        web.stop().destroy();
        awaitDialog("支付失败！");

        // The cashier still answers a channel after coming back.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        awaitDialog("用户取消了支付.");
        // Destroying the cashier must clear sdkCallbacks.
        controller.pause().stop().destroy();
        assertNull(SDKGamesManager.sdkCallbacks);
        // the game's own pay does not need a listener
        payPage(game);
    }
}
