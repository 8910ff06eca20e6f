/*
 * A SeekBar whose own enabled flag decides whether touches can move the thumb, while an optional
 * touch delegate still sees every touch. setProgress clamps the value to the range 0 to max. When
 * the value equals the current progress, setProgress first shifts the stored progress by one
 * through reflection, so the platform setter treats the call as a change and updates the UI.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.lang.reflect.Field;

/**
 * - Prevents the seekbar from Seeking while it is disabled.
 */
public class NonSeekableSeekBar extends SeekBar {

    /**
     * Kept apart from the View's enabled state because setEnabled below does not call super; only
     * onTouchEvent and isEnabled read this flag.
     */
    private boolean enabled = true;

    private OnTouchListener touchDelegate;

    public NonSeekableSeekBar(Context context) {
        super(context);
    }

    public NonSeekableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonSeekableSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
      
        // The delegate runs before the enabled check, so it gets events even while seeking is
        // blocked; its return value is ignored.
        if (touchDelegate != null) {
            touchDelegate.onTouch(this, ev);
        }
        
        // When disabled, returns false without handing the event to SeekBar, so the thumb stays
        // put.
        return enabled && super.onTouchEvent(ev);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        
        this.enabled = enabled;
    }
    
    @Override
    public boolean isEnabled() {
        
        return enabled;
    }

    @Override
    public synchronized void setProgress(final int progress) {
        int seekProgress = progress;
        
        // Ensure progress is within bounds
        if (seekProgress < 0) {
            seekProgress = 0;
        } else if (seekProgress > getMax()) {
            seekProgress = getMax();
        }

        // Cheat the super method into thinking the progress may change
        int lowerPos = getProgress();
        // Example with max 100: current 40 and request 40 stores 41, then super.setProgress(40)
        // sees a change; current 100 and request 100 stores 99 instead.
        if (lowerPos == seekProgress) {
            // If at an edge, move to a different progress position to trigger UI update
            if (lowerPos == 0 || lowerPos != getMax()) {
                lowerPos += 1;
            } else {
                lowerPos -= 1;
            }

            setProgressSilently(lowerPos);
        }

        super.setProgress(seekProgress);
    }

    private void setProgressSilently(final int seekProgress) {
        try {
            // Writes ProgressBar's private mProgress field directly, so the intermediate value
            // goes through no setter; if the reflective write throws, the exception is swallowed
            // and setProgress still runs.
            Field progressField = ProgressBar.class.getDeclaredField("mProgress");
            progressField.setAccessible(true);
            progressField.set(this, seekProgress);
        } catch (Exception exception) {
            getClass().getSimpleName();
            ViewUtils.noOp();
        }
    }
    
    public void setOnTouchDelegate(final OnTouchListener listener) {
        
        touchDelegate = listener;
    }
}
