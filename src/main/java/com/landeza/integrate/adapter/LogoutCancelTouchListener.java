/*
 * Touch handler for the logout dialog's cancel button. It dims the button while pressed, and on
 * release it dismisses the adapter's dialog with no further action.
 */
package com.landeza.integrate.adapter;

import android.view.MotionEvent;
import android.view.View;

final class LogoutCancelTouchListener implements View.OnTouchListener {

    final LogoutDialogListener itemListener;

    LogoutCancelTouchListener(LogoutDialogListener listener) {
        this.itemListener = listener;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5F);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1.0F);
            this.itemListener.adapter.dialog.dismiss();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0F);
        }

        // Returning true consumes every event. This keeps the gesture coming here through
        // ACTION_UP, and the view's own touch handling, including click listeners, never runs.
        return true;
    }
}
