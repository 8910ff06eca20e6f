/*
 * Runnable that captures a fragment and a back-stack choice and, when run, passes them to
 * HueContentActivity.showFragment; replaceFragment uses it so the call can wait until the activity
 * is resumed.
 */
package com.philips.lighting.hue;

import com.philips.lighting.hue.fragments.HueBaseFragment;

final class FragmentReplacer implements Runnable
{
    final HueContentActivity activity;
    final HueBaseFragment fragment;
    final boolean addToBackStack;
    
    FragmentReplacer(final HueContentActivity activity, final HueBaseFragment fragment, final boolean addToBackStack)
    {
        this.activity = activity;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
    }
    
    @Override
    public final void run()
    {
        activity.showFragment(fragment, addToBackStack);
    }
}
