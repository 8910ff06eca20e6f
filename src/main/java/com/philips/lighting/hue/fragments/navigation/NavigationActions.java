package com.philips.lighting.hue.fragments.navigation;

import com.philips.lighting.hue.navigation.PopupManager;

/**
 * Actions that notifications run on the navigation.
 */
public final class NavigationActions
{
    private NavigationActions()
    {
    }

    /**
     * The action that closes the popup now showing.
     */
    public static Runnable getDismissAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                PopupManager.getInstance().dismiss();
            }
        };
    }
}
