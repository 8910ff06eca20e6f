/*
 * Finishes a geofence save once registration ends. On a tablet it runs the review dialog's dismiss
 * runnable, on other devices it goes back from the activity, and in all cases it hides the saving
 * notification that GeofenceSaver showed.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class SaveCompleteRunnable
  implements Runnable
{
  final GeofenceSaver owner;
  
  SaveCompleteRunnable(GeofenceSaver paramGeofenceSaver)
  {
    owner = paramGeofenceSaver;
  }
  
  @Override
  public final void run()
  {
    if (owner.activity != null) {
      if (ViewUtils.isTablet(owner.activity.getResources())) {
        ReviewDialogFragment.getDismissRunnable().run();
      } else {
        owner.activity.onBackPressed();
      }
    }
    // Runs even without an activity, so the dimming notification does not stay on screen.
    NotificationFacade.hide(NotificationType.HUD_SAVING);
  }
}
