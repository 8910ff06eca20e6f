package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.view.View;
import android.widget.SeekBar;

/**
 * Implementations read progress from the seekbar passed to setSeekBar.
 */
public interface SeekBarTouchListener extends View.OnTouchListener {

    /**
     * Sets the seekbar whose progress is read on touch
     * @param seekBar the seekbar to be used
     */
    void setSeekBar(SeekBar seekBar);
}
