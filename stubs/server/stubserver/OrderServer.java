package stubserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the vendor payment server's endpoints (order/...), part of StandInServer. It checks
 * each sign with the vendor app's key and id, keeps the charges it opens in StandInServer.orders
 * (ids "Z..."), and serves each charge's pay page. Every charge stays unpaid unless a test marks it
 * paid (StandInServer.markPaid); the pay page's script tells its result through the app's
 * `zhangyu` JavaScript object (unpaid: a message, paid: empty), or, where the app gives none, goes
 * to order/showPayResult. order/getOrderList pages through a user's charges.
 */
final class OrderServer {

    /** The channels the cashier offers (Alipay, SwiftPass WeChat H5 pay, web pay) and the products on sale. */
    private static final String PAYMENTS = "[{\"channel\":4,\"title\":\"支付宝\"},{\"channel\":6002,\"title\":\"微信支付\"},"
            + "{\"channel\":1,\"title\":\"网页支付\"}]";
    /** The channel SDKGamesManager.startPay (游戏充值) charges with: named in the recharge history, not offered by the cashier. */
    private static final String GAME_PAY = "{\"channel\":15,\"title\":\"游戏充值\"}";
    private static final String PRODUCTS = "[{\"productId\":\"1179\"},{\"productId\":\"1180\"}]";
    /** Charges on one page of order/getOrderList. */
    private static final int PAGE_SIZE = 10;

    private OrderServer() {
    }

    static void register(final StandInServer server) {
        server.route("order/payConfig", params -> {
            if (!AccountServer.APP_KEY.equals(params.get("appKey"))) {
                return StandInServer.fail(103, "appKey错误");
            }
            return StandInServer.ok(null).put("payFlag", 1).put("payImageUrl", "")
                    .put("payments", new JSONArray(PAYMENTS)).put("productInfos", new JSONArray(PRODUCTS));
        });
        server.route("order/charge", params -> {
            if (!signed(params, params.get("userId") + params.get("gameOrderId") + params.get("money")
                    + params.get("channel") + params.get("appKey") + AccountServer.APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            String id = "Z" + server.newId();
            server.orders.put(id, new JSONObject(params).put("paid", false));
            System.out.println("[stand-in] charge " + id + " for order " + params.get("gameOrderId") + " on channel " + params.get("channel"));
            return StandInServer.ok(new JSONObject().put("url", StandInServer.BASE + "order/payPage?orderId=" + id));
        });
        server.route("order/payPage", params -> {
            JSONObject charge = server.orders.get(params.get("orderId"));
            if (charge == null) {
                return "<html><body>订单不存在</body></html>";
            }
            boolean paid = charge.getBoolean("paid");
            String resultPage = StandInServer.BASE + "order/showPayResult?gameOrderId="
                    + URLEncoder.encode(charge.getString("gameOrderId"), "UTF-8");
            return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>" + charge.getString("money")
                    + " 元：" + (paid ? "已支付" : "未支付") + "</p>\n<script>if (window.zhangyu) { zhangyu.onResult(\""
                    + (paid ? "" : "未支付") + "\"); } else { location.href = \"" + resultPage + "\"; }</script></body></html>";
        });
        server.route("order/showPayResult", params -> {
            return "<html><head><meta charset=\"utf-8\"></head><body>"
                    + (Boolean.TRUE.equals(paid(server, params.get("gameOrderId"))) ? "支付成功" : "未支付") + "</body></html>";
        });
        server.route("order/queryOrderInfo", params -> {
            if (!signed(params, params.get("gameOrderId") + params.get("appKey") + AccountServer.APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            Boolean paid = paid(server, params.get("gameOrderId"));
            if (paid == null) {
                return StandInServer.fail(404, "订单不存在");
            }
            return paid ? StandInServer.ok(null) : StandInServer.fail(202, "订单未支付");
        });
        server.route("order/checkChannelPay", params -> {
            if (!signed(params, params.get("userId") + AccountServer.APP_ID + params.get("appKey"))) {
                return StandInServer.fail(103, "签名错误");
            }
            // no in-app channel pay here: the game's pay goes to the web pay page
            return StandInServer.ok(new JSONObject().put("isAppPay", false));
        });
        server.route("order/getOrderList", params -> {
            if (!signed(params, params.get("userId") + params.get("appKey") + AccountServer.APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            return orderList(server, params.get("userId"), Integer.parseInt(params.get("pageNumber")));
        });
    }

    /** One page of the user's charges, oldest first, as the recharge history reads them. */
    private static JSONObject orderList(StandInServer server, String userId, int page) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, JSONObject> order : server.orders.entrySet()) {
            if (order.getKey().startsWith("Z") && userId.equals(order.getValue().getString("userId"))) {
                ids.add(order.getKey());
            }
        }
        Collections.sort(ids);
        JSONArray payments = new JSONArray(PAYMENTS).put(new JSONObject(GAME_PAY));
        JSONArray data = new JSONArray();
        int from = Math.min(ids.size(), (page - 1) * PAGE_SIZE);
        for (String id : ids.subList(from, Math.min(ids.size(), page * PAGE_SIZE))) {
            JSONObject charge = server.orders.get(id);
            String channelName = charge.getString("channel");
            for (int i = 0; i < payments.length(); i++) {
                if (channelName.equals(payments.getJSONObject(i).getString("channel"))) {
                    channelName = payments.getJSONObject(i).getString("title");
                }
            }
            data.put(new JSONObject().put("transactionId", id).put("amount", charge.getString("money"))
                    .put("currency", "元").put("channel", charge.getString("channel"))
                    .put("chargingType", charge.getString("channel")).put("channelName", channelName)
                    .put("clientDate", charge.optString("clientDate"))
                    .put("status", charge.getBoolean("paid") ? 1 : 0));
        }
        return StandInServer.ok(data).put("sumPage", (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static boolean signed(Map<String, String> params, String text) throws Exception {
        return AccountServer.APP_KEY.equals(params.get("appKey")) && LogServer.md5(text).equals(params.get("sign"));
    }

    /** Whether a charge of this game order is paid; null when none was opened. */
    private static Boolean paid(StandInServer server, String gameOrderId) throws Exception {
        Boolean paid = null;
        for (Map.Entry<String, JSONObject> order : server.orders.entrySet()) {
            if (order.getKey().startsWith("Z") && order.getValue().getString("gameOrderId").equals(gameOrderId)) {
                paid = order.getValue().getBoolean("paid") || Boolean.TRUE.equals(paid);
            }
        }
        return paid;
    }
}
