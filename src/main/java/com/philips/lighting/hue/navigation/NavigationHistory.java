/*
 * Keeps one process-wide record of which fragment class is current and which came before it, and
 * replays that record after the app returns. recordFragment updates the live NavigationState and,
 * when called during a pause or stop, copies it into savedState. restoreSavedState consumes that
 * copy once and queues a DeferredNavigation back to the class that was previous at save time.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;

/**
 * The NavigationHistory class is used to record navigation states and to restore them after the App resumes.
 *
 */
public final class NavigationHistory 
{
	/**
	 * Created lazily by getInstance and dropped by releaseInstance, with no synchronization around
	 * either.
	 */
	private static NavigationHistory instance = null;
	
    private NavigationState currentState = new NavigationState(this);
    private NavigationState savedState = null;
    
    public static NavigationHistory getInstance()
    {
    	if (instance == null)
    	{
    		instance = new NavigationHistory();
    	}
    	return instance;
    }
    
    private NavigationHistory() 
    {
    	
    }
    
    public final void clearCurrent()
    {
        recordFragment(null, false);
    }

    public final void recordFragment(HueBaseFragment fragment, boolean onPauseOrStop) 
    {
        NavigationState state = currentState;
        // A change is a null on either side or a different class, so recording the same class
        // again keeps previousClass. Example: Dashboard then Settings gives previous Dashboard and
        // current Settings; recording Settings again leaves both as they are.
        boolean changed = ((fragment == null) || (state.currentClass == null)) || !fragment.getClass().equals(state.currentClass);

        if (changed)
        {
            state.previousClass = state.currentClass;
            state.currentClass = (fragment != null) ? fragment.getClass() : null;
        }

        if (onPauseOrStop)
        {
            // The snapshot is a copy, so later recordFragment calls do not alter what will be
            // restored.
            savedState = new NavigationState(this, currentState);
        }
    }

    public final boolean hasSavedState()
    {
        return (savedState != null);
    }

    public final void restoreSavedState()
    {
        if (savedState != null)
        {
        	// The restore target is the class that was previous at save time, not the one current
        	// then.
        	Class targetClass = savedState.previousClass;

            if (targetClass == null)
            {
                targetClass = DashboardFragment.class;    // Fall back to Scenes, just in case.
            }

            // Cleared before navigating, so a second call does nothing and hasSavedState returns
            // false.
            savedState = null;
            // A target with no drawer item, the Dashboard fallback included, is replaced by the
            // main settings page.
            if (!HueContentActivity.getInstance().hasDrawerItem(targetClass))
            {
                targetClass = SettingsMainFragment.class;
            }
            HueContentActivity.getInstance().runWhenResumed(new DeferredNavigation(this, targetClass));
        }
    }
    
    public static void releaseInstance()
    {
    	instance = null;
    }    
}
