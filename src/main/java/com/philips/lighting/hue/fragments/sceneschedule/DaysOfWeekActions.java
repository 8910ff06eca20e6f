/*
 * Supplies the toolbar for DaysOfWeekFragment. It has a repeat caption in the footer, a secondary
 * action that toggles the day selection, and a primary action that applies it.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class DaysOfWeekActions extends DefaultPopupContent
{
    final DaysOfWeekFragment owner;

    DaysOfWeekActions( DaysOfWeekFragment dow )
    {
        owner = dow;
    }

    @Override
    public final String getFooterText()
    {
        return owner.getString( R.string.TXT_AlarmsTimers_Repeat_Caption );
    }

    @Override
    public final String getSubtitle()
    {
        // The subtitle follows the view's checked state: checked shows deselect-all, unchecked
        // shows select-all.
        int string_id = owner.daysView.isChecked() ? R.string.TXT_SelectLights_DeselectAll
                : R.string.TXT_SelectLights_SelectAll;
        return owner.getString( string_id );
    }

    @Override
    public final Runnable getSecondaryAction()
    {
        return new SelectAllDaysRunnable( this );
    }
    
    @Override
    public final Runnable getPrimaryAction()
    {
        return new ApplyDaysRunnable( this );
    }
}
