/*
 * Handles a tap on a PhotoGridAdapter tile and does nothing when the adapter has no media
 * listener. The camera tile requests camera permission and, when requestPermission returns true,
 * launches CameraActivity with the adapter's selected flag. Any other tile maps its view id
 * through toAdapterPosition, logs the photo's title to analytics and passes a MediaStoreItem for
 * the full-size image to the listener.
 */
package com.philips.lighting.hue.adapters;

import android.view.View;

import com.philips.lighting.hue.CameraActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class PhotoItemClickListener
    implements android.view.View.OnClickListener
{
    final PhotoGridAdapter adapter;

    PhotoItemClickListener(PhotoGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.clickListener != null)
        {
            int i = view.getId();
            // The first tile opens the camera when it is shown
            if (adapter.loading && i == 0)
            {
                adapter.activity = HueContentActivity.getInstance();
                if (ViewUtils.requestPermission(adapter.activity, "android.permission.CAMERA", NotificationType.FB_NO_CAMERA_PERMISSION, 252))
                {
                    CameraActivity.launch(adapter.activity, adapter.selected);
                }
            } else
            {
                // Example: with the camera tile shown, view id 3 maps to index 2, the third
                // bundled image.
                MediaStoreItem mediastoreitem = new MediaStoreItem(null, adapter.imageIds[adapter.toAdapterPosition(view.getId())].intValue(), null);
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Edit_PhilipsPhotoSelected", "id", adapter.imageTitles[adapter.toAdapterPosition(view.getId())]);
                adapter.clickListener.onMediaItemSelected(mediastoreitem);
            }
        }
    }
}
