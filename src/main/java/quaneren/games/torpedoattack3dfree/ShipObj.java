/*
 * Holds the position, rotation, scale and game state of one ship, and mirrors its transforms into
 * a native scene group through GameActivity calls. Setters copy values into the ship's own arrays,
 * and they push them to the renderer only once setIndex has bound a group index other than -1. Per
 * frame, addToX moves the ship along X at its script's speed, and addSunk lowers and tilts it
 * until it has sunk far enough. The state, delay and lastTime fields, with testDelay and
 * testBreak, let the caller time the ship's phases.
 */
package quaneren.games.torpedoattack3dfree;

public class ShipObj {
    private float[] pos;
    private float[] rotate;
    private float[] scale;
    private float[] coord;
     
    private String name;
    private int[][] data;
    private int currentLife;
    
    private RendererClass owner;
    private int ind_grp;
    private int livesCount;
    private float length;
    private float width;
    private int ind_script;
    /**
     * Resting height that addSunk measures the sinking depth from; setYPos always updates it, but
     * setPos only updates it while no group index is bound.
     */
    private float yDef;
    private boolean visible;
    private int sunkScript;
    private int state;
    private int mDelay;
    private long lastTime;
    private int tmBreak;
    
    public ShipObj(RendererClass Owner) {
      pos = new float[] {-39f,1f,-20f};
      rotate = new float[] {0f,0f,0f};
      scale = new float[] {.5f,.5f,.5f};
      coord = new float[8];
      owner = Owner;
      ind_grp = -1;
      livesCount = 1;
      currentLife = 0;
      length = 0f;
      width = 0f;
      ind_script = -1;
      yDef = pos[1];
      // Starts in the ssDelay state and marked hidden; this sets the flag only and makes no native
      // call.
      init();
      mDelay = 0;
      lastTime = 0;
      // Fixed interval for testBreak, in the same time units the caller passes to testDelay.
      tmBreak = 5;
      clearCoord();
    }
    
    void init() {
      state = RendererClass.shipState.ssDelay.ordinal();
      visible = false;
    }

    private void clearCoord() {
      for (int i=0;i<8;i++) coord[i] = 0f;
    }
    
    void setName(String value) {
      name = value;
    }
    
    void setLength(float value) {
      length = value;
    }
    
    void setWidth(float value) {
      width = value;
    }
    
