/*
 * Tests the settings screen. Each test calls a preference's click listener directly, takes the
 * dialog Robolectric showed last, presses its positive button, idles the looper and then reads the
 * stored value from the settings preferences. The sound tests then build a SoundClass and record
 * every ShadowMediaPlayer it creates, to see which effects play and how loud.
 */
package quaneren.games.torpedoattack3dfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
  private final Preferences activity = Robolectric.setupActivity(Preferences.class);
  private final List<ShadowMediaPlayer> players = new ArrayList<>();

  private AlertDialog open(int key) {
    Preference pref = activity.findPreference(activity.getString(key));
    // Calling the listener rather than clicking a list row means no preference layout is needed.
    pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private int stored(int key, int otherwise) {
    return activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        .getInt(activity.getString(key), otherwise);
  }

  private void ok(AlertDialog dialog) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling lets work posted by the button's click run before the stored value is read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void recordPlayers() {
    // Each media source reports a 100 ms length with no preparation delay, and every player
    // created is recorded, so the number of players is the number of sounds played.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
  }

  @Test
  public void volumeDialogSavesTheLevelThatTheNextSoundPlaysAt() {
    AlertDialog dialog = open(R.string.sound_volume);
    SeekBar bar = dialog.findViewById(R.id.sbVolumeDialog);
    assertEquals(100, bar.getProgress());
    bar.setProgress(40);
    ok(dialog);
    assertEquals(40, stored(R.string.sound_volume, -1));

    recordPlayers();
    new SoundClass(activity).play(RendererClass.soundEffects.seSplash.ordinal());
    assertEquals(1, players.size());
    // The stored 40 plays at 0.4, that is 40 over 100 on the player's 0 to 1 volume scale.
    assertEquals(0.4f, players.get(0).getLeftVolume(), 0.001f);
  }

  private int sensorDialog(boolean on, String angle) {
    AlertDialog dialog = open(R.string.orientation_sensor);
    ((CheckBox) dialog.findViewById(R.id.cbSensorDialog)).setChecked(on);
    ((EditText) dialog.findViewById(R.id.etSensorDialog)).setText(angle);
    ok(dialog);
    // 99 marks a missing value, so a result of 0 shows that the dialog wrote 0 itself.
    return stored(R.string.orientation_sensor, 99);
  }

  @Test
  public void sensorDialogKeepsOnlyAnglesFromOneToTenEitherWay() {
    assertEquals(10, sensorDialog(true, "10"));
    assertEquals(-10, sensorDialog(true, "-10"));
    // An out-of-range, empty or unchecked entry is stored as 0, which GameActivity reads as the
    // sensor being off.
    assertEquals(0, sensorDialog(true, "11"));
    assertEquals(0, sensorDialog(true, ""));
    assertEquals(0, sensorDialog(false, "7"));
  }

  @Test
  public void soundSwitchedOffIsNotPlayedWhileTheOthersAre() {
    int[] ids = {R.string.hydroacoustics_sound, R.string.splash_sound, R.string.explosion_sound,
        R.string.siren_sound, R.string.bonus_sound};
    for (int i = 0; i < 5; i++) {
      CheckBoxPreference sound = (CheckBoxPreference) activity.findPreference(activity.getString(ids[i]));
      assertTrue(sound.isChecked());
    }
    ((CheckBoxPreference) activity.findPreference(activity.getString(R.string.hydroacoustics_sound)))
        .setChecked(false);

    recordPlayers();
    SoundClass sound = new SoundClass(activity);
    sound.play(RendererClass.soundEffects.seLocator.ordinal());
    // The test expects seLocator to use the unchecked hydroacoustics switch, so no player is
    // created.
    assertEquals(0, players.size());
    sound.play(RendererClass.soundEffects.seExplosion.ordinal());
    assertEquals(1, players.size());
    assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

    // With the global switch off, even a checked effect creates no player.
    GlobalClass.instance.isSound = false;
    sound.play(RendererClass.soundEffects.seSiren.ordinal());
    assertEquals(1, players.size());
  }
}
