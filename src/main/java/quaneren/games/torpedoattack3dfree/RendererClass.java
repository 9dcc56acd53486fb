/*
 * Runs a torpedo-shooting scene on a GLSurfaceView. onSurfaceCreated builds a native scene,
 * uploads the bitmaps in images by index, and loads coasts, ten ships, three torpedo launch slots
 * and HUD overlays, each as a native draw group whose handle is kept in a field. Each onDrawFrame
 * runs animate, which moves the light and water timers, advances torpedoes, hit tests them against
 * ships, steps each ship's state machine and consumes a pending shot. It then applies the turn
 * input and asks the native side to draw, capped at one frame per 33 ms. Input arrives through
 * volatile setters, game state is read from and written to ScriptClass, and enum ordinals and
 * table positions are the numbers sent across JNI, so their order is part of the contract.
 */
package quaneren.games.torpedoattack3dfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the three GLSurfaceView.Renderer callbacks, so onSurfaceCreated, onSurfaceChanged and
 * onDrawFrame run on the GL thread that GLSurfaceView starts; all loading and per-frame animation
 * in this class is driven from those callbacks.
 */
public class RendererClass implements GLSurfaceView.Renderer
{
   /**
    * The input flags are volatile because the public setters can be called from a thread other
    * than the render thread, while animate and testButtons read them once per frame.
    */
   private volatile boolean leftMove = false; 
   private volatile boolean rightMove = false; 
   /**
    * isFire is a one-shot request: setFireAction sets it and animate clears it on the next played
    * frame, whether or not a free tube was found.
    */
   private volatile boolean isFire = false; 
   private volatile boolean isClose = false; 
   /**
    * isPause stops all per-frame work in onDrawFrame and makes the loaders return false at their
    * next check, so pausing during a long load leaves the scene partly built and jniInit uncalled.
    */
   private volatile boolean isPause = false; 
   /**
    * Camera and light positions as four floats with w = 1; eye is sent once in onSurfaceCreated,
    * while light is changed and resent by animate on every played frame.
    */
   private float[] eye = { 0.0f, 1.5f, 10.0f, 1.0f };
   private float[] light = { -50.0f, 12.0f, -25.0f, 1.0f };  
   
   /**
    * testButtons moves angleX[1] by ANGLE_STEP per frame and stops at plus or minus MAX_ANGLE, so
    * a held button sweeps from 0 to 45 in 45 frames.
    */
   private static final float ANGLE_STEP = 1.0f; 
   private static final int MAX_ANGLE = 45;
   
   /**
    * Scene parameter selectors; only the ordinal crosses JNI, always with -1 as the group argument
    * to jniSetParamF, so entries must not be reordered.
    */
   private enum scParam 
   {
      scEye, scCenter, scUp, scLight, scBColor, scNear, 
      scFar, scFovy, scRotating;
   };
   
   /**
    * Kinds of native draw objects passed to jniCreateDrawObj by ordinal; otRenMan is used for
    * every mesh-based group, meaning coasts, ships, the periscope and the HUD images.
    */
   private enum objTypes
   {
      otRenMan, otSun, otSky, otOcean, otDigit, otTrail,
      otFountain, otSmoke, otSymbol, otLife;     
   };  
   
   /**
    * Transform kinds for jniSetTransform by ordinal; this class passes only pTranslate and pScale,
    * never pRotate.
    */
   enum Actions
   {
      pNone, pTranslate, pRotate, pScale;
   }       
   
   /**
    * Per-object parameter selectors sent by ordinal to jniSetParamF, jniSetParamI, jniSetParamC
    * and jniGetParamF; inserting or reordering entries shifts the numbers the native side
    * receives.
    */
   enum objParam
   {
      opVertices, opColor, opTimer, opSize, opBlend, opMinAlpha, opText,
      opKerning, opKA, opKD, opKS, opRange, opCrown, opSharp, opCover, opNormal,
      opBumpScale, opWaveFreq, opWaveAmp, opReflectionAmount, opWaterAmount, 
      opFresnelPower, opFresnelBias, opHdrMultiplier, opTextureScale, opBumpSpeed, 
      opDeepColor, opShallowColor, opReflectionColor, opStartPos, opAngle, opDistance,
      opWide, opFar, opFontSize, opXY, opXZDistance, opXZCoord, opNumber, opDefault;      
    };    
    
    /**
     * Compared by ordinal against ScriptClass.getState(); animate runs the world only in gsPlay,
     * and only gsPlay and gsPause switch according to GlobalClass.instance.isPause.
     */
    enum gameState
    {
      gsPlay, gsPause, gsFinish, gsPrize;
    }    
    
    /**
     * Ship life cycle stepped in animate: ssDelay waits for the start delay, ssMove travels until
     * addToX returns false, ssBreak lasts until testBreak returns true, and ssSunk runs until
     * addSunk returns true, after which script.nextShip is called.
     */
    enum shipState
    {
      ssDelay, ssMove, ssBreak, ssSunk;
    }    
     
    /**
     * Sound ids passed to SoundClass.play by ordinal.
     */
    enum soundEffects
    {
      seLocator, sePrize, seSiren, seSplash, seExplosion;
    }     
    
   // GL constants
   private static final int GL_SRC_COLOR = 0x0300;
   private static final int GL_ONE_MINUS_SRC_COLOR = 0x0301;
   private static final int GL_SRC_ALPHA = 0x0302;
   private static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
   private static final int GL_ONE = 1;
   private static final int GL_FUNC_ADD = 0x8006;
   private static final int GL_FUNC_SUBTRACT = 0x800A;  
   
   /**
    * Texture slot list: loadGLTextures uploads images[i] as slot i, and the numeric texture
    * arguments elsewhere line up with these positions, for example 5 is waves for the ocean, 9 is
    * trail and 17 is lives_count. Inserting an entry shifts every later slot and adds one to the
    * load count.
    */
   int images[] = {
         R.raw.stone,
         R.raw.grass,
         R.raw.im_periscope,
         R.raw.cloud, 
         R.raw.clouds,
         R.raw.waves,
         R.raw.detail_normal,
         R.raw.dig_text,
         R.raw.dig_text_base,
         R.raw.trail,
         R.raw.particle, 
         R.raw.smoke,
         R.raw.sym_text,
         R.raw.sym_text_base,
         R.raw.score,
         R.raw.tor_count,
         R.raw.ship_count, 
         R.raw.lives_count,
         R.raw.game_over,
         R.raw.you_won         
   };
   
   /**
    * Mesh tables: each row holds a vertex resource and an index resource, passed as vv and ii to
    * jniLoadResource, plus a third value that the coast and periscope loaders use as a texture
    * slot (0 stone, 1 grass, 2 im_periscope).
    */
   int left_coast[][] = { {R.raw.left_stone, R.raw.left_stone_i, 0},
                          {R.raw.left_grass, R.raw.left_grass_i, 1}
                        };  
   
   int right_coast[][] = {{R.raw.right_stone, R.raw.right_stone_i, 0},
                          {R.raw.right_grass, R.raw.right_grass_i, 1}
                         };

   /**
    * per_obj is loaded once as the periscope mesh and again as the quad geometry for the score,
    * torpedo, ship, game-over and you-won overlays, each of which binds its own texture slot.
    */
   int per_obj[][] = {{R.raw.periscope, R.raw.periscope_i, 2}
                      }; 
   
   /**
    * In the ship tables the third column is an index into colors, passed as opColor for each part;
    * every value must stay below colors.length, which is 7.
    */
   int corvette_obj[][] = { 
                           {R.raw.corvette_body, R.raw.corvette_body_i, 2},  
                           {R.raw.corvette_gun_carridge, R.raw.corvette_gun_carridge_i, 0},                        
                           {R.raw.corvette_turrent, R.raw.corvette_turrent_i, 0},    
                           {R.raw.corvette_tube, R.raw.corvette_tube_i, 0},                           
                           {R.raw.corvette_cabine, R.raw.corvette_cabine_i, 0},
                           {R.raw.corvette_space1, R.raw.corvette_space1_i, 0},  
                           {R.raw.corvette_space2, R.raw.corvette_space2_i, 0},                
                           {R.raw.corvette_space3, R.raw.corvette_space3_i, 0},
                           {R.raw.corvette_space4, R.raw.corvette_space4_i, 0},
                           {R.raw.corvette_space5, R.raw.corvette_space5_i, 0},
                           {R.raw.corvette_radar, R.raw.corvette_radar_i, 0},                           
                           {R.raw.corvette_mast1, R.raw.corvette_mast1_i, 0},
                           {R.raw.corvette_mast2, R.raw.corvette_mast2_i, 0},
                           };   
   
