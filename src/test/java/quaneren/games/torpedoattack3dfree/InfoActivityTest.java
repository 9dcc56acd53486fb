/*
 * Checks the ship list against GlobalClass.livesCount. Each of the ten adapter rows must show the
 * name at offset i from ship_name0 and the lives for index i, the prize text must contain 1500,
 * and the header's back button must finish the screen.
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
  @Test
  public void listsTheTenShipsAndBackCloses() {
    InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
    ListView list = activity.findViewById(R.id.lvShips);
    assertEquals(10, list.getAdapter().getCount());
    for (int i = 0; i < 10; i++) {
      // A null convertView makes the adapter build each row from scratch.
      View row = list.getAdapter().getView(i, null, list);
      assertEquals(activity.getString(R.string.ship_name0 + i),
          ((TextView) row.findViewById(R.id.tvShipRowName)).getText().toString());
      assertEquals(String.valueOf(GlobalClass.livesCount[i]),
          ((TextView) row.findViewById(R.id.tvShipRowCount)).getText().toString());
    }
    assertTrue(((TextView) activity.findViewById(R.id.tvInfoBonus)).getText().toString()
        .contains("1500"));

    activity.findViewById(R.id.imShipHeadBtn).performClick();
    assertTrue(activity.isFinishing());
  }
}
