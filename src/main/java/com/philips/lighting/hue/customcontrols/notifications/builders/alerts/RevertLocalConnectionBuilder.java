/*
 * Builds the timed notification that offers to reconnect to an IP held in the metadata extras
 * under REVERT_LOCAL_CONNECTION_TO_IP. It applies while the active bridge is a real one at a
 * different address and the extras are recent. Its action disconnects the portal and connects to
 * that IP. Its callback is a RevertConnectionPresenter in place of the inherited
 * ConnectionNotifier.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.content.Context;
import android.os.Bundle;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.BundleReader;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public final class RevertLocalConnectionBuilder extends TimedNotificationBuilder
{
    
    public RevertLocalConnectionBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    protected final boolean isApplicable(ObjectMetadata objectmetadata)
    {
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        Bundle bundle = objectmetadata.extras;
        // The key is read with an empty-string default, so when no IP is stored the bridge address
        // is compared with the empty string.
        String s = BundleReader.getStringOrEmpty(bundle, "REVERT_LOCAL_CONNECTION_TO_IP");
        // Applies only when the active bridge is not a placeholder, is not at the stored address
        // already, and the notification is still recent.
        return bridge.isNotPlaceholder() && !bridge.configuration.ipAddress.equals(s) && isRecent(bundle);
    }
    
    @Override
    protected final String getTitle()
    {
        return getString(R.string.TXT_SideBar_Message_Disconnected_Caption);
    }
    
    @Override
    protected final String getMessage()
    {
        return getString(R.string.TXT_SideBar_Message_Disconnected_Text);
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        // The applicability text and action label are the same resources the logged-out
        // notification uses.
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Applicability);
    }
    
    @Override
    protected final String getActionLabel()
    {
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Revert);
    }
    
    @Override
    protected final void performAction(Bundle bundle)
    {
        String s = BundleReader.getStringOrEmpty(bundle, "REVERT_LOCAL_CONNECTION_TO_IP");
        // With no stored IP the action does nothing; otherwise the portal is disconnected first,
        // then connect is called with the stored address.
        if (s != null && !"".equals(s))
        {
            LightCacheManager.getInstance().disconnectPortal();
            LightCacheManager.getInstance().connect(s);
        }
    }
    
    @Override
    protected final Presenter getCallback()
    {
        return new RevertConnectionPresenter(this);
    }
}
