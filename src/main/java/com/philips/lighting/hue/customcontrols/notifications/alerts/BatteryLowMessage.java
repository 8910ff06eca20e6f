/*
 * Supplies the low-battery notification's caption, body and applicability strings from resources.
 * Applicability comes from BatteryMonitor's low-level flag alone, and each call to getCallback
 * hands out a fresh BatteryNotificationListener as the presenter.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.battery.BatteryMonitor;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.BatteryNotificationListener;

public final class BatteryLowMessage extends NotificationBuilder
{

    public BatteryLowMessage( final Context context )
    {
        super( context );
    }

    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_BatteryLow_Caption );
    }

    @Override
    protected final String getMessage()
    {
        // The body resource is used as a format pattern, with the device name from ViewUtils
        // substituted into it.
        return String.format( getString( R.string.TXT_SideBar_Message_BatteryLow_Text ), ViewUtils.getDeviceName() );
    }

    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_BatteryLow_Applicability );
    }

    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        // The bridge argument is ignored because only the device battery state matters, so any
        // bridge, or null, gives the same answer.
        return BatteryMonitor.getInstance().isLowLevel();
    }

    @Override
    protected final Presenter getCallback()
    {
        return new BatteryNotificationListener();
    }

}
