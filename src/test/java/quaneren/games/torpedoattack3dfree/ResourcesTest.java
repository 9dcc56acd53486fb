/*
 * Checks under Robolectric that each public field of every nested class of R resolves to a
 * resource whose type and entry names equal that class and field name, and that exactly 573 fields
 * were checked.
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    int checked = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getFields()) {
        // Reads the static int value; the null receiver works only because these fields are
        // static.
        int id = f.getInt(null);
        assertEquals(type.getSimpleName() + "/" + f.getName(),
            type.getSimpleName() + "/" + f.getName(),
            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        checked++;
      }
    }
    // A fixed total, so adding or removing any resource fails the test.
    assertEquals(573, checked);
  }
}
