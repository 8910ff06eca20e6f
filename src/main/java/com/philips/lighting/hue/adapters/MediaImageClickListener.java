/*
 * Handles clicks on MediaStoreAdapter grid cells. It acts only when the adapter has a selection
 * listener, has not been recycled, and the clicked view is an ImageView showing a BitmapDrawable.
 * With the adapter's loading flag set, position 0 is the camera tile. That tile requests camera
 * permission and launches CameraActivity. Every other position passes the adapter's item to the
 * listener.
 */
package com.philips.lighting.hue.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.CameraActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class MediaImageClickListener implements View.OnClickListener {
    final MediaStoreAdapter adapter;

    MediaImageClickListener(MediaStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if ((adapter.selectionListener != null)
                && (!adapter.recycled)
                && (view instanceof ImageView)
                && (((ImageView) view).getDrawable() != null)
                && (((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
            // The position comes from the view id, which the adapter's getView sets to the cell's
            // position.
            int position = view.getId();

            if (adapter.loading && position == 0) {
                // Camera tile selected, launch the camera if permitted
                adapter.activity = HueContentActivity.getInstance();

                // The camera activity is launched only if requestPermission returns true;
                // otherwise the click does nothing further.
                boolean hasPermission = ViewUtils.requestPermission(
                        adapter.activity, "android.permission.CAMERA",
                        NotificationType.FB_NO_CAMERA_PERMISSION,
                        252);
                if (hasPermission) {
                    CameraActivity.launch(adapter.activity,
                            adapter.launchedFromSetup);
                }
            } else {
                // Notify the listener of the selected image
                adapter.selectionListener.onMediaItemSelected(adapter.getItemAt(position));
            }
        }
    }
}
