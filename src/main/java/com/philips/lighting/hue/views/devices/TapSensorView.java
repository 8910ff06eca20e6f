/*
 * Draws a tap switch as a base image with one overlay image per button and highlights one button
 * at a time. setSensorConfig rebuilds the images from a SectionIndex and pairs each ButtonConfig
 * with its image in insertion order. Either setSensorState or, when touchable, a tap inside a
 * button's rectangle hides all overlays and shows the chosen one. Drawables are found by resource
 * names built from labels and values.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.sensorui.view.SensorView;
import com.philips.lighting.hue.sdk.util.geometry.Rectangle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TapSensorView extends RelativeLayout implements SensorView {
	
	/**
	 * LinkedHashMap from each ButtonConfig to its ImageView, in the order the images were added to
	 * the container.
	 */
	private final LinkedHashMap buttonViews = new LinkedHashMap();
	
	/**
	 * False by default, so taps are ignored until setTouchable(true) is called.
	 */
	private boolean touchable;
	private ItemSelectionListener selectionListener = ItemSelectionListener.NONE;
	private ViewGroup container;
	private boolean showConfigureText = true;

	public TapSensorView(Context context) {
		this(context, null);
	}	
	
	public TapSensorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}	
	
	public TapSensorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.TapSensorView, 0, 0);
			// Index 0 of the styled attributes; the configure text shows unless the layout sets it
			// to false.
			showConfigureText = attributes.getBoolean(0, true);
			attributes.recycle();
		}
		
		//set from layout file
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sensor_view_layout, this);
		container = (ViewGroup)findViewById(R.id.view_container);
		View configureText = findViewById(R.id.configure_text);
		int visibility = showConfigureText? View.VISIBLE: View.GONE;
		configureText.setVisibility(visibility);
	}

	@Override public final void setSensorDeviceView(DeviceGroup deviceGroup) {
	}

	@Override public final void setSensorConfig(SectionIndex phSwitch) {
		// Clearing both first keeps repeated calls from stacking images or leaving old map keys
		// behind.
		container.removeAllViews();
		buttonViews.clear();

		//add container image
		String switchName = phSwitch.getLabel();
		String resourceSwitchName = toResourceName(switchName);
		int switchImageId = getDrawableId(resourceSwitchName);
		ImageView switchImageView = new ImageView(getContext());
		switchImageView.setImageResource(switchImageId);
		container.addView(switchImageView);
		
		//add tappables
		for (ButtonConfig buttonInfo : (List<ButtonConfig>) phSwitch.getItems()) {
			String value = buttonInfo.getValue();
			String resourceName = toResourceName(value);
			int draw = getDrawableId(resourceName);
			
			ImageView buttonView = new ImageView(getContext());
			buttonView.setImageResource(draw);
			// Overlays start invisible, keeping their layout slot, until a state or a tap selects
			// one.
			buttonView.setVisibility(View.INVISIBLE);
			container.addView(buttonView);
			
			buttonViews.put(buttonInfo, buttonView);
		}
	}

	@Override public final void setSensorState(ButtonConfig selected) {
		// An unknown ButtonConfig still hides every overlay and shows none.
		final ImageView button = (ImageView) buttonViews.get(selected);
		//set others hidden
		hideAllButtons();
		//set selected button visible
		if (button != null) {
			button.setVisibility(View.VISIBLE);
		}
	}

	private static String toResourceName(String s) {
		// Locale.ROOT makes lower-casing independent of the device language; for example
		// "Tap-Switch" becomes "tap_switch".
		String lowerCase = s.toLowerCase(Locale.ROOT);
		String resourceSwitchName = lowerCase.replace('-', '_');
		return resourceSwitchName;
	}

	private int getDrawableId(String drawableName) {
		Context context = getContext();
		assert context != null;
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when no drawable has that name.
		int drawableId = resources.getIdentifier(drawableName, "drawable", packageName);
		return drawableId;
	}

	@Override public View getView() {
		return this;
	}

	@Override public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	
	@Override public void setSensorButtonSelectedListener(ItemSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		if (touchable) {
			int action = event.getAction();
			float left = container.getLeft();
			float top = container.getTop();
			// Touch coordinates are shifted into the container's frame, where the button
			// rectangles are measured.
			float x = event.getX() - left;
			float y = event.getY() - top;
			if (action==MotionEvent.ACTION_DOWN) {
				ArrayList entries = new ArrayList(buttonViews.entrySet());
				// Walks from the last added button backward, so where overlays overlap, the one
				// drawn on top wins.
				for (int i = entries.size() - 1; i >= 0; i--) {
					Map.Entry entry = (Map.Entry) entries.get(i);
					ButtonConfig buttonConf = (ButtonConfig)entry.getKey();
					Rectangle rect = buttonConf.getState();
					double x1 = ViewUtils.dipToPxFloat(getContext(), (float)rect.getX());
					double y1 = ViewUtils.dipToPxFloat(getContext(), (float)rect.getY());
					double x2 = x1 + ViewUtils.dipToPxFloat(getContext(), (float)rect.getWidth());
					double y2 = y1 + ViewUtils.dipToPxFloat(getContext(), (float)rect.getHeight());
					// The bounds are strict: with x1 = 20 and x2 = 60, a touch at x = 20 misses
					// and one at x = 21 hits.
					if (x > x1 && y > y1 && x < x2 && y < y2) {
						hideAllButtons();
						ImageView selectedButton = (ImageView)entry.getValue();
						selectedButton.setVisibility(View.VISIBLE);
						selectionListener.onTargetChanged(buttonConf);
						break;
					}
				}
			}
		}
		// Always reports the event as handled, even when the view is not touchable.
		return true;
	}

	private void hideAllButtons() {
		Collection<ImageView> hide = (Collection<ImageView>) buttonViews.values();
		for (ImageView button : hide) {
			button.setVisibility(View.INVISIBLE);
		}
	}

}
