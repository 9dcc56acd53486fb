/*
 * Plays five fixed clips by index, creating a new MediaPlayer for each play and releasing it on
 * completion, on error or through stopPlayer. The per-sound on/off flags are read once, in the
 * constructor, from default preferences. Volume is read from the "settings" preferences on every
 * play, and the global sound switch is checked first.
 */
package quaneren.games.torpedoattack3dfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

public class SoundClass {
  private Context context;
  private volatile MediaPlayer mp[];
  /**
   * Indices 0 to 4 map to locator, prize, siren, splash and explosion; sound_on and mp use the
   * same indices.
   */
  private int[] sounds = new int[] {R.raw.locator,R.raw.prize,R.raw.siren,R.raw.splash,R.raw.explosion};
  private boolean[] sound_on = new boolean[] {true,true,true,true,true};
  private SharedPreferences pr,prefs;
  private Resources res;

  public SoundClass(Context context) {
    this.context=context;
    mp = new MediaPlayer[5];
    prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    res = context.getResources();
    pr = PreferenceManager.getDefaultSharedPreferences(context);
    // A missing key leaves that sound enabled.
    if (pr.contains(res.getString(R.string.hydroacoustics_sound)))
      sound_on[0] = pr.getBoolean(res.getString(R.string.hydroacoustics_sound),true);
    if (pr.contains(res.getString(R.string.bonus_sound)))
      sound_on[1] = pr.getBoolean(res.getString(R.string.bonus_sound),true);
    if (pr.contains(res.getString(R.string.siren_sound)))
      sound_on[2] = pr.getBoolean(res.getString(R.string.siren_sound),true);
    if (pr.contains(res.getString(R.string.splash_sound)))
      sound_on[3] = pr.getBoolean(res.getString(R.string.splash_sound),true);
    if (pr.contains(res.getString(R.string.explosion_sound)))
      sound_on[4] = pr.getBoolean(res.getString(R.string.explosion_sound),true);
  }
 
  public synchronized void play(final int index) {
    if ((!GlobalClass.instance.isSound) || (index < 0) || (index >= sounds.length) || (!sound_on[index])) return;
    // The stored value is a percentage; the default 100 gives full volume, and 50 gives 0.5.
    float volume =  prefs.getInt(res.getString(R.string.sound_volume),100)/100f;
    // Replaying an index stops and discards its current clip, so each sound restarts rather than
    // overlapping.
    if (mp[index] !=null) releasePlayer(index);
    // If creation fails, the slot stays null and the sound is silently skipped.
    try {mp[index] = MediaPlayer.create(context,sounds[index]);} catch(Exception e){}
    if (mp[index] != null) {
      mp[index].setVolume(volume, volume);
       mp[index].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         public void onCompletion(MediaPlayer arg0) {
           releasePlayer(index);
         }
       });
       mp[index].setOnErrorListener(new MediaPlayer.OnErrorListener() {
         public boolean onError(MediaPlayer mp,int what,int extra) {
           // Returning true reports the error as handled, so MediaPlayer does not also fire the
           // completion callback.
           return releasePlayer(index);
         }
       });
       mp[index].start();
    }
  }
 
 private boolean releasePlayer(int index) {
   boolean result = false;
   if (mp[index] == null) return result;
   // Checked again under the lock because another call may have released the slot since the first
   // check.
   synchronized(this) {
    if (mp[index] != null) {
     if (mp[index].isPlaying()) mp[index].stop();
     mp[index].release();
     mp[index] = null;
     result = true;
    }
   }
   return result;
 }

 public synchronized void stopPlayer() {
   for (int i=0;i<5;i++) releasePlayer(i);
 }

}
