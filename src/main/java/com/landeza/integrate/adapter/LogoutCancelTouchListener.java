package com.landeza.integrate.adapter;

import android.view.MotionEvent;
import android.view.View;

final class LogoutCancelTouchListener implements View.OnTouchListener {

    final LogoutDialogListener itemListener;

    LogoutCancelTouchListener(LogoutDialogListener listener) {
        this.itemListener = listener;
    }

    /**
     * Same press feedback as confirm; release only dismisses the dialog.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            view.setAlpha(0.5F);
        } else if (event.getAction() == 1) {
            view.setAlpha(1.0F);
            this.itemListener.adapter.dialog.dismiss();
        } else if (event.getAction() == 3) {
            view.setAlpha(1.0F);
        }

        // Returning true consumes the whole gesture.
        return true;
    }
}
