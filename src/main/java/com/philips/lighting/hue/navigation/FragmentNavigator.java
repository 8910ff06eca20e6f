/*
 * Places settings fragments into the app's fragment containers and pops back stacks, choosing
 * between tablet and phone layouts. On tablets, fragments go into a left or right pane inside the
 * child fragment manager of the fragment found under the lights-settings tag, so that fragment
 * must already be attached before showOnLeft, showOnRight or a tablet popToTag runs. On phones the
 * activity's own replaceFragment or support fragment manager is used instead. replaceFragment does
 * the shared transaction work: clearing the stack for top-level fragments, optional slide
 * animations, replacement under the fragment's name tag and an optional back-stack entry.
 */
package com.philips.lighting.hue.navigation;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.fragments.settings.SettingsHolderFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

public class FragmentNavigator
{
    /**
     * Builds and commits one transaction that puts the fragment into the given container, using
     * the same name for the fragment tag and its back-stack entry so popToTag can find it later.
     */
    private static void replaceFragment(SettingsBaseFragment fragment, HueContentActivity activity, boolean addToBackStack, int layout, boolean animate)
    {
        String tagName = ViewUtils.getFragmentName(fragment);
        
        if (activity.isFragmentShown(tagName))
        {
        	assert (false);
        }
        FragmentManager fm = getContentFragmentManager(activity);
        FragmentTransaction ft = fm.beginTransaction();

        // A top-level fragment starts a fresh stack: every entry is popped synchronously before
        // the new transaction commits, with the static animationsDisabled flag set only for the
        // duration of that pop.
        if (fragment.isTopLevel())
        {
            //Remove all entries from the back stack
        	HueBaseFragment.animationsDisabled = true;
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            HueBaseFragment.animationsDisabled = false;
        }

        if (animate) {
        	ft.setCustomAnimations(
                    R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        }
        // replace removes whatever fragments were added to that container, so each pane holds one
        // settings fragment at a time.
        ft.replace(layout, fragment, tagName);
        ft.setBreadCrumbTitle(fragment.getTitleResId());

        if (addToBackStack)
        {
            ft.addToBackStack(tagName);
        }

        // commit is scheduled rather than run at once, so the fragment is not yet attached when
        // this method returns.
        ft.commit();
    }

    /**
     * Returns the child manager of the fragment tagged with the lights-settings tag in the
     * activity's manager; both pane methods and the tablet branch of popToTag go through it.
     */
    public static FragmentManager getContentFragmentManager(HueContentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();

        String lightsSettingsTag = NavigationRules.getLightsSettingsTag();
        Fragment lightsSettings = fm.findFragmentByTag(lightsSettingsTag);

        return lightsSettings.getChildFragmentManager();
    }

    /**
     * Left pane: never added to the back stack and never animated, so back navigation does not
     * undo it.
     */
    public static void showOnLeft(SettingsBaseFragment fragment, HueContentActivity activity)
    {
        replaceFragment(fragment, activity, false, R.id.content_left, false);
    }

    /**
     * Right pane: always added to the back stack, with batBackStack passed through as the animate
     * flag, so it controls only the slide animation.
     */
    public static void showOnRight(SettingsBaseFragment fragment, HueContentActivity activity, boolean batBackStack)
    {
        replaceFragment(fragment, activity, true, R.id.content_right, batBackStack);
    }

    public static boolean isTabletLayout(Resources res)
    {
    	return ViewUtils.isTablet(res);
    }
    
    /**
     * Tablets get the holder fragment whose child manager holds the panes; phones get the main
     * settings page directly, both opened in the given mode.
     */
    public static HueBaseFragment createSettingsFragment(OpenSettingsMode mode, Resources resources)
    {
		return ViewUtils.isTablet(resources) ? SettingsHolderFragment.newInstance(mode) : SettingsMainFragment.newInstance(mode);
    }

    /**
     * Does nothing when activity is null; on tablets the fragment goes to the right pane with
     * animated choosing the slide, while on phones the activity replaces its content and animated
     * is not used.
     */
    public static void showFragment(HueContentActivity activity, SettingsBaseFragment fragment, boolean animated)
    {
    	if (activity != null)
    	{
			Resources res = activity.getResources();
			if (ViewUtils.isTablet(res))
			{
				showOnRight(fragment, activity, animated);
			}
			else
			{
				activity.replaceFragment(fragment, true);
			}
    	}
    }

    public static void popToTag(String targetTag, HueContentActivity activity) {
    	// The manager must be the one the target was pushed onto: the pane manager on tablets, the
    	// activity's own manager on phones.
    	FragmentManager fragmentManager = ViewUtils.isTablet(activity.getResources()) ? getContentFragmentManager(activity) : activity.getSupportFragmentManager();
		HueContentActivity.popBackStackWithManager(targetTag, 0, fragmentManager);
	}
}
