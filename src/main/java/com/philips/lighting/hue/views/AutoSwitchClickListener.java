/*
 * Routes taps on three views of an AutoSwitchView to its autoSwitchListener. The callback depends
 * on the tapped view's id and, for two of them, on the state of the view's model. The keyboard is
 * hidden after each of the three cases, except a scene-name tap with no model. Taps on any other
 * id are ignored.
 */
package com.philips.lighting.hue.views;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class AutoSwitchClickListener implements View.OnClickListener
{

    final AutoSwitchView autoSwitchView;

    AutoSwitchClickListener(AutoSwitchView autoSwitchView)
    {
        this.autoSwitchView = autoSwitchView;
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            // With no model the tap does nothing, and the keyboard stays open. Otherwise an event
            // that switches lights off picks its lamps, one that switches a scene on its scene.
            case R.id.timers_and_alarms_scene_name:

                if (autoSwitchView.model != null)
                {
                    // An active model leads to onStart and an inactive one to onStop.
                    if (!autoSwitchView.model.active)
                    {
                        autoSwitchView.autoSwitchListener.onStop();
                    }
                    else
                    {
                        autoSwitchView.autoSwitchListener.onStart();
                    }

                    autoSwitchView.hideKeyboard();
                }
                break;

            case R.id.timers_and_alarm_fade:
                // Reset needs both a model and isOverriding() returning true. With no model, or no
                // override, the user gets the fade-change notification instead. The keyboard is
                // hidden either way.
                if (autoSwitchView.model != null && autoSwitchView.model.isOverriding())
                {
                    autoSwitchView.autoSwitchListener.onReset();
                }
                else
                {
                    NotificationFacade.show(NotificationType.FB_FADE_CHANGE_DISALLOWED);
                }
                autoSwitchView.hideKeyboard();
                break;

            case R.id.timers_and_alarm_repeat:
                // The model is not consulted here, so a repeat tap dismisses even when no model is
                // set.
                autoSwitchView.autoSwitchListener.onDismiss();
                autoSwitchView.hideKeyboard();
                break;

            default:
                // do nothing
                break;
        }
    }
}
