/*
 * Handles the logout button. With a linked portal account, it logs an analytics event and starts a
 * PushLinkController whose callbacks go to a LogoutStateListener. It then queues a delayed message
 * for the controller's handler and shows an undo bar. Without a linked account, it only shows a
 * login-required notice.
 */
package com.philips.lighting.hue.views.settings;

import android.os.Message;
import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.pushlink.NavigationBackListener;
import com.philips.lighting.hue.pushlink.PushLinkController;
import com.philips.lighting.hue.views.navigation.UndoBar;

import java.util.Map;

final class LogoutClickListener implements View.OnClickListener {
    final MyAppSettingsView owner;

    LogoutClickListener(final MyAppSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        if (LightCacheManager.getInstance().isPortalLinked()) {
            AppAnalytics.getInstance().logEvent("Settings_LogoutSelected", (Map) null);
            PushLinkController controller = new PushLinkController(new LogoutStateListener(this), owner.activity);
            // Calling onStart directly disables the logout button through LogoutStateListener
            // before the delayed message is queued.
            controller.callbacks.onStart();
            Message message = new Message();
            message.what = 1;
            // The controller's handler receives this message 3500 ms later, while the undo bar
            // below is showing.
            controller.handler.sendMessageDelayed(message, 3500L);
            String caption = controller.activity.getResources().getString(R.string.TXT_SideBar_Message_LoggedOut_Caption);
            // NavigationBackListener wraps this same controller, so the undo bar's action is
            // routed to this logout.
            UndoBar.show(controller.activity, caption, new NavigationBackListener(controller));
        } else {
            NotificationFacade.show(NotificationType.FB_LOGIN_REQUIRED);
        }
    }
}
