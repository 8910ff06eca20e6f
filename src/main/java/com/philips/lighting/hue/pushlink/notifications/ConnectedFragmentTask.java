/*
 * Runnable for after a connection. When NavigationRules says the fragment shows open lights, it
 * posts a DeferredFragmentUpdate to the main looper to refresh that fragment's scenes. Otherwise
 * it opens the lights screen with the notification flag, which the only constructor fixes to true.
 */
package com.philips.lighting.hue.pushlink.notifications;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.navigation.NavigationRules;

public final class ConnectedFragmentTask implements Runnable
{
    final HueBaseFragment fragment;
    
    final boolean showNotification;
    
    public ConnectedFragmentTask(HueBaseFragment fragment)
    {
        this.fragment = fragment;
        this.showNotification = true;
    }
    
    @Override
    public final void run()
    {
        if (NavigationRules.showsOpenLights(fragment))
        {
            new Handler(Looper.getMainLooper()).post(new DeferredFragmentUpdate(this));
        }
        else
        {
            HueContentActivity.getInstance().getActivityHelper().showLightsScreen(showNotification);
        }
    }
}
