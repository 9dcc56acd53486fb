package quaneren.games.torpedoattack3dfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start example: opens the main menu, presses Start, does the GL thread's part for
 * the game's renderer, turns the periscope toward the first ship, fires when the torpedo will
 * meet it, and prints what comes back. Run on its own (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
  private GameActivity game;
  private RendererClass renderer;
  private String last = "";

  @Test
  public void play() {
    MainActivity menu = Robolectric.setupActivity(MainActivity.class);
    menu.findViewById(R.id.btnStart).performClick();
    Intent start = shadowOf(menu).getNextStartedActivity();
    game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
    renderer = game.renderer;

    // The renderer is driven by hand here, so the GL arguments are null.
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, 800, 480);
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    TextView loading = game.findViewById(R.id.tvLoading);
    String shown = "";
    // Drains the main looper, printing the loading text only when it changes.
    while (!looper.isIdle()) {
      looper.runOneTask();
      if (!shown.equals(loading.getText().toString())) System.out.println(loading.getText());
      shown = loading.getText().toString();
    }

    ScriptClass script = renderer.script;
    ShipObj ship = renderer.ships[script.getIndexOrder(0)];
    boolean fromRight = script.getDirection(0);
    System.out.println("First ship: " + ship.getName() + ", " + ship.getLivesCount()
        + " lives, coming from the " + (fromRight ? "right" : "left"));

    // Turn the periscope 45 degrees toward it, where the torpedo meets the lane at x = +-20.
    int turn = fromRight ? R.id.btnRight : R.id.btnLeft;
    press(turn, MotionEvent.ACTION_DOWN);
    frames(45);
    press(turn, MotionEvent.ACTION_UP);
    float target = fromRight ? 20f : -20f;
    // 40 / cos 45° ≈ 56.6 frames.
    float run = (float) (40 / Math.cos(Math.toRadians(45))); // frames to the lane
    // Ship x change per frame; negative when it comes from the right.
    float v = script.getBaseSpeed() * script.getSpeed(0) * (fromRight ? -1 : 1);

    boolean fired = false;
    // Stops at the first score or after 1200 frames.
    for (int frame = 0; frame < 1200 && script.getScores() == 0; frame++) {
      // Fires once, while the ship moves, when its x after run frames lands within 0.5 of the
      // target.
      if (!fired && ship.getState() == RendererClass.shipState.ssMove.ordinal()
          && Math.abs(ship.getXPos() + v * run - target) < 0.5f) {
        System.out.println("Fire! (ship at x = " + Math.round(ship.getXPos()) + ")");
        game.findViewById(R.id.btnFire).performClick();
        fired = true;
      }
      frames(1);
    }
    System.out.println(ship.getName() + ": " + ship.getCurrentLife() + " of "
        + ship.getLivesCount() + " lives left");
  }

  private void press(int id, int action) {
    // A touch at (1, 1) inside the button, with down and event time 0.
    game.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
  }

  private void frames(int n) {
    for (int i = 0; i < n; i++) {
      renderer.onDrawFrame(null);
      ScriptClass s = renderer.script;
      String now = "score " + s.getScores() + ", torpedoes " + s.addTorpedo(0) + ", ships sunk "
          + s.addSunkShip(0);
      if (!now.equals(last)) System.out.println(now);
      last = now;
    }
    // Runs what the frames posted to the main thread before returning.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
