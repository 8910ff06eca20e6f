/*
 * Touch listener for a brightness seek bar. It shows the navigation when a touch starts near zero,
 * hides it once the bar moves up or is released, and logs the final brightness on release.
 * setSeekBar must be called first; until then every touch is ignored and returns false.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.state.AreaSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.views.navigation.NavigationController;

import java.util.HashMap;

public final class BrightnessSeekBarListener implements SeekBarTouchListener {

    private SeekBar seekBar = null;

    /**
     * Progress at the last down or move, which each move is compared against.
     */
    private int lastProgress = 0;

    private String lampName;

    private AreaSource mode = AreaSource.NONE;

    private final NavigationController navigation;

    /**
     * @param navigation a navigation controller
     * @param lampName the lamp name to update
     * @param mode an area source, defaults to AreaSource.NONE when null
     */
    public BrightnessSeekBarListener(NavigationController navigation, String lampName, AreaSource mode) {
        this.navigation = navigation;
        this.lampName = lampName;
        this.mode = mode == null ? AreaSource.NONE : mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;

        if (seekBar == null) {
            return false;
        }

        // Masking strips the pointer index bits so the action can be matched against the constants
        // below; pointer down and up actions match no case.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        int progress = seekBar.getProgress();

        String message = String.valueOf(action) + " progress: " + progress;
        ViewUtils.noOpE();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastProgress = progress;
                // Consuming the down event is the only case that returns true; every other action
                // returns false.
                result = true;
                // For example, touching at progress 3 shows the navigation, while at 40 it stays
                // as it is.
                if (progress <= 5) {
                    navigation.show();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                HashMap trackingData = new HashMap<>();

                trackingData.put("lamp", AppAnalytics.getModelDisplayName(lampName));
                trackingData.put("newBrightness", AppAnalytics.toBrightnessPercent(progress));

                // The lights screen logs under its own event name; any other area uses the edit
                // event name.
                String event = ContentsMode.LIGHTS_CONTROLLING.equals(mode.getArea())
                        ? "Lights_BrightnessChanged"
                        : "Edit_BrightnessChanged";

                AppAnalytics.getInstance();
                AppAnalytics.logEvent(event, trackingData);
            }
            // falls through: releasing also hides the navigation
            case MotionEvent.ACTION_CANCEL: {
                navigation.hide();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only upward movement hides the navigation. Dragging down from 40 to 20 leaves it
                // as it is but still updates lastProgress.
                if (progress > lastProgress) {
                    navigation.hide();
                }
                lastProgress = progress;
                break;
            }
        }

        return result;
    }

    @Override
    public final void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
