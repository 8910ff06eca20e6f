/*
 * Drawer helper for scene editing, with a create item and a save item that are both handled by the
 * assigned SceneActions. Before either runs, the bridge connection and software are checked, and a
 * notification is shown instead if a check fails. The unsaved flag, the editing flag and the same
 * checks decide which icon is tinted. setSceneDirty, setEnabled and connection state changes
 * refresh the menu so the tint follows.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Map;

public final class ScenesActionBarHelper extends DrawerActionBarHelper implements SaveEnabledListener, ConnectionStateListener
{
    /**
     * True while the scene has unsaved changes; it changes only through setSceneDirty.
     */
    private boolean unsaved = false;
    public boolean editing = false;

    public SceneActions sceneActions = SceneActions.NO_OP;
    
    public ScenesActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean stopProcessing = super.onOptionsItemSelected(item);
        
        if (stopProcessing)
        {
            return stopProcessing;
        }
        
        // These checks run for every item the base did not consume. When disconnected or out of
        // date, even an unknown item shows a notification and is consumed.
        if (!isSettingsAvailable())
        {
            NotificationFacade.show(NotificationType.FB_SETTINGS_SAVED);
            return true;
        }
        else if (!isSoftwareSupported())
        {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
            return true;
        }
        
        stopProcessing = true;
        switch (item.getItemId())
        {
            case R.id.action_start_creating:
            {
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Lights_CreateSceneSelected", (Map) null);
                sceneActions.onStartCreating();
                break;
            }
            case R.id.save_scene:
            {
                sceneActions.onSave();
                break;
            }
            default:
            {
                stopProcessing = false;
            }
        }
        
        return stopProcessing;
    }
    
    @Override
    public final int getMenuResource()
    {
        return R.menu.items_control_actions;
    }
    
    @Override
    public final int[] getMenuItemIds()
    {
        // Returns exactly one ID: the create item while editing, otherwise the save item.
        return new int[] { editing ? R.id.action_start_creating : R.id.save_scene };
    }
    
    public final void setSceneDirty(final boolean dirty)
    {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (unsaved != dirty)
        {
            unsaved = dirty;
            refreshMenu();
        }
    }
    
    private static boolean isSoftwareSupported()
    {
        return LightCacheManager.getInstance().getActiveBridge().isSoftwareUpToDate();
    }
    
    private static boolean isSettingsAvailable()
    {
        return !LightCacheManager.getInstance().getConnectionType().isDisconnected();
    }
    
    @Override
    public final void populateMenu(final Menu menu)
    {
        // For example, when connected and up to date with unsaved true and editing false, only
        // save_scene is tinted.
        final boolean saveAvailable = isSettingsAvailable() && isSoftwareSupported();

        tintMenuItemIcon(menu, R.id.save_scene, unsaved && saveAvailable);
        tintMenuItemIcon(menu, R.id.action_start_creating, editing && saveAvailable);
        
        super.populateMenu(menu);
    }
    
    @Override
    public final void setEnabled(final boolean enabled)
    {
        // Passing true marks the scene clean; passing false marks it dirty.
        setSceneDirty(!enabled);
    }
    
    @Override
    public final void onStateChanged(final ConnectionState state)
    {
        refreshMenu();
    }
}
