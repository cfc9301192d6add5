package stubserver;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * STAND-IN for the integration log server's endpoints (api/..., client/log/...), part of
 * StandInServer. It checks each sign with the app's key and secret, logs channel accounts in
 * (a simulated channel account is made on its first login; a vendor token must be one the vendor
 * login issued) and opens orders; the upload endpoints only record what they get.
 */
final class LogServer {

    /** The app's logKey and logSecret, as developer_config.properties holds them. */
    static final String APP_KEY = "demo_log_key";
    static final String APP_SECRET = "demo_log_secret";
    /** The game version the stand-in offers as an update. */
    static final String OFFERED_VERSION = "1.1.0";

    private LogServer() {
    }

    /** Lower-case hex MD5 of the string's characters taken as bytes, as the app signs. */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("ISO-8859-1"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Negative when version a is older than b, comparing the dot-separated numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    static void register(final StandInServer server) {
        final String updateFile = "update/game-" + OFFERED_VERSION + ".apk";
        server.route("api/versionVerify", params -> {
            if (!md5(params.get("gameVersion") + params.get("advChannel") + params.get("appKey")).equals(params.get("sign"))) {
                return StandInServer.fail(103, "签名错误");
            }
            return StandInServer.ok(new JSONObject()
                    .put("needUpdate", compareVersions(params.get("gameVersion"), OFFERED_VERSION) < 0)
                    .put("gameVersion", OFFERED_VERSION).put("downloadUrl", StandInServer.BASE + updateFile));
        });
        server.route(updateFile, params -> "stand-in update package " + OFFERED_VERSION);
        server.route("api/login", params -> {
            String token = params.get("token");
            if (!md5(token + params.get("advChannel") + params.get("appKey")).equals(params.get("sign"))) {
                return StandInServer.fail(103, "签名错误");
            }
            JSONObject channelToken = new JSONObject(token);
            String name;
            boolean created = false;
            if (channelToken.has("uid")) {
                name = "simulate:" + channelToken.getString("uid");
                JSONObject user = server.users.get(name);
                if (user == null) {
                    created = true;
                    server.users.put(name, new JSONObject().put("password", channelToken.getString("pwd"))
                            .put("thirdId", channelToken.getString("uid")));
                } else if (!user.getString("password").equals(channelToken.getString("pwd"))) {
                    return StandInServer.fail(102, "密码错误");
                }
            } else {
                name = server.tokens.get(channelToken.optString("token"));
                if (name == null) {
                    return StandInServer.fail(104, "token无效");
                }
                server.users.get(name).put("thirdId", String.valueOf(server.users.get(name).get("userId")));
            }
            JSONObject user = server.users.get(name);
            if (!user.has("logUserId")) {
                created = true;
                user.put("logUserId", String.valueOf(server.newId()));
            }
            String logToken = "log-" + server.newId();
            server.tokens.put(logToken, name);
            return StandInServer.ok(new JSONObject().put("userId", user.getString("logUserId"))
                    .put("token", logToken).put("thirdId", user.getString("thirdId")).put("isRegister", created));
        });
        server.route("api/order", params -> {
            String sign = md5(params.get("userId") + params.get("productId") + params.get("channel")
                    + params.get("gameZoneId") + params.get("roleId") + params.get("gameOrderId")
                    + params.get("money") + APP_KEY + APP_SECRET);
            if (!sign.equals(params.get("sign"))) {
                return StandInServer.fail(103, "签名错误").put("data", new JSONObject()
                        .put("transactionId", "").put("oExInfo", "").put("channelProduct", ""));
            }
            String transactionId = "T" + server.newId();
            server.orders.put(transactionId, new JSONObject(params).put("transactionId", transactionId).put("paid", false));
            return StandInServer.ok(new JSONObject().put("transactionId", transactionId)
                    .put("oExInfo", params.get("exInfo")).put("channelProduct", params.get("productId")));
        });
        server.route("api/payway", params -> {
            if (!md5(params.get("userId") + APP_KEY + APP_SECRET).equals(params.get("sign"))) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!server.orders.containsKey(params.get("transactionId"))) {
                return StandInServer.fail(404, "订单不存在");
            }
            return StandInServer.ok(new JSONObject().put("confineChannelPay", false)
                    .put("isWapPay", false).put("exInfo", ""));
        });
        for (String upload : new String[]{"api/submitInit", "api/submitLogin", "api/submitEntergame",
                "api/submitGameUserInfo", "client/log/payment"}) {
            server.route(upload, params -> StandInServer.ok(null));
        }
        server.route("client/log/remote", params -> {
            System.out.print("[stand-in] remote log:\n" + params.get("contents"));
            return StandInServer.ok(null);
        });
    }
}