   int destroyer_obj[][] = {                     
                            {R.raw.destroyer_body, R.raw.destroyer_body_i, 2},
                            {R.raw.destroyer_obj1, R.raw.destroyer_obj1_i, 0},
                            {R.raw.destroyer_cabine, R.raw.destroyer_cabine_i, 0}, 
                            {R.raw.destroyer_obj2, R.raw.destroyer_obj2_i, 0},                          
                            {R.raw.destroyer_mast, R.raw.destroyer_mast_i, 0},                          
                            {R.raw.destroyer_obj3, R.raw.destroyer_obj3_i, 0},
                            {R.raw.destroyer_obj4, R.raw.destroyer_obj4_i, 0},  
                            {R.raw.destroyer_obj5, R.raw.destroyer_obj5_i, 0},                          
                            {R.raw.destroyer_tower, R.raw.destroyer_tower_i, 0},  
                            {R.raw.destroyer_tube, R.raw.destroyer_tube_i, 0},                            
                            {R.raw.destroyer_obj6, R.raw.destroyer_obj6_i, 0},  
                            {R.raw.destroyer_obj7, R.raw.destroyer_obj7_i, 0}, 
                            {R.raw.destroyer_obj8l, R.raw.destroyer_obj8l_i, 0}, 
                            {R.raw.destroyer_obj8r, R.raw.destroyer_obj8r_i, 0},
                            {R.raw.destroyer_obj9l, R.raw.destroyer_obj9l_i, 0},
                            {R.raw.destroyer_obj9r, R.raw.destroyer_obj9r_i, 0},
                            {R.raw.destroyer_obj10, R.raw.destroyer_obj10_i, 0},
                            {R.raw.destroyer_obj11, R.raw.destroyer_obj11_i, 0},
                           };   
   
   int boat_obj[][] = {
                        {R.raw.boat_body, R.raw.boat_body_i, 2},
                        {R.raw.boat_cabine1, R.raw.boat_cabine1_i, 0},
                        {R.raw.boat_cabine2, R.raw.boat_cabine2_i, 0},
                        {R.raw.boat_gun1_o1, R.raw.boat_gun1_o1_i, 0},
                        {R.raw.boat_gun1_o2, R.raw.boat_gun1_o2_i, 0},
                        {R.raw.boat_gun1_o3, R.raw.boat_gun1_o3_i, 0},
                        {R.raw.boat_gun1_o4, R.raw.boat_gun1_o4_i, 0},
                        {R.raw.boat_gun1_o5, R.raw.boat_gun1_o5_i, 0},
                        {R.raw.boat_gun2_o1, R.raw.boat_gun2_o1_i, 0},
                        {R.raw.boat_gun2_o2, R.raw.boat_gun2_o2_i, 0},
                        {R.raw.boat_gun2_o3, R.raw.boat_gun2_o3_i, 0},
                        {R.raw.boat_gun2_o4, R.raw.boat_gun2_o4_i, 0},
                        {R.raw.boat_gun2_o5, R.raw.boat_gun2_o5_i, 0},
                        {R.raw.boat_loc_o1, R.raw.boat_loc_o1_i, 0},
                        {R.raw.boat_loc_o2, R.raw.boat_loc_o2_i, 0},
                        {R.raw.boat_loc_o3, R.raw.boat_loc_o3_i, 0},
                        {R.raw.boat_loc_o4, R.raw.boat_loc_o4_i, 0},
                        {R.raw.boat_mine1, R.raw.boat_mine1_i, 0},
                        {R.raw.boat_mine2, R.raw.boat_mine2_i, 0},
                        {R.raw.boat_tor1, R.raw.boat_tor1_i, 0}, 
                        {R.raw.boat_tor2, R.raw.boat_tor2_i, 0},
                        {R.raw.boat_tor3, R.raw.boat_tor3_i, 0},
                        {R.raw.boat_tor4, R.raw.boat_tor4_i, 0},
                      };      
   
   int minesweeper_obj[][] = {
                              {R.raw.minesweeper_body, R.raw.minesweeper_body_i, 2},
                              {R.raw.minesweeper_desk, R.raw.minesweeper_desk_i, 0},
                              {R.raw.minesweeper_obj1, R.raw.minesweeper_obj1_i, 2},
                              {R.raw.minesweeper_obj2, R.raw.minesweeper_obj2_i, 2},
                              {R.raw.minesweeper_cabine1, R.raw.minesweeper_cabine1_i, 0},
                              {R.raw.minesweeper_cabine2, R.raw.minesweeper_cabine2_i, 0},
                              {R.raw.minesweeper_mast, R.raw.minesweeper_mast_i, 0},
                              {R.raw.minesweeper_trawlbox1, R.raw.minesweeper_trawlbox1_i, 0},
                              {R.raw.minesweeper_trawlbox2, R.raw.minesweeper_trawlbox2_i, 0},
                              {R.raw.minesweeper_funnel, R.raw.minesweeper_funnel_i, 0},
                              {R.raw.minesweeper_hawse, R.raw.minesweeper_hawse_i, 0},
                              {R.raw.minesweeper_beam1, R.raw.minesweeper_beam1_i, 0},
                              {R.raw.minesweeper_beam2, R.raw.minesweeper_beam2_i, 0},
                              {R.raw.minesweeper_gun1_obj1, R.raw.minesweeper_gun1_obj1_i, 0},
                              {R.raw.minesweeper_gun1_obj2, R.raw.minesweeper_gun1_obj2_i, 0},
                              {R.raw.minesweeper_gun1_obj3, R.raw.minesweeper_gun1_obj3_i, 0},
                              {R.raw.minesweeper_gun1_obj4, R.raw.minesweeper_gun1_obj4_i, 0},
                              {R.raw.minesweeper_gun2_obj1, R.raw.minesweeper_gun2_obj1_i, 0},
                              {R.raw.minesweeper_gun2_obj2, R.raw.minesweeper_gun2_obj2_i, 0},
                              {R.raw.minesweeper_gun2_obj3, R.raw.minesweeper_gun2_obj3_i, 0},
                              {R.raw.minesweeper_gun2_obj4, R.raw.minesweeper_gun2_obj4_i, 0},
                              };    
   
   /**
    * The transport body uses color index 6, the last row of colors; every other ship table stays
    * between 0 and 5.
    */
   int transport_obj[][] = {
							{R.raw.transport_body, R.raw.transport_body_i, 6},	 
							{R.raw.transport_cabine1, R.raw.transport_cabine1_i, 3},
							{R.raw.transport_cabine2, R.raw.transport_cabine2_i, 3},
							{R.raw.transport_cabine3, R.raw.transport_cabine3_i, 3},
							{R.raw.transport_plate1_obj1, R.raw.transport_plate1_obj1_i, 0},
							{R.raw.transport_plate1_obj2, R.raw.transport_plate1_obj2_i, 0},
							{R.raw.transport_plate1_obj3, R.raw.transport_plate1_obj3_i, 0},
							{R.raw.transport_plate2_obj1, R.raw.transport_plate2_obj1_i, 0},
							{R.raw.transport_plate2_obj2, R.raw.transport_plate2_obj2_i, 0},
							{R.raw.transport_plate2_obj3, R.raw.transport_plate2_obj3_i, 0},
							{R.raw.transport_funnel, R.raw.transport_funnel_i, 0},
							{R.raw.transport_gun1, R.raw.transport_gun1_i, 0},
							{R.raw.transport_gun2, R.raw.transport_gun2_i, 0},
							{R.raw.transport_gun3, R.raw.transport_gun3_i, 0},
							{R.raw.transport_gun4, R.raw.transport_gun4_i, 0},
							{R.raw.transport_frame1, R.raw.transport_frame1_i, 0},
							{R.raw.transport_frame2, R.raw.transport_frame2_i, 0},
							{R.raw.transport_frame3, R.raw.transport_frame3_i, 0},
							{R.raw.transport_frame4, R.raw.transport_frame4_i, 0},
							{R.raw.transport_crane1, R.raw.transport_crane1_i, 0},
							{R.raw.transport_crane2, R.raw.transport_crane2_i, 0},
							{R.raw.transport_crane3, R.raw.transport_crane3_i, 0},
							{R.raw.transport_crane4, R.raw.transport_crane4_i, 0},
							{R.raw.transport_crane5, R.raw.transport_crane5_i, 0},
							{R.raw.transport_crane6, R.raw.transport_crane6_i, 0},
							{R.raw.transport_crane7, R.raw.transport_crane7_i, 0},
							{R.raw.transport_crane8, R.raw.transport_crane8_i, 0},
							{R.raw.transport_crane9, R.raw.transport_crane9_i, 0},
							{R.raw.transport_crane10, R.raw.transport_crane10_i, 0},
							{R.raw.transport_crane11, R.raw.transport_crane11_i, 0},
							{R.raw.transport_crane12, R.raw.transport_crane12_i, 0},
							{R.raw.transport_crane13, R.raw.transport_crane13_i, 0},
							{R.raw.transport_crane14, R.raw.transport_crane14_i, 0},
							{R.raw.transport_crane15, R.raw.transport_crane15_i, 0},
							{R.raw.transport_crane16, R.raw.transport_crane16_i, 0},
	  						};    
   
   int missileboat_obj[][] = {
								{R.raw.missileboat_body, R.raw.missileboat_body_i, 2},
								{R.raw.missileboat_cabine, R.raw.missileboat_cabine_i, 3},
								{R.raw.missileboat_gun1_obj1, R.raw.missileboat_gun1_obj1_i, 0},
								{R.raw.missileboat_gun1_obj2, R.raw.missileboat_gun1_obj2_i, 0},
								{R.raw.missileboat_gun1_obj3, R.raw.missileboat_gun1_obj3_i, 0},
								{R.raw.missileboat_gun1_obj4, R.raw.missileboat_gun1_obj4_i, 0},
								{R.raw.missileboat_gun1_obj5, R.raw.missileboat_gun1_obj5_i, 0},
								{R.raw.missileboat_gun2_obj1, R.raw.missileboat_gun2_obj1_i, 0},
								{R.raw.missileboat_gun2_obj2, R.raw.missileboat_gun2_obj2_i, 0},
								{R.raw.missileboat_gun2_obj3, R.raw.missileboat_gun2_obj3_i, 0},
								{R.raw.missileboat_gun2_obj4, R.raw.missileboat_gun2_obj4_i, 0},
								{R.raw.missileboat_gun2_obj5, R.raw.missileboat_gun2_obj5_i, 0},
								{R.raw.missileboat_launcher1, R.raw.missileboat_launcher1_i, 0},
								{R.raw.missileboat_launcher2, R.raw.missileboat_launcher2_i, 0},
								{R.raw.missileboat_launcher3, R.raw.missileboat_launcher3_i, 0},	
								{R.raw.missileboat_launcher4, R.raw.missileboat_launcher4_i, 0},
								{R.raw.missileboat_mast, R.raw.missileboat_mast_i, 0},
		   					   };
   
