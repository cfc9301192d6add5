/*
 * Polls a condition on the test thread while Robolectric's main looper and the app's real
 * background threads make progress. It fails with an AssertionError after about ten seconds of
 * wall-clock time.
 */
package com.landeza.integrate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets the main looper and the app's background threads (HTTP calls to the stand-in server, async
 * tasks) run until a condition holds, or fails after ten seconds.
 */
public final class Await {

    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is in real time, while idleFor advances only the looper's virtual clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                // This short real sleep gives background threads time to deliver their results
                // before the next poll.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
