/*
 * Sends the SDK's account requests to the game server and routes each reply back to the game:
 * login, registration, phone and email codes, password changes, role reports and logout. Each
 * request method stores an operator code in the shared field. It builds parameters from the
 * PropertiesBean cached in the constructor plus device data, signs selected fields with MD5 and
 * posts asynchronously with this object as the callback. onComplete and onFault read the operator
 * field to pick the listener. Only one request should be outstanding per instance, because a later
 * call overwrites the code used to route the earlier reply.
 */
package com.zy.sdk.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.param.BindVistorFormBean;
import com.zy.sdk.bean.param.BindZoneFormBean;
import com.zy.sdk.bean.param.ChangePwdFormBean;
import com.zy.sdk.bean.param.UserFormBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能模块 用户管理模块,登录,注册 <br>
 * 
 */
public class UserManager implements HttpConnectionUtil.HttpConnectionCallback {

    public static final String TAG = UserManager.class.getName();

    /**
     * Activity used for device, network, channel and string-resource lookups for every request; it
     * is held for the whole life of this manager.
     */
    private Activity context;
    private PropertiesBean mGameBean;
    /**
     * Code of the most recent request, or -1 before any call. The callbacks read it when the reply
     * arrives rather than when the request was sent, so a second call made before the first reply
     * would also redirect that first reply.
     */
    private int operator = -1;

    /**
     * Logged-in user. bindZone and submitGameUserInfo call getUserId on it, so setUserBean must
     * run before either of them.
     */
    private UserInfoBean userBean;

    public UserManager(Activity context) {
        this.context = context;

        // The reference is cached here, so a PropertiesBean that SDKGamesManager later replaces is
        // not picked up by this instance.
        mGameBean = SDKGamesManager.getInstance().getPropertiesBean();

    }

    /**
     * 功能点 账号登录 <br> 
     * 
     *
     * @param userName
     * @param password
     * @param accountType 帐号类型
     */
    public void login(String userName, String password, int accountType) {
        // Code 1 sends the reply to sdkCallbacks.onFinished with operator 1.
        this.operator = 1;
        // The base URL is joined directly to the endpoint path, with no separator added in
        // between.
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/login");
        LogUtil.d(TAG, sb.toString());

        // Sends operator 1, an empty third-party id, an empty email, userType 1 and no exInfo.
        // parseInt throws NumberFormatException if the sub-channel is not a plain integer, and
        // then no request is sent.
        UserFormBean bean = buildUserForm(1, userName, password, "", "", 1, accountType,
                Integer.parseInt(mGameBean.getSubChannel()), null);

        // The form bean turns its fields into the request map using the appId. The call returns at
        // once, and the result later arrives in onComplete or onFault.
        HttpConnectionUtil.asyncConnect(sb.toString(), bean.getParamMaps(mGameBean.getAppId()),
                HttpConnectionUtil.HttpMethod.POST, null, this);

    }

    /**
     * 功能点 账号注册 <br> 
     * 
     *
     * @param registerType 1:用户名注册 2:手机注册
     * @param userName
     * @param password
     * @param accountType 帐号类型
     * @param thirdPartyId 第三方id
     * @param eMail 邮箱
     * @param exInfo 附加信息
     */
    public void register(int registerType, String userName, String password, int accountType, String thirdPartyId,
            String eMail, String exInfo) {

        // The registration type doubles as the operator code, so a username registration (1)
        // reaches listeners under the same code as login.
        this.operator = registerType;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        int userType = 0;
        // Phone registration (2) gets userType 0 and any other value gets 1. Both branches post to
        // the same endpoint.
        if (registerType == 2) {
            // 手机注册
            userType = 0;
            sb.append("user/register");
        } else {
            userType = 1;
            // 用户名注册
            sb.append("user/register");
        }

        LogUtil.d(TAG, sb.toString());

        // exInfo may be null here; buildUserForm turns null into an empty string.
        UserFormBean bean = buildUserForm(registerType, userName, password, "", eMail, userType, accountType,
                Integer.parseInt(mGameBean.getSubChannel()), exInfo);

        HttpConnectionUtil.asyncConnect(sb.toString(), bean.getParamMaps(mGameBean.getAppId()),
                HttpConnectionUtil.HttpMethod.POST, null, this);

    }
    
