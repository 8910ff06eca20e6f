/*
 * Item-selection listener shared by the gallery's adapters. The first selection after a resume
 * opens CropImageFragment for the item through the host's replaceFragment and passes along the
 * gallery's new-scene flag. itemPicked blocks further selections until GalleryFragment.onResume
 * clears it, so quick repeated taps open only one crop screen.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.listeners.MediaItemListener;

import java.util.Map;

final class MediaSelectListener implements MediaItemListener {

    final GalleryFragment gallery;

    MediaSelectListener(GalleryFragment fragment) {
        super();
        this.gallery = fragment;
    }

    @Override
    public final void onMediaItemSelected(MediaStoreItem item) {
        if (!this.gallery.itemPicked) {
            if (this.gallery.galleryType == ThemeSource.Photos) {
                AppAnalytics.getInstance().logEvent("Edit_LibraryPhotoSelected", (Map) null);
            }
            this.gallery.itemPicked = true;
            this.gallery
                    .hostActivity
                    .replaceFragment(
                            CropImageFragment.newInstance(item, this.gallery.isNewScene),
                            true);
        }
    }
}
