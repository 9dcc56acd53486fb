/*
 * Builds the game screen around a GLSurfaceView driven by RendererClass and passes Android input
 * and lifecycle on to the renderer. Touch on Left and Right and tilt from the orientation sensor
 * both end in setLeftAction or setRightAction, and Fire ends in setFireAction. mLHandler and
 * mHandler run on the main looper, so their UI work stays on the main thread whichever thread
 * posts to them. onResume and onPause come in pairs: the sensor listener is registered in onResume
 * only when a nonzero angle is stored, it is removed in onPause, and the GL view is resumed and
 * paused with them. The menu flips the shared pause and sound flags on GlobalClass.instance.
 */
package quaneren.games.torpedoattack3dfree;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The game screen: the GL view with RendererClass, the loading progress, the Left, Right and Fire
 * buttons, the pause and sound menu and the orientation-sensor aiming. The scene is drawn by the
 * native renderer behind the jni* methods.
 */
public class GameActivity extends Activity implements SensorEventListener
{
	/**
	 * The native library must be loaded before any jni* method runs; the static initializer does
	 * this on the class's first use.
	 */
	static
	{
		System.loadLibrary("renderer");
	}

	/**
	 * Declared static, so any code can call them without holding a GameActivity instance.
	 */
	public static native void jniCreateScene();
	public static native void jniDestroyScene();
	public static native int jniCreateDrawObj(int type);
	public static native int jniAddRender(int ind_grp, boolean isPattern, int corner, int kind);
	public static native boolean jniSetTransform(int ind_grp, int action, float[] value);
	public static native boolean jniSetVisible(int ind_grp, boolean value);
	public static native boolean jniSetParamF(int ind_grp, int ind_obj, int param, float[] value);
	public static native boolean jniSetParamI(int ind_grp, int ind_obj, int param, int[] value);
	public static native boolean jniSetParamC(int ind_grp, int ind_obj, int param, String value);
	public static native float[] jniGetParamF(int ind_grp, int ind_obj, int param);
	public static native boolean jniLoadResource(int ind_grp, int ind_obj, byte[] vertices, int vLength,
			byte[] indices, int iLength, boolean isPattern, int corner);
	public static native boolean jniInitShader(int ind_grp, int ind_obj, String vertexShader,
			String fragmentShader);
	public static native boolean jniSetTexToObj(int ind_grp, int ind_obj, int tex0, int tex1, int tex2);
	public static native boolean jniCreateTexObj(int count);
	public static native boolean jniTextureE(int ind_tex, int[] pixels, int width);
	public static native boolean jniIsCollision(float[] xz, float[] coord);
	public static native boolean jniSetDegreeText(int ind_grp);
	public static native void jniResize(int width, int height);
	public static native void jniDraw();
	public static native void jniInit();

	private static final int MENU_PAUSE = 1;
	private static final int MENU_SOUND = 2;

	/**
	 * Set in onCreate and cleared in onDestroy; outside that span it is null.
	 */
	public static GameActivity instance = null;
	/** Loading progress, 5..100, from the GL thread. */
	public static Handler mLHandler = null;
	/** Message 0: the game is over. */
	public static Handler mHandler = null;

	/**
	 * Package-private, so classes in the same package, the tests among them, can reach the
	 * renderer directly.
	 */
	RendererClass renderer = null;
	private GLSurfaceView glView = null;
	private SensorManager sensorManager = null;
	private int sensorAngle = 0;
	/** The sensor's own turn, -1 left, 1 right, 0 none, so that it leaves held buttons alone. */
	private int sensorTurn = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		instance = this;

