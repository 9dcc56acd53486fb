/*
 * Tests the tilt control. Each test stores the angle under the orientation_sensor key before the
 * activity is created, adds a shadow orientation sensor, and then resumes, so onResume reads the
 * setting and registers the listener. Tilt events carry only the pitch, in values[1].
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {
  private GameActivity activity;
  private ShadowSensorManager sensors;
  private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

  private void startWithAngle(int angle) {
    Context app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
        .putInt(app.getString(R.string.orientation_sensor), angle).commit();
    // The sensor must be added between create and resume, because onResume finds it with
    // getDefaultSensor and registers only when it is found.
    ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
    activity = controller.get();
    sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
    sensors.addSensor(orientation);
    controller.start().resume();
  }

  private void tilt(float pitch) {
    sensors.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(orientation, new float[] {0f, pitch, 0f}).build());
  }

  @Test
  public void tiltPastTheSetAngleTurnsThePeriscope() {
    startWithAngle(5);
    assertTrue(sensors.hasListener(activity));
    RendererClass renderer = activity.renderer;
    tilt(8f);
    assertTrue(renderer.getLeftAction());
    assertFalse(renderer.getRightAction());
    tilt(-8f);
    assertFalse(renderer.getLeftAction());
    assertTrue(renderer.getRightAction());
    // Pitch 4 is inside the angle 5, so the sensor releases the right turn it held and neither
    // side stays on.
    tilt(4f);
    assertFalse(renderer.getLeftAction());
    assertFalse(renderer.getRightAction());

    activity.findViewById(R.id.btnLeft).dispatchTouchEvent(
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // Pitch 3 leaves the sensor's turn at 0, as before, so onSensorChanged returns early and the
    // pressed button stays on.
    tilt(3f);
    assertTrue(renderer.getLeftAction());
  }

  @Test
  public void negativeAngleReversesTheTurn() {
    startWithAngle(-5);
    // With -5 the pitch is negated: 8 becomes -8, past -5, so the turn is to the right.
    tilt(8f);
    assertTrue(activity.renderer.getRightAction());
    assertFalse(activity.renderer.getLeftAction());
  }

  @Test
  public void noListenerWhenTheSensorIsOff() {
    startWithAngle(0);
    assertFalse(sensors.hasListener(activity));
  }
}
