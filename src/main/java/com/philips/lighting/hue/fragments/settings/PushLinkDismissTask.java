/*
 * Closes the push-link screen by popping the activity's back stack. The target tag depends on
 * whether the tablet layout is active: lights settings on a tablet, settings on a phone.
 */
package com.philips.lighting.hue.fragments.settings;

import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.navigation.NavigationRules;

final class PushLinkDismissTask implements Runnable {
   final PushLinkFragment fragment;
   final HueContentActivity activity;

   PushLinkDismissTask(PushLinkFragment fragment, HueContentActivity activity) {
      this.fragment = fragment;
      this.activity = activity;
   }

   @Override
   public final void run () {
      boolean isTablet = FragmentNavigator.isTabletLayout(this.activity.getResources());
      String contentFragmentTag;
      if(isTablet) {
         contentFragmentTag = NavigationRules.getLightsSettingsTag();
      } else {
         contentFragmentTag = NavigationRules.getSettingsTag();
      }

      // Return to the settings screen if it is on the back stack, else just close this screen.
      FragmentManager manager = this.activity.getSupportFragmentManager();
      if(manager.findFragmentByTag(contentFragmentTag) != null) {
         this.activity.popBackStackTo(contentFragmentTag, 0);
         // On a tablet, after reaching the tag, one extra pop on the current
         // SettingsHolderFragment's child fragment manager removes its top child entry. Other
         // fragment types are left as they are.
         if(isTablet) {
            HueBaseFragment baseFragment = this.activity.getCurrentFragment();
            if(baseFragment instanceof SettingsHolderFragment) {
               baseFragment.getChildFragmentManager().popBackStack();
            }
         }
      } else {
         // Pops just the top entry of the activity's stack.
         manager.popBackStack();
      }
   }
}
