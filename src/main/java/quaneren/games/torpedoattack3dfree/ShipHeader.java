/*
 * Builds the header row above the ship list. Its columns are a back button cell of 107 dp, a count
 * cell of 113 dp and a name cell that takes the remaining width, all 57 dp high. Clicks on the
 * back button go to the hosting activity, which must be an InfoActivity. getBtnID gives that
 * listener the button's id so it can recognise the click.
 */
package quaneren.games.torpedoattack3dfree;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShipHeader 
{
	private final Activity context;
	private View view;
	private ImageButton ibBack;
	private LinearLayout llBtn;
	private LinearLayout llName;
	private LinearLayout llCount;
	private TextView tvName;
	private TextView tvCount;
	private int id_back_btn;
	
	private Resources res;
	private int _width;
	private int nameWidth;
	
	public ShipHeader(Activity context)
	{
		view = null;
		id_back_btn = 0;
		
		this.context = context;
		res = context.getResources();
		_width = GlobalClass.instance.getWidth();
		
		// At 720 px and density 2 the name cell is 720 - 214 - 226 = 280 px wide.
		nameWidth = _width - (int) (107.f*GlobalClass.instance.getDensity()) -
			(int) (113.f*GlobalClass.instance.getDensity());
		
		init();
	}
		
	private void init()
	{
		view = context.getLayoutInflater().inflate(R.layout.ship_header, null);
		llBtn = (LinearLayout)view.findViewById(R.id.llShipHeadBtn);
		llName = (LinearLayout)view.findViewById(R.id.llShipHeadName);
		llCount = (LinearLayout)view.findViewById(R.id.llShipHeadCount);
		ibBack = (ImageButton)view.findViewById(R.id.imShipHeadBtn);
		tvName = (TextView) view.findViewById(R.id.tvShipHeadName);
		tvCount = (TextView) view.findViewById(R.id.tvShipHeadCount);
		
		GlobalClass.instance.setSize(llBtn, (int) (107.f*GlobalClass.instance.getDensity()), 
				(int) (57.f*GlobalClass.instance.getDensity()));
		GlobalClass.instance.setSize(llName, nameWidth, 
				(int) (57.f*GlobalClass.instance.getDensity()));
		GlobalClass.instance.setSize(llCount, (int) (113.f*GlobalClass.instance.getDensity()), 
				(int) (57.f*GlobalClass.instance.getDensity()));
		GlobalClass.instance.setSize(ibBack, (int) (100.f*GlobalClass.instance.getDensity()), 
				(int) (50.f*GlobalClass.instance.getDensity()));
				
		int p = (int) (3.f*GlobalClass.instance.getDensity());
		llBtn.setPadding(p, p, p, p);
		ibBack.setBackgroundResource(R.drawable.back_states);
		// The cast throws a ClassCastException unless the context is an InfoActivity.
		ibBack.setOnClickListener((InfoActivity)context);
		// The id comes from the inflated layout, so getBtnID returns 0 only if init has not run.
		id_back_btn = ibBack.getId();	
		tvName.setText(R.string.name_text);
		tvCount.setText(R.string.lives_count_text);
		
		Drawable background = res.getDrawable(R.raw.info_background);
		Drawable dr = GlobalClass.instance.getRepeatXImageDrawable(background, 
				(int) (57.f*GlobalClass.instance.getDensity()));
		view.setBackgroundDrawable(dr);
	}
	
	public View getView()
	{
		return view;
	}
	
	public int getBtnID()
	{
		return id_back_btn;
	}
}
