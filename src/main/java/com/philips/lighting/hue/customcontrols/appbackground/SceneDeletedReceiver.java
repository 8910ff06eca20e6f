package com.philips.lighting.hue.customcontrols.appbackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.customcontrols.appbackground.source.DefaultBackground;

/**
 * The broadcast receiver that listens for scene deletion broadcasts.
 */
final class SceneDeletedReceiver extends BroadcastReceiver
{
    final AppBackgroundManager manager;
    
    /**
     * Initializes a new instance of the {@link SceneDeletedReceiver} class.
     * @param manager The app background manager.
     */
    SceneDeletedReceiver(AppBackgroundManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public final void onReceive(Context ctxt, Intent i)
    {
        boolean sceneDeleted = i.getBooleanExtra("SCENE_DELETED", false);
        if (sceneDeleted)
        {
            long sceneId = i.getLongExtra("SCENE_ID", 0L);
            // Reacts only to deletion of the stored scene. A missing SCENE_ID reads as 0, which
            // matches only when the stored id is also 0.
            if (this.manager.sceneId == sceneId)
            {
                DefaultBackground defaultBackground = new DefaultBackground(this.manager.activity.getResources());
                // Goes through the manager, so the default background is animated in and persisted
                // by the same rules as any state.
                this.manager.setState(defaultBackground, true);
            }
        }
    }
}