   int cruise_obj[][] = {
							{R.raw.cruise_body, R.raw.cruise_body_i, 2},
							{R.raw.cruise_cabine1_obj1, R.raw.cruise_cabine1_obj1_i, 0},
							{R.raw.cruise_cabine1_obj2, R.raw.cruise_cabine1_obj2_i, 0},
							{R.raw.cruise_cabine1_obj3, R.raw.cruise_cabine1_obj3_i, 0},	
							{R.raw.cruise_cabine2, R.raw.cruise_cabine2_i, 0},
							{R.raw.cruise_gun1_obj1, R.raw.cruise_gun1_obj1_i, 0},
							{R.raw.cruise_gun1_obj2, R.raw.cruise_gun1_obj2_i, 0},
							{R.raw.cruise_gun1_obj3, R.raw.cruise_gun1_obj3_i, 0},
							{R.raw.cruise_gun1_obj4, R.raw.cruise_gun1_obj4_i, 0},
							{R.raw.cruise_gun2_obj1, R.raw.cruise_gun2_obj1_i, 0},
							{R.raw.cruise_gun2_obj2, R.raw.cruise_gun2_obj2_i, 0},
							{R.raw.cruise_gun2_obj3, R.raw.cruise_gun2_obj3_i, 0},
							{R.raw.cruise_gun2_obj4, R.raw.cruise_gun2_obj4_i, 0},
							{R.raw.cruise_gun3_obj1, R.raw.cruise_gun3_obj1_i, 0},
							{R.raw.cruise_gun3_obj2, R.raw.cruise_gun3_obj2_i, 0},
							{R.raw.cruise_gun3_obj3, R.raw.cruise_gun3_obj3_i, 0},
							{R.raw.cruise_gun3_obj4, R.raw.cruise_gun3_obj4_i, 0},
							{R.raw.cruise_gun4_obj1, R.raw.cruise_gun4_obj1_i, 0},
							{R.raw.cruise_gun4_obj2, R.raw.cruise_gun4_obj2_i, 0},
							{R.raw.cruise_gun4_obj3, R.raw.cruise_gun4_obj3_i, 0},
							{R.raw.cruise_gun4_obj4, R.raw.cruise_gun4_obj4_i, 0},	
							{R.raw.cruise_mast, R.raw.cruise_mast_i, 0},	
							{R.raw.cruise_radar, R.raw.cruise_radar_i, 0},	
		 	   			};
   
   int landing_obj[][] = {
							{R.raw.landing_body, R.raw.landing_body_i, 2},	
							{R.raw.landing_cabine1_obj1, R.raw.landing_cabine1_obj1_i, 3},
							{R.raw.landing_cabine1_obj2, R.raw.landing_cabine1_obj2_i, 3},
							{R.raw.landing_cabine2_obj1, R.raw.landing_cabine2_obj1_i, 3},
							{R.raw.landing_cabine2_obj2, R.raw.landing_cabine2_obj2_i, 3},
							{R.raw.landing_gun1_obj1, R.raw.landing_gun1_obj1_i, 0},
							{R.raw.landing_gun1_obj2, R.raw.landing_gun1_obj2_i, 0},
							{R.raw.landing_gun1_obj3, R.raw.landing_gun1_obj3_i, 0},
							{R.raw.landing_gun1_obj4, R.raw.landing_gun1_obj4_i, 0},
							{R.raw.landing_gun3_obj1, R.raw.landing_gun3_obj1_i, 0},
							{R.raw.landing_gun3_obj2, R.raw.landing_gun3_obj2_i, 0},
							{R.raw.landing_gun3_obj3, R.raw.landing_gun3_obj3_i, 0},
							{R.raw.landing_gun3_obj4, R.raw.landing_gun3_obj4_i, 0},
							{R.raw.landing_gun2_obj1, R.raw.landing_gun2_obj1_i, 0},
							{R.raw.landing_gun2_obj2, R.raw.landing_gun2_obj2_i, 0},
							{R.raw.landing_gun2_obj3, R.raw.landing_gun2_obj3_i, 0},
							{R.raw.landing_gun4_obj1, R.raw.landing_gun4_obj1_i, 0},
							{R.raw.landing_gun4_obj2, R.raw.landing_gun4_obj2_i, 0},
							{R.raw.landing_gun4_obj3, R.raw.landing_gun4_obj3_i, 0},
							{R.raw.landing_mast, R.raw.landing_mast_i, 0},
		 	   			};
   
   int tanker_obj[][] = {
							{R.raw.tanker_body, R.raw.tanker_body_i, 5},		
							{R.raw.tanker_cabine1, R.raw.tanker_cabine1_i, 3},
							{R.raw.tanker_cabine2, R.raw.tanker_cabine2_i, 3},
							{R.raw.tanker_cabine3, R.raw.tanker_cabine3_i, 3},
							{R.raw.tanker_crane1, R.raw.tanker_crane1_i, 0},
							{R.raw.tanker_crane2, R.raw.tanker_crane2_i, 0},
							{R.raw.tanker_crane3, R.raw.tanker_crane3_i, 0},
							{R.raw.tanker_funnel1, R.raw.tanker_funnel1_i, 3},
							{R.raw.tanker_funnel2, R.raw.tanker_funnel2_i, 3},
							{R.raw.tanker_mast, R.raw.tanker_mast_i, 0},
							{R.raw.tanker_tub, R.raw.tanker_tub_i, 0},
		 	   			};   
   
   int spyship_obj[][] = {
							{R.raw.spy_body, R.raw.spy_body_i, 4},	
							{R.raw.spy_cabine1, R.raw.spy_cabine1_i, 3},
							{R.raw.spy_cabine2, R.raw.spy_cabine2_i, 3},
							{R.raw.spy_cabine3, R.raw.spy_cabine3_i, 3},							
							{R.raw.spy_funnel, R.raw.spy_funnel_i, 0},							
							{R.raw.spy_mast1, R.raw.spy_mast1_i, 3},
							{R.raw.spy_mast2, R.raw.spy_mast2_i, 3},
							{R.raw.spy_obj1, R.raw.spy_obj1_i, 3},
							{R.raw.spy_obj2, R.raw.spy_obj2_i, 3},
							{R.raw.spy_obj3, R.raw.spy_obj3_i, 3},
		 	   			};   
   
   /**
    * RGBA part colors indexed by the third column of the ship tables; the row array itself is
    * passed to jniSetParamF for every part that names it.
    */
   private float[][] colors =
  {
    {0.7f, 0.7f, 0.7f, 1.0f}, {0.5f, 0.5f, 0.5f, 1.0f}, {0.4f, 0.4f, 0.4f, 1.0f}, {1.0f, 1.0f, 1.0f, 1.0f}, 
    {0.46f, 0.33f, 0.33f, 1.0f}, {0.24f, 0.44f, 0.29f, 1.0f}, {0.05f, 0.13f, 0.65f, 1.0f}
  };
   
   /**
    * Native draw-group handles, -1 until the matching loader runs; animate and the HUD setters
    * test the handles they update for -1, so calls made before loading finishes are skipped.
    */
   private int ind_grp_periscope = -1;
   private int ind_grp_perBase = -1;
   private int ind_grp_ocean = -1;
   private int ind_grp_sky = -1;
   private int ind_grp_sun = -1;
   private int ind_grp_lcoast = -1;
   private int ind_grp_rcoast = -1;
   private int ind_grp_degree = -1;
   private int ind_grp_scores = -1;
   private int ind_grp_score_text = -1;
   private int ind_grp_tor_image = -1;
   private int ind_grp_tor_text = -1;
   private int ind_grp_ship_text = -1;
   private int ind_grp_ship_image = -1;
   /**
    * ind_grp_lives shows one number: animate sets it to a ship's full life when it starts moving
    * and to its remaining life after each hit.
    */
   int ind_grp_lives = -1;
   int ind_grp_game_over = -1;
   int ind_grp_you_won = -1;
   
   /**
    * One-element arrays because jniSetParamF takes a float array; animate advances both by a fixed
    * step on each played frame.
    */
   private float[] tmSky = new float[]{0.0f};
   private float[] tmOcean = new float[]{0.0f};
   
   /**
    * Only element 1 of angleX changes; onDrawFrame resends the whole array as scRotating and
    * refreshes the heading text only when it differs from oldAngleX[1], so frames without turning
    * make no rotation call.
    */
   private float[] oldAngleX = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
   private float[] angleX = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
   
