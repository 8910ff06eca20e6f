/*
 * Contract for taking part in drawer navigation: an implementer receives a NavigationController,
 * reports whether navigation is allowed, and supplies a drawer action-bar helper and a drawer
 * listener.
 */
package com.philips.lighting.hue.fragments;

import android.support.v4.widget.DrawerLayout;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.views.navigation.NavigationController;

public interface NavigationHost {

    void setNavigationController(NavigationController controller);

    boolean isNavigable();

    DrawerActionBarHelper getPresenterForBase(HueBaseFragmentActivity activity);

    DrawerLayout.DrawerListener getDrawerListener();
}
