/*
 * Settings that UndoBar.show reads for the action button's icon and title, the background and the
 * auto-hide delay.
 */
package com.philips.lighting.hue.views.navigation;

import com.philips.lighting.hue.R;

public final class UndoBarStyle
{
    int iconRes;
    /**
     * Zero or less makes show hide the action button and its divider.
     */
    int titleRes;
    int backgroundRes = R.drawable.undobar;
    /**
     * Default auto-hide delay in ms; zero or less turns auto-hide off.
     */
    long durationMillis = 3500L;
    
    public UndoBarStyle(final int iconRes, final int titleRes)
    {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
    
    public UndoBarStyle(final int iconRes, final int titleRes, final long durationMillis)
    {
        this(iconRes, titleRes);
        this.durationMillis = durationMillis;
    }
    
    @Override
    public final  String toString()
    {
        return "UndoBarStyle{iconRes=" + this.iconRes + ", titleRes=" + this.titleRes + ", bgRes=" + this.backgroundRes + ", duration=" + this.durationMillis + "}";
    }
}