   public ScriptClass script = null; 
   /**
    * Ten fixed ship slots, one per hull type from initShipData; the loops in animate, loadObjects,
    * initShips and initShipData use 10 directly rather than ships.length.
    */
   ShipObj[] ships = new ShipObj[10];
   /**
    * Each Launching owns a trail, a fountain and a smoke group; a slot is busy from the shot until
    * its last effect ends and setIsFire(false) frees it.
    */
   private Launching[] launching = new Launching[3]; // three torpedo tubes
   private Context context;
   /**
    * The heading is taken when the fire button is pressed, not when the shot is launched, so
    * turning before the next frame does not change the torpedo's angle.
    */
   private volatile float fireAngle = 0.0f;
   /**
    * Passed to ScriptClass in onSurfaceCreated; this class never changes it.
    */
   private volatile int level = 1;
   
   /**
    * Created in onSurfaceCreated, so stopPlayer tests for null in case it runs before the surface
    * exists.
    */
   SoundClass sc = null;   
   /**
    * Time in seconds from getCurrentTime of the last locator sound; starting at 0 makes the first
    * played frame play it at once.
    */
   private long tmLocator = 0; 
   /**
    * Running load count sent to GameActivity.mLHandler: 5 at start, +1 per texture (25 after 20
    * images), +1 after ocean, sun and sky, +2 after the coasts, +7 per ship (98 after ten), +1
    * after the torpedo image and +1 after you-won, ending at exactly 100.
    */
   private int lCount = 0;  
   
   /**
    * Only stores the context; sound, ships, launchers and script are created later, in
    * onSurfaceCreated.
    */
   public RendererClass(Context context) 
   {
       // Remember the context for later
	   this.context = context;
   }   
   
   
   /**
    * Per frame: animate updates the world, testButtons turns the heading, a changed heading goes
    * to the scene, jniDraw renders, then the thread sleeps out the rest of 33 ms. While paused
    * nothing is updated or drawn.
    */
   public void onDrawFrame(GL10 gl) 
   {
      if(!isPause)
      {
         // The timing covers animate, input and the draw call, so the cap applies to the whole
         // frame's work.
         long startTime = System.currentTimeMillis();
         animate();
   
         // buttons
         testButtons();
   
         if(angleX[1] != oldAngleX[1])
         {
            GameActivity.jniSetParamF(-1, 0, scParam.scRotating.ordinal(), angleX);            
            // The degree text is touched only once its group exists; before loadDegreeValue runs,
            // the rotation still reaches the scene.
            if(ind_grp_degree != -1)
               GameActivity.jniSetDegreeText(ind_grp_degree);
            
            oldAngleX[1] = angleX[1];
         }
         
         GameActivity.jniDraw();
         long endTime = System.currentTimeMillis();
         int diff = (int) (endTime - startTime);
         // Caps the loop near 30 frames a second: a frame that took 20 ms sleeps 13 ms, one that
         // took 33 ms or more does not sleep, and an interrupt just ends the sleep early.
         if (diff < 33) 
         {
            try 
            {
               Thread.sleep(33 - diff);
            } 
            catch (InterruptedException e) {};
         }
      }
   }

   /**
    * Passes the new surface size to the native renderer; GLSurfaceView calls this after
    * onSurfaceCreated and again on every size change.
    */
   public void onSurfaceChanged(GL10 gl, int width, int height) 
   {
      GameActivity.jniResize(width, height);
   }

   /**
    * Runs whenever the GL surface is created, including after the GL context is lost, and rebuilds
    * everything: a new sound player, ship data, launchers and script, then a fresh native scene.
    */
   public void onSurfaceCreated(GL10 gl, EGLConfig config) 
   {
      sc = new SoundClass(context.getApplicationContext());
      initShipData();
      for(int i = 0; i < 3; i++)
         launching[i] = new Launching(this);
      
      // The script must exist before loadObjects, which ends with setShipStart(0) reading the ship
      // order and delay from it.
      script = new ScriptClass(this, level);
      
      // Destroying first drops any scene left from an earlier surface before a new one is created.
      GameActivity.jniDestroyScene();
      GameActivity.jniCreateScene();
           
      // The background is set to all-zero RGBA; eye and light are sent once here, and light again
      // on each played frame.
      float[] fArr = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
      GameActivity.jniSetParamF(-1, 0, scParam.scBColor.ordinal(), fArr); 
      GameActivity.jniSetParamF(-1, 0, scParam.scEye.ordinal(), eye);  
      GameActivity.jniSetParamF(-1, 0, scParam.scLight.ordinal(), light);  
      
      // Loading is skipped entirely if paused at creation; textures load first because the object
      // loaders bind texture slots by number.
      if (!isPause)
      {
         lCount = 5;
         // Progress messages are sent only while GameActivity.instance is set; the count advances
         // either way.
         if (GameActivity.instance != null) 
         {
            GameActivity.mLHandler.sendEmptyMessage(lCount);
         }
         if (loadGLTextures() && loadObjects()) 
         {
            // By the counts listed at lCount, a full load already reaches 100, so this extra 100
            // is sent only if the count fell short.
            if (lCount < 100) 
            {
               if(GameActivity.instance != null) 
               {
                  GameActivity.mLHandler.sendEmptyMessage(100);
               }
            }
            // jniInit runs only after both stages succeed; any failure or pause leaves it
            // uncalled.
            GameActivity.jniInit();
         }
      }
   }
   
