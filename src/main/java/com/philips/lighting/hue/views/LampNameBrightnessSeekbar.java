/*
 * Base LinearLayout extended by the single and multi lamp row views; setBrightnessSeekBarEnabled
 * does nothing here and is overridden by both.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LampNameBrightnessSeekbar extends LinearLayout
{
    public LampNameBrightnessSeekbar( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void setBrightnessSeekBarEnabled( final boolean enabled )
    {
        // do nothing
    }
}
