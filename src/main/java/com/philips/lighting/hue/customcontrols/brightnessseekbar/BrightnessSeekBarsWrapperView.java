/*
 * Holds a brightness slider and an on/off switcher from one layout and shows exactly one of them,
 * chosen from the selected light's or group's type; state 1 means the slider and 2 the switcher.
 * Queries such as brightness, locked and on go to the visible control through
 * getCurrentBrightnessSeekBar. show, hide, setRange, setVisible, setEnabled and the listener go to
 * both controls, so both stay in step whichever is visible. Styling setters reach only the slider.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.listeners.SeekBarTouchListener;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.views.OnOffSwitcherView;

public class BrightnessSeekBarsWrapperView extends RelativeLayout implements ColorSettable, BrightnessControl {
    
    private BrightnessSeekBarView brightnessSeekBarView;
    private OnOffSwitcherView onOffSwitcherView;
    // 1: brightness slider, 2: on/off switcher
    private int state = 1;

    public BrightnessSeekBarsWrapperView(Context context) {
        this(context, null);
    }

    public BrightnessSeekBarsWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With clipping off, children may draw beyond their bounds. The initial state 1 then shows the
     * slider and hides the switcher.
     */
    public BrightnessSeekBarsWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.brightness_seekbars_new_wrapper, this);
        brightnessSeekBarView = (BrightnessSeekBarView) findViewById(R.id.brightness_slider_view);
        onOffSwitcherView = (OnOffSwitcherView) findViewById(R.id.on_off_slider_view);
        switch (state) {
            case 1:
                showBrightnessSeekBar();
                break;
            case 2:
                showOnOffSwitcher();
                break;
        }
    }

    @Override
    public void setOnBrightnessChangedListener(BrightnessChangedListener onBrightnessChangeListener) {
        brightnessSeekBarView.setOnBrightnessChangedListener(onBrightnessChangeListener);
        onOffSwitcherView.setOnBrightnessChangedListener(onBrightnessChangeListener);
    }

    @Override
    public int getBrightnessSeekBarState() {
        return state;
    }
    
    /**
     * Maps the item to a control type and applies it; a type of -1 leaves the current state
     * unchanged.
     */
    @Override
	public void setBrightnessSeekBarState(final HueItem newSelectedHueItem) {

		int seekBarType = BrightnessSeekBarsWrapperView.getSeekBarType(newSelectedHueItem);

		this.setBrightnessSeekBarState(seekBarType);
	}
    
    /**
     * Visibility changes only when the type differs from the current state, and values other than
     * 1 or 2 are ignored, so state only ever holds 1 or 2.
     */
    private void setBrightnessSeekBarState(int seekBarType) {
        switch (seekBarType) {
            case 1:
                if (state != 1) {
                    showBrightnessSeekBar();
                    state = 1;
                }
                break;
            case 2:
                if (state != 2) {
                    showOnOffSwitcher();
                    state = 2;
                }
                break;
        }
    }
    
    /**
     * A light maps to its own type, and any other item maps to 1. For a group the result is 1
     * unless some light needs another type, in which case the first such light decides: dimmable,
     * on/off, colour gives 2, and an empty group gives 1. Each group entry is cast to Light.
     */
    private static int getSeekBarType(com.philips.lighting.hue.common.pojos.HueItem newSelectedHueItem) {

		int seekBarType = -1;

		if (newSelectedHueItem instanceof Light) {
			seekBarType = BrightnessSeekBarsWrapperView.getSeekBarType((Light) newSelectedHueItem);
		} else if (newSelectedHueItem instanceof LightGroup) {
			// The first light that does not use the brightness slider decides the type.
			seekBarType = 1;
			for (Object groupLight : ((LightGroup) newSelectedHueItem).getLights()) {

				seekBarType = BrightnessSeekBarsWrapperView.getSeekBarType((Light) groupLight);
				if(1 != seekBarType){
					break;
				}
			}
		} else {
			seekBarType = 1;
		}

		return seekBarType;
	}
    
    /**
     * ON_OFF_LIGHT selects the switcher and the listed kinds select the slider; any other type
     * yields -1, which the caller ignores.
     */
    private static int getSeekBarType(Light selectedLight) {
        int seekBarType = -1;
        switch (selectedLight.getType()) {
            case ON_OFF_LIGHT:
                seekBarType = 2;
                break;
            case DIM_LIGHT:
            case CT_LIGHT:
            case COLOR_LIGHT:
            case CT_COLOR_LIGHT:
            case UNKNOWN_LIGHT:
                seekBarType = 1;
                break;
            default:
                break;
        }
        return seekBarType;
    }

    @Override
    public final boolean isLocked() {
        return getCurrentBrightnessSeekBar() != null && getCurrentBrightnessSeekBar().isLocked();
    }

    @Override
    public int getBrightness() {
        return getCurrentBrightnessSeekBar() != null ? getCurrentBrightnessSeekBar().getBrightness() : 0;
    }

    /**
     * Delegates to the visible control; since state is always 1 or 2, that control exists.
     */
    @Override
    public View getAsView() {
        return getCurrentBrightnessSeekBar().getAsView();
    }

    private BrightnessControl getCurrentBrightnessSeekBar() {
        BrightnessControl currentBrightnessSeekBarView = null;
        switch (getBrightnessSeekBarState()) {
            case 1:
                currentBrightnessSeekBarView = brightnessSeekBarView;
                break;
            case 2:
                currentBrightnessSeekBarView = onOffSwitcherView;
                break;
            default:
                currentBrightnessSeekBarView = null;
                break;
        }
        return currentBrightnessSeekBarView;
    }

    private void showBrightnessSeekBar() {
        brightnessSeekBarView.setVisibility(VISIBLE);
        onOffSwitcherView.setVisibility(GONE);
    }

    private void showOnOffSwitcher() {
        brightnessSeekBarView.setVisibility(GONE);
        onOffSwitcherView.setVisibility(VISIBLE);
    }
    
    /**
     * Reports enabled only when both controls are.
     */
    @Override
	public boolean isEnabled() {
		return this.brightnessSeekBarView.isEnabled() && this.onOffSwitcherView.isEnabled();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		this.onOffSwitcherView.setEnabled(enabled);
		this.brightnessSeekBarView.setEnabled(enabled);
	}

    /**
     * Both controls are shown, so the hidden one is already in the right state when it becomes
     * visible; hide works the same way.
     */
    @Override
    public final void show() {
        brightnessSeekBarView.show();
        onOffSwitcherView.show();
    }
    
    @Override
    public final void hide() {
        brightnessSeekBarView.hide();
        onOffSwitcherView.hide();
    }

    @Override
    public final boolean isOn() {
        return getCurrentBrightnessSeekBar() != null && getCurrentBrightnessSeekBar().isOn();
    }

    @Override
    public final void setRange(int backgroundColorHex, int progress) {
        brightnessSeekBarView.setRange(backgroundColorHex, progress);
        onOffSwitcherView.setRange(backgroundColorHex, progress);
    }

    @Override
    public final void setVisible(boolean visible) {
        brightnessSeekBarView.setVisible(visible);
        onOffSwitcherView.setVisible(visible);
    }

    /**
     * Resets the slider to its attribute colour and unchecks the switcher.
     */
    public final void applyColor() {
        brightnessSeekBarView.applyColor();
        onOffSwitcherView.uncheck();
    }
    
    public OnOffSwitcherView getOnOffSwitcherView() {
        return onOffSwitcherView;
    }

    /**
     * Replaces the slider's own internal listener, as described in the base class.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        brightnessSeekBarView.setOnSeekBarChangeListener(listener);
    }

    public void setBrightness(int progress) {
        brightnessSeekBarView.setBrightness(progress);
    }

    public void setOnTouchDelegateListener(OnTouchListener onTouchDelegateListener) {
        brightnessSeekBarView.setOnTouchDelegateListener(onTouchDelegateListener);
        onOffSwitcherView.setOnTouchDelegateListener(onTouchDelegateListener);
    }

    @Override
    public void setColor(int color) {
        brightnessSeekBarView.setColor(color);
    }

	/**
	 * This and the setters below affect only the slider.
	 */
	public void setWide(boolean isWide) {
		this.brightnessSeekBarView.setWide(isWide);
	}

	public void setWithStroke(boolean withStroke) {
		this.brightnessSeekBarView.setWithStroke(withStroke);
	}

	public void setAlwaysStrokeBar(boolean alwaysStrokeBar) {
		this.brightnessSeekBarView.setAlwaysStrokeBar(alwaysStrokeBar);
	}

	public void setSeekBarTouchListener(SeekBarTouchListener seekbarTouchListener) {
		this.brightnessSeekBarView.setSeekBarTouchListener(seekbarTouchListener);
	}

	public void setRightColor(final int rightColor){
        this.brightnessSeekBarView.setRightColor(rightColor);
    }

	public void setCanBeOff(boolean canBeOff) {
		this.brightnessSeekBarView.setCanBeOff(canBeOff);
	}

}
