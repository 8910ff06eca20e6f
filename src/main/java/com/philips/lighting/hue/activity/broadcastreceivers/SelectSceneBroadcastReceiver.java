/*
 * Refreshes a SceneSelectionView's scene list when a broadcast reports that a scene was deleted or
 * updated.
 */
package com.philips.lighting.hue.activity.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.views.SceneSelectionView;

public class SelectSceneBroadcastReceiver extends BroadcastReceiver
{
    private final SceneSelectionView sceneList;
    
    public SelectSceneBroadcastReceiver(final SceneSelectionView sceneList) {
        this.sceneList = sceneList;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        // Any SCENE_DELETED extra triggers a refresh, even one set to false, while SCENE_UPDATED
        // must be true.
        if (intent.hasExtra("SCENE_DELETED") || intent.getBooleanExtra("SCENE_UPDATED", false)) {
            this.sceneList.refreshScenes();
        }
    }
}
