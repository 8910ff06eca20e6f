/*
 * Base SceneSelectionListener with empty methods; subclasses may override onSelected and
 * onRefresh, while onUpdate and onClear are final and always do nothing.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

import java.util.Set;

public class DimmerSearchListener implements SceneSelectionListener
{
    @Override
    public void onSelected( Set sensorRuleNames )
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public final void onUpdate()
    {
    }

    @Override
    public final void onClear()
    {
    }
}