		renderer = new RendererClass(this);
		glView = new GLSurfaceView(this);
		// setEGLContextClientVersion must come before setRenderer, because GLSurfaceView rejects a
		// version change once a renderer is set; 2 asks for an OpenGL ES 2.0 context.
		glView.setEGLContextClientVersion(2);
		// The view is added below at child index 0, so it is drawn under the layout's other
		// children, such as the progress text and the buttons.
		glView.setRenderer(renderer);
		((RelativeLayout) findViewById(R.id.rlGame)).addView(glView, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		final TextView tvLoading = (TextView) findViewById(R.id.tvLoading);
		final View llProgress = findViewById(R.id.llProgress);
		final View rlGButtons = findViewById(R.id.rlGButtons);
		// Only a message whose what is 100 or more hides the progress block and shows the game
		// buttons; lower values just update the percentage text.
		mLHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				tvLoading.setText(getString(R.string.text_loading) + " " + msg.what + "%");
				if(msg.what >= 100)
				{
					llProgress.setVisibility(View.GONE);
					rlGButtons.setVisibility(View.VISIBLE);
				}
			}
		};
		// finish closes the screen, and onDestroy then marks the renderer closed; any what other
		// than 0 is ignored.
		mHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what == 0)
					finish();
			}
		};

		// Left and Right turn the periscope while held.
		View.OnTouchListener turn = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Moves are ignored, and cancel counts as a release, so a touch the system takes
				// away does not leave the periscope turning.
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL)
				{
					boolean held = action == MotionEvent.ACTION_DOWN;
					// Any view other than btnLeft counts as Right, so this listener must be set
					// only on the two turn buttons.
					if(v.getId() == R.id.btnLeft) renderer.setLeftAction(held);
					else renderer.setRightAction(held);
				}
				// Returning false does not consume the event, so the button's own touch handling
				// still runs.
				return false;
			}
		};
		findViewById(R.id.btnLeft).setOnTouchListener(turn);
		findViewById(R.id.btnRight).setOnTouchListener(turn);
		findViewById(R.id.btnFire).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A click comes on release, whereas the turn buttons act as soon as they are
				// pressed.
				renderer.setFireAction(true);
			}
		});

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The pause flag is cleared before glView.onResume restarts the GL thread's drawing.
		renderer.setIsPause(false);
		glView.onResume();
		// 0 is off; otherwise the tilt, in degrees, past which the periscope turns.
		sensorAngle = getSharedPreferences("settings", MODE_PRIVATE)
				.getInt(getString(R.string.orientation_sensor), 0);
		// The angle is read again on every resume, so a change made in the settings screen applies
		// when the game comes back; with 0 nothing is registered and onSensorChanged never runs.
		if(sensorAngle != 0)
		{
			// TYPE_ORIENTATION is deprecated but still gives azimuth, pitch and roll in degrees; a
			// device without it gets no tilt control.
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if(sensor != null)
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregistering does nothing when onResume registered no listener.
		sensorManager.unregisterListener(this);
		renderer.setIsPause(true);
		glView.onPause();
		renderer.stopPlayer();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The renderer is only flagged as closed here, and instance is cleared last.
		renderer.setIsClose(true);
		instance = null;
	}

	/**
	 * Held in landscape, tilting to the sides changes the pitch (values[1]); past the set angle
	 * one way turns left, the other way right, and a negative setting swaps the two.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Example with sensorAngle 5: pitch 8 gives tilt 8 > 5 and a left turn (-1), pitch -8
		// gives a right turn (1), and pitch 4 gives 0. With -5, pitch 8 becomes tilt -8, which is
		// a right turn.
		float tilt = event.values[1] * Math.signum(sensorAngle);
		int limit = Math.abs(sensorAngle);
		int turn = tilt > limit ? -1 : (tilt < -limit ? 1 : 0);
		// Steady tilts make no calls, and a button pressed while the sensor is at rest is not
		// released by it.
		if(turn == sensorTurn)
			return;
		if(sensorTurn == -1) renderer.setLeftAction(false);
		else if(sensorTurn == 1) renderer.setRightAction(false);
		if(turn == -1) renderer.setLeftAction(true);
		else if(turn == 1) renderer.setRightAction(true);
		sensorTurn = turn;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, MENU_PAUSE, 0, R.string.menu_pause);
		menu.add(0, MENU_SOUND, 1, R.string.menu_sound_off);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Titles and icons are rebuilt from the flags before each showing, so each item names the
		// action it will take: Resume while paused, sound on while muted.
		boolean pause = GlobalClass.instance.isPause;
		menu.findItem(MENU_PAUSE).setTitle(pause ? R.string.menu_resume : R.string.menu_pause)
			.setIcon(pause ? R.raw.btn_go : R.raw.btn_pause);
		boolean sound = GlobalClass.instance.isSound;
		menu.findItem(MENU_SOUND).setTitle(sound ? R.string.menu_sound_off : R.string.menu_sound_on)
			.setIcon(sound ? R.raw.btn_sound_off : R.raw.btn_sound_on);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == MENU_PAUSE)
			GlobalClass.instance.isPause = !GlobalClass.instance.isPause;
		else if(item.getItemId() == MENU_SOUND)
			GlobalClass.instance.isSound = !GlobalClass.instance.isSound;
		else
			return super.onOptionsItemSelected(item);
		// Asks for onPrepareOptionsMenu to run again, so the titles follow the flags that were
		// just flipped.
		invalidateOptionsMenu();
		return true;
	}
}
