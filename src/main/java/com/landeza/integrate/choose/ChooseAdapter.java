/*
 * Supplies the rows of a ChooseView list by handing row count, row layout and row drawing to a
 * ChooseListener, and gives each row a touch listener that reads this adapter's fields.
 * setListener must be called before the list asks for rows, because getCount and getView use the
 * listener without a check.
 */
package com.landeza.integrate.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landeza.integrate.util.ResourceUtil;

public class ChooseAdapter extends BaseAdapter {

    Context context;
    ChooseListener listener;
    ChooseView chooseView;
    boolean itemClickEnabled = true;

    public ChooseAdapter(Context context, ChooseView chooseView) {
        this.context = context;
        this.chooseView = chooseView;
    }

    @Override
    public int getCount() {
        return listener.onItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data of their own: the position serves as both item and id, and the
        // listener draws the row from that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            String itemLayout = listener.onCreateItem(context);
            //按监听器给出的布局名加载子项布局
            int layoutId = ResourceUtil.getLayoutId(context, itemLayout);
            view = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // This runs for fresh and recycled views alike, so the listener must set every field it
        // touches, or a recycled row keeps values from another position.
        listener.onModifyItem(context, view, position);
        view.setOnTouchListener(new ChooseItemTouchListener(this, position));
        return view;
    }

    /**
     * 是否可以点击
     *
     * @param enable 是否可点击 true:可点击
     */
    public void setItemClickEnable(boolean enable) {
        itemClickEnabled = enable;
    }

    /**
     * 设置子项数据点击监听及绘制方法
     *
     * @param listener 监听器
     */
    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }
}
