package com.landeza.integrate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.integrate.choose.ChooseListener;
import com.landeza.integrate.util.ResourceUtil;

/**
 * Fills the single item of the logout dialog and wires up its confirm and cancel buttons.
 */
final class LogoutDialogListener implements ChooseListener {

    final ActivityListenerAdapter adapter;

    LogoutDialogListener(ActivityListenerAdapter adapter) {
        this.adapter = adapter;
    }

    public final int onItemCount() {
        // The dialog always shows exactly one item, so onModifyItem is expected to run only for
        // position 0.
        return 1;
    }

    public final String onCreateItem(Context context) {
        // Returns the name of a layout resource, which the chooser resolves to a view.
        return "pack_view";
    }

    /**
     * All views are found by resource name through ResourceUtil, so the layout must contain these
     * ids or the calls below fail on null.
     */
    public final void onModifyItem(Context context, View view, int position) {
        LinearLayout linearView = (LinearLayout) view.findViewById(ResourceUtil
                .getId(context, "logout_back_config"));
        LinearLayout linearView2 = (LinearLayout) view.findViewById(ResourceUtil
                .getId(context, "logout_back_cancel"));
        TextView tips = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_tips_config"));
        TextView tips2 = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_tips_cancel"));
        TextView tips3 = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_txt"));
        TextView title = (TextView) view.findViewById(ResourceUtil.getId(context, "logout_title"));
        linearView.setBackgroundResource(ResourceUtil.getDrawableId(context, "weixin_btn"));
        tips.setText(ResourceUtil.getStringId(context, "back_config"));
        linearView2.setBackgroundResource(ResourceUtil.getDrawableId(context, "qq_btn"));
        tips2.setText(ResourceUtil.getStringId(context, "back_cancel"));
        tips3.setText(ResourceUtil.getStringId(context, "back_content"));
        title.setText(ResourceUtil.getStringId(context, "back_title"));
        // Confirm dismisses the dialog and ends the process; cancel only dismisses it.
        linearView.setOnTouchListener(new LogoutConfirmTouchListener(this));
        linearView2.setOnTouchListener(new LogoutCancelTouchListener(this));
    }

    /**
     * Clicks are ignored because the buttons handle touches themselves.
     */
    public final void onItemClick(Context context, int position) {
    }
}
