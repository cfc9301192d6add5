package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * STAND-IN for the vendor account server's endpoints (user/...), part of StandInServer. It checks
 * each sign with the vendor app's key and id (zy_sdk_config.properties), keeps accounts in
 * StandInServer.users by user name (the password as the client's MD5 of it), checks a login's
 * password, and issues tokens into StandInServer.tokens, which LogServer's api/login accepts. The
 * codes it sends for binding a phone or e-mail go into StandInServer.codes and onto the console.
 */
final class AccountServer {

    /** The vendor app's appKey and appId (the sign secret), as zy_sdk_config.properties holds them. */
    static final String APP_KEY = "zy_demo_key";
    static final String APP_ID = "10143";
    /** The customer service number the init reply hands the app. */
    static final String CUSTOMER_PHONE = "400-800-1234";

    private AccountServer() {
    }

    static void register(final StandInServer server) {
        server.route("user/submitInit", params -> {
            if (!signed(params, APP_ID + params.get("source") + params.get("advChannel") + params.get("appKey"))) {
                return StandInServer.fail(103, "签名错误");
            }
            return StandInServer.ok(new JSONObject().put("customerPhone", CUSTOMER_PHONE));
        });
        server.route("user/login", params -> {
            if (!signed(params, params.get("userName") + params.get("password") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            JSONObject user = server.users.get(params.get("userName"));
            if (user == null || !user.has("userId")) {
                return StandInServer.fail(105, "账号不存在");
            }
            if (!user.getString("password").equals(params.get("password"))) {
                return StandInServer.fail(102, "账号或密码错误");
            }
            return loggedIn(server, params.get("userName"));
        });
        server.route("user/register", params -> {
            if (!signed(params, params.get("userName") + params.get("password") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            int userId = server.newId();
            // operator 2 is the guest quick register: the server names the account
            boolean guest = "2".equals(params.get("operator"));
            String name = guest ? "guest" + userId : params.get("userName");
            if (name == null || name.length() < 4 || params.get("password").isEmpty()) {
                return StandInServer.fail(103, "账号输入不合法");
            }
            if (server.users.containsKey(name)) {
                return StandInServer.fail(101, "账号已存在");
            }
            server.users.put(name, new JSONObject().put("userId", userId).put("password", params.get("password"))
                    .put("userType", guest ? 0 : 1).put("accountType", Integer.parseInt(params.get("accountType")))
                    .put("email", params.get("email")).put("phoneNumber", "")
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            System.out.println("[stand-in] registered " + name);
            return loggedIn(server, name);
        });
        server.route("user/getRegisterVerifyNum", params -> {
            if (!signed(params, params.get("phone") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!params.get("phone").matches("\\d{11}")) {
                return StandInServer.fail(113, "手机号码错误");
            }
            sendCode(server, params.get("phone"));
            return StandInServer.ok(null);
        });
        server.route("user/verifyPhoneLogin", params -> {
            String phone = params.get("phone");
            if (!signed(params, phone + params.get("verifyNum") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!params.get("verifyNum").equals(server.codes.remove(phone))) {
                return StandInServer.fail(114, "验证码错误");
            }
            // the phone number is the account's name; the first verified login registers it
            if (!server.users.containsKey(phone)) {
                server.users.put(phone, new JSONObject().put("userId", server.newId()).put("password", "")
                        .put("userType", 1).put("accountType", 2).put("email", "").put("phoneNumber", phone));
                System.out.println("[stand-in] registered " + phone + " by phone");
            }
            return loggedIn(server, phone);
        });
        server.route("user/forgetPwd", params -> {
            if (!signed(params, params.get("userName") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            JSONObject user = server.users.get(params.get("userName"));
            if (user == null || !user.has("userId")) {
                return StandInServer.fail(105, "账号不存在");
            }
            String to = boundTo(user);
            if (to.isEmpty()) {
                return StandInServer.fail(106, "账号未绑定手机或邮箱");
            }
            String key = "reset-" + server.newId();
            user.put("resetKey", key);
            sendCode(server, to);
            return StandInServer.ok(new JSONObject().put("email", user.optString("email"))
                    .put("phoneNumber", user.optString("phoneNumber")).put("userId", user.getInt("userId")).put("key", key));
        });
        server.route("user/resetPassword", params -> {
            if (!signed(params, params.get("password") + params.get("userId") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            String name = nameOf(server, Integer.parseInt(params.get("userId")));
            if (name == null) {
                return StandInServer.fail(105, "账号不存在");
            }
            JSONObject user = server.users.get(name);
            if (!params.get("key").equals(user.optString("resetKey", null))) {
                return StandInServer.fail(104, "重置已失效，请重新找回密码");
            }
            if (!params.get("verifyCode").equals(server.codes.get(boundTo(user)))) {
                return StandInServer.fail(114, "验证码错误");
            }
            server.codes.remove(boundTo(user));
            user.remove("resetKey");
            user.put("password", params.get("password"));
            System.out.println("[stand-in] password of " + name + " reset");
            return StandInServer.ok(null);
        });
        server.route("user/bindZone", params -> {
            if (!signed(params, params.get("userId") + params.get("gameZoneId") + params.get("source") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            String name = nameOf(server, Integer.parseInt(params.get("userId")));
            if (name == null) {
                return StandInServer.fail(105, "账号不存在");
            }
            server.users.get(name).put("gameZoneId", params.get("gameZoneId")).put("roleId", params.get("roleId"));
            return StandInServer.ok(null);
        });
        // UserManager hears operator 14's reply only as answered (bindSuccess) or not (bindFail), so a
        // request with a wrong key, user or sign is left unanswered.
        server.route("user/submitGameUserInfo", params -> {
            JSONObject user = user(server, params, params.get("userId") + APP_ID + params.get("gameZoneId") + APP_KEY);
            if (user == null) {
                throw new StandInServer.Unanswered();
            }
            JSONObject role = new JSONObject();
            for (String field : new String[]{"roleId", "roleName", "roleBalance", "level", "vipLevel", "gameZoneId",
                    "gameZoneName", "guildName", "submitType"}) {
                role.put(field, params.get(field));
            }
            user.put("role", role);
            return StandInServer.ok(null);
        });
        server.route("userProtocol.html", params -> "<html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head>"
                + "<body><h3>用户注册协议</h3><p>注册即表示您同意遵守本游戏平台的用户协议。</p></body></html>");
        server.route("user/loginOut", params -> {
            if (!signed(params, params.get("userId") + params.get("appKey") + APP_ID)) {
                return StandInServer.fail(103, "签名错误");
            }
            String name = nameOf(server, Integer.parseInt(params.get("userId")));
            if (name == null) {
                return StandInServer.fail(105, "账号不存在");
            }
            server.tokens.values().removeIf(name::equals);
            return StandInServer.ok(null);
        });
        server.route("user/verifyPassword", params -> {
            JSONObject user = user(server, params, params.get("userId") + params.get("password") + APP_KEY + APP_ID);
            if (user == null) {
                return StandInServer.fail(103, "签名错误");
            }
            return user.getString("password").equals(params.get("password")) ? StandInServer.ok(null)
                    : StandInServer.fail(107, "密码错误");
        });
        server.route("user/changePwd", params -> {
            JSONObject user = user(server, params, params.get("userId") + params.get("password")
                    + params.get("newPassword") + APP_KEY + APP_ID);
            if (user == null) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!user.getString("password").equals(params.get("password"))) {
                return StandInServer.fail(107, "原密码错误");
            }
            user.put("password", params.get("newPassword"));
            return StandInServer.ok(null);
        });
        server.route("user/getUserInfo", params -> {
            JSONObject user = user(server, params, params.get("userId") + APP_KEY + APP_ID);
            if (user == null) {
                return StandInServer.fail(103, "签名错误");
            }
            return StandInServer.ok(new JSONObject().put("userId", user.getInt("userId"))
                    .put("userName", nameOf(server, user.getInt("userId")))
                    .put("createTime", user.optString("createTime")));
        });
        server.route("user/sendSMS", params -> {
            String phone = params.get("phone");
            if (user(server, params, phone + params.get("userId") + APP_KEY + APP_ID) == null) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!phone.matches("1\\d{10}")) {
                return StandInServer.fail(113, "手机号码有误");
            }
            sendCode(server, phone);
            return StandInServer.ok(null);
        });
        server.route("user/safeSetting", params -> {
            JSONObject user = user(server, params, params.get("userId") + params.get("verifyCode") + params.get("phone")
                    + APP_KEY + APP_ID);
            return user == null ? StandInServer.fail(103, "签名错误")
                    : bind(server, user, "phoneNumber", params.get("phone"), params);
        });
        // The app sends these two with the key under "AppKey".
        server.route("user/operatorEmail", params -> {
            String email = params.get("email");
            if (user(server, params, "AppKey", params.get("userId") + email + APP_KEY + APP_ID) == null) {
                return StandInServer.fail(103, "签名错误");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StandInServer.fail(113, "邮箱地址有误");
            }
            sendCode(server, email);
            return StandInServer.ok(null);
        });
        server.route("user/verifEmailCode", params -> {
            JSONObject user = user(server, params, "AppKey",
                    params.get("userId") + params.get("email") + APP_KEY + APP_ID);
            return user == null ? StandInServer.fail(103, "签名错误")
                    : bind(server, user, "email", params.get("email"), params);
        });
    }

    /** The account the request's userId names, if the request is signed over text; else null. */
    private static JSONObject user(StandInServer server, Map<String, String> params, String text) throws Exception {
        return user(server, params, "appKey", text);
    }

    private static JSONObject user(StandInServer server, Map<String, String> params, String keyName, String text)
            throws Exception {
        boolean signed = APP_KEY.equals(params.get(keyName)) && LogServer.md5(text).equals(params.get("sign"));
        String name = signed ? nameOf(server, Integer.parseInt(params.get("userId"))) : null;
        return name == null ? null : server.users.get(name);
    }

    /** Binds the phone or e-mail to the account when the request carries the code sent to it. */
    private static JSONObject bind(StandInServer server, JSONObject user, String field, String value,
            Map<String, String> params) throws Exception {
        if (!params.get("verifyCode").equals(server.codes.get(value))) {
            return StandInServer.fail(114, "验证码错误");
        }
        server.codes.remove(value);
        user.put(field, value);
        return StandInServer.ok(null);
    }

    private static boolean signed(Map<String, String> params, String text) throws Exception {
        return APP_KEY.equals(params.get("appKey")) && LogServer.md5(text).equals(params.get("sign"));
    }

    /** The phone number the account is bound to, else its e-mail, else "". */
    private static String boundTo(JSONObject user) {
        return user.optString("phoneNumber").isEmpty() ? user.optString("email") : user.optString("phoneNumber");
    }

    /** Sends a new six-digit code to the phone number or e-mail: here, prints it on the console. */
    private static void sendCode(StandInServer server, String to) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        server.codes.put(to, code);
        System.out.println("[stand-in] code " + code + " sent to " + to);
    }

    /** A new token for the account, and the account's fields as the login reply carries them. */
    private static JSONObject loggedIn(StandInServer server, String name) throws Exception {
        JSONObject user = server.users.get(name);
        String token = "zy-" + server.newId();
        server.tokens.put(token, name);
        return StandInServer.ok(new JSONObject().put("userId", user.getInt("userId")).put("userName", name)
                .put("token", token).put("userType", user.getInt("userType"))
                .put("accountType", user.getInt("accountType")).put("email", user.optString("email"))
                .put("phoneNumber", user.optString("phoneNumber")));
    }

    private static String nameOf(StandInServer server, int userId) {
        for (Map.Entry<String, JSONObject> user : server.users.entrySet()) {
            if (user.getValue().optInt("userId", -1) == userId) {
                return user.getKey();
            }
        }
        return null;
    }
}
