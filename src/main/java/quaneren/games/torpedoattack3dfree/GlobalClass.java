package quaneren.games.torpedoattack3dfree;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The application object: set before any activity runs, it holds the game-wide switches, the ship
 * lives and the drawing helpers of the screens.
 */
public class GlobalClass extends Application
{
	public static GlobalClass instance = null;

	/**
	 * Lives of the ten ships, in RendererClass.initShipData's order; 24 hits in all, so the 15
	 * hits of the prize can be reached.
	 */
	static int[] livesCount = new int[] {3, 2, 1, 2, 3, 1, 4, 3, 3, 2};

	// The GL thread reads both every frame while the menu writes them.
	volatile boolean isSound = true;
	volatile boolean isPause = false;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before any activity's onCreate, so the screens can use instance from their first
		// line.
		instance = this;
	}

	int getWidth()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}

	float getDensity()
	{
		return getResources().getDisplayMetrics().density;
	}

	void setSize(View v, int width, int height)
	{
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if(lp == null)
			lp = new ViewGroup.LayoutParams(width, height);
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
	}

	/**
	 * The image scaled to the given height, keeping its proportions, and repeated across.
	 */
	Drawable getRepeatXImageDrawable(Drawable dr, int height)
	{
		// dr must be a BitmapDrawable, or the cast throws.
		Bitmap b = ((BitmapDrawable) dr).getBitmap();
		// A 200x100 image at height 50 becomes 100 wide. max(1) keeps a very tall image from
		// scaling to width 0, which createScaledBitmap rejects.
		int width = Math.max(1, b.getWidth() * height / b.getHeight());
		BitmapDrawable bd = getSizedDrawable((BitmapDrawable) dr, width, height);
		bd.setTileModeX(Shader.TileMode.REPEAT);
		return bd;
	}

	/**
	 * The image scaled to a square cell and repeated both ways.
	 */
	Drawable getRepeatXYImageDrawable(Drawable dr, int cell)
	{
		BitmapDrawable bd = getSizedDrawable((BitmapDrawable) dr, cell, cell);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return bd;
	}

	BitmapDrawable getSizedDrawable(BitmapDrawable dr, int width, int height)
	{
		Bitmap b = Bitmap.createScaledBitmap(dr.getBitmap(), width, height, true);
		return new BitmapDrawable(getResources(), b);
	}

	/**
	 * A bar of the given height whose colour runs from startColor on the left to endColor on the
	 * right, with rounded corners.
	 */
	Drawable getGradientRoundRect(int startColor, int endColor, float radius, int height)
	{
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] {startColor, endColor});
		gd.setCornerRadius(radius);
		// A width of -1 gives no intrinsic width, so the bar stretches to its view and only the
		// height is fixed.
		gd.setSize(-1, height);
		return gd;
	}
}
