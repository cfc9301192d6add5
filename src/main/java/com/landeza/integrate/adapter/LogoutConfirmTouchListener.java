/*
 * Touch handler for the logout dialog's confirm button. On release it closes the dialog, finishes
 * the Activity that SDKZY holds and then kills the app's own process.
 */
package com.landeza.integrate.adapter;

import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.landeza.integrate.api.SDKZY;

final class LogoutConfirmTouchListener implements View.OnTouchListener {

    final LogoutDialogListener itemListener;

    LogoutConfirmTouchListener(LogoutDialogListener listener) {
        this.itemListener = listener;
    }

    /**
     * The button is dimmed while pressed and restored on release or cancel.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5F);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1.0F);
            // The dialog is dismissed before its Activity finishes. killProcess comes last because
            // it ends this process, so nothing after it would run.
            this.itemListener.adapter.dialog.dismiss();
            SDKZY.getInstance().getContext().finish();
            Process.killProcess(Process.myPid());
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0F);
        }

        return true;
    }
}
