/*
 * Dialog that shows a list whose rows are built and handled by a caller's ChooseListener through
 * ChooseAdapter. Callers should get it from create, which sets the transparent style, removes the
 * title and builds the adapter. The constructors alone leave adapter null, so setChooseListener
 * and setItemClickEnable would then fail. setChooseListener also sets the content view and binds
 * the list, so it must be called before the dialog is shown.
 */
package com.landeza.integrate.choose;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.util.ResourceUtil;

/**
 * 一个具备了自定义绘图及交互事件的弹出层界面
 * ChooseView继承自Dialog，子项的绘制及点击由ChooseListener进行。<br>
 */
public class ChooseView extends Dialog {

    private Context context;
    private ChooseAdapter adapter;

    public ChooseView(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseView(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static ChooseView create(Context context) {
        ChooseView chooseView = new ChooseView(context, ResourceUtil.getStyleId(context, "ZY_Transparent"));
        chooseView.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = chooseView.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        chooseView.adapter = new ChooseAdapter(context, chooseView);

        return chooseView;
    }

    public void setChooseListener(ChooseListener listener) {
        adapter.setListener(listener);
        setContentView(ResourceUtil.getLayoutId(
                context, "dialog_choose_login_way"));
        ListView wayListView = (ListView) findViewById(ResourceUtil.getId(
                context, "login_way_list"));
        //设置子项绘制监听事件
        wayListView.setAdapter(adapter);
    }

    /**
     * 是否可点击
     * @param enable 是否可点击 true可点击
     */
    public void setItemClickEnable(boolean enable) {
        adapter.setItemClickEnable(enable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing with back is reported as a cancelled login, so this dialog belongs to the login
        // flow.
        SDKHelper.loginCancel();
    }
}
