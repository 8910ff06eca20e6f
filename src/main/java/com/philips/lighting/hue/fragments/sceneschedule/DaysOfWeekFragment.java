/*
 * Shows a day-of-week selector seeded with a list of strings and exposes it to its toolbar classes
 * through package fields. Toggling the view refreshes the host's title bar, so the subtitle tracks
 * the checked state. Confirming sends the selection to dismissHandler and then runs applyAction.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.view.View;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.ListConsumer;
import com.philips.lighting.hue.views.DaysOfWeeksSelectionView;

import java.util.List;

public final class DaysOfWeekFragment extends BaseSettingsPanel
{
    /**
     * Both fields start as no-op defaults and are replaced only by non-null arguments, so a null
     * callback or action leaves the no-op in place.
     */
    Runnable applyAction = EmptyDefaults.emptyRunnable;
    ListConsumer dismissHandler = ListConsumer.NONE;

    DaysOfWeeksSelectionView daysView;

    public DaysOfWeekFragment( List<String> initialValue, ListConsumer callback, Runnable doneAction )
    {
        if ( callback != null )
        {
            dismissHandler = callback;
        }

        daysView = new DaysOfWeeksSelectionView( context );
        daysView.setSelectedDaysOfWeek( initialValue );
        daysView.setOnToggledListener( new TitleBarListener( this ) );

        if ( doneAction != null )
        {
            applyAction = doneAction;
        }
    }

    @Override
    public final View getContentView()
    {
        return daysView;
    }

    @Override
    public final PopupContent createToolbar()
    {
        return new DaysOfWeekActions( this );
    }
}
