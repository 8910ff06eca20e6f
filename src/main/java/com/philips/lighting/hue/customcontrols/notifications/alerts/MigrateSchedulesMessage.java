/*
 * Builds the schedule-migration notification from a per-bridge migration state stored in
 * AppSettings and keyed by the active bridge's gateway. That state decides both whether the
 * notification applies and which applicability text is shown. The single action pairs a click
 * listener that runs the migration with a Callable that re-checks applicability. Its active check
 * is true when there is no local connection.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

public final class MigrateSchedulesMessage extends NotificationBuilder
{
    
    public MigrateSchedulesMessage( final Context context )
    {
        super( context );
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_MigrateSchedules_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_MigrateSchedules_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        // State 2 selects the first applicability text; any other value, such as 0 or 1, selects
        // the second.
        return getString( getMigrationState() == 2
                ? R.string.TXT_SideBar_Message_MigrateSchedules_Applicability
                : R.string.TXT_SideBar_Message_MigrateSchedules_Applicability2 );
    }
    
    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        // Only state 0 counts as applicable. The bridge argument is ignored, which is why callers
        // may pass null.
        return getMigrationState() == 0;
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        final NotificationAction action = new NotificationAction( getString( R.string.TXT_SideBar_Message_MigrateSchedules_Caption ), new MigrateSchedulesClickListener( this ), new MigrateSchedulesCallable( this ) );
        action.setActiveCallable( new MigrateSchedulesVisibleCallable( this ) );
        
        return listOf( action );
    }
    
    @Override
    protected final Presenter getCallback()
    {
        return new MigrateSchedulesCallback( this );
    }
    
    private int getMigrationState()
    {
        // Settings are read afresh on every call, so the active bridge and its configuration must
        // exist whenever any caller above runs.
        return AppSettings.getInstance( context ).getMigrationForBridge( LightCacheManager.getInstance().getActiveBridge().configuration.gateway );
    }
    
}