   /**
    * Advances one frame of game logic: it first syncs the script state with
    * GlobalClass.instance.isPause, then in gsPlay moves the light, sky and ocean timers, the
    * locator sound, torpedoes and ships and launches a pending shot, while in gsFinish and gsPrize
    * it only waits on the script's timers.
    */
   private void animate()
   {
      // Whole seconds, so ship delays and the locator interval are measured in seconds.
      long currTime = getCurrentTime();
      int state = script.getState();
      // Only gsPlay and gsPause react to the global pause flag; finish and prize states are left
      // as they are.
      if(state == gameState.gsPlay.ordinal())
      {
         if(GlobalClass.instance.isPause == true)
         {
            state = gameState.gsPause.ordinal();
            script.setState(state);
         }
      }
      else if(state == gameState.gsPause.ordinal())
      {
         if(GlobalClass.instance.isPause == false)
         {
            state = gameState.gsPlay.ordinal();
            script.setState(state);
         }
      }
      
      if(state == gameState.gsPlay.ordinal())
      {
         // The light's x climbs from its start at -50 up to 60, then jumps to -60; y rises while x
         // is negative and sinks while it is positive. At 0.001 per frame the first climb to 60
         // takes 110,000 frames.
         light[0] += 0.001f;
         if(light[0] >= 60.0f)
            light[0] = -60.0f;
         
         if(light[0] < 0.0f)
            light[1] += 0.0002f;
         else
            light[1] -= 0.0002f;
         
         GameActivity.jniSetParamF(-1, 0, scParam.scLight.ordinal(), light);         
         
         // tmSky grows by 0.00001 per frame and is resent to the sky group as its opTimer value.
         tmSky[0] += 0.00001f;    
         if(tmSky[0] == 0.5f)
            tmSky[0] = 0.1f;    
         
         if(ind_grp_sky != -1)        
            GameActivity.jniSetParamF(ind_grp_sky, 0, objParam.opTimer.ordinal(), tmSky);
         
         // tmOcean advances 0.02 per frame and wraps to 0 once above 2422, which takes about
         // 121,100 frames.
         tmOcean[0] += 0.02f;         
         if(tmOcean[0] > 2422.0f)
            tmOcean[0] = 0.0f;  
         
         if(ind_grp_ocean != -1)
            GameActivity.jniSetParamF(ind_grp_ocean, 0, objParam.opTimer.ordinal(), tmOcean);
         
         // With whole-second time the locator replays once more than 8 seconds have passed: a play
         // at second 100 means the next at second 109.
         if(currTime - tmLocator > 8) // play sound
         {
            sc.play(soundEffects.seLocator.ordinal());
            tmLocator = currTime;
         }   
         
         // For each tube in flight the trail is moved and hit tested, then the fountain runs, then
         // the smoke; the tube becomes free when the last of these ends.
         for(int i = 0; i < 3; i++)
         {
            if(launching[i].getIsFire())
            {
               if(launching[i].trail.getVisible())
               {
                  // addDistance returning false means the torpedo has run out; the tube is freed
                  // and the fountain and smoke checks are skipped for this frame.
                  if(launching[i].addDistance())
                  {
                     float[] xz = launching[i].trail.getXZDistance();
                     for(int k = 0; k < 10; k++)
                     {  
                        // Only visible ships with life left can be hit, and the break after a hit
                        // means one torpedo damages at most one ship, the first match in slot
                        // order.
                        if(ships[k].getVisible() && ships[k].getCurrentLife() > 0)
                        {
                           float[] r = ships[k].getCoord();
                           // jniIsCollision compares the trail's current x and z with the ship's
                           // coordinates from getCoord.
                           if(GameActivity.jniIsCollision(xz, r))
                           {
                              launching[i].setXZImpact(xz);
                              launching[i].trail.setVisible(false);
                              // The splash is placed at the hit's x and z at height 0.5; the smoke
                              // later uses height 1.0.
                              float[] pos = new float[]{xz[0], 0.5f, xz[1]};
                              launching[i].fountain.setPos(pos);
                              launching[i].fountain.setVisible(true);
                              // setFull keeps what subLife returns; when the fountain later ends,
                              // true starts the smoke and false frees the tube.
                              launching[i].setFull(ships[k].subLife()); // sub life for a ship
                              
                              script.addScores(100); // 100 points for a hit
                              sc.play(soundEffects.seExplosion.ordinal());
                              
                              int lf = ships[k].getCurrentLife();
                              
                              // torpedo shot     
                              if(ind_grp_lives != -1)
                              {
                                 // The lives indicator shows the hit ship's remaining life;
                                 // reaching 0 puts the ship into ssBreak with the current second
                                 // as its start and counts one sunk ship.
                                 int[] lv = new int[]{lf};
                                 GameActivity.jniSetParamI(ind_grp_lives, 0, objParam.opNumber.ordinal(), lv);                        
                              }  
                              if(lf == 0)
                              {
                                 ships[k].setState(shipState.ssBreak.ordinal());
                                 ships[k].setLastTime(currTime);
                                 script.addSunkShip(1);                                 
                              }
                              break;
                           }
                        }
                     }                  
                  }
                  else
                  {
                     launching[i].setIsFire(false);
                     continue;
                  }
               }
               if(launching[i].fountain.getVisible())
               {
                  // addTime returning false ends the fountain's run.
                  if(!launching[i].fountain.addTime())
                  {
                     launching[i].fountain.setVisible(false);
                     if(!launching[i].getFull()) // only hide a fountain
                        launching[i].setIsFire(false);
                     else // show a smoke
                     {
                        float[] xz = launching[i].getXZImpact();
                        float[] pos = new float[]{xz[0], 1.0f, xz[1]};
                        launching[i].smoke.setPos(pos);
                        launching[i].smoke.setVisible(true);
                     }
                  }
               }
               // Smoke is the last effect, so its end frees the tube.
               if(launching[i].smoke.getVisible())
               {
                  if(!launching[i].smoke.addTime())
                  {
                     launching[i].smoke.setVisible(false);
                     launching[i].setIsFire(false);
                  }
               }
            }
         }
         
         // Ship state machine over visible ships. Each finishing step (end of route, start of
         // sinking, end of sinking) breaks out of the loop, so at most one such change happens per
         // frame and later slots wait until the next frame.
         for(int i = 0; i < 10; i++)
         {
            if(ships[i].getVisible())
            {
               int stShip = ships[i].getState(); 
               if(stShip == shipState.ssDelay.ordinal())
               {
                  // When the start delay has passed the ship starts moving and the lives indicator
                  // is reset to its full count.
                  if(ships[i].testDelay(currTime)) // go motion
                  {
                     ships[i].setState(shipState.ssMove.ordinal());
                     if(ind_grp_lives != -1)
                     {
                        int[] lv = new int[]{ships[i].getLivesCount()};
                        GameActivity.jniSetParamI(ind_grp_lives, 0, objParam.opNumber.ordinal(), lv);                        
                     }                     
                  }
               }
               else if(stShip == shipState.ssMove.ordinal())
               {
                  // A ship that reaches the end of its route is hidden and the script starts the
                  // next ship, without a sunk count.
                  if(!ships[i].addToX()) // end way
                  {
                     ships[i].setVisible(false);
                     script.nextShip();
                     break;
                  }
               }
               else if(stShip == shipState.ssBreak.ordinal())
               {
                  // testBreak decides when the break period is over and sinking starts.
                  if(ships[i].testBreak(currTime)) // sink
                  {
                     ships[i].setState(shipState.ssSunk.ordinal());
                     break;
                  }
               }
               else
               {
                  if(stShip == shipState.ssSunk.ordinal())
                  {
                     // When sinking ends the ship is hidden and the script moves on, as for a ship
                     // that finished its route.
                     if(ships[i].addSunk()) // end of sink
                     {
                        ships[i].setVisible(false);
                        script.nextShip();
                        break;
                     }
                  }
               }
            }
         }
         // A shot takes the first idle tube in the order 0, 1, 2, records fireAngle, counts a
         // torpedo and plays the splash, then returns from animate. If all three tubes are busy
         // the request is dropped, since isFire was already cleared.
         if(isFire) // fire on the torpedo shot.
         {
            isFire = false;
            for(int i = 0; i < 3; i++)
            {
               if(!launching[i].getIsFire()) 
               {
                  launching[i].setDegree(fireAngle);
                  launching[i].setIsFire(true);
                  script.addTorpedo(1);
                  sc.play(soundEffects.seSplash.ordinal());
                  return;
               }
            }
         }
      }
      else if(state == gameState.gsFinish.ordinal())
      {
         // addTmFinish reports when the finish period has run; message 0 then goes to
         // GameActivity.mHandler.
         if(script.addTmFinish())
         {
            GameActivity.mHandler.sendEmptyMessage(0);       
         }         
      }
      else if(state == gameState.gsPrize.ordinal())
      {
         // When the prize period ends the you-won overlay is hidden, every ship is reset, the
         // script restarts and the first ship in its order is launched again.
         if(script.addTmPrize())
         {
            if(ind_grp_you_won != -1)
               setVisible(ind_grp_you_won, false);
            
            initShips();
            script.init(); // use when you are cycling the game endlessly.  
            setShipStart(0); // setShipStart() using a script information.
         }
      }
   }
   
   /**
    * Left takes priority: when both flags are set only left is applied. Each call moves angleX[1]
    * one step within -45..45, so at -45 a left press does nothing.
    */
   private void testButtons()
   {
      if(leftMove)
      {
         if(angleX[1] > -RendererClass.MAX_ANGLE)
            angleX[1] -= RendererClass.ANGLE_STEP;
      }
      else
      {
         if(rightMove)
         {
            if(angleX[1] < RendererClass.MAX_ANGLE)
               angleX[1] += RendererClass.ANGLE_STEP;
         }
      }
   }
      
