package quaneren.games.torpedoattack3dfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The ship list: the prize rule, a header with a back button and the ten ships with their image,
 * name and lives.
 */
public class InfoActivity extends Activity implements View.OnClickListener
{
	private ShipHeader header;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		((TextView) findViewById(R.id.tvInfoBonus)).setText(getString(R.string.bonus_text1) + " "
				+ getString(R.string.bonus_text2));

		// The header's back button comes to onClick here, which is the only click handled.
		header = new ShipHeader(this);
		((LinearLayout) findViewById(R.id.llInfoHeader)).addView(header.getView());

		// Ship i in RendererClass.initShipData's order; R keeps each run of ids consecutive.
		ArrayList<ShipData> ships = new ArrayList<ShipData>();
		// Ten ships, matching the length of GlobalClass.livesCount.
		for(int i = 0; i < 10; i++)
		{
			ShipData d = new ShipData();
			d.id = R.id.ship_im0 + i;
			d.id_image = R.raw.ship0 + i;
			d.id_name = R.string.ship_name0 + i;
			d.lives_count = GlobalClass.livesCount[i];
			ships.add(d);
		}
		((ListView) findViewById(R.id.lvShips)).setAdapter(new ShipAdapter(this, ships));
	}

	@Override
	public void onClick(View v)
	{
		// Any other view is ignored.
		if(v.getId() == header.getBtnID())
			finish();
	}
}
