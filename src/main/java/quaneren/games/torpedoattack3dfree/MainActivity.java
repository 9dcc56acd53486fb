/*
 * Opens the app's other screens from the main menu. One click handler maps each button id to the
 * activity it starts, and Exit finishes this one. The options menu has a single About item, which
 * shows a dialog built from the about layout with a logo decoded from DataClass.bitmapLogo.
 */
package quaneren.games.torpedoattack3dfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

/**
 * The main menu, the program's launcher: Start, Settings, Info and Exit, and About in its options
 * menu.
 */
public class MainActivity extends Activity implements View.OnClickListener
{
	private static final int MENU_ABOUT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.btnExit).setOnClickListener(this);
		findViewById(R.id.btnStart).setOnClickListener(this);
		findViewById(R.id.btnSettings).setOnClickListener(this);
		findViewById(R.id.btnInfo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// An id that matches no case does nothing.
		switch(v.getId())
		{
			case R.id.btnStart:
				startActivity(new Intent(this, GameActivity.class));
				break;
			case R.id.btnSettings:
				startActivity(new Intent(this, Preferences.class));
				break;
			case R.id.btnInfo:
				startActivity(new Intent(this, InfoActivity.class));
				break;
			case R.id.btnExit:
				finish();
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, MENU_ABOUT, 0, R.string.menu_about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() != MENU_ABOUT)
			return super.onOptionsItemSelected(item);
		// Inflated with a null parent because the dialog becomes its parent; the logo is decoded
		// again on every opening.
		View layout = getLayoutInflater().inflate(R.layout.about, null);
		ImageView ivLogo = (ImageView) layout.findViewById(R.id.ivLogotype);
		ivLogo.setImageBitmap(BitmapFactory.decodeByteArray(DataClass.bitmapLogo, 0,
				DataClass.bitmapLogo.length));
		// The OK button has no listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(this)
			.setTitle(R.string.menu_about)
			.setView(layout)
			.setPositiveButton(R.string.text_ok, null)
			.show();
		return true;
	}
}
