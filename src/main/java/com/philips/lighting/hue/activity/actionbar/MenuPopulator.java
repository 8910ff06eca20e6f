package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;

/**
 * Adjusts the Action Bar's options menu.
 */
public interface MenuPopulator
{
    /**
     * Default populator, so holders can call populateMenu without null checks.
     */
    public static final MenuPopulator NO_OP = new NoOpMenuPopulator();
    
    void populateMenu(Menu menu);
}
