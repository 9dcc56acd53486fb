package quaneren.games.torpedoattack3dfree;

/**
 * One torpedo tube: the torpedo's trail while it runs, then the fountain of its impact and, when
 * the hit sank the ship, the smoke.
 */
public class Launching {
    /**
     * The trail moves this far a frame, less than the 0.8 that the narrowest ship's footprint is
     * wide, so no frame steps over a ship; it runs out past MAX_DISTANCE, beyond the ships' lane at
     * z = -20 even at 45 degrees (28.3).
     */
    private static final float STEP = 0.5f;
    private static final float MAX_DISTANCE = 30.0f;

    TrailObj trail;
    SmokeObj fountain;
    SmokeObj smoke;
    private boolean isFire;
    private boolean full;
    private float distance;
    private float[] xzImpact;

    public Launching(RendererClass Owner) {
      trail = new TrailObj(Owner);
      fountain = new SmokeObj(Owner);
      smoke = new SmokeObj(Owner);
      isFire = false;
      full = false;
      distance = 0f;
      xzImpact = new float[] {0f,0f};
    }

    boolean getIsFire() {
      return isFire;
    }

    /**
     * true starts the trail at the periscope; false hides it and frees the tube.
     */
    void setIsFire(boolean value) {
      isFire = value;
      if (value) {
        // A reused tube starts its trail at 0 again instead of where the last torpedo ended.
        distance = 0f;
        trail.setDistance(distance);
      }
      trail.setVisible(value);
    }

    void setDegree(float value) {
      trail.setDegree(value);
    }

    /**
     * Moves the trail one step; false once it is past its range.
     */
    boolean addDistance() {
      distance += STEP;
      // Past 30 the trail is not moved again. At 0.5 a step that is 60 steps, and the 61st returns
      // false.
      if (distance > MAX_DISTANCE) return false;
      trail.setDistance(distance);
      return true;
    }

    /**
     * Keeps a copy, since the trail goes on changing the array it hands out.
     */
    void setXZImpact(float[] value) {
      // Copied into the tube's own array, which getXZImpact hands out and the next call
      // overwrites.
      xzImpact[0] = value[0];
      xzImpact[1] = value[1];
    }

    float[] getXZImpact() {
      return xzImpact;
    }

    void setFull(boolean value) {
      full = value;
    }

    boolean getFull() {
      return full;
    }
}
