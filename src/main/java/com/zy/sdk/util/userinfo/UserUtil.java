/*
 * Turns the data object of a login or register response into a UserInfoBean, together with the
 * password passed in.
 */
package com.zy.sdk.util.userinfo;

import android.content.Context;

import com.zy.sdk.bean.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析登录、注册的返回，得到用户信息
 */
public class UserUtil {

    /**
     * @param response 服务器返回 {"code":200,"data":{userId, userName, token, userType, accountType, email, phoneNumber, thirdPartyId}}
     * @param password 要保存的密码
     */
    public static UserInfoBean setUserInfo(Context context, JSONObject response, String password) throws JSONException {
        // The code field is not read here, so callers must check success first. A missing data
        // object, or a missing or non-numeric userId, throws JSONException. Every other field
        // falls back to an empty string or 0.
        JSONObject data = response.getJSONObject("data");
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId(data.getInt("userId"));
        bean.setUserName(data.optString("userName"));
        bean.setToken(data.optString("token"));
        // userType is the one field that defaults to 1 when it is absent.
        bean.setUserType(data.optInt("userType", 1));
        bean.setAccountType(data.optInt("accountType"));
        bean.setEmail(data.optString("email"));
        bean.setPhoneNumber(data.optString("phoneNumber"));
        bean.setThirdPartyId(data.optString("thirdPartyId"));
        bean.setUserPassword(password);
        return bean;
    }
}
