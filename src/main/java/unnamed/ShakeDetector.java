/*
 * Watches the accelerometer and calls the listener's onShake when the reading changes fast enough.
 * Constructing it registers it at once; unregister stops it, and register can start it again.
 * Readings are sampled at most once every 70 ms, and each sample is compared with the previous
 * one.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastShakeTime;
	private Context context;

	public ShakeDetector(Context context) {
		this.context = context;
		register();
	}

	public void register() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Registration is skipped when there is no sensor service or no accelerometer.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		// 每70毫秒检测一次，
		long diffTime = curTime - lastShakeTime;
		if (diffTime >= 70) {
			lastShakeTime = curTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			
			
			lastX = x;
			lastY = y;
			lastZ = z;
			
			// 获得x,y,z三个方向变化后的距离值
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ)
					/ diffTime * 10000;
			// The size of the change is divided by the elapsed ms and scaled by 10000. A change of
			// 21 over 70 ms gives exactly 3000 and counts as a shake, while 2.1 over 70 ms gives
			// only 300.
			if (speed >= 3000) {
				// speed >= 3000 为摇晃
				// 摇晃后进行回调操作
				listener.onShake();
			}

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
