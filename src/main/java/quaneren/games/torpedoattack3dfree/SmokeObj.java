/*
 * Drives a smoke effect bound to a native group. addTime raises a timer by 0.02 per call and sends
 * it to the renderer. Past 2.0, about 100 calls, it resets the timer and returns false so the
 * caller can hide the smoke.
 */
package quaneren.games.torpedoattack3dfree;

public class SmokeObj {
  private RendererClass owner; 
  float tm[];
  float step;
  boolean visible;
  int ind_grp;
  
  public SmokeObj(RendererClass Owner) {
    owner = Owner;
    visible = false;
    ind_grp = -1;
    tm = new float[] {0.0f};
    clearTimer();
    step = 0.02f;
  }

  void setIndex(int value) {
    ind_grp = value;
  }
  
  void setVisible(boolean value) {
    if (ind_grp != -1) {
      owner.setVisible(ind_grp,value);
      visible = value;
    }
  }
  
  int getIndex() {
    return ind_grp;
  }
  
  void clearTimer() {
    tm[0] = 0.0f;
  }
  
  boolean getVisible() {
    return visible;
  }

  boolean addTime() {
    boolean vis = true;
    tm[0] += step;
    // The reset value is not sent, so the renderer keeps the last timer until the next push.
    if (tm[0] > 2.0f) {
        clearTimer();
        vis = false;
    } else GameActivity.jniSetParamF(ind_grp,0,RendererClass.objParam.opTimer.ordinal(),tm);
    return vis;
  }

  void setPos(float[] pos) {
      if (ind_grp != -1) GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pTranslate.ordinal(),pos);
  }
}
