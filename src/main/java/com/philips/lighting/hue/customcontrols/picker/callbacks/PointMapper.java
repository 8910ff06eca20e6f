/*
 * Maps a brightness value onto one axis of a point that starts as a random offset. The mode picks
 * the axis and direction, and the other coordinate keeps its random value.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import android.graphics.PointF;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerPositioner;

public final class PointMapper implements Transformer
{
    /**
     * 1 sets x, 2 sets mirrored x, 3 sets y, 4 sets mirrored y. Any other mode leaves the random
     * point unchanged.
     */
    private int mode;

    public PointMapper(final int value)
    {
        mode = value;
    }
    @Override
    public Object transform(final Object object)
    {
        return toPointF((Integer) object);
    }

    public PointF toPointF(final Integer brightness)
    {
        final PointF point = PickerPositioner.randomOffset();

        // A null brightness returns the random offset unchanged.
        if (brightness != null)
        {
            // 153 maps to 0 and 500 maps to 100. Values outside that range go below 0 or above
            // 100; for example, 100 gives about -15.3.
            final float normalized = 100.0F * ((brightness - 153.0F) / 347.0F);
            // mode selects the axis and direction the value is mapped onto
            switch (mode)
            {
                case 1:
                {
                    point.x = normalized;
                    break;
                }
                case 2:
                {
                    // Mirrors the scale, so 153 gives 100 and 500 gives 0.
                    point.x = 100.0F - normalized;
                    break;
                }
                case 3:
                {
                    point.y = normalized;
                    break;
                }
                case 4:
                {
                    point.y = 100.0F - normalized;
                    break;
                }
            }
        }
        
        return point;
    }
}
