/*
 * Callback whose invoke pauses the shared SceneSharingController for the stored Context; apart
 * from that Context it keeps no state and sends no requests.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;

import com.philips.lighting.hue.common.callbacks.Callback;

public final class ScenePortalRefresher implements Callback {
    private final Context context;

    public ScenePortalRefresher(Context context) {
        this.context = context;
    }

    @Override
    public final void invoke() {
        SceneSharingController sharingController = SceneSharingController.getInstance(this.context);
        sharingController.pause();
    }
}
