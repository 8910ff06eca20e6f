/*
 * Completion callback that shows the connecting HUD notification when its operation completes; the
 * flag is fixed to true in the only constructor, so every completion shows it.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.listeners2.CompletionListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

public final class HudConnectingListener implements CompletionListener
{
    private final boolean showConnectingHud;
    
    public HudConnectingListener()
    {
        super();
        this.showConnectingHud = true;
    }
    
    @Override
    public final void onComplete()
    {
        if (showConnectingHud)
        {
            NotificationFacade.show(NotificationType.HUD_CONNECTING);
        }
    }
}
