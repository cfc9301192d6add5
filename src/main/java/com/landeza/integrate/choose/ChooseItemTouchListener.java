/*
 * Handles touches on one row position. It dims the row while pressed; on release it restores the
 * row, reports the click to the adapter's listener and dismisses the owning ChooseView.
 */
package com.landeza.integrate.choose;

import android.view.MotionEvent;
import android.view.View;

/**
 * 子项触摸监听
 */
final class ChooseItemTouchListener implements View.OnTouchListener {

    private final int position;
    final ChooseAdapter adapter;

    ChooseItemTouchListener(ChooseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (adapter.itemClickEnabled) {
            //如果触摸事件为按下事件，设置透明度为0.5
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//如果触摸事件为放手事件，恢复透明度，触发点击事件
                view.setAlpha(1.0f);
                adapter.listener.onItemClick(adapter.context, position);
                //关闭dialog
                adapter.chooseView.dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                //如果取消，则恢复透明度
                view.setAlpha(1.0f);
            }
        }
        // Returning the enabled flag consumes the touch only when clicks are on; when they are
        // off, the event passes on and the row gets no feedback.
        return adapter.itemClickEnabled;
    }
}
