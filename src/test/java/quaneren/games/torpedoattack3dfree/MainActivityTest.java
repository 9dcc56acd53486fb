/*
 * Checks the main menu through Robolectric. Each button click must queue the matching activity
 * intent, Exit must finish the screen, and the About item must show a dialog whose logo decodes to
 * a 48 by 48 bitmap.
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

  private String opens(int button) {
    activity.findViewById(button).performClick();
    // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so calls
    // made in order match the clicks in order.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void eachButtonOpensItsScreenAndExitCloses() {
    assertEquals(GameActivity.class.getName(), opens(R.id.btnStart));
    assertEquals(Preferences.class.getName(), opens(R.id.btnSettings));
    assertEquals(InfoActivity.class.getName(), opens(R.id.btnInfo));
    activity.findViewById(R.id.btnExit).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aboutShowsTheDecodedLogo() {
    shadowOf(activity).clickMenuItem(1);
    AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(about.isShowing());
    ImageView logo = about.findViewById(R.id.ivLogotype);
    Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
    assertEquals(48, bitmap.getWidth());
    assertEquals(48, bitmap.getHeight());
  }
}
