package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Variant that shows its enabled state through opacity.
 */
public class AutoChangeOpacityImageView0 extends AutoChangeOpacityImageView
{
    public AutoChangeOpacityImageView0(Context context)
    {
        super(context);
    }

    public AutoChangeOpacityImageView0(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoChangeOpacityImageView0(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enabled shows at full opacity and disabled at a quarter. The view's own enabled flag is
        // updated as well.
        super.setEnabled(enabled);
        ViewUtils.setViewAlpha(this, enabled ? 1f : 0.25f);
    }
}
