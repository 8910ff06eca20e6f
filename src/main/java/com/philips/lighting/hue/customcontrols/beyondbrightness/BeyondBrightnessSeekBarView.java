/*
 * Builds a compound view from a layout holding two brightness seek bars, each with an icon, and
 * forwards brightness reads, writes and listeners to the top or bottom bar. Only the two-argument
 * constructor inflates the layout and fills the four fields. The other constructors leave those
 * fields null. The icon setters check for null, while the other methods assume the bars exist.
 */
package com.philips.lighting.hue.customcontrols.beyondbrightness;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;

public class BeyondBrightnessSeekBarView extends RelativeLayout {

	private BrightnessSeekBarView topSeekBar;
	private BrightnessSeekBarView bottomSeekBar;
	private ImageView topIcon;
	private ImageView bottomIcon;

	public BeyondBrightnessSeekBarView(final Context context) {
		super(context);
	}

	/**
	 * Calls the two-argument superclass constructor, so defStyle is ignored, and it inflates
	 * nothing.
	 */
	public BeyondBrightnessSeekBarView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs);
	}

	public BeyondBrightnessSeekBarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the children to this layout, which is why the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.beyond_seekbar_layout, this);

		topSeekBar = (BrightnessSeekBarView) findViewById(R.id.brightnessTop);
		bottomSeekBar = (BrightnessSeekBarView) findViewById(R.id.brightnessBottom);
		topIcon = (ImageView) findViewById(R.id.beyond_icon_top);
		bottomIcon = (ImageView) findViewById(R.id.beyond_icon_bottom);

		// Both bars get the same right-hand colour from resources and are drawn with a stroke, so
		// the pair looks alike.
		topSeekBar.setRightColor(getResources().getColor(R.color.beyond_brightness_right_color));
		bottomSeekBar.setRightColor(getResources().getColor(R.color.beyond_brightness_right_color));
		topSeekBar.setWithStroke(true);
		bottomSeekBar.setWithStroke(true);
	}

	/*
	 *  Getters and setters 
	 */
	public int getTopBrightness() {
		return topSeekBar.getBrightness();
	}

	public int getBottomBrightness() {
		return bottomSeekBar.getBrightness();
	}

	public void setTopBrightness(int v) {
		topSeekBar.setBrightness(v);
	}

	public void setBottomBrightness(int v) {
		bottomSeekBar.setBrightness(v);
	}

	public void setBeyondTopBrightnessChangeListener(BrightnessChangedListener brightnessChangedListener) {
		topSeekBar.setOnBrightnessChangedListener(brightnessChangedListener);
	}

	public void setBeyondBottomBrightnessChangeListener(BrightnessChangedListener brightnessChangedListener) {
		bottomSeekBar.setOnBrightnessChangedListener(brightnessChangedListener);
	}

	public final void setSeekBarsEnabled(final boolean enabled) {
		// The enabled flag is passed to setOnRestoring on both bars, so they always switch
		// together.
		topSeekBar.setOnRestoring(enabled);
		bottomSeekBar.setOnRestoring(enabled);
	}

	public void setTopBrightnessBarIcon(int r) {
		// The null check covers views built by the constructors that skip inflation. r is a
		// drawable resource id.
		if (topIcon != null) {
			topIcon.setImageDrawable(getResources().getDrawable(r));
		}
	}

	public void setBottomBrightnessBarIcon(int l) {
		// Same guard as the top icon; l is a drawable resource id.
		if (bottomIcon != null) {
			bottomIcon.setImageDrawable(getResources().getDrawable(l));
		}
	}
}
