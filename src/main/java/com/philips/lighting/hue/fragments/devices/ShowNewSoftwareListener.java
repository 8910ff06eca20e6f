/*
 * Click handler for the dimmer entry on ConnectDevicesFragment. With a reachable active bridge it
 * shows a white ReviewDialogFragment whose presenter is a new DimmerSetupFragment. Otherwise it
 * shows the FB_NEW_SOFTWARE_REQUIRED notification.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.View;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.dimmersetup.DimmerSetupFragment;

/* package */final class ShowNewSoftwareListener implements View.OnClickListener
{
    final ConnectDevicesFragment fragment;
    
    /* package */ShowNewSoftwareListener(ConnectDevicesFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        // Reachability is checked on every click, apart from the alpha chosen when the view was
        // built.
        if (LightCacheManager.getInstance().getActiveBridge().isReachable())
        {
            ReviewDialogFragment reviewDialog = ReviewDialogFragment.newWhiteInstance();
            DimmerSetupFragment dimmerPresenter = new DimmerSetupFragment();
            // The presenter is set before show, so the dialog already has it when it is displayed.
            reviewDialog.setPresenter(dimmerPresenter);
            // Tagged with ReviewDialogFragment's class name and shown through the owning
            // fragment's fragment manager.
            reviewDialog.show(fragment.getFragmentManager(), ViewUtils.getClassName(ReviewDialogFragment.class));
        }
        else
        {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
        }
    }
}
