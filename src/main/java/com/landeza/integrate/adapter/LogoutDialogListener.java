/*
 * Supplies the single-item content of the logout confirmation dialog. onModifyItem finds the
 * dialog's views by resource name through ResourceUtil, fills in the title, message, button texts
 * and backgrounds, and attaches the confirm and cancel touch listeners. Both listeners receive
 * this object and reach back through its adapter to dismiss the adapter's dialog, so that adapter
 * must own the dialog being shown.
 */
package com.landeza.integrate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.integrate.choose.ChooseListener;
import com.landeza.integrate.util.ResourceUtil;

final class LogoutDialogListener implements ChooseListener {

    final ActivityListenerAdapter adapter;

    LogoutDialogListener(ActivityListenerAdapter adapter) {
        this.adapter = adapter;
    }

    public final int onItemCount() {
        // The whole dialog body is one item.
        return 1;
    }

    public final String onCreateItem(Context context) {
        // Returns a resource name rather than a View.
        return "pack_view";
    }

    public final void onModifyItem(Context context, View view, int position) {
        // Every id, drawable and string below is resolved by name at run time. The layout
        // therefore needs all six named views for these lookups and setters to work.
        LinearLayout confirmButton = (LinearLayout) view.findViewById(ResourceUtil
                .getId(context, "logout_back_config"));
        LinearLayout cancelButton = (LinearLayout) view.findViewById(ResourceUtil
                .getId(context, "logout_back_cancel"));
        TextView confirmText = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_tips_config"));
        TextView cancelText = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_tips_cancel"));
        TextView contentText = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_txt"));
        TextView title = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_title"));
        confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "weixin_btn"));
        confirmText.setText(ResourceUtil.getStringId(context, "back_config"));
        cancelButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "qq_btn"));
        cancelText.setText(ResourceUtil.getStringId(context, "back_cancel"));
        contentText.setText(ResourceUtil.getStringId(context, "back_content"));
        title.setText(ResourceUtil.getStringId(context, "back_title"));
        // The buttons act through touch listeners, so onItemClick below deliberately does nothing.
        confirmButton.setOnTouchListener(new LogoutConfirmTouchListener(this));
        cancelButton.setOnTouchListener(new LogoutCancelTouchListener(this));
    }

    public final void onItemClick(Context context, int position) {
    }
}
