/*
 * Keeps the game toolbar in step with whether this app is in front, polling on one worker thread
 * once a second. Each pass shows the toolbar only when this package owns the top task and the show
 * flag from the last start intent is set; otherwise it dismisses it. onStartCommand writes the
 * show flag on the main thread, while running and foreground are recomputed by the worker on each
 * pass. The loop ends after a pass in which no task of this package with activities is found, or
 * when onDestroy interrupts the worker.
 */
package com.zy.sdk.toolbar;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zy.sdk.manager.SDKGamesManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppCheckService extends Service {
    public static final String TAG = "AppCheckService";
    private ActivityManager activityManager;

    /**
     * Volatile because onStartCommand writes it on the main thread while the worker thread reads
     * it.
     */
    private volatile boolean show;
    /**
     * Written and read only by the worker thread; shouldContinue returns it to decide whether
     * polling goes on.
     */
    private boolean running;
    private boolean foreground;
    private ExecutorService checkExecutor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // A single-thread executor, so at most one CheckTask runs for this service instance.
        checkExecutor = Executors.newSingleThreadExecutor();
        checkExecutor.execute(new CheckTask());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart; the previous show value is kept.
        if (intent == null)
            return START_STICKY;
        // A start intent without the extra leaves the current value unchanged.
        show = intent.getBooleanExtra("show", show);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the worker's sleep, which makes CheckTask return.
        checkExecutor.shutdownNow();
    }

    private boolean shouldShow() {
        // Both flags are reset first, so an empty top-task list leaves running false and the poll
        // loop stops after this pass.
        running = false;
        foreground = false;
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(1);
        // getRunningTasks(1) may return an empty list: then no task of this package is on top.
        if (recentTasks != null && !recentTasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = recentTasks.get(0);
            if (task != null) {
                // True only when the top activity of the front task belongs to this package.
                foreground = task.topActivity.getPackageName().equals(getPackageName());
                checkRunning();
            }
        }
        return foreground && show;
    }

    private void checkRunning() {
        running = false;
        // Scans every task for the first one whose base activity is from this package; running
        // becomes true only if that task still holds activities, and stays false when no such task
        // exists.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        boolean found = false;
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                ActivityManager.RunningTaskInfo task = tasks.get(i);
                if (task != null) {
                    found = task.baseActivity.getPackageName().equals(getPackageName());
                    if (found) {
                        running = task.numActivities != 0;
                        break;
                    }
                }
            }
        }
    }

    private class CheckTask implements Runnable {

        @Override
        public void run() {
            // Polls once a second and stops after the first pass where the app no longer has a
            // running task, or once the service is destroyed (shutdownNow interrupts the sleep).
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                // shouldShow runs once per pass, so the running value that shouldContinue reads
                // comes from this same pass.
                if (shouldShow()) {
                    resume();
                } else {
                    hide();
                }
            } while (shouldContinue());
        }

    }

    private void hide() {
        SDKGamesManager.getInstance().getGameBarManager().dismissInternal();
    }

    private void resume() {
        SDKGamesManager.getInstance().getGameBarManager().showInternal();
    }

    private boolean shouldContinue() {
        return running;
    }
}
