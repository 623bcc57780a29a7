/*
 * Robolectric tests of the compass screen and view driven through the shadow sensor manager. A
 * fake orientation sensor is registered on the application's SensorManager, and readings of
 * azimuth and pitch are pushed to every registered listener. The checks cover the seat text, the
 * dial angle and the degree handed back to the main screen. Whether the compass opens at all
 * depends on a sensor having been added before the activity is built.
 */
package gz.aas.calc129;

import static gz.aas.calc129.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.widget.TextView;


import gz.aas.calc129.com.CompassView;
import gz.aas.calc129.com.CompassViewOnView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	private static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	private static Sensor addOrientationSensor() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors().addSensor(sensor);
		return sensor;
	}

	private static void turn(Sensor sensor, float azimuth, float pitch) {
		// Values are azimuth, pitch and roll; roll is always 0 here.
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { azimuth, pitch, 0 }).build());
	}

	@Test
	public void compassFollowsTheSensorAndHandsTheDegreeBack() {
		Sensor sensor = addOrientationSensor();
		Calc129MainApp app = Robolectric.buildActivity(Calc129MainApp.class).setup().get();
		app.findViewById(R.id.btn_compass).performClick();
		Intent request = shadowOf(app).getNextStartedActivity();
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, request).setup().get();
		CompassViewOnView dial = (CompassViewOnView) compass.findViewById(R.id.compass_view);
		// No reading has come in yet, and the test requires that the button then leaves the
		// activity open.
		compass.findViewById(R.id.btn_getValue).performClick();
		assertFalse(compass.isFinishing());

		// Util129.seat gives (90.6 + 180) / 15 + 0.5 = 18.54, so seat 18 (酉), face 6 (卯), and
		// (90.6 + 22.5) / 45 = 2.5 puts it in direction 2 (東).
		turn(sensor, 90.6f, 0);
		assertEquals("坐酉向卯 東 90度", text(compass, R.id.txt_compass_value));
		assertEquals(90.6f, dial.getRotate_angle(), 0.001f);
		// Draws the rotated dial into an offscreen bitmap; this only has to run without throwing.
		dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
		// A 40 degree pitch is expected to be ignored, leaving the dial at 90.6.
		turn(sensor, 200f, 40f);
		assertEquals(90.6f, dial.getRotate_angle(), 0.001f);
		// Levels the reading again so the value handed back is 90.6.
		turn(sensor, 90.6f, 0);

		compass.findViewById(R.id.btn_getValue).performClick();
		assertTrue(compass.isFinishing());
		// Robolectric does not deliver results by itself, so the compass's result intent is fed to
		// the main screen by hand.
		shadowOf(app).receiveResult(request, Activity.RESULT_OK, shadowOf(compass).getResultIntent());
		assertEquals("羅盤：坐酉向卯90度", text(app, R.id.txt_seat_info));
	}

	@Test
	public void compassWithoutSensorSaysSoAndCloses() {
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		assertEquals(compass.getString(R.string.msg_no_sensor), ShadowToast.getTextOfLatestToast());
		assertTrue(compass.isFinishing());

		// With a sensor present, the activity stays open until the menu's return item is chosen.
		addOrientationSensor();
		compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		shadowOf(compass).clickMenuItem(R.id.compass_return);
		assertTrue(compass.isFinishing());
	}

	@Test
	public void compassViewWritesSeatDirectionAndDegree() {
		Sensor sensor = addOrientationSensor();
		Context context = RuntimeEnvironment.getApplication();
		CompassView view = new CompassView(context);
		TextView text = new TextView(context);
		view.setTxtCompassValue(text);
		view.setStr_seats(context.getResources().getStringArray(R.array.seats));
		view.setStr_orientation(context.getResources().getStringArray(R.array.desc_orientation));
		view.setStr_name_degree("度");
		view.setStr_msg_shouldPlacePlain("tilt");
		// The proxy's lockCanvas returns a canvas on a 200 by 200 bitmap, so drawing has a target.
		view.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("lockCanvas")
						? new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) : null));

		// 315 + 180 = 495, which wraps to 135, and 135 / 15 + 0.5 = 9.5 gives seat 9 (巽) and face
		// 21 (乾). (315 + 22.5) / 45 = 7.5 gives direction 7 (西北).
		turn(sensor, 315f, 0);
		assertEquals("坐巽向乾 西北 315.0度", text.getText().toString());
		turn(sensor, 10f, 45f);
		assertEquals("坐巽向乾 西北 315.0度", text.getText().toString());
		// After the listener is removed, the reading of 10 must leave the degree at 315.
		view.removeSensorListener();
		turn(sensor, 10f, 0);
		assertEquals(315.0, view.getDegree(), 0);
	}
}
