/*
 * Checks account, email and phone input with regular expressions, masks emails and phone numbers
 * for display, and shows feedback to the user. ToastHint turns numeric codes into toast messages
 * whose string resources are looked up by name through ResourceUtil, and initBackDialog shows a
 * one-button dialog whose button closes the activity and then calls showFloat on SDKGamesManager.
 */
package com.zy.sdk.util.string;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.widget.AlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static String privateKey = "YOUR_PRIVATE_KEY";

    /**
     * 验证邮箱合法性
     *
     * @param str
     * @return
     */
    public static boolean emailFormat(String str) {
        boolean tag = true;
        final String regex = "^([a-zA-Z0-9_-]|\\.)+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher mat = pattern.matcher(str);
        // With the ^ and $ anchors, find acts as a match of the whole string.
        if (!mat.find()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 验证账号合法性
     *
     * @param str
     * @return
     */
    public static boolean accountFormat(String str) {
        boolean tag = true;
        // The + quantifier makes an empty string fail.
        final String regex = "^[a-zA-Z0-9@\\._]+$"; // letters, digits, @ . _
        final Pattern pattern = Pattern.compile(regex);
        final Matcher mat = pattern.matcher(str);
        if (!mat.find()) {
            tag = false;
        }
        return tag;
    }


    /**
     * 验证手机号合法性
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles){
        // Requires exactly eleven digits, a 1 and then 3 to 8: "13812345678" passes, "12812345678"
        // fails.
        Pattern p = Pattern.compile("^(1[3-8][0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    /**
     * 解析邮箱并用*号替换
     * @param email 需要解析的邮箱
     * @return 处理完之后的邮箱
     */
    public static String formatEmail(String email) {
        String forgetBindEmail = "";
        // Empty input returns the empty string unchanged.
        if (!email.equals("")) {
            String emailParts[] = email.split("@");
            if (emailParts[0].length() == 1 || emailParts[0].length() == 2) {
                String firstStr = emailParts[0].substring(0, 1);
                StringBuffer fString = new StringBuffer(firstStr);
                fString.append("*****");
                // only the name is masked: the domain follows unchanged
                forgetBindEmail = fString.append(email.substring(emailParts[0].length())).toString();
            } else {
                forgetBindEmail = email.substring(0, 1) + "*****" + email.substring(emailParts[0].length()-1);
            }
        }
        return forgetBindEmail;
    }

    /**
     * 解析手机号并用*号替换
     * @param phone 需要解析的手机号
     * @return 处理完之后的手机号
     */
    public static String formatPhone(String phone){
        // The first length expression is always 3, so the first three characters and everything
        // from index 7 remain: "13812345678" becomes "138****5678"; input shorter than 7
        // characters throws StringIndexOutOfBoundsException.
        return phone.substring(0, phone.length() - phone.substring(3).length())+ "****"+ phone.substring(7);
    }

    /**
     * 根据码返回错误信息
     * @param code
     * @return
     */
    public static String getMsgByCode(int code) {
        return "";
    }

    public static void ToastHint(int code, Context context){
        // Codes 101 to 104 each have their own message, and any other code shows the unknown-error
        // text.
        switch (code){
            case 102:
                Toast.makeText(context, ResourceUtil.getStringId(context, "error_102_account_password_error"), Toast.LENGTH_SHORT).show();
                break;
            case 104:
                Toast.makeText(context,ResourceUtil.getStringId(context, "error_104_token_unvailble"), Toast.LENGTH_SHORT).show();
                break;
            case 101:
                Toast.makeText(context, ResourceUtil.getStringId(context, "error_101_acconut_already_exist"), Toast.LENGTH_SHORT).show();
                break;
            case 103:
                Toast.makeText(context, ResourceUtil.getStringId(context, "error_103_account_input_illegality"), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, ResourceUtil.getStringId(context, "error_000_unknown_error"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //显示back按钮 弹出弹框
    public static void initBackDialog(final Activity instance, String title, String content, String positiveBtn) {
        AlertDialog alertDialog = new AlertDialog(instance).builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(content);
        // Only a positive button is set; pressing it finishes the given activity first and then
        // calls showFloat.
        alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.finish();
                SDKGamesManager.getInstance().showFloat();
            }
        });
        alertDialog.show();
    }
}