   /**
    * Builds every scene object in a fixed order and reports progress. Returns true only if all
    * steps succeed and no pause arrives, after placing the first ship; a pause between steps
    * returns false without undoing what was already created.
    */
   private boolean loadObjects()
   {
      if (isPause)
         return false;
      
      // Trails are created before every other object, while fountains and smoke come after the
      // ships in loadLaunchingEx.
      for(int i = 0; i < 3; i++)
      {
         loadLaunching(i);
      }
      
      // && stops at the first failure, so a failed ocean leaves sun and sky unbuilt.
      if (loadOcean() && loadSun() && loadSky()) 
      {
         lCount++;
         if (GameActivity.instance != null) 
         {
            GameActivity.mLHandler.sendEmptyMessage(lCount);
         }
         
         if (loadLeftCoast() && loadRightCoast()) 
         {            
            lCount += 2;
            if (GameActivity.instance != null) 
            {
               GameActivity.mLHandler.sendEmptyMessage(lCount);
            }
            
            // Each ship adds 7 to the count; the pause check here stops loading between ships, and
            // loadShip checks again between parts.
            for(int i = 0; i < 10; i++)
            {
               if(isPause)
            	  return false;
               
               loadShip(i);   
               lCount += 7;
               if (GameActivity.instance != null) 
               {
                  GameActivity.mLHandler.sendEmptyMessage(lCount);
               }               
            }
            for(int i = 0; i < 3; i++)
            {
               loadLaunchingEx(i);
            }
            if (isPause)
            	  return false;
            
            if (!loadPeriscope())
               return false;
            if (isPause)
          	  return false;
            
            if (!loadDegreeValue())
               return false;
            if (isPause)
          	  return false;
            
            if (!loadScores())
               return false;
            if (isPause)
          	  return false;
            
            if(!loadScoreText())
               return false;
            if (isPause)
          	  return false;
            
            if(!loadTorImage())
               return false;
            
            lCount++;
            if (GameActivity.instance != null) 
            {
               GameActivity.mLHandler.sendEmptyMessage(lCount);
            }
            
            if (isPause)
          	  return false;
            
            if(!loadTorText())
               return false;
            if (isPause)
          	  return false;
            
            if(!loadShipImage())
               return false;
            if (isPause)
              	  return false;
            
            if(!loadShipText())
               return false;
            if (isPause)
           	  return false;
            
            if(!loadLivesCount())
               return false;
            if (isPause)
          	  return false;
            
            if(!loadGameOver())
               return false;
            if (isPause)
          	  return false;
            
            if(!loadYouWon())
               return false;
            
            lCount++;
            if (GameActivity.instance != null) 
            {
               GameActivity.mLHandler.sendEmptyMessage(lCount);
            }
            
            // The last pause check comes before setShipStart, so a paused load never makes a ship
            // visible.
            if(!isPause)
            {
               setShipStart(0);
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Sun: a 14 by 14 quad with corners at plus or minus 7, at z = -25, three floats per vertex and
    * no texture bound here.
    */
   private boolean loadSun()
   {
      boolean result = false;
      float sunXY = 7.0f;
      float sunZ = 25.0f;
      float[] sunCoord = {
              -sunXY, -sunXY, -sunZ,
               sunXY, -sunXY, -sunZ,
               sunXY, sunXY, -sunZ,
              -sunXY, sunXY, -sunZ,
            };
      
      // The handle is stored before any further call, so ind_grp_sun is set even if shader setup
      // fails.
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otSun.ordinal());
      ind_grp_sun = ind_grp;
      
      GameActivity.jniSetParamF(ind_grp, 0, objParam.opVertices.ordinal(), sunCoord);
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      
      return result;
   }
   
   /**
    * Sky: an 800-wide quad with four floats per vertex (w = 1), its top edge at y 10 and z 10,
    * leaning back to the bottom edge at y -10.5 and z -100. Texture slots 6 and 3 are bound, and
    * animate feeds tmSky as its timer.
    */
   private boolean loadSky()
   {
      boolean result = false;
      float skyX = 400.0f;
      float skyW = 1.0f;
      float skyYB = -10.5f; // bottom
      float skyYT = 10.0f; // top      
      float skyZB = -100.0f;
      float skyZT = 10.0f;
      float[] skyCoord = {
              -skyX, skyYT, skyZT, skyW,
               skyX, skyYT, skyZT, skyW,               
               skyX, skyYB, skyZB, skyW,
              -skyX, skyYB, skyZB, skyW,
            };
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otSky.ordinal());
      ind_grp_sky = ind_grp;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opVertices.ordinal(), skyCoord))
         return false;
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 6, 3, 0))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      
      return result;
   }
   
   /**
    * Ocean: a flat quad at y = -2, 90 wide, from z = -60 to z = 10, with texture slots 5 and 4;
    * animate advances tmOcean as its timer.
    */
   private boolean loadOcean()
   {
      boolean result = false;
      float bX = 45.0f;
      float bT = -2.0f; // top
      float bB = -2.0f; // bottom      
      float zF = -60.0f; // far
      float zN = 10.0f; // near
      float[] oceanCoord = {
              -bX, bT, zF,
              -bX, bB, zN,               
               bX, bB, zN,
               bX, bT, zF,
            };
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otOcean.ordinal());
      ind_grp_ocean = ind_grp;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opVertices.ordinal(), oceanCoord))
         return false;
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 5, 4, 0))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      
      return result;
   }
   
   /**
    * Left coast: one group moved to x -48 and scaled 5.5, with one part per row of left_coast. ret
    * ends true only if every part loads and gets a shader; an empty table returns false, a texture
    * failure returns at once, and a load or shader failure stops the loop.
    */
   private boolean loadLeftCoast()
   {
      boolean ret = false;
      boolean isPattern = true;
      int corner = 1;
      
      float sc = 5.5f;
      float[] mScale = new float[] {sc, sc, sc};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_lcoast = ind_grp;
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{-48.0f, 1.0f, -3.5f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), mScale);
      
      for(int i = 0; i < left_coast.length; i++)
      {
         int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 0);
         
         if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, left_coast[i][2], 0, 0))
            return false;
         
         // Vertex and index bytes are read whole from raw resources and passed on with their
         // lengths.
         byte[] vv = loadResource(left_coast[i][0]);    
         byte[] ii = loadResource(left_coast[i][1]);    
         
         if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         {
            ret = false;
            break;
         }
         
         if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         {
            ret = false;
            break;
         }
         else
            ret = true;
      }
      
      return ret;
   }
    
   /**
    * Same steps as loadLeftCoast for right_coast, placed at x 50 and z -3.3 instead of -48 and
    * -3.5.
    */
   private boolean loadRightCoast()
   {
      boolean ret = false;
      boolean isPattern = true;
      int corner = 1;
      
      float sc = 5.5f;
      float[] mScale = new float[] {sc, sc, sc};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_rcoast = ind_grp;
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{50.0f, 1.0f, -3.3f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), mScale);
      
      for(int i = 0; i < right_coast.length; i++)
      {
         int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 0);
         
         if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, right_coast[i][2], 0, 0))
            return false;
         
         byte[] vv = loadResource(right_coast[i][0]);    
         byte[] ii = loadResource(right_coast[i][1]);    
         
         if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         {
            ret = false;
            break;
         }
         
         if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         {
            ret = false;
            break;
         }
         else
            ret = true;
      }
      
      return ret;
   }   
   
   /**
    * Periscope overlay: one part textured from per_obj's slot, moved to z -0.1 and blended over
    * the scene.
    */
   private boolean loadPeriscope()
   {
      boolean result = false;
      int corner = 1;
      boolean isPattern = false;
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_periscope = ind_grp;
      // Blend arrays are packed as equation, source factor, destination factor, the order marked
      // in loadShipText; here the source is weighted by its own color and the destination by one
      // minus source alpha.
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_COLOR, GL_ONE_MINUS_SRC_ALPHA};
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{0.0f, 0.0f, -0.1f});
      
      // The last jniAddRender argument here, 2, is the value every overlay part passes; ship parts
      // pass 1 and coast parts 0.
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, per_obj[0][2], 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      else
         result = true;
      
      return result;
   }   
   
   /**
    * Heading readout: a digit group starting as "+00d", color (0, 1, 1), at opXY (-0.19, -0.85)
    * with additive blending; onDrawFrame later refreshes it through jniSetDegreeText. opMinAlpha
    * is set only after the shader is initialized.
    */
   private boolean loadDegreeValue()
   {
      boolean result = false;
      String str = "+00d";
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otDigit.ordinal());
      ind_grp_degree = ind_grp; 
      
      GameActivity.jniSetParamC(ind_grp_degree, 0, objParam.opText.ordinal(), str);     
      GameActivity.jniSetParamI(ind_grp_degree, 0, objParam.opFontSize.ordinal(), new int[]{15});
      GameActivity.jniSetParamI(ind_grp_degree, 0, objParam.opBlend.ordinal(), new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE});
      GameActivity.jniSetParamF(ind_grp_degree, 0, objParam.opColor.ordinal(), new float[]{0.0f, 1.0f, 1.0f, 1.0f}); 
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 7, 8, 0))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_degree, 0, objParam.opXY.ordinal(), new float[]{-0.19f, -0.85f});    
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_degree, 0, objParam.opMinAlpha.ordinal(), new float[]{0.45f});  
         
      result = true;
      
      return result;
   }    
   
   /**
    * Score digits: four characters starting at "0000", color (1, 0, 0), blended with ONE and ONE,
    * at opXY (-0.19, 0.7); setScore later replaces the text.
    */
   private boolean loadScores()
   {
      boolean result = false;
      String str = "0000";
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otDigit.ordinal());
      ind_grp_scores = ind_grp; 
      
      GameActivity.jniSetParamC(ind_grp_scores, 0, objParam.opText.ordinal(), str);     
      GameActivity.jniSetParamI(ind_grp_scores, 0, objParam.opFontSize.ordinal(), new int[]{15});
      GameActivity.jniSetParamI(ind_grp_scores, 0, objParam.opBlend.ordinal(), new int[]{GL_FUNC_ADD, GL_ONE, GL_ONE});
      GameActivity.jniSetParamF(ind_grp_scores, 0, objParam.opColor.ordinal(), new float[]{1.0f, 0.0f, 0.0f, 1.0f}); 
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 7, 8, 0))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_scores, 0, objParam.opXY.ordinal(), new float[]{-0.19f, 0.7f});    
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_scores, 0, objParam.opMinAlpha.ordinal(), new float[]{0.45f});  
         
      result = true;
      
      return result;
   }    
   
   /**
    * Score label: the per_obj quad textured with slot 14, moved to (0, 0.9) and scaled 0.1 by 0.2,
    * with alpha blending.
    */
   private boolean loadScoreText()
   {
	  boolean result = false;
	  
      boolean isPattern = false;
      int corner = 1;
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_score_text = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{0.0f, 0.9f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.1f, 0.2f, 0.1f});
      
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, 14, 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opMinAlpha.ordinal(), new float[]{0.01f}))
         return false;
      else
         result = true;
      
      return result;
   }    
   
   /**
    * Torpedo icon: the same quad with slot 15 at (-0.48, 0.8), at twice the score label's scale.
    */
   boolean loadTorImage()
   {
      boolean result = false;
      
      boolean isPattern = false;
      int corner = 1;
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_tor_image = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{-0.48f, 0.8f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.2f, 0.4f, 0.2f});
      
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, 15, 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opMinAlpha.ordinal(), new float[]{0.01f}))
         return false;
      else
         result = true;
      
      return result;
   }
    
   /**
    * Torpedo counter: two digits "00" at font size 12 and opXY (-1.04, 0.74); setTorpedoes
    * rewrites the text.
    */
   private boolean loadTorText()
   {
      boolean result = false;
      String str = "00";
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otDigit.ordinal());
      ind_grp_tor_text = ind_grp; 
      
      GameActivity.jniSetParamC(ind_grp_tor_text, 0, objParam.opText.ordinal(), str);     
      GameActivity.jniSetParamI(ind_grp_tor_text, 0, objParam.opFontSize.ordinal(), new int[]{12});
      GameActivity.jniSetParamI(ind_grp_tor_text, 0, objParam.opBlend.ordinal(), new int[]{GL_FUNC_ADD, GL_ONE, GL_ONE});      
      GameActivity.jniSetParamF(ind_grp_tor_text, 0, objParam.opColor.ordinal(), new float[]{0.0f, 0.0f, 0.0f, 1.0f});       
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 7, 8, 0))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_tor_text, 0, objParam.opXY.ordinal(), new float[]{-1.04f, 0.74f});    
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_tor_text, 0, objParam.opMinAlpha.ordinal(), new float[]{0.45f});        
      
      result = true;
      
      return result;
   }    
   
   /**
    * Sunk-ship counter: built like the torpedo counter but at opXY (0.88, 0.74) and with the
    * subtract equation, which makes the result the source term minus the destination term.
    */
   boolean loadShipText()
   {
      boolean result = false;
      String str = "00";
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otDigit.ordinal());
      ind_grp_ship_text = ind_grp; 
      
      GameActivity.jniSetParamC(ind_grp_ship_text, 0, objParam.opText.ordinal(), str);     
      GameActivity.jniSetParamI(ind_grp_ship_text, 0, objParam.opFontSize.ordinal(), new int[]{12});
      // ------------------------------------------ src             dst
      GameActivity.jniSetParamI(ind_grp_ship_text, 0, objParam.opBlend.ordinal(), new int[]{GL_FUNC_SUBTRACT, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_COLOR});      
      GameActivity.jniSetParamF(ind_grp_ship_text, 0, objParam.opColor.ordinal(), new float[]{0.0f, 0.0f, 0.0f, 1.0f});       
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 7, 8, 0))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_ship_text, 0, objParam.opXY.ordinal(), new float[]{0.88f, 0.74f});    
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      
      GameActivity.jniSetParamF(ind_grp_ship_text, 0, objParam.opMinAlpha.ordinal(), new float[]{0.45f});          
      
      result = true;
      
      return result;
   }
   
   /**
    * Ship icon: the slot 16 quad at (0.48, 0.8), the torpedo icon's position mirrored in x.
    */
   private boolean loadShipImage()
   {
      boolean result = false;
      
      boolean isPattern = false;
      int corner = 1;
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_ship_image = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{0.48f, 0.8f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.2f, 0.4f, 0.2f});
      
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, 16, 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opMinAlpha.ordinal(), new float[]{0.01f}))
         return false;
      else
         result = true;
      
      return result;
   }     
   
   /**
    * Lives indicator: an otLife group with slot 17 whose number starts at 0 and is later set
    * through opNumber by animate; no mesh is loaded for it here.
    */
   private boolean loadLivesCount()
   {
      boolean result = false;
      
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otLife.ordinal());
      ind_grp_lives = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{-0.9f, 0.8f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.05f, 0.1f, 0.05f});      
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 17, 0, 0))
         return false;      
      
      if(!GameActivity.jniSetParamI(ind_grp, 0, objParam.opBlend.ordinal(), blend))
         return false;       
      
      int[] lv = new int[1];
      GameActivity.jniSetParamI(ind_grp, 0, objParam.opNumber.ordinal(), lv); 
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      
      result = true;      
      
      return result;
   }   
   
   /**
    * Game-over overlay: a slot 18 quad at the center, created hidden so it shows only when its
    * handle is passed to setVisible.
    */
   private boolean loadGameOver()
   {
	  boolean result = false;
	  
	  boolean isPattern = false;
      int corner = 1;
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_game_over = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{-0.0f, 0.0f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.1f, 0.2f, 0.1f});
      
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, 18, 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opMinAlpha.ordinal(), new float[]{0.01f}))
         return false;
      
      setVisible(ind_grp, false);
      
      result = true;
      
      return result;	  
   }
   
   /**
    * You-won overlay: a slot 19 quad at twice the game-over scale, created hidden and hidden again
    * by animate when the prize period ends.
    */
   private boolean loadYouWon()
   {
	  boolean result = false;
	  
	  boolean isPattern = false;
      int corner = 1;
      int[] blend = new int[]{GL_FUNC_ADD, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      ind_grp_you_won = ind_grp;
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{-0.0f, 0.0f, 0.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{0.2f, 0.4f, 0.2f});
      
      int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 2);
      
      if(!GameActivity.jniSetTexToObj(ind_grp, ind_obj, 19, 0, 0))
         return false;
      
      if(!GameActivity.jniSetParamI(ind_grp, ind_obj, objParam.opBlend.ordinal(), blend))
         return false;
      
      byte[] vv = loadResource(per_obj[0][0]);    
      byte[] ii = loadResource(per_obj[0][1]);    
      
      if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
         return false;
      
      if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
         return false;
      
      if(!GameActivity.jniSetParamF(ind_grp, 0, objParam.opMinAlpha.ordinal(), new float[]{0.01f}))
         return false;
      
      setVisible(ind_grp, false);
      
      result = true;
      
      return result;	  
   }
   
   /**
    * Builds one ship from its ShipObj table: a group at the ship's position and scale with one
    * colored part per row, hidden until setShipStart shows it. The first and third components of
    * the native opSize then become the ship's length and width.
    */
   private boolean loadShip(int ind)
   {
      boolean ret = false;
      boolean isPattern = false;
      int corner = 1;
      
      float[] mScale = ships[ind].getScale();
      
      float[] mTrans = ships[ind].getPos();
      int[][] data = ships[ind].getData();
         
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otRenMan.ordinal());
      
      ships[ind].setIndex(ind_grp);
      
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), mTrans);
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), mScale);
              
      // Each part gets colors[data[i][2]]; the pause check between parts lets a large hull stop
      // early, returning false with a partial group.
      for(int i = 0; i < data.length; i++)
      {
         if (isPause)
       	  		return false;
         
         int ind_obj = GameActivity.jniAddRender(ind_grp, isPattern, corner, 1);
         
         if(!GameActivity.jniSetParamF(ind_grp, ind_obj, objParam.opColor.ordinal(), colors[data[i][2]]))
            return false;      
         
         byte[]  vv = loadResource(data[i][0]);    
         byte[]  ii = loadResource(data[i][1]);    
          
         if(!GameActivity.jniLoadResource(ind_grp, ind_obj, vv, vv.length, ii, ii.length, isPattern, corner))
            return false;
         
         if(!GameActivity.jniInitShader(ind_grp, ind_obj, null, null))
            return false;
         else
            ret = true;
      }
      
      // If the native side returns null for the size, the length and width setters are not called.
      GameActivity.jniSetVisible(ind_grp, false);
      float[] sz = GameActivity.jniGetParamF(ind_grp, 0, objParam.opSize.ordinal());
      if(sz != null)
      {
         ships[ind].setLength(sz[0]);
         ships[ind].setWidth(sz[2]);
      }
   
      return ret; 
   }
   
   /**
    * Trail for one tube: an otTrail group with slot 9, starting with opAngle -0 and opDistance 1,
    * hidden once its shader is ready. Its handle goes to launching[ind].trail, which animate moves
    * and hit tests.
    */
   private boolean loadTrail(int ind)
   {
      boolean result = false;
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otTrail.ordinal()); 
      launching[ind].trail.setIndex(ind_grp);
      
      float[] angle = new float[]{-0.0f};
      float[] distance = new float[]{1.0f};
      
      GameActivity.jniSetParamF(ind_grp, 0, objParam.opAngle.ordinal(), angle);
      GameActivity.jniSetParamF(ind_grp, 0, objParam.opDistance.ordinal(), distance);      
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 9, 0, 0))
      {
         return false;
      }      
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      setVisible(ind_grp, false);
      
      return result;
   }
   
   /**
    * Splash for one tube: an otFountain group colored (0.7, 0.7, 1), scaled 8, with slot 10;
    * animate moves it to each impact point.
    */
   private boolean loadFountain(int ind)
   {
      boolean result = false;
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otFountain.ordinal()); 
      launching[ind].fountain.setIndex(ind_grp);
      
      GameActivity.jniSetParamF(ind_grp, 0, objParam.opColor.ordinal(), new float[]{0.7f, 0.7f, 1.0f, 1.0f}); // light blue
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{0.0f, 0.5f, -10.1f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), new float[]{8.0f, 8.0f, 8.0f});
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 10, 0, 0))
      {
         return false;
      }      
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      setVisible(ind_grp, false);
      
      return result;
   }
   
   /**
    * Smoke for one tube: an otSmoke group colored 0.5 grey, scaled 1, with slot 11, moved to the
    * impact at height 1.0 when a fountain ends after a hit that setFull marked true.
    */
   private boolean loadSmoke(int ind)
   {
      boolean result = false;
      float sc = 1.0f;
      float[] mScale = new float[]{sc, sc, sc};
      
      int ind_grp = GameActivity.jniCreateDrawObj(objTypes.otSmoke.ordinal()); 
      launching[ind].smoke.setIndex(ind_grp);
      
      GameActivity.jniSetParamF(ind_grp, 0, objParam.opColor.ordinal(), new float[]{0.5f, 0.5f, 0.5f, 1.0f});
      GameActivity.jniSetTransform(ind_grp, Actions.pTranslate.ordinal(), new float[]{8.0f, 1.5f, -10.1f});
      GameActivity.jniSetTransform(ind_grp, Actions.pScale.ordinal(), mScale); 
      
      if(!GameActivity.jniSetTexToObj(ind_grp, 0, 11, 0, 0))
      {
         return false;
      }      
      
      if(!GameActivity.jniInitShader(ind_grp, 0, null, null))
         return false;
      else
         result = true;
      setVisible(ind_grp, false);
      
      return result;
   }   
   
   /**
    * Builds a tube's trail, which loadObjects runs before the scene; loadLaunchingEx adds the
    * fountain and smoke later.
    */
   private boolean loadLaunching(int ind)
   {
      boolean result = false;
      if(!loadTrail(ind))
         return false;
      else
         result = true;
      
      return result;
   }
   
   /**
    * Smoke is built only if the fountain succeeded.
    */
   private boolean loadLaunchingEx(int ind)
   {
      boolean result = false;
      if(!loadFountain(ind))
         return false;
      else
      {
         if(!loadSmoke(ind))
            return false;
         else
            result = true;
      }
      return result;
   }   
   
   
   /**
    * Allocates len native texture slots, then decodes each raw image and passes its pixels to
    * jniTextureE under its array index. A decode failure or a pause returns false at once, leaving
    * later slots empty.
    */
   private boolean loadGLTextures()
   {
	  boolean status = false;
	  
      int len = images.length;
      if(GameActivity.jniCreateTexObj(len))
      {
         Resources res = context.getResources(); 
         for(int i = 0; i < len; i++)     
         { 
            if(isPause)
          	   return status;
            
            lCount++;
            if (GameActivity.instance != null) 
            {
               GameActivity.mLHandler.sendEmptyMessage(lCount);
            }
            
            // The stream is closed in finally whether or not decoding succeeded.
            InputStream stream = res.openRawResource(images[i]); 
             
            Bitmap bitmapOrg;

            try 
            {
               bitmapOrg = BitmapFactory.decodeStream(stream);
            }
            finally 
            {
               if (stream != null) 
               {
                  try 
                  {
                     stream.close();
                  } 
                  catch (IOException e) {}
               }
            }
            if(bitmapOrg == null)
               return status;
            
            int width = bitmapOrg.getWidth();
            int height = bitmapOrg.getHeight();
            
            // getPixels fills one packed ARGB int per pixel, row by row with stride width; only
            // width is passed on, and the array's length is width times height.
            int[] data = new int [width * height];        
            bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
            GameActivity.jniTextureE(i, data, width);      
            // recycle frees the bitmap's pixel memory right away, since the pixels are now held in
            // data.
            if (bitmapOrg != null) 
               bitmapOrg.recycle();                         
         }
         status = true;
      }
      return status;
    }     
    
    /**
     * Reads a whole raw resource into a byte array sized by available(), with one read call; if an
     * IOException is thrown before the array is allocated, the result is null.
     */
    private byte[] loadResource(int id_res)
    { 
       byte[] result = null;
       Resources res = context.getResources();
        
       InputStream is = null;
       try 
       {
          is = res.openRawResource(id_res);     
          int len = is.available();
          result = new byte[len];
          is.read(result);
       }
       catch (IOException e) 
       {
          // Ignore.
       }
       finally 
       {
          try 
          {
             is.close();
          } 
          catch (IOException e) {};
       }
       return result;
    } 
    
    public void setLeftAction(boolean value)
    {
       leftMove = value;
    }
    
    public boolean getLeftAction()
    {
       return leftMove;
    }
    
    /**
     * Only a press counts: false is ignored, and each true both requests a shot and copies the
     * current heading into fireAngle.
     */
    public void setFireAction(boolean value)
    {
       if(value)
       {
          isFire = true;
          fireAngle = angleX[1];
       }
    }
    
    public void setRightAction(boolean value)
    {
       rightMove = value;
    }    
    
    public boolean getRightAction()
    {
       return rightMove;
    }
    
    public void setIsClose(boolean value)
    {
       isClose = value;
    }      
    
    /**
     * The loaders also read this flag, so setting it mid-load stops loading at the next check.
     */
    public void setIsPause(boolean value)
    {
       isPause = value;
    }     
    
    /**
     * Shows value as four digits: 0 becomes "0000", 1 to 999 get one leading zero (250 becomes
     * "0250"), and 1000 to 9999 are shown as they are. Values outside 0..9999 are ignored, as is
     * any call before loadScores creates the group.
     */
    void setScore(int value)
    {
       if(value >= 0 && value <= 9999)
       {
          String str;
          if(value == 0)
             str = "0000";
          else
          {
             if(value < 1000)
                str = "0" + String.valueOf(value);
             else
                str = String.valueOf(value);
          }
         
          if(ind_grp_scores != -1)       
             GameActivity.jniSetParamC(ind_grp_scores, 0, objParam.opText.ordinal(), str); 
       }
    }
    
    /**
     * Two-digit form: 7 becomes "07" and 10 to 99 are shown as they are, while anything outside
     * 0..99 leaves the counter unchanged.
     */
    void setSunkShip(int value)
    {
       if(value >= 0 && value <= 99)
       {
          String str;
          if(value < 10)
             str = "0" + String.valueOf(value);
          else
             str = String.valueOf(value);
         
          if(ind_grp_ship_text != -1)       
             GameActivity.jniSetParamC(ind_grp_ship_text, 0, objParam.opText.ordinal(), str); 
       }
    }  
    
    /**
     * Same two-digit formatting as setSunkShip, written to the torpedo counter.
     */
    void setTorpedoes(int value)
    {
       if(value >= 0 && value <= 99)
       {
          String str;
          if(value < 10)
             str = "0" + String.valueOf(value);
          else
             str = String.valueOf(value);
         
          if(ind_grp_tor_text != -1)       
             GameActivity.jniSetParamC(ind_grp_tor_text, 0, objParam.opText.ordinal(), str); 
       }
    }     
    
    public void setVisible(int ind_grp, boolean value)
    {
       GameActivity.jniSetVisible(ind_grp, value);
    }
    
    /**
     * Starts the ship at position ind in the script's order; the slot from getIndexOrder must be
     * 0..9 or nothing happens. The ship is shown in ssDelay with the current second as its start,
     * full life, the script's delay and sunk settings, and is placed at z -20.
     */
    public void setShipStart(int ind)
    {
       int idx = script.getIndexOrder(ind);
       if(idx >= 0 && idx <= 9)
       {
    	   script.setCurrentShip(ind);
          ships[idx].setVisible(true);
          ships[idx].setDelay(script.getDelay(ind));
          ships[idx].setState(shipState.ssDelay.ordinal());
          ships[idx].setLastTime(getCurrentTime());
          ships[idx].setCurrentLife(ships[idx].getLivesCount());
          ships[idx].setSunkScript(script.getSunk(ind));
          
          // Direction true starts the ship at x 39 turned -180 about y; false starts it at x -39
          // with no turn.
          boolean d = script.getDirection(ind);
          float[] mRot = new float[]{0.0f, -180.0f, 0.0f};
          float[] mTrans = new float[]{-39.0f, ships[idx].getYDef(), -20.0f};
          if(d)
          {
             ships[idx].setRotate(mRot);   
             mTrans[0] = 39.0f;
             ships[idx].setPos(mTrans);
          }
          else
          {
             mRot[1] = 0.0f;
             ships[idx].setRotate(mRot);   
             ships[idx].setPos(mTrans);
          }            
       }
    }    
    
    /**
     * Seconds since the epoch; integer division drops the milliseconds, so two calls 999 ms apart
     * can return the same value.
     */
    long getCurrentTime()
    {
       return System.currentTimeMillis() / 1000;
    }
    
    /**
     * Resets each of the ten ships through ShipObj.init before the script restarts.
     */
    private void initShips()
    {
       for(int i = 0; i < 10; i++)
       {
          ships[i].init();
       }
    } 
    
    /**
     * Creates the ten ShipObj slots in a fixed order, each with its mesh table, a name and the
     * life count from GlobalClass.livesCount at the same index; some hulls also get a y offset and
     * a scale factor. The slot number is the index that getIndexOrder results select in
     * setShipStart.
     */
    private void initShipData()
    {
       for(int i = 0; i < 10; i++)
       {
           ships[i] = new ShipObj(this);
           switch(i)
           {
              case 0 :
                 {
                    ships[i].setData(destroyer_obj);
                    ships[i].setName("destroyer");
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;
                 
              case 1 :
                 {
                    ships[i].setData(corvette_obj);
                    ships[i].setName("corvette");   
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 } 
                 break; 
                 
              case 2 :
                 {
                    ships[i].setData(boat_obj);
                    ships[i].setName("torpedo boat");
                    ships[i].setYPos(0.5f);
                    ships[i].setScaleE(0.4f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;
                 
              case 3 :
                 {
                    ships[i].setData(minesweeper_obj);
                    ships[i].setName("minesweeper");
                    ships[i].setYPos(1.1f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;
                 
              case 4 :
                 {
                    ships[i].setData(transport_obj);
                    ships[i].setName("transport ship");
                    ships[i].setYPos(1.7f);
                    ships[i].setScaleE(0.6f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;
                 
              case 5 :
                 {
                    ships[i].setData(missileboat_obj);
                    ships[i].setName("missile boat");
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;
                 
              case 6 :
                 {
                    ships[i].setData(cruise_obj);
                    ships[i].setName("battlecruiser");
                    ships[i].setYPos(0.7f);
                    ships[i].setScaleE(0.6f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break; 
                 
              case 7 :
                 {
                    ships[i].setData(landing_obj);
                    ships[i].setName("landing ship");
                    ships[i].setYPos(1.1f);
                    ships[i].setScaleE(0.6f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;       
                 
              case 8 :
                 {
                    ships[i].setData(tanker_obj);
                    ships[i].setName("oil tanker");
                    ships[i].setYPos(1.1f);
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;    
                 
              case 9 :
                 {
                    ships[i].setData(spyship_obj);
                    ships[i].setName("spy ship");
                    ships[i].setLivesCount(GlobalClass.livesCount[i]);
                 }
                 break;                              
           }
       }
    }
    
    /**
     * Passes the stop on to SoundClass, and does nothing if onSurfaceCreated has not yet created
     * sc.
     */
    public void stopPlayer()
    { 
       if(sc != null)
          sc.stopPlayer();      
    }    
    
    
}
