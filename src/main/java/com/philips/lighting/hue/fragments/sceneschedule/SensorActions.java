/*
 * Toolbar content for SensorViewFragment. The footer shows the sensor fragment's mode caption. The
 * secondary slot shows a save icon and runs the default primary action wrapped in a save.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class SensorActions extends DefaultPopupContent
{
    final SensorViewFragment owner;

    //@formatter:off
    SensorActions( SensorViewFragment sensorViewFragment )
    {
        owner = sensorViewFragment;
    }

    @Override
    public final String getFooterText()
    {
        return owner.sensorView.getModeCaption();
    }

    @Override
    public final Runnable getSecondaryAction()
    {
        // Takes the base class's primary action, not an override from this class, and lets the
        // sensor fragment wrap it.
        return owner.sensorView.wrapWithSave( super.getPrimaryAction() );
    }

    @Override
    public final Drawable getSecondaryIcon()
    {
        return owner.parentContext.getResources().getDrawable(R.drawable.ic_action_save);
    }
    //@formatter:on
}
