package com.philips.lighting.hue.activity.actionbar;

/**
 * Lets classes set how the Action Bar menu is populated and what its actions run.
 */
public interface ActionBarConfigurable
{
    /**
     * The implementations shown here replace null with MenuPopulator.NO_OP.
     */
    void setMenuPopulator(MenuPopulator menuPopulator);
    
    void setActionRunnable(Runnable actionRunnable);
}
