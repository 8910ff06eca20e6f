/*
 * RevertLocalConnectionBuilder returns this presenter as its callback. It subscribes to the shared
 * connection listeners when its level changes, and it unsubscribes either after the first
 * connection callback or on reset.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.callbacks.Callback;

/**
 * Lowers the attached message's importance once, on the first connection callback after
 * onLevelChanged.
 */
public final class RevertConnectionPresenter extends Presenter implements Callback
{
    
    final RevertLocalConnectionBuilder owner;
    
    public RevertConnectionPresenter(RevertLocalConnectionBuilder revertlocalconnectionbuilder)
    {
        super();
        owner = revertlocalconnectionbuilder;
    }
    
    @Override
    public final void onLevelChanged(NotificationMessage notificationmessage)
    {
        super.onLevelChanged(notificationmessage);
        ConnectionListeners.getInstance().addListener(this);
    }
    
    @Override
    public final void invoke()
    {
        // With no listener attached the presenter still unsubscribes, so the lowering is not
        // retried on a later connection event.
        if (listener != null)
        {
            listener.important = false;
            notifyListener();
        }
        ConnectionListeners.getInstance().removeListener(this);
    }
    
    @Override
    public final void reset()
    {
        super.reset();
        // This removal covers a reset that arrives before any connection callback; invoke may
        // already have removed the presenter.
        ConnectionListeners.getInstance().removeListener(this);
    }
}
