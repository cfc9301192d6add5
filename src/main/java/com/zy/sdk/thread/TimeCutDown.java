/*
 * Counts down on a background thread, sending the current count to a Handler as an empty message's
 * what value once per second.
 */
package com.zy.sdk.thread;

import android.os.Handler;

public class TimeCutDown extends Thread {
    private int cutTime;
    private Handler handler;

    public TimeCutDown(int cutTime, Handler handler) {
        this.cutTime = cutTime;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The loop also sends -1: with cutTime 2 it sends 2, 1, 0 and -1, one second apart,
            // then ends.
            while (cutTime >= -1) {
                handler.sendEmptyMessage(cutTime);
                Thread.sleep(1000);
                cutTime--;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
