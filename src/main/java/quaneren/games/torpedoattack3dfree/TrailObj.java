/*
 * Wraps a native trail object. setDegree and setDistance push angle and distance parameters, and
 * setDistance also reads back the XZ offsets the renderer derives, caching them for getXZDistance.
 * Every native call is skipped while the index is -1.
 */
package quaneren.games.torpedoattack3dfree;

public class TrailObj {
    private RendererClass owner;
    private int ind_grp;
    private float[] xzDistance;
    private boolean visible;
    
    public TrailObj(RendererClass Owner) {
      xzDistance = new float[] {0f,0f};
      owner = Owner;
      ind_grp = -1;
      visible = false;
    }
    
    void setIndex(int value) {
      ind_grp = value;
    }
    
    void setVisible(boolean value) {
      if (ind_grp != -1) {
          owner.setVisible(ind_grp, value);
          visible = value;
      }
    }
    
    void setDegree(float value) {
      if (ind_grp != -1) {
          float[] angle = {value};
          GameActivity.jniSetParamF(ind_grp, 0, RendererClass.objParam.opAngle.ordinal(), angle);
      }
    }
    
    void setDistance(float value) {
      if (ind_grp != -1) {
          float[] d = {value};
          GameActivity.jniSetParamF(ind_grp, 0, RendererClass.objParam.opDistance.ordinal(), d);
          // If the reply is null, the offsets from the previous call are kept.
          float[] xz = GameActivity.jniGetParamF(ind_grp, 0, RendererClass.objParam.opXZDistance.ordinal());
          if (xz !=null) {
            xzDistance[0] = xz[0];
            xzDistance[1] = xz[1];
          }
      }
    }
    
    int getIndex() {
      return ind_grp;
    }

    boolean getVisible() {
      return visible;
    }
    
    /**
     * Returns the shared cached array, which the next setDistance overwrites in place.
     */
    float[] getXZDistance() {
      return xzDistance;
    }
}
