/*
 * Click handler on the select-scene row of SceneSwitchFragment. It opens a SelectSceneFragment
 * preselected with the owner's current sceneId by replacing the current fragment through the
 * HueContentActivity.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;

/* package */final class SelectSceneClickListener implements View.OnClickListener
{
    final SceneSwitchFragment owner;
    
    /* package */SelectSceneClickListener(SceneSwitchFragment ownerFragment)
    {
        owner = ownerFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // sceneId is read at click time, so it reflects any earlier setSceneId call.
        SelectSceneFragment fragment = SelectSceneFragment.newInstance(owner.sceneId);
        ((HueContentActivity)owner.getActivity()).replaceFragment(fragment, true);
    }
}