    /**
     * 功能点 获取验证码 <br> 
     * 
     *
     * @param phoneNum
     */
    public void getVerificationCode(String phoneNum){
        // Code 34 marks this registration-code request and keeps it apart from code 23, which the
        // userId overload below uses.
        this.operator = 34;
        
        StringBuffer url = new StringBuffer(mGameBean.getUrl());
        
        url.append("user/getRegisterVerifyNum");
        
        LogUtil.d(TAG, url.toString());
        
        // Phone and appKey travel in the body; appId enters only the signature.
        Map<String,Object> paramMap = new HashMap<String, Object>();
        paramMap.put("phone",phoneNum);
        paramMap.put("appKey", mGameBean.getAppKey());
        
        // The signature is MD5 over phone + appKey + appId in that order; appending the same
        // values in another order gives a different hash.
        StringBuffer s = new StringBuffer();
        
        s.append(phoneNum);
        s.append(mGameBean.getAppKey());
        s.append(mGameBean.getAppId());
        
        String mdResult = CryptogramUtil.encryptMD5(s.toString());
        paramMap.put("sign",mdResult);
        
        HttpConnectionUtil.asyncConnect(url.toString(), paramMap, HttpConnectionUtil.HttpMethod.POST, null, this);
        
    }
    
    /**
     * 功能点 验证手机验证码并登录 <br> 
     * 
     *
     * @param phoneNum
     * @param verifyNum
     */
    public void verifyAndLogin(String phoneNum,String verifyNum){
        this.operator = 35;
        
        StringBuffer url = new StringBuffer(mGameBean.getUrl());
        
        url.append("user/verifyPhoneLogin");
        
        Map<String, Object> paramsmap = new HashMap<String, Object>();
        // Unlike the other map-built requests, this one also sends its own operator code (35) as a
        // parameter.
        paramsmap.put("operator", this.operator);
        paramsmap.put("appKey", mGameBean.getAppKey());
        paramsmap.put("phone", phoneNum);
        paramsmap.put("verifyNum", verifyNum);
        paramsmap.put("source", 1);
        paramsmap.put("thirdPartyId", "");
        paramsmap.put("email", "");
        paramsmap.put("userType", 1);
        paramsmap.put("accountType", 2);
        paramsmap.put("userChannel", 2);
        paramsmap.put("advChannel", mGameBean.getAdvChannel());
        paramsmap.put("advSubChannel", ChannelUtil.getChannel(context, "900008"));
        // 连接网络方法
        boolean netWorkState = NetWorkUtil.isWifiConnect(context);
        // Wi-Fi gives netType 1, and (~1) & 1 = 0; any other connection gives 0, and (~0) & 1 = 1.
        // So the network value is 1 exactly when Wi-Fi is off.
        int netType = netWorkState ? 1 : 0;
        // 取反获得流量网络
        paramsmap.put("network", (~netType) & 1);
        // 获得手机型号
        paramsmap.put("model", Build.MODEL);
        // 获得Android系统版本
        paramsmap.put("operatorOs", "android" + Build.VERSION.RELEASE);
        paramsmap.put("deviceNo", DeviceUtil.getDeviceId(context));
        paramsmap.put("device", DeviceUtil.getLocalMacAddress(context));
        paramsmap.put("exInfo", "");
        
        // The signature covers only phone, verifyNum, appKey and appId, in that order. The device
        // and channel fields are sent without being signed.
        StringBuffer md = new StringBuffer();
        
        md.append(phoneNum);
        md.append(verifyNum);
        md.append(mGameBean.getAppKey());
        md.append(mGameBean.getAppId());
        
        String mdResult = CryptogramUtil.encryptMD5(md.toString());
        paramsmap.put("sign",mdResult);
        
        HttpConnectionUtil.asyncConnect(url.toString(), paramsmap, HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    /**
     * 功能点 忘记密码 get请求 <br> 
     * 
     *
     * @param userName
     */
    public void forgetPwd(String userName) {
        // GET request. The parameters are written into the query string and are also passed as a
        // map to asyncConnect.
        this.operator = 3;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("appKey", mGameBean.getAppKey());
        paramMap.put("userName", userName);

        StringBuffer s = new StringBuffer();
        s.append(userName);
        s.append(mGameBean.getAppKey());
        s.append(mGameBean.getAppId());

        String mdResult = CryptogramUtil.encryptMD5(s.toString());
        paramMap.put("sign", mdResult);

        // Uri.encode keeps characters such as spaces or '&' in the user name from splitting the
        // query. The sign here is recomputed from the same buffer, so it matches the map's sign.
        sb.append("user/forgetPwd?" + "appKey=" + mGameBean.getAppKey() + "&userName=" + Uri.encode(userName)
                + "&sign=" + CryptogramUtil.encryptMD5(s.toString()));

        HttpConnectionUtil.asyncConnect(sb.toString(), paramMap, HttpConnectionUtil.HttpMethod.GET, null, this);

    }
    
    /**
     * 功能点 重设密码 <br> 
     * 
     *
     * @param pwd
     * @param verifyCode
     * @param userId
     * @param key
     */
    public void resetPass(String pwd,String verifyCode,int userId ,String key){
        // Code 32 routes the reply to sdkCallbacks.
        this.operator = 32;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/resetPassword");
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
        
        paramMap.put("appKey", mGameBean.getAppKey());
        paramMap.put("verifyCode", verifyCode);
        paramMap.put("password", pwd);
        paramMap.put("userId", userId);
        paramMap.put("key", key);
        
        // Signed as password + userId + appKey + appId; verifyCode and key are sent but not
        // signed. For example, password "abc" and userId 7 start the hashed text with "abc7".
        StringBuffer s = new StringBuffer();
        s.append(pwd);
        s.append(userId);
        s.append(mGameBean.getAppKey());
        s.append(mGameBean.getAppId());

        String mdResult = CryptogramUtil.encryptMD5(s.toString());
        paramMap.put("sign", mdResult);
        
        HttpConnectionUtil.asyncConnect(sb.toString(), paramMap, HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    /**
     * 功能点 修改密码 post请求 <br> 
     * 
     *
     * @param password
     * @param newPassword
     * @param userId
     */
    public void modifyPwd(String password, String newPassword, int userId) {

        // Code 6. The form bean builds the parameter map from the appId, as login does.
        this.operator = 6;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/changePwd");

        ChangePwdFormBean bean = new ChangePwdFormBean();

        bean.setAppKey(mGameBean.getAppKey());

        bean.setUserId(userId);

        bean.setPassword(password);
        bean.setNewPassword(newPassword);

        HttpConnectionUtil
                .asyncConnect(sb.toString(), bean.getParamMaps(mGameBean.getAppId()),
                        HttpConnectionUtil.HttpMethod.POST, null, this);

    }

    /**
     * 功能点 校验密码 post请求 <br> 
     * 
     *
     * @param password
     * @param userId
     */
    public void verifyPwd(String password, int userId) {
        // Code 5 routes the reply to sdkCallbacks.
        this.operator = 5;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/verifyPassword");

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("appKey", mGameBean.getAppKey());
        parameters.put("userId", userId);
        parameters.put("password", password);

        StringBuffer s = new StringBuffer();
        // Here userId comes before the password, the reverse of resetPass. For example, userId 7
        // and password "abc" hash "7abc" followed by appKey and appId.
        s.append(userId).append(password);
        s.append(mGameBean.getAppKey());
        s.append(mGameBean.getAppId());
        String mdResult = CryptogramUtil.encryptMD5(s.toString());
        parameters.put("sign", mdResult);

        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);

    }

    /**
     * 获取用户的个人信息 <br> 
     * 
     *
     * @param userId
     */
    public void getUserInfo(int userId) {

        // Code 27 routes the reply to sdkCallbacks.
        this.operator = 27;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/getUserInfo");

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("appKey", mGameBean.getAppKey());
        parameters.put("userId", userId);

        // Signed as userId + appKey + appId; for example, userId 42 hashes "42" followed by the
        // two keys.
        StringBuffer s = new StringBuffer();
        s.append(userId);
        s.append(mGameBean.getAppKey());
        s.append(mGameBean.getAppId());
        String mdResult = CryptogramUtil.encryptMD5(s.toString());
        parameters.put("sign", mdResult);

        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);

    }

    /**
     * 功能点 绑定账号 游客绑定 <br> 
     * 
     *
     * @param userId
     * @param userName
     * @param password
     * @param email
     */
    public void bindAccount(int userId, String userName, String password, String email) {
        // Turns a visitor account into a named one, with code 4. The form bean carries the appKey,
        // the userId and the new credentials.
        this.operator = 4;

        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/bindVisitor");

        BindVistorFormBean bean = new BindVistorFormBean();
        bean.setAppKey(mGameBean.getAppKey());

        bean.setUserId(userId);

        bean.setUserName(userName);
        bean.setPassword(password);
        bean.setEmail(email);

        HttpConnectionUtil
                .asyncConnect(sb.toString(), bean.getParamMaps(mGameBean.getAppId()),
                        HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    /**
     * 功能点 绑定服务器 post请求 <br> 
     * 
     * @param submitType 上报类型
     * @param zoneId 游戏服务器编号
     * @param gameZoneName 游戏服务器名
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param level 等级
     * @param vipLevel VIP等级
     */
    public void bindZone(int submitType, String zoneId, String gameZoneName, String roleId, String roleName,
            String level, String vipLevel) {

        // Code 14 sends both success and failure to the bind-zone callback instead of
        // sdkCallbacks.
        this.operator = 14;

        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/bindZone");

        BindZoneFormBean bean = new BindZoneFormBean();

        bean.setAppKey(mGameBean.getAppKey());
        // userBean must already be set, or this line throws before any request is sent.
        bean.setUserId(userBean.getUserId());
        bean.setGameZoneId(zoneId);
        bean.setGameZoneName(gameZoneName);
        bean.setSource(1);

        // 连接网络方法
        boolean netWorkState = NetWorkUtil.isWifiConnect(context);
        int netType = netWorkState ? 1 : 0;
        // 取反获得流量网络
        bean.setNetwork((~netType) & 1);
        // 获得手机型号
        bean.setModel(Build.MODEL);
        // 获得Android系统版本
        bean.setOperatorOs("android" + Build.VERSION.RELEASE);

        bean.setDeviceNo(DeviceUtil.getDeviceId(context));
        bean.setRoleId(roleId);
        bean.setRoleName(roleName);
        bean.setLevel(level);
        bean.setVipLevel(vipLevel);

        bean.setSubmitType(submitType);

        bean.setVersion(DeviceUtil.getVersion(context));
        // parseInt of the sub-channel throws NumberFormatException if the value is not numeric.
        bean.setChannelID(Integer.parseInt(mGameBean.getSubChannel()));

        bean.setSdkVersion(mGameBean.getSdkVersion());

        HttpConnectionUtil
                .asyncConnect(sb.toString(), bean.getParamMaps(mGameBean.getAppId()),
                        HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    /**
     * 功能点 上报游戏角色信息 post请求 <br> 
     * 
     * @param roleId 角色id
     * @param roleName 角色名称
     * @param roleBalance 角色余额
     * @param level 等级
     * @param vipLevel vip等级
     * @param zoneId 区服标识
     * @param gameZoneName 区服名称
     * @param guildName 公会名称
     * @param submitType 上报类型
     */
    public void submitGameUserInfo(String roleId, String roleName, String roleBalance, String level, String vipLevel,
            String zoneId, String gameZoneName, String guildName, int submitType) {

        // Shares code 14 with bindZone, so this result also goes to the bind-zone callback.
        this.operator = 14;

        StringBuffer sb = new StringBuffer(mGameBean.getUrl());

        sb.append("user/submitGameUserInfo");

        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("appKey", mGameBean.getAppKey());
        // Needs userBean set beforehand, just like bindZone.
        paramMap.put("userId", userBean.getUserId());
        paramMap.put("advChannel", mGameBean.getAdvChannel());
        paramMap.put("roleId", roleId);
        paramMap.put("roleName", roleName);
        paramMap.put("roleBalance", roleBalance);
        paramMap.put("level", level);
        paramMap.put("vipLevel", vipLevel);
        paramMap.put("gameZoneId", zoneId);
        paramMap.put("gameZoneName", gameZoneName);
        // 公会名称
        paramMap.put("guildName", guildName);
        // 上报类型
        paramMap.put("submitType", submitType);

        // The signature order differs from the other requests here: userId, appId, zoneId, then
        // appKey.
        StringBuffer s = new StringBuffer();
        s.append(userBean.getUserId());
        s.append(mGameBean.getAppId());
        s.append(zoneId);
        s.append(mGameBean.getAppKey());

        String mdResult = CryptogramUtil.encryptMD5(s.toString());

        paramMap.put("sign", mdResult);

        HttpConnectionUtil.asyncConnect(sb.toString(), paramMap, HttpConnectionUtil.HttpMethod.POST, null, this);
    }
    
    /**
     * 功能点 绑定邮箱 <br> 
     * 
     *
     * @param userId
     * @param email
     */
    public void bindEmail(int userId,String email){
        
        // Code 7 routes the reply to sdkCallbacks.
        this.operator = 7;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/operatorEmail");
        
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        parameters.put("AppKey", mGameBean.getAppKey());//appKey
        parameters.put("userId", userId);
        parameters.put("email",email);
        parameters.put("deviceNo", DeviceUtil.getDeviceId(context));
        parameters.put("advChannel",mGameBean.getAdvChannel());
        
        // operatorType 0 selects binding the email.
        parameters.put("operatorType", 0);//0:绑定邮箱
        
        // Signed as userId + email + appKey + appId; the device number and channel are not signed.
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(userId);
        md5Str.append(email);
        md5Str.append(mGameBean.getAppKey());
        md5Str.append(mGameBean.getAppId());
        
        String mdstring = CryptogramUtil.encryptMD5(md5Str.toString());
        parameters.put("sign", mdstring);
        
        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);
    }
    
    /**
     * 判断验证码是否填写正确 
     * 
     *
     * @param userId
     * @param email
     * @param verifyCode
     */
    public void verifEmailCode(int userId,String email,String verifyCode){
        
        // Shares code 24 with checkVerification, so listeners get both replies under the same
        // code.
        this.operator = 24;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/verifEmailCode");
        
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        parameters.put("AppKey", mGameBean.getAppKey());//appKey
        parameters.put("userId", userId);
        parameters.put("email",email);
        parameters.put("verifyCode", verifyCode);
        parameters.put("deviceNo", DeviceUtil.getDeviceId(context));
        parameters.put("advChannel",mGameBean.getAdvChannel());
        
        // verifyCode is sent but is not part of the signature; only userId, email, appKey and
        // appId are hashed.
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(userId);
        md5Str.append(email);
        md5Str.append(mGameBean.getAppKey());
        md5Str.append(mGameBean.getAppId());
        
        String mdstring = CryptogramUtil.encryptMD5(md5Str.toString());
        parameters.put("sign", mdstring);
        
        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);
    }
    
    /**
     * 功能点 向对应的手机号发送验证码 <br> 
     * 
     *
     * @param userId
     * @param phone 手机号
     * @param operators
     * @param userChannel 渠道号
     */
    public void getVerificationCode(int userId,String phone,int operators,String userChannel){
        
        // This overload sends an SMS code to an existing user's phone under code 23, separate from
        // code 34 used by the registration overload.
        this.operator = 23;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/sendSMS");
        
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        parameters.put("appKey", mGameBean.getAppKey());//appKey
        parameters.put("userId", userId);
        parameters.put("deviceNo", DeviceUtil.getDeviceId(context));
        // advChannel here is the caller's userChannel, not the configured advChannel.
        parameters.put("advChannel",userChannel);
        parameters.put("phone", phone);
        
        // Signed as phone + userId + appKey + appId, with the phone first.
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(phone);
        md5Str.append(userId);
        md5Str.append(mGameBean.getAppKey());
        md5Str.append(mGameBean.getAppId());
        
        String mdstring = CryptogramUtil.encryptMD5(md5Str.toString());
        parameters.put("sign", mdstring);
        
        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);
    }
    
    /**
     * 功能点 验证验证码 保存相关信息 <br> 
     * 
     *
     * @param userId
     * @param verifyCode
     * @param phone
     * @param userChannel 渠道号
     */
    public void checkVerification(int userId,String verifyCode,String phone,String userChannel){
        
        // Code 24, the same as verifEmailCode.
        this.operator = 24;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/safeSetting");
        
        Map <String,Object> parameters = new HashMap<String, Object>();
        
        parameters.put("appKey", mGameBean.getAppKey());
        parameters.put("userId", userId);
        parameters.put("phone", phone);
        parameters.put("deviceNo", DeviceUtil.getDeviceId(context));
        parameters.put("advChannel", userChannel);
        parameters.put("verifyCode", verifyCode);
        
        // Signed as userId + verifyCode + phone + appKey + appId.
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(userId);
        md5Str.append(verifyCode);
        md5Str.append(phone);
        md5Str.append(mGameBean.getAppKey());
        md5Str.append(mGameBean.getAppId());
        
        String md5String = CryptogramUtil.encryptMD5(md5Str.toString());
        parameters.put("sign", md5String);
        
        HttpConnectionUtil.asyncConnect(sb.toString(), parameters, HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    /**
     * 功能点 登出 post请求 <br> 
     * 
     * @param userId
     *            用户id
     * @param onlineTime
     *            在线时长
     * @param accountType
     *            帐号类型
     * @param thirdPartyId
     *            第三方id
     * @param userType
     *            用户类型
     * @param userChannel
     *            用户渠道
     */
    public void logOut(int userId, String onlineTime, int accountType, String thirdPartyId, int userType, int userChannel) {

        // Code 29. Whether the request succeeds or fails, the reply either fires the
        // switch-account callback or closes the game and destroys the SDK.
        this.operator = 29;
        StringBuffer sb = new StringBuffer(mGameBean.getUrl());
        sb.append("user/loginOut");

        Map<String, Object> paramsmap = new HashMap<String, Object>();

        paramsmap.put("appKey", mGameBean.getAppKey());
        paramsmap.put("userId", userId);
        paramsmap.put("thirdPartyId", thirdPartyId);
        paramsmap.put("userType", userType);
        paramsmap.put("accountType", accountType);
        paramsmap.put("userChannel", userChannel);
        paramsmap.put("advChannel", mGameBean.getAdvChannel());
        paramsmap.put("source", 1);
        // 连接网络方法
        boolean netWorkState = NetWorkUtil.isWifiConnect(context);
        int netType = netWorkState ? 1 : 0;
        // 取反获得流量网络
        paramsmap.put("network", (~netType) & 1);
        // 获得手机型号
        paramsmap.put("model", Build.MODEL);
        // 获得Android系统版本
        paramsmap.put("operatorOs", "android" + Build.VERSION.RELEASE);
        paramsmap.put("deviceNo", DeviceUtil.getDeviceId(context));
        paramsmap.put("device", DeviceUtil.getLocalMacAddress(context));
        paramsmap.put("onlineTime", onlineTime);

        // 签名
        StringBuffer md5Str = new StringBuffer();
        // Only userId, appKey and appId are signed; onlineTime and the device fields are not.
        md5Str.append(userId);
        md5Str.append(mGameBean.getAppKey());
        md5Str.append(mGameBean.getAppId());
        String mdResult = CryptogramUtil.encryptMD5(md5Str.toString());
        paramsmap.put("sign", mdResult);

        HttpConnectionUtil.asyncConnect(sb.toString(), paramsmap, HttpConnectionUtil.HttpMethod.POST, null, this);

    }

    /**
     * 初始化用户登录和注册表单
     * 
     * @param userName
     * @param password
     * @return
     */
    private UserFormBean buildUserForm(int operator, String userName, String password, String thirdPartyId,
            String email, int userType, int accountType, int userChannel, String exInfo) {

        // Fills the form shared by login and registration. The operator argument is the caller's
        // code and is separate from the operator field.
        UserFormBean bean = new UserFormBean();

        bean.setOperator(operator);
        bean.setAppKey(mGameBean.getAppKey());
        bean.setUserName(userName);
        bean.setPassword(password);

        bean.setSource(1);
        bean.setThirdPartyId(thirdPartyId);
        bean.setEmail(email);
        // 0手机用户 1平台用户
        bean.setUserType(userType);
        // 帐号类型
        bean.setAccountType(accountType);
        // 用户渠道
        bean.setUserChannel(userChannel);
        // 平台渠道号
        bean.setAdvSubChannel(Integer.parseInt(ChannelUtil.getChannel(context, "900008")));
        // 渠道编号
        bean.setAdvChannel(Integer.parseInt(mGameBean.getAdvChannel()));

        // 连接网络方法
        boolean netWorkState = NetWorkUtil.isWifiConnect(context);
        int netType = netWorkState ? 1 : 0;
        // 取反获得流量网络
        bean.setNetwork((~netType) & 1);
        // 获得手机型号
        bean.setModel(Build.MODEL);
        // 获得Android系统版本
        bean.setOperatorOs("android" + Build.VERSION.RELEASE);
        // 设备编号
        bean.setDeviceNo(DeviceUtil.getDeviceId(context));
        // MAC地址
        bean.setDevice(DeviceUtil.getLocalMacAddress(context));
        // 扩展信息
        bean.setExInfo(exInfo == null ? "" : exInfo);
        // 获取版本号
        bean.setVersion(DeviceUtil.getVersion(context));
        // sdk版本
        bean.setSdkVersion(mGameBean.getSdkVersion());

        return bean;

    }

    /**
     * Called with the server's response. The listener is chosen from the operator field as it
     * stands when the reply arrives.
     */
    @Override
    public void onComplete(String response, Object custom) {
        LogUtil.d(TAG, response);
        if (operator == 14) {
            LogUtil.d(TAG, "response bindzone===" + response);
            // Only code 14 replies reach the bind-zone callback, and they count as a success
            // regardless of the response body.
            SDKGamesManager.getInstance().getSdkManager().getBindZoneCallBack().bindSuccess();
        } else if (operator == 29) {
            LogUtil.d(TAG, "login out ===" + response);
            // During an account switch, the switch callback fires. Otherwise the game's logout
            // callback closes the program and the SDK is torn down through ZGamesSDKApi.
            if (SDKGamesManager.getInstance().isSwitchAccount()) {
                SDKGamesManager.getInstance().getSdkManager().getSwitchCallback().onSwitchAccount();
            } else {
                SDKGamesManager.getInstance().getSdkManager().getLogoutCallBack().closePrograme();
                ZGamesSDKApi.destroySDK();
            }

        } else {
            // Every other code passes the raw response to the global sdkCallbacks. If none is
            // registered, the reply is only logged.
            if (SDKGamesManager.sdkCallbacks != null) {
                SDKGamesManager.sdkCallbacks.onFinished(operator, response);
            }
        }
    }

    /**
     * Mirrors onComplete, so a failed logout request still switches accounts or closes the game.
     */
    @Override
    public void onFault() {
        if (operator == 14) {
            LogUtil.d(TAG, "response bindzone fault===");
            SDKGamesManager.getInstance().getSdkManager().getBindZoneCallBack().bindFail();
        } else if (operator == 29) {
            LogUtil.d(TAG, "login out fault  ===");
            if (SDKGamesManager.getInstance().isSwitchAccount()) {
                SDKGamesManager.getInstance().getSdkManager().getSwitchCallback().onSwitchAccount();
            } else {
                SDKGamesManager.getInstance().getSdkManager().getLogoutCallBack().closePrograme();
                ZGamesSDKApi.destroySDK();
            }
        } else {

            if (SDKGamesManager.sdkCallbacks != null) {
                // Every fault is reported with the "error_net_not_connected" string id, whatever
                // caused it.
                SDKGamesManager.sdkCallbacks.onFault(operator,
                        ResourceUtil.getStringId(context, "error_net_not_connected"));
            }
        }
    }

    /**
     * Call this after login and before bindZone or submitGameUserInfo.
     */
    public void setUserBean(UserInfoBean userBean) {
        this.userBean = userBean;
    }

    public UserInfoBean getUserBean() {
        return userBean;
    }

}
