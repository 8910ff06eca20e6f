/*
 * Toolbar content for LampsFragment: a lights caption, a primary action that applies the selected
 * lamps, and a secondary action that toggles the selection. Its subtitle offers the opposite of
 * the view's checked state.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class LampsActions extends DefaultPopupContent
{
    final LampsFragment owner;

    LampsActions( LampsFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final String getFooterText()
    {
        return owner.getString( R.string.TXT_SideBar_Lights );
    }

    @Override
    public final Runnable getPrimaryAction()
    {
        return new LampsApplyRunnable( this );
    }

    @Override
    public final Runnable getSecondaryAction()
    {
        // LampsSaveRunnable toggles the view and refreshes the title bar, so this subtitle is read
        // again.
        return new LampsSaveRunnable( this );
    }

    @Override
    public final String getSubtitle()
    {
        int string_id = owner.lampsView.isChecked() ? R.string.TXT_SelectLights_DeselectAll
                : R.string.TXT_SelectLights_SelectAll;
        return owner.getString( string_id );
    }
}