    /**
     * The array must hold at least three values. Before binding, its height becomes yDef, so a
     * pre-placed ship's height is its waterline; after binding, the ship moves without changing
     * yDef.
     */
    void setPos(float[] value) {
      if (value != null) {
        for (int i=0;i<3;i++) pos[i] = value[i];
        if (ind_grp != -1)
          GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pTranslate.ordinal(),pos);
        else
          yDef = value[1];
      }
    }
    
    void setRotate(float[] value) {
      if (value != null) {
        for (int i=0;i<3;i++) rotate[i] = value[i];
        if (ind_grp != -1) GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pRotate.ordinal(),rotate);
      }
    }
    
    void setScale(float[] value) {
      if (value != null) {
        for (int i=0;i<3;i++) scale[i] = value[i];
        if (ind_grp != -1) GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pScale.ordinal(),scale);
      }
    }
    
    void setScaleE(float value) {
      for (int i=0;i<3;i++) scale[i] = value;
      if (ind_grp != -1) GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pScale.ordinal(),scale);
    }
    
    /**
     * The flag changes only for a bound ship, so an unbound ship always reports false.
     */
    void setVisible(boolean value) {
      if (ind_grp != -1) {
          GameActivity.jniSetVisible(ind_grp,value);
          visible = value;
      }
    }
    
    /**
     * Updates only the local state; no transform is pushed until the next call that sends one.
     */
    void setYPos(float value) {
      pos[1] = value;
      yDef = value;
    }
    
    void setIndex(int value) {
      ind_grp = value;
    }
    
    void setLivesCount(int value) {
      livesCount = value;
    }
    
    void setCurrentLife(int value) {
      currentLife = value;
    }
    
    void setData(int[][] value) {
      data = value;
    }
    
    String getName() {
      return name;
    }
    
    float getLength() {
      return length;
    }
    
    float getWidth() {
      return width;
    }
    
    /**
     * Returns the live array, so a caller's edits move the ship locally without a renderer update.
     */
    float[] getPos() {
      return pos;
    }
    
    float[] getRotate() {
      return rotate;
    }
    
    float[] getScale() {
      return scale;
    }
    
    float getYDef() {
      return yDef;
    }
    
    float getXPos() {
      return pos[0];
    }
    
    int getIndex() {
      return ind_grp;
    }

    boolean getVisible() {
      return visible;
    }
    
    int getLivesCount() {
      return livesCount;
    }
    
    int getCurrentLife() {
      return currentLife;
    }
    
    int[][] getData() {
      return data;
    }
    
    /**
     * Zeroes the eight-slot buffer and then copies the native XZ coordinates into it. A null reply
     * leaves all zeros. The same array is returned every time and is overwritten by the next call.
     */
    float[] getCoord() {
      clearCoord();
      float[] c = GameActivity.jniGetParamF(ind_grp, 0, RendererClass.objParam.opXZCoord.ordinal());
      if (c != null) {
        for (int i=0;i<8;i++) coord[i]=c[i];
        return coord;
      } else return coord;
    }

    /**
     * Each call moves pos[0] by baseSpeed * speed, toward negative X when the script's direction
     * is true. For example, with base speed 0.1, speed 2 and x = -39 moving positive, x becomes
     * -38.8. It returns false when the script index is outside 0..9, when the ship is unbound, or
     * once x passes ±maxX.
     */
    boolean addToX() {
      float s = 0;
      float speed = 0;
      float baseSpeed = 0;
      boolean d = false;
      boolean vis = true;

      if ((ind_script < 0) || (ind_script > 9)) vis = false;
      else {
        if (ind_grp == -1) vis = false;
        else {
          d = owner.script.getDirection(ind_script);
          s = owner.script.getMaxXShip();
          speed = owner.script.getSpeed(ind_script);
          baseSpeed = owner.script.getBaseSpeed();
          if (d) {
            pos[0] -= baseSpeed * speed;
            if (pos[0]<-s) vis = false;
          }
          else {
            pos[0] += baseSpeed * speed;
            if (pos[0]>s) vis = false;
          }
          if (ind_grp != -1)
            GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pTranslate.ordinal(),pos);
        }
      }
      return vis;
    }
    
    int getIndScript() {
      return ind_script;
    }
    
    void setIndScript(int value) {
      ind_script = value;
    }
    
    int getState() {
      return state;
    }

    void setState(int value) {
      state = value;
    }

    int getDelay() {
      return mDelay;
    }

    void setDelay(int value) {
      mDelay = value;
    }

    long getLastTime() {
      return lastTime;
    }

    void setLastTime(long value) {
      lastTime = value;
    }

    /**
     * True only when strictly more than mDelay has passed. With lastTime 1000 and delay 500, it is
     * false at 1500 and true at 1501.
     */
    boolean testDelay(long ct) {
      return lastTime + mDelay < ct;
    }
      
    /**
     * Returns true once no lives remain; a ship with 1 life drops to 0 and reports true.
     */
    boolean subLife() {
      currentLife--;
      return currentLife <= 0;
    }
    
    /**
     * Each call lowers the ship by 0.02 and turns it 0.5 about Z, X or both, as chosen by
     * sunkScript 0..7; any other value only sinks it. It returns true once the ship is more than
     * 1.5 below yDef, which takes roughly 76 calls.
     */
    boolean addSunk() {
      float speed = 0.02f;
      float max = 1.5f;
      boolean res = false;
      pos[1] -= speed;
      switch (sunkScript) {
          case 0:
              rotate[2] += 0.5f;
              break;
          case 1:
              rotate[2] -= 0.5f;
              break;
          case 2:
              rotate[0] += 0.5f;
              break;
          case 3:
              rotate[0] -= 0.5f;
              break;
          case 4:
              rotate[2] += 0.5f;
              rotate[0] += 0.5f;
              break;
          case 5:
              rotate[2] += 0.5f;
              rotate[0] -= 0.5f;
              break;
          case 6:
              rotate[2] -= 0.5f;
              rotate[0] += 0.5f;
              break;
          case 7:
              rotate[2] -= 0.5f;
              rotate[0] -= 0.5f;
              break;
      }
      if (-(pos[1] - yDef) > max)
          res = true;
      if (ind_grp != -1) {
          GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pTranslate.ordinal(),pos);
          GameActivity.jniSetTransform(ind_grp,RendererClass.Actions.pRotate.ordinal(),rotate);
      }
      return res;
  }
  
  void setSunkScript(int value) {
      sunkScript = value;
  }
    
    /**
     * Same test as testDelay, but with the fixed tmBreak interval instead of mDelay.
     */
    boolean testBreak(long ct) {
      return lastTime + tmBreak < ct;
    }    
    
}
