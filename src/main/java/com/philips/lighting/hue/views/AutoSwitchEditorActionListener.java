/*
 * Handles the soft keyboard's Done action on an AutoSwitchView name field. A non-blank text
 * becomes the model's new name and closes the keyboard. A blank text raises the empty-name
 * notification and leaves the keyboard open.
 */
package com.philips.lighting.hue.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class AutoSwitchEditorActionListener implements TextView.OnEditorActionListener
{

    final AutoSwitchView autoSwitchView;

    AutoSwitchEditorActionListener(AutoSwitchView autoSwitchView)
    {
        this.autoSwitchView = autoSwitchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
         // Only Done is consumed. Returning false for any other action leaves it to the default
         // editor handling.
         boolean handled = false;
          if (actionId == EditorInfo.IME_ACTION_DONE)
          {
              String newName = String.valueOf(v.getText());
              if (ViewUtils.isNotBlank(newName))
              {
                  // The keyboard closes before the rename, and focus then moves onto the
                  // AutoSwitchView itself, away from the text field.
                  autoSwitchView.hideKeyboard();
                  if (autoSwitchView.model != null)
                      autoSwitchView.model.setName(newName);
                  autoSwitchView.requestFocus();
              }
              else
              {
                  NotificationFacade.show(NotificationType.FB_INVALID_NAME_EMPTY);
              }
            
            // Done counts as handled even for a blank name, so the editor does not act on it
            // further.
            handled = true;
        }
        return handled;
    }
}
