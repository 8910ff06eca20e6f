/*
 * Dismisses, through NavigateAction, the screen editing one scene when a broadcast says that scene
 * was deleted. It acts only when all of these hold: it is delivered to a HueContentActivity, that
 * activity's current fragment is a SceneCreationFragment or LampsSelectionFragment, the intent's
 * SCENE_DELETED is true, and its SCENE_ID equals the stored id.
 */
package com.philips.lighting.hue.activity.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.actions.NavigateAction;

public class EditSceneBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Id of the scene being edited; if it is null, no broadcast ever matches.
     */
    private Long sceneId;
    
    public EditSceneBroadcastReceiver(final Long l) {
        this.sceneId = l;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        if (context instanceof HueContentActivity) {
            final HueBaseFragment currentFragment = ((HueContentActivity)context).getCurrentFragment();
            boolean b = false;
            if (currentFragment != null) {
                boolean b2 = false;
                if (currentFragment instanceof SceneCreationFragment) {
                    b2 = true;
                }
                final boolean b3 = currentFragment instanceof LampsSelectionFragment;
                b = false;
                if (b2 || b3) {
                    b = true;
                }
            }
            if (b && intent.getBooleanExtra("SCENE_DELETED", false)) {
                final Long sceneId = intent.getLongExtra("SCENE_ID", -1L);
                // -1 is the default for a missing SCENE_ID, so an intent without one never
                // matches, even when the stored id is -1. For example, SCENE_ID 42 with a stored
                // 42 dismisses, and 42 with a stored 7 does nothing.
                if (!sceneId.equals(-1L) && sceneId.equals(this.sceneId)) {
                    new NavigateAction(this.sceneId, true, (HueContentActivity)context).dismiss();
                }
            }
        }
    }
}
