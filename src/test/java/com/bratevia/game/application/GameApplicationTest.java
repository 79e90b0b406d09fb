/*
 * Drives GameApplication under Robolectric and records what reaches its listeners. Synthetic
 * MotionEvents go to onTouchEvent and are checked against a recording TouchInterface. Shadow
 * sensor events check that accelerometer values and accuracy reach a SensorInterface, and that
 * removing the listener unregisters the app. Both listeners append to the shared calls list, and
 * the assertions compare its order.
 */
package com.bratevia.game.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratevia.game.engines.interfaces.SensorInterface;
import com.bratevia.game.engines.interfaces.TouchInterface;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest
{
	/**
	 * Each callback appends one line, so the tests check both the number and the order of
	 * deliveries.
	 */
	private final List<String> calls = new ArrayList<>();

	private final TouchInterface touches = new TouchInterface()
	{
		// List.add returns true here, so every touch is reported as handled.
		public boolean touchDown(int x, int y, int p) { return calls.add("down " + x + "," + y); }
		public boolean touchDragged(int x, int y, int p) { return calls.add("drag " + x + "," + y); }
		public boolean touchUp(int x, int y, int p) { return calls.add("up " + x + "," + y); }
	};

	private static void touch(GameApplication app, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the last argument is the meta state.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		app.onTouchEvent(e);
		// Returned to the pool once onTouchEvent has come back.
		e.recycle();
	}

	@Test
	public void touchesReachTheTouchListener()
	{
		GameApplication app = Robolectric.buildActivity(GameApplication.class).setup().get();
		touch(app, MotionEvent.ACTION_DOWN, 1, 1); // no listener yet
		app.setTouchListener(touches);
		// The listener receives ints: 12.7 arrives as 12, truncated rather than rounded.
		touch(app, MotionEvent.ACTION_DOWN, 12.7f, 34);
		touch(app, MotionEvent.ACTION_MOVE, 15, 36);
		// A second pointer going down must produce no call, since the expected list holds only
		// three entries.
		touch(app, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 90);
		touch(app, MotionEvent.ACTION_UP, 16, 37);
		assertEquals(List.of("down 12,34", "drag 15,36", "up 16,37"), calls);
	}

	@Test
	public void accelerometerReadingsReachTheSensorListener()
	{
		ShadowSensorManager shadow = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(accelerometer);
		// Only create() runs here; after initGameApplication(0) and setSensorListener, hasListener
		// shows the app itself registered for the accelerometer.
		GameApplication app = Robolectric.buildActivity(GameApplication.class).create().get();
		app.initGameApplication(0);
		app.setSensorListener(new SensorInterface()
		{
			public void sensorChanged(float x, float y, float z) { calls.add(x + " " + y + " " + z); }
			public void accuracyChanged(int accuracy) { calls.add("accuracy " + accuracy); }
		});
		assertTrue(shadow.hasListener(app, accelerometer));
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 1.5f, -9.8f, 0.25f }).build());
		// Accuracy goes straight to the app's callback; SENSOR_STATUS_ACCURACY_HIGH is 3, the
		// value the listener records.
		app.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		assertEquals(List.of("1.5 -9.8 0.25", "accuracy 3"), calls);
		app.removeSensorListener();
		// The app must leave the sensor manager too, not just drop its callback.
		assertFalse(shadow.hasListener(app));
	}
}
