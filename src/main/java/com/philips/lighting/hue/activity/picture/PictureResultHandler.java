/*
 * Handles the picture picker result. On RESULT_OK it reads the picked MediaStoreItem from the
 * extras and asks for storage read permission. With permission, it replaces the current fragment
 * with a crop fragment and clears the activity's permission callback. Without it, the item is kept
 * on the gallery fragment when that fragment is on screen.
 */
package com.philips.lighting.hue.activity.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.philips.lighting.hue.common.activity.ActivityResultListener;
import com.philips.lighting.hue.common.callback.IntListener;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.CropImageFragment;
import com.philips.lighting.hue.fragments.GalleryFragment;

/**
 * Handles a picked picture so we can swap to the CropImageFragment.
 */
final class PictureResultHandler implements ActivityResultListener {

    final ContentActivityFactory factory;

    /**
     * Creates a new picture result handler.
     * @param factory The factory the listener was called from.
     */
    PictureResultHandler(ContentActivityFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onActivityResult(int resultCode, Intent data) {
        // Cancelled or failed picks return early, so the intent is only read on success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // data and its extras are used without null checks, so a RESULT_OK intent must carry both.
        final Bundle extras = data.getExtras();
        MediaStoreItem item = extras.getParcelable("BUNDLE_PICTURE_FILE_PATH");

        // Request read permission if it hasn't been granted yet.
        boolean readPermission = ViewUtils.requestPermission(factory.activity, Manifest.permission.READ_EXTERNAL_STORAGE, NotificationType.FB_NO_STORAGE_PERMISSION, 253);

        if (readPermission) {
            // Defaults to true when the intent lacks the extra, so the crop starts as new scene
            // creation.
            boolean isNewSceneCreation = data.getBooleanExtra("IS_NEW_SCENE_CREATION", true);
            factory.activity.replaceFragment(CropImageFragment.newInstance(item, isNewSceneCreation), true);
            factory.activity.setPermissionCallback((IntListener) null);
        } else if (factory.activity.getCurrentFragment() instanceof GalleryFragment) {
            GalleryFragment fragment = (GalleryFragment) factory.activity.getCurrentFragment();
            fragment.setSelectedItem(item);
        }
    }

}
