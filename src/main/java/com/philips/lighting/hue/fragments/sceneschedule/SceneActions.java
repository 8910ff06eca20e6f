/*
 * Toolbar content for SceneFragment: a scene caption in the footer and a primary action that
 * applies the selected scene.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class SceneActions extends DefaultPopupContent
{
    final SceneFragment owner;

    SceneActions( SceneFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final String getFooterText()
    {
        return owner.getString( R.string.TXT_Devices_ProgramLamps_Scene_Caption );
    }

    @Override
    public final Runnable getPrimaryAction()
    {
        // SceneSelectionListener also runs this action when an item is selected.
        return new SceneApplyRunnable( this );
    }
}
