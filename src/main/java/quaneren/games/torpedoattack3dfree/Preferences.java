/*
 * Shows the settings screen from XML with a tiled background, and replaces the click handling of
 * the sound volume and orientation sensor entries with custom dialogs. Clicks call showDialog with
 * id 220 or 221, and onCreateDialog builds the matching dialog. Both dialogs read and write ints
 * in the private "settings" preferences, keyed by the same string resources as the preference
 * entries. OK saves the value and calls removeDialog, so the next open rebuilds the dialog from
 * the stored value.
 */
package quaneren.games.torpedoattack3dfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

public class Preferences extends PreferenceActivity {
	/**
	 * Set in onCreate; the dialog builders and their OK handlers read it, so onCreate must run
	 * before any dialog is created.
	 */
	private SharedPreferences prefs = null;
	private Resources res = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.settings);
	    
	    res = getResources();
	    
	    // The decor view is used twice: here to reach the preference list, and below to receive
	    // the tiled background.
	    View content = getWindow().getDecorView();
	    ViewGroup rootView = (ViewGroup) content.getRootView();
	    
	    if(rootView != null)
	    {
	    	// Expects the root's first child to hold the preference ListView as its own first
	    	// child; any other layout skips the styling.
	    	ViewGroup contentView = (ViewGroup) rootView.getChildAt(0);
	    	if(contentView.getChildCount() > 0)
	    	{
	    		View view = contentView.getChildAt(0);
	    		if(view != null && view instanceof ListView)
	    		{
	    			ListView lv = (ListView) view;
	    			// A transparent cache colour hint stops the list painting a solid colour over
	    			// the background while it scrolls.
	    			lv.setCacheColorHint( Color.TRANSPARENT );
	    		}
	    	}
	    }
	    
	    Drawable dr = res.getDrawable(R.raw.textile);
	    // The tile size is 67 dp in pixels; at density 2.0 that is 134.
	    dr = GlobalClass.instance.getRepeatXYImageDrawable(dr, (int) (67.f*GlobalClass.instance.getDensity()));
		content.setBackgroundDrawable(dr);
	     
	    prefs = getSharedPreferences("settings", MODE_PRIVATE);
	    
	    Preference volumePref = findPreference(getString(R.string.sound_volume)); 
	    // Returning true marks the click as handled; id 220 must match the volume branch in
	    // onCreateDialog.
	    volumePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
	     {
	         @Override
	         public boolean onPreferenceClick(Preference preference)
	         {
	        	 showDialog(220);
	        	 
	             return true;
	         }
	     });
	    
	    Preference sensorPref = findPreference(getString(R.string.orientation_sensor)); 
	    sensorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
	     {
	         @Override
	         public boolean onPreferenceClick(Preference preference)
	         {
	        	 // Id 221 must match the sensor branch in onCreateDialog.
	        	 showDialog(221);
	        	 
	             return true;
	         }
	     });
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		
		if(id == 220)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.sound_volume);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.volume_dialog, (ViewGroup) findViewById(R.id.llVolumeDialog));
			
			final SeekBar sb = (SeekBar) layout.findViewById(R.id.sbVolumeDialog);
			// Default is 100 when no volume has been saved yet.
			final int count = prefs.getInt(res.getString(R.string.sound_volume), 100);
			
			BitmapDrawable bd = (BitmapDrawable) res.getDrawable(R.raw.thumb);
			Drawable dr = GlobalClass.instance.getSizedDrawable(bd, (int) (40.f*GlobalClass.instance.getDensity()), (int) (40.f*GlobalClass.instance.getDensity()));

			sb.setThumb(dr);
			sb.setThumbOffset(8);
			
			// The track has two layers: a gradient background and the reversed gradient clipped
			// from the left. The SeekBar finds them by the background and progress ids and reveals
			// the clipped layer in proportion to the progress.
			Drawable dw1 = GlobalClass.instance.getGradientRoundRect(0xff6E15CB, 
					0xffDDBAF4, 10.0f, 20);
			Drawable dw2 = GlobalClass.instance.getGradientRoundRect(0xffDDBAF4, 
					0xff6E15CB, 10.0f, 20);
			ClipDrawable cd0 = new ClipDrawable(dw2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			Drawable[] layers = new Drawable[2];
			layers[0] = dw1;
			layers[1] = cd0;
			LayerDrawable ld = new LayerDrawable(layers);
			ld.setId(0, android.R.id.background);
			ld.setId(1, android.R.id.progress);
			sb.setProgressDrawable(ld);
			
			// Starts the slider at the stored volume.
			sb.setProgress(count);
			
			builder.setView(layout);
			builder.setPositiveButton(res.getString(R.string.text_ok), 
					new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   SharedPreferences.Editor editor = prefs.edit();
		        	   int value = sb.getProgress();
		        	   // Clamps the saved value to 0..100, so 120 would be stored as 100.
		        	   if(value > 100) value = 100;
		        	   else if(value < 0) value = 0;
		        	   editor.putInt(res.getString(R.string.sound_volume), value);
		        	   editor.commit();
		        	   // Discards the cached managed dialog so the next click rebuilds it from the
		        	   // newly saved value.
		        	   removeDialog(220);
		           }
		     });
			builder.setNegativeButton(res.getString(R.string.text_cancel), 
					new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	    // Cancel only dismisses, so the cached dialog reopens with the slider
		        	    // where the user left it.
		        	    dialog.cancel();
		           }
		     });
		     // The back key cannot close the dialog; only the two buttons can.
		     builder.setCancelable(false);
		     
		     dialog = builder.create();
		}
		else if(id == 221)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.orientation_sensor);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.sensor_dialog, (ViewGroup) findViewById(R.id.llSensorDialog));
			
			final EditText etAngle = (EditText) layout.findViewById(R.id.etSensorDialog);
			final CheckBox chOn = (CheckBox) layout.findViewById(R.id.cbSensorDialog);
			chOn.setText(res.getString(R.string.text_on));
			// A stored 0 means the sensor is off; any other value is the angle, and a nonzero
			// value also checks the box.
			final int count = prefs.getInt(res.getString(R.string.orientation_sensor), 0);
			if(count != 0) etAngle.setText(String.valueOf(count));
			etAngle.setHint(R.string.text_angle);
			chOn.setChecked((count != 0));
			etAngle.setEnabled((count != 0));
			builder.setView(layout);
			
			chOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					if(isChecked)
					{
						// Checking the box restores the stored angle, or shows 5 when none is
						// stored.
						if(count != 0) etAngle.setText(String.valueOf(count));
						else etAngle.setText("5");
						etAngle.setEnabled(true);
					}
					else
					{
						// Unchecking clears and disables the field, so OK will store 0.
						etAngle.setText("");
						etAngle.setEnabled(false);
					}
				}
			});
			
			builder.setPositiveButton(res.getString(R.string.text_ok), 
					new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   SharedPreferences.Editor editor = prefs.edit();
		        	   // Stays 0 when the box is unchecked, the text is empty or the text does not
		        	   // parse as an int.
		        	   int value = 0;
		        	   String str = etAngle.getText().toString();
		        	   
		        	   if(chOn.isChecked() && str != null)
		        	   {
		        		   if(str.length() == 0) value = 0;
		        		   else
		        		   {
		        			   try
		        			   {
		        				   value = Integer.parseInt(str);
		        			   }
		        			   catch(NumberFormatException e){}
		        		   }
		        	   }
		        	   // Only ±1..±10 are kept. For example, "-3" is stored as -3, while "15" and
		        	   // "abc" are both stored as 0, which means off.
		        	   if(!((value >= 1 && value <= 10) || 
		        			   (value >= -10 && value <= -1))) value = 0;
		        	   editor.putInt(res.getString(R.string.orientation_sensor), value);
		        	   editor.commit();
		        	   removeDialog(221);
		           }
		    });
			builder.setNegativeButton(res.getString(R.string.text_cancel), 
					new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	    dialog.cancel();
		           }
		    });
		    builder.setCancelable(false);
		     
		    dialog = builder.create();
		}
		
		return dialog;
	}
}
