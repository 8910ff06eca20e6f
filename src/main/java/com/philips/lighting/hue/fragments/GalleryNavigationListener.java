/*
 * Action-bar list listener that maps position 0 to the built-in image source and position 1 to the
 * device library, logging each change. Switching to the library goes through getPhotosAdapter,
 * which may request permission and return null; in that case nothing more happens here. An empty
 * library shows a notification and moves the selection back to the built-in entry.
 */
package com.philips.lighting.hue.fragments;

import android.support.v7.app.ActionBar;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class GalleryNavigationListener implements ActionBar.OnNavigationListener {

    final GalleryFragment gallery;

    GalleryNavigationListener(GalleryFragment gallery) {

        this.gallery = gallery;
    }

    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
        switch (itemPosition) {
            case 0: {
                AppAnalytics.getInstance().logSingleParamEvent("Edit_PhotoSourceChanged", "newType", "philips");
                this.gallery.setGalleryType(ThemeSource.Philips);
                break;
            }
            case 1: {
                if (this.gallery.getPhotosAdapter() != null) {
                    if (this.gallery.getPhotosAdapter().getCount() > 0) {
                        AppAnalytics.getInstance().logSingleParamEvent("Edit_PhotoSourceChanged", "newType", "library");
                        this.gallery.setGalleryType(ThemeSource.Photos);
                    } else {
                        NotificationFacade.show(NotificationType.FB_NO_IMAGES_IN_LIBRARY);
                        this.gallery.hostActivity.getSupportActionBar().setSelectedNavigationItem(ThemeSource.Philips.ordinal());
                    }
                }
                break;
            }
        }
        // The event is always reported as handled, including for positions other than 0 and 1.
        return true;
    }
}
