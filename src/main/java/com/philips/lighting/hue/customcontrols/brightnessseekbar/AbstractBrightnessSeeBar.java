/*
 * Base brightness control: a RelativeLayout that holds a NonSeekableSeekBar assigned by a subclass
 * and passes that bar's progress and touch callbacks to one BrightnessChangedListener. Showing or
 * hiding the bar's thumb drawable is how it expresses on and off. Subclasses must assign seekBar
 * and thumb before most methods act. Until then the getters report 0, false or null, and show,
 * hide and setEnabled do nothing. The listener field never holds null, because a null argument is
 * replaced by BrightnessChangedListener.EMPTY, so the callbacks need no null checks.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.NonSeekableSeekBar;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

import java.lang.reflect.Field;

public abstract class AbstractBrightnessSeeBar extends RelativeLayout implements OnSeekBarChangeListener,
        BrightnessControl {

    /**
     * Never null: setOnBrightnessChangedListener swaps a null argument for EMPTY.
     */
    private BrightnessChangedListener brightnessChangedListener = BrightnessChangedListener.EMPTY;

    protected NonSeekableSeekBar seekBar = null;
    protected Drawable thumb = null;
    /**
     * True while the latest progress change came from the user; cleared when a drag ends or a
     * programmatic change arrives.
     */
    protected boolean touching = false;

    public AbstractBrightnessSeeBar(Context context) {
        super(context);
    }

    public AbstractBrightnessSeeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBrightnessSeeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the seek bar's thumb. API 16 and later expose getThumb, while older releases only
     * keep it in AbsSeekBar's private mThumb field, which is read here by reflection. The result
     * is null if seekBar is unset or the field is missing or unreadable.
     */
    @SuppressLint("NewApi")
    public Drawable getSeekBarThumbDrawable() {
        Drawable thumbDrawable = null;

        if (this.seekBar != null) {
            if (SdkVersion.isApiAtLeast16()) {
                thumbDrawable = this.seekBar.getThumb();
            } else {
                try {
                    Field thumbField = AbsSeekBar.class.getDeclaredField("mThumb");
                    thumbField.setAccessible(true);
                    thumbDrawable = (Drawable) thumbField.get(this.seekBar);
                } catch (NoSuchFieldException e) {
                    // Can be ignored.
                } catch (IllegalAccessException e) {
                    // Can be ignored.
                }
            }
        }

        return thumbDrawable;
    }

    /**
     * Alpha 255 plus setVisible(true) brings the thumb back and invalidate repaints;
     * ViewUtils.beforeThumbVisibilityChange is called first each time, as in hide.
     */
    @Override
    public void show() {
        if (this.thumb != null) {
            ViewUtils.beforeThumbVisibilityChange();
            this.thumb.setAlpha(255);
            this.thumb.setVisible(true, true);
            this.invalidate();
        }
    }

    @Override
    public void hide() {
        if (this.thumb != null) {
            ViewUtils.beforeThumbVisibilityChange();
            this.thumb.setAlpha(0);
            this.thumb.setVisible(false, true);
            this.invalidate();
        }
    }

    /**
     * "On" means the thumb drawable exists and is visible, so it follows show and hide.
     */
    @Override
    public boolean isOn() {
        return (this.thumb != null) && (this.thumb.isVisible() == true);
    }

    @Override
    public void setOnBrightnessChangedListener(BrightnessChangedListener onBrightnessChangeListener) {
        this.brightnessChangedListener = (onBrightnessChangeListener != null) ? onBrightnessChangeListener
                : BrightnessChangedListener.EMPTY;
    }

    /**
     * Every progress change reaches the listener with the last flag false; a programmatic
     * setProgress arrives with fromUser false and so also clears touching.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.touching = fromUser;
        this.brightnessChangedListener.onBrightnessChanged((BrightnessControl) this, this.touching, fromUser, false);
    }

    @Override
    public void setBrightnessSeekBarState(HueItem selectedItem){
		// Default is no implementation.
	}
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The end of a drag is reported with fromUser true and the last flag true, which lets the
     * listener tell a finished gesture from the changes during it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.touching = false;
        this.brightnessChangedListener.onBrightnessChanged((BrightnessControl) this, this.touching, true, true);
    }

    /**
     * Besides the view's own visibility, the inner bar stops reporting to this class whenever it
     * is not VISIBLE, so a hidden or gone control sends no brightness callbacks; becoming VISIBLE
     * registers this class again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (this.seekBar != null) {
            this.seekBar.setVisibility(visibility);
            this.seekBar.setOnSeekBarChangeListener(visibility == VISIBLE ? this : null);
        }
    }

    @Override
    public boolean isEnabled() {
        return this.seekBar != null && this.seekBar.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.seekBar != null) {
            this.seekBar.setEnabled(enabled);
        }
    }

    /**
     * Locked here means progress above 0: progress 0 gives false, progress 1 gives true.
     */
    @Override
    public boolean isLocked() {
        return (this.seekBar != null && this.seekBar.getProgress() > 0);
    }

    @Override
    public int getBrightness() {
        return (this.seekBar != null) ? this.seekBar.getProgress() : 0;
    }

    /**
     * Replaces this class's own listener on the bar, so onProgressChanged and onStopTrackingTouch
     * here stop running until setVisibility registers this class again. Requires seekBar to be
     * set.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Requires seekBar to be set; the value goes straight to SeekBar.setProgress, which clamps it
     * to the bar's range.
     */
    public void setBrightness(int progress) {
        this.seekBar.setProgress(progress);
    }
}
