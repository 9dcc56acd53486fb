/*
 * Plain record for one ship row: a view id, an image and a name resource id (0 means none, and the
 * adapter skips it), and a lives count that starts at 1; the copy constructor copies all four
 * fields.
 */
package quaneren.games.torpedoattack3dfree;

public class ShipData
{
	int id;
	int id_image;
	int id_name;
	int lives_count;
	
	public ShipData()
	{
		id = 0;
		id_image = 0;
		id_name = 0;
		lives_count = 1;
	}
	
	public ShipData(ShipData d)
	{
		copy(d);
	}
	
	public void copy(ShipData d)
	{
		this.id = d.id;
		this.id_image = d.id_image;
		this.id_name = d.id_name;
		this.lives_count = d.lives_count;
	}
}
