/*
 * Turns a list of ShipData into rows showing an image, a name and a lives count. Cell sizes are
 * fixed in dp: 107 for the image cell and 73 for the count cell, with a row height of 73. The name
 * cell takes the rest of the screen width. Each new row is inflated and sized once, and recycled
 * rows get their sub-views back from a ViewHolder stored in the row's tag.
 */
package quaneren.games.torpedoattack3dfree;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ShipAdapter extends ArrayAdapter<ShipData> 
{
	private final Activity context;
	private final ArrayList<ShipData> data;
	/**
	 * Reassigned on every getView call, so it only holds the holder of the row being bound.
	 */
	private ViewHolder holder = null; 
	private Resources res;
	private int _width;
	private int nameWidth;
	
	static class ViewHolder 
	{
		protected ImageView ivImage;
		protected TextView tvName;
		protected TextView tvCount;
		protected LinearLayout llMain;
		protected LinearLayout llImage;
		protected LinearLayout llName;
		protected LinearLayout llCount;
	}
	
	public ShipAdapter(Activity context, ArrayList<ShipData> data) 
	{
		super(context, R.layout.ship_row, data);
		this.context = context;
		this.data = data;
		res = context.getResources();
		_width = GlobalClass.instance.getWidth();
		
		// Screen width minus the image and count cells; at 720 px and density 2 this is 720 - 214
		// - 146 = 360.
		nameWidth = _width - (int) (107.f*GlobalClass.instance.getDensity()) -
			(int) (73.f*GlobalClass.instance.getDensity());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View rowView = convertView;
		// Only freshly inflated rows get sizing, padding and background; recycled rows already
		// have them.
		if (rowView == null) 
		{
			rowView = context.getLayoutInflater().inflate(R.layout.ship_row, null, true);
			holder = new ViewHolder();
			holder.llMain = (LinearLayout)rowView.findViewById(R.id.llShipRowMain);
			holder.llImage = (LinearLayout)rowView.findViewById(R.id.llShipRowImage);
			holder.llName = (LinearLayout)rowView.findViewById(R.id.llShipRowName);
			holder.llCount = (LinearLayout)rowView.findViewById(R.id.llShipRowCount);
			holder.ivImage = (ImageView)rowView.findViewById(R.id.ivShipRowImage);
			holder.tvName = (TextView) rowView.findViewById(R.id.tvShipRowName);
			holder.tvCount = (TextView) rowView.findViewById(R.id.tvShipRowCount);
			
			GlobalClass.instance.setSize(holder.llName, nameWidth, 
					(int) (73.f*GlobalClass.instance.getDensity()));
			GlobalClass.instance.setSize(holder.llImage, 
					(int) (107.f*GlobalClass.instance.getDensity()), 
					(int) (73.f*GlobalClass.instance.getDensity()));
			GlobalClass.instance.setSize(holder.llCount, 
					(int) (73.f*GlobalClass.instance.getDensity()), 
					(int) (73.f*GlobalClass.instance.getDensity()));
			GlobalClass.instance.setSize(holder.ivImage, 
					(int) (100.f*GlobalClass.instance.getDensity()), 
					(int) (50.f*GlobalClass.instance.getDensity()));
			
			int p = (int) (3.f*GlobalClass.instance.getDensity());
			holder.llImage.setPadding(p, p, p, p);
			
			Drawable background = res.getDrawable(R.raw.info_background);
			Drawable dr = GlobalClass.instance.getRepeatXImageDrawable(background, 
					(int) (73.f*GlobalClass.instance.getDensity()));
			holder.llMain.setBackgroundDrawable(dr);
			
			rowView.setTag(holder);
		} else 
			holder = (ViewHolder) rowView.getTag();
	     
		ShipData d = data.get(position);
		
		// The row's view id becomes the ship's id.
		rowView.setId(d.id);
		// An image or name id of 0 or less leaves the view unchanged, so a recycled row keeps what
		// it showed before.
		if(d.id_image > 0) holder.ivImage.setBackgroundResource(d.id_image);
		if(d.id_name > 0)
		{
			holder.tvName.setText(res.getString(d.id_name));
		}
		holder.tvCount.setText(String.valueOf(d.lives_count));
		
		return rowView;
	}
}
