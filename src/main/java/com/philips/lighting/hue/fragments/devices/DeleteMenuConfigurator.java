/*
 * Menu populator that enables or greys out the delete icon on the DevicesFragment action bar.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.Menu;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.actionbar.MenuPopulator;
import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class DeleteMenuConfigurator
    implements MenuPopulator
{
    final DevicesFragment fragment;

    DeleteMenuConfigurator(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void populateMenu(Menu menu)
    {
        int i = R.id.delete;
        boolean flag;
        // Deletion is offered only over a local connection and while no search is running. A null
        // search manager counts as not searching, the same test ToggleDeletionRunnable applies.
        if (LightCacheManager.getInstance().isLocalConnected() && (fragment.settingsManager == null || !fragment.settingsManager.isSearching()))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        ActionBarHelper2.tintMenuItemIcon(menu, i, flag);
    }
}
