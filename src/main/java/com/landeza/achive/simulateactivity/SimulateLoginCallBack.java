/*
 * No method carries data; only the choice of method tells the caller which outcome happened.
 */
package com.landeza.achive.simulateactivity;

/**
 * Outcome of one simulated operation: the dialog's fail or cancel button, or the task finishing.
 */
public interface SimulateLoginCallBack {

    void finishFail();

    void finished();

    void cancel();
}
