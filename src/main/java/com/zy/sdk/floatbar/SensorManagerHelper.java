/*
 * Detects a shake from accelerometer readings and reports it through OnShakeListener. The
 * constructor registers the object with the system SensorManager at game rate, so events start
 * arriving as soon as it is built. A listener set later misses any shake that happened before it
 * was set. Each accepted event is compared with the last accepted one, and the size of the change
 * per elapsed millisecond decides whether onShake fires.
 */
package com.zy.sdk.floatbar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度传感器的变化速度超过阈值时回调 onShake
 */
public class SensorManagerHelper implements SensorEventListener {

    // 速度阈值，摇晃速度达到该值后产生作用
    private static final int SPEED_THRESHOLD = 3000;
    // 两次检测的时间间隔（毫秒）
    private static final int UPDATE_INTERVAL_TIME = 50;

    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public SensorManagerHelper(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Nothing is registered when the device has no sensor service or no accelerometer,
                // and the object then never reports a shake.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events closer than 50 ms to the last accepted one are ignored and do not update the
        // stored values.
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Length of the change vector, divided by the elapsed milliseconds and scaled by 10000.
        // Example: a change of length 15 over 50 ms gives 15 / 50 * 10000 = 3000, which just
        // reaches the threshold. The first event compares against zero values over the whole time
        // since the epoch, so its speed is close to zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
