/*
 * Click handler for the tap entry on ConnectDevicesFragment. It shows a new FindNewTapFragment
 * through FragmentNavigator, passing true, on the owner's host activity.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.View;

import com.philips.lighting.hue.navigation.FragmentNavigator;

/* package */final class ShowSceneSelectorListener implements View.OnClickListener
{
    
    final ConnectDevicesFragment fragment;
    
    /* package */ShowSceneSelectorListener(ConnectDevicesFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onClick(View v)
    {
        // A fresh fragment is created on every click; nothing is reused between taps.
        FindNewTapFragment find = FindNewTapFragment.newInstance();
        FragmentNavigator.showFragment(fragment.hostActivity, find, true);
    }
}
