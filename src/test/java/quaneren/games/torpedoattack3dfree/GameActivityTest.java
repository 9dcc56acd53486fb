/*
 * Plays a whole GameActivity under Robolectric. Setup builds the activity, calls the renderer's
 * surface callbacks by hand and then idles the main looper, so the loading messages reach the UI.
 * frames advances the game through onDrawFrame and then idles, so messages posted during a frame
 * are handled before the next assertion. Tests reach the script and ships through package access
 * and set times with setLastTime and positions with setPos, so the test fixes each outcome instead
 * of waiting for it.
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays through GameActivity, driving its renderer frame by frame as the GL thread would. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
  private GameActivity activity;
  private RendererClass renderer;
  private ScriptClass script;

  @Before
  public void startAndLoad() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    renderer = activity.renderer;
    renderer.onSurfaceCreated(null, null);
    // 800 by 480 stands for a landscape screen.
    renderer.onSurfaceChanged(null, 800, 480);
    idle();
    script = renderer.script;
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void frames(int n) {
    for (int i = 0; i < n; i++) renderer.onDrawFrame(null);
    idle();
  }

  private ShipObj ship(int slot) {
    // A slot is a place in the playing order; getIndexOrder maps it to the ship's index in
    // renderer.ships.
    return renderer.ships[script.getIndexOrder(slot)];
  }

  private void touch(int id, int action) {
    // Point 10,10 lies inside the button, so the event reaches the touch listener that onCreate
    // set.
    activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
  }

  private void fire() {
    activity.findViewById(R.id.btnFire).performClick();
  }

  /**
   * Gets the current ship under way and places it so that it crosses the torpedo's path at the
   * lane (z = -20) when a torpedo fired now at the periscope's angle gets there, then fires.
   */
  private ShipObj fireAt(float angle) {
    int slot = script.getCurrentShip();
    ShipObj ship = ship(slot);
    // The assert below expects a last time of 0 plus one frame to put the ship into ssMove.
    ship.setLastTime(0);
    frames(1);
    assertEquals(RendererClass.shipState.ssMove.ordinal(), ship.getState());
    // The ship's signed move per frame: base speed times the slot's factor, made negative when
    // getDirection is true.
    float v = script.getBaseSpeed() * script.getSpeed(slot) * (script.getDirection(slot) ? -1 : 1);
    double a = Math.toRadians(angle);
    // At 0.5 a frame along angle a, reaching z = -20 takes 20 / cos a / 0.5 = 40 / cos a frames;
    // at 15 degrees that is about 41.4 frames, and the crossing point x = 20 tan a is about 5.36.
    float steps = (float) (40 / Math.cos(a)); // 0.5 a frame to the lane
    // Setting the ship back by its per-frame move times those frames brings it to that x just as
    // the torpedo arrives.
    ship.setPos(new float[] {(float) (20 * Math.tan(a)) - v * steps, ship.getYDef(), -20f});
    fire();
    return ship;
  }

  private boolean reachesScore(int score) {
    // 70 frames leaves room beyond the roughly 40 to 42 frames the torpedo travels, plus the
    // impact.
    for (int i = 0; i < 70; i++) {
      frames(1);
      if (script.getScores() == score) return true;
    }
    return false;
  }

  @Test
  public void loadsAimsFiresAndHitsAMovingShip() {
    TextView loading = activity.findViewById(R.id.tvLoading);
    assertEquals("Loading 100%", loading.getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.llProgress).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rlGButtons).getVisibility());
    assertTrue(ship(0).getVisible());

    // fireAt(15f) relies on these 15 frames with Right held to turn the periscope 15 degrees.
    touch(R.id.btnRight, MotionEvent.ACTION_DOWN);
    frames(15);
    touch(R.id.btnRight, MotionEvent.ACTION_UP);
    frames(1);
    ShipObj target = fireAt(15f);
    int lives = target.getLivesCount();

    assertTrue(reachesScore(100));
    // addTorpedo(0) adds nothing and returns the count, so it reads how many torpedoes have been
    // fired.
    assertEquals(1, script.addTorpedo(0));
    assertEquals(lives - 1, target.getCurrentLife());
  }

  @Test
  public void shipOrderIsAPermutationOfTheTenShips() {
    int[] order = new int[10];
    for (int slot = 0; slot < 10; slot++) {
      order[slot] = script.getIndexOrder(slot);
      assertEquals(slot, renderer.ships[order[slot]].getIndScript());
    }
    Arrays.sort(order);
    // Sorted and compared with 0..9, this shows that each ship index appears exactly once.
    assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(order));
  }

  /** Hands the round to the tenth ship on its last step out of the sea, with these results. */
  private void endRound(int scores, int torpedoes) {
    // The current ship is hidden and the tenth slot is started directly.
    ship(script.getCurrentShip()).setVisible(false);
    renderer.setShipStart(9);
    ShipObj last = ship(9);
    last.setLastTime(0);
    frames(1);
    // 38.99 on the side its direction leads to leaves the ship just short of 39, so one more frame
    // takes it out of the sea.
    last.setPos(new float[] {script.getDirection(9) ? -38.99f : 38.99f, last.getYDef(), -20f});
    script.setScores(scores);
    // addTorpedo takes a difference, so subtracting the current count sets the total to the wanted
    // value.
    script.addTorpedo(torpedoes - script.addTorpedo(0));
    frames(1);
  }

  @Test
  public void tenthShipEndsInThePrizeAndAFasterRoundOrInGameOver() {
    // 1500 points with 25 torpedoes gives the prize. The 51 frames that follow bring play back
    // with the score reset, the target raised to 2000 and each speed factor at least 1.5.
    endRound(1500, 25);
    assertEquals(RendererClass.gameState.gsPrize.ordinal(), script.getState());
    frames(51);
    assertEquals(RendererClass.gameState.gsPlay.ordinal(), script.getState());
    assertEquals(0, script.getScores());
    assertEquals(2000, script.getPrizeScore());
    for (int slot = 0; slot < 10; slot++) assertTrue(script.getSpeed(slot) >= 1.5f);
    assertTrue(ship(0).getVisible());

    // 1999 falls short of the new 2000 target, so the round ends in gsFinish; only the 51st frame
    // after that finishes the activity.
    endRound(1999, 10);
    assertEquals(RendererClass.gameState.gsFinish.ordinal(), script.getState());
    frames(50);
    assertFalse(activity.isFinishing());
    frames(1);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void shipWithNoLifeLeftBreaksSinksAndHandsOn() {
    ShipObj ship = ship(0);
    ship.setCurrentLife(1);
    fireAt(0f);
    assertTrue(reachesScore(100));
    assertEquals(RendererClass.shipState.ssBreak.ordinal(), ship.getState());
    assertEquals(1, script.addSunkShip(0));

    // Moving the last time 6 back lets a single frame take the ship from ssBreak to ssSunk.
    ship.setLastTime(renderer.getCurrentTime() - 6);
    frames(1);
    assertEquals(RendererClass.shipState.ssSunk.ordinal(), ship.getState());
    frames(76);
    assertFalse(ship.getVisible());
    assertEquals(1, script.getCurrentShip());
    assertTrue(ship(1).getVisible());
  }

  @Test
  public void fourthShotWhileThreeTubesRunIsDroppedUntilOneRunsOutOfRange() {
    for (int i = 0; i < 4; i++) {
      // With shots one frame apart, the fourth finds all three tubes busy and is not counted.
      fire();
      frames(1);
    }
    assertEquals(3, script.addTorpedo(0));
    // At 0.5 a frame, the range of 30 is passed only on the 61st step; the 4 loop frames plus
    // these 58 give the first torpedo 62 frames.
    frames(58); // the first torpedo, fired into open sea, runs past its range
    fire();
    frames(1);
    assertEquals(4, script.addTorpedo(0));
    assertEquals(0, script.getScores());
  }

  @Test
  public void pauseFromTheMenuStopsTheGameUntilResumed() {
    ShipObj ship = ship(0);
    ship.setLastTime(0);
    frames(2);
    // Item 1 is MENU_PAUSE. The flag flips at once, but the script's state follows only on the
    // next frame.
    shadowOf(activity).clickMenuItem(1);
    assertTrue(GlobalClass.instance.isPause);
    frames(1);
    assertEquals(RendererClass.gameState.gsPause.ordinal(), script.getState());
    float x = ship.getXPos();
    fire();
    frames(3);
    // Delta 0 demands the ship did not move at all, and the shot fired while paused must not be
    // counted.
    assertEquals(x, ship.getXPos(), 0f);
    assertEquals(0, script.addTorpedo(0));

    shadowOf(activity).clickMenuItem(1);
    frames(1);
    assertEquals(RendererClass.gameState.gsPlay.ordinal(), script.getState());
    assertTrue(ship.getXPos() != x);

    // Item 2 is MENU_SOUND.
    shadowOf(activity).clickMenuItem(2);
    assertFalse(GlobalClass.instance.isSound);
  }
}
