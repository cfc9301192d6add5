/*
 * Keeps a most-recent-first list of user records as one JSON string under the "userInfo" key of
 * the private "istorm_account" preferences, parsed and written with Gson. Both methods read the
 * list, drop entries whose user id equals the given user's, insert the given user at index 0, and
 * write the list back with a "loginDate" timestamp in one commit. setSharedPrefer starts a
 * one-element list when nothing is stored, while updateSharedPrefer writes only when a list
 * already exists.
 */
package com.zy.sdk.util.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedPreferUtil {
    /**
     * 设置shareprefer
     *
     * @param context
     * @param user
     */
    public static void setSharedPrefer(Context context, UserInfoBean user) {
        // An absent key yields the empty-string default, which selects the branch that builds a
        // fresh list.
        SharedPreferences shared = context.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
        String userInfo = shared.getString("userInfo", "");
        UserInfoModel userInfoModel;
        if (!userInfo.equals("")) {
            Gson gson = new Gson();
            userInfoModel = gson.fromJson(userInfo, UserInfoModel.class);
            for (int i = 0; i < userInfoModel.getUserInfoBeans().size(); i ++){
                // User ids are ints, so == compares them by value.
                boolean containUserId = (userInfoModel.getUserInfoBeans().get(i).getUserId() == user.getUserId());
                if (containUserId){
                    userInfoModel.getUserInfoBeans().remove(i);
                }
            }
            // Index 0 holds the user saved last, so saving a user already in the list moves that
            // user to the front.
            userInfoModel.getUserInfoBeans().add(0, user);
        } else {
            List<UserInfoBean> lists = new ArrayList<UserInfoBean>();
            lists.add(user);
            userInfoModel = new UserInfoModel();
            userInfoModel.setUserInfoBeans(lists);
        }
        SharedPreferences.Editor editor = shared.edit();
        // loginDate is replaced on every save with the current time in epoch milliseconds, so it
        // records the latest call rather than a time per user.
        editor.putLong("loginDate", new Date().getTime());
        editor.putString("userInfo", new Gson().toJson(userInfoModel));
        // commit writes synchronously and returns whether it succeeded; that result is not checked
        // here.
        editor.commit();
    }

    /**
     * 修改指定用户的信息
     * @param context
     * @param user
     */
    public static void updateSharedPrefer(Context context, UserInfoBean user){
        SharedPreferences shared = context.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
        String userInfo = shared.getString("userInfo", "");
        UserInfoModel userInfoModel;
        // When no list has been stored yet nothing is written, so an update cannot create the
        // first entry; setSharedPrefer does that.
        if (!userInfo.equals("")){
            Gson gson = new Gson();
            userInfoModel = gson.fromJson(userInfo, UserInfoModel.class);
            for (int i = 0; i < userInfoModel.getUserInfoBeans().size(); i++) {
                //修改存在用户的信息
                boolean containUserId = (userInfoModel.getUserInfoBeans().get(i).getUserId() == user.getUserId());
                if (containUserId){
                    userInfoModel.getUserInfoBeans().remove(i);
                }
            }
            //并将修改后的信息对象存入集合
            userInfoModel.getUserInfoBeans().add(0, user);
            // This is the same write as in setSharedPrefer, so an update also resets loginDate to
            // now.
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong("loginDate", new Date().getTime());
            editor.putString("userInfo", new Gson().toJson(userInfoModel));
            editor.commit();
        }
    }

}
