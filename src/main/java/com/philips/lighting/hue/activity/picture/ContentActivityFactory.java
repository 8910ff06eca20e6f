package com.philips.lighting.hue.activity.picture;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.activity.ActivityResultListener;
import com.philips.lighting.hue.common.activity.ResultListenerProvider;

/**
 * Factory class for ActivityResultListeners used in the {@link HueContentActivity}.
 */
public final class ContentActivityFactory implements ResultListenerProvider {

    final HueContentActivity activity;

    /**
     * Creates a new content activity factory.
     * @param activity The activity to use in the factory.
     */
    public ContentActivityFactory(HueContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ActivityResultListener getResultListener(int requestCode) {
        // Only request code 436, the picture picker, gets a real handler; every other code gets
        // ActivityResultListener.NONE.
        switch (requestCode) {
            // Result of the picture picker
            case 436: {
                // Each result gets a fresh handler that reaches the activity through this factory.
                return new PictureResultHandler(this);
            }
            default: {
                return ActivityResultListener.NONE;
            }
        }
    }
}
