/*
 * Toolbar for SensorSwitchFragment that passes the current page's toolbar to its base and replaces
 * only the secondary action.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.customcontrols.DelegatingPopupContent;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class ToolbarActionWrapper extends DelegatingPopupContent
{
    ToolbarActionWrapper( SensorSwitchFragment switchFragment, PopupContent lastState )
    {
        super( lastState );
        owner = switchFragment;
    }

    final SensorSwitchFragment owner;

    @Override
    public final Runnable getSecondaryAction()
    {
        Runnable runnable = null;

        // On the lights page the secondary action is the select-all toggle from LampsActions. On
        // any other page it is the dialog's dismiss runnable wrapped in a sensor save.
        if ( owner.page instanceof LampsFragment )
        {
            runnable = owner.page.createToolbar().getSecondaryAction();
        }
        else
        {
            runnable = owner.sensorFragment.wrapWithSave( ReviewDialogFragment.getDismissRunnable() );
        }
        return runnable;
    }
}
