/*
 * An Action that calls onBackPressed on the activity hosting its SelectSceneFragment;
 * SelectSceneFragment installs it as the scene list's item-select task.
 */
package com.philips.lighting.hue.fragments.devices;

import android.app.Activity;

import com.philips.lighting.hue.actions.Action;

/* package */final class BackListener implements Action
{
    final SelectSceneFragment fragment;
    
    /* package */BackListener(SelectSceneFragment owner)
    {
        fragment = owner;
    }
    
    @Override
    public void execute()
    {
        Activity hostingActivity = fragment.getActivity();
        // getActivity returns null while the fragment is detached; in that case nothing happens.
        if (hostingActivity != null)
        {
            hostingActivity.onBackPressed();
        }
    }
}
