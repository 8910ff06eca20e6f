/*
 * Runnable that pops the activity's back stack to the entry tagged with a target fragment class's
 * name; NavigationHistory builds one when restoring a saved state and hands it to runWhenResumed.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class DeferredNavigation implements Runnable
{
 @Override
 public final void run() 
 {
     // The tag comes from the target class, so the pop lands on the entry recorded under that
     // class's name.
     String tag = ViewUtils.getClassName(targetClass);
     
     HueContentActivity.getInstance().popBackStackTo(tag, 0);       
 }

 private final Class targetClass;
 private final NavigationHistory history;
 
 DeferredNavigation(NavigationHistory navigationHistory, Class targetClass)
 {
     this.history = navigationHistory;
     this.targetClass = targetClass;
 }
}
