/*
 * Two static Android helpers: one returns the external storage root path when storage is mounted,
 * and one makes the txt_customer view open the dialer with the number it shows.
 */
package com.zy.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.landeza.integrate.util.ResourceUtil;

/**
 * 通用工具：SD 卡路径、拨打客服电话
 */
public class CommonUtil {

    /**
     * SD 卡根目录，未挂载时为 null
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 点击客服电话（txt_customer）打开拨号
     */
    public static void callCustomer(final Activity activity) {
        final TextView phone = (TextView) activity.findViewById(ResourceUtil.getId(activity, "txt_customer"));
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time, so whatever text the view holds then is what
                // gets dialed. ACTION_DIAL only fills in the dialer and does not place the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText())));
            }
        });
    }
}
