/*
 * Fronts the app background: it forwards every AppBackground call to a DualViewAppBackground once
 * the service manager reports its items initialized, and persists the chosen scene id and enabled
 * flag in AppSettings. Until that delegate exists, the getters return neutral values (visible
 * true, drawable and state null) and setState only resets the source. Two broadcast receivers
 * share this object: one creates the delegate late, and the other swaps in the default background
 * when the saved scene is deleted. The constructor registers both receivers on the activity, so
 * the activity must be usable at construction.
 */
package com.philips.lighting.hue.customcontrols.appbackground;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.IdentifiedBackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundFactory;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.appbackground.source.DefaultBackground;
import com.philips.lighting.hue.customcontrols.appbackground.source.PojoBackground;
import com.philips.lighting.hue.prefs.AppSettings;

/**
 * The app background manager.
 */
public final class AppBackgroundManager implements AppBackground
{
    private AppBackground delegate;
    private boolean enabled = true;
    /**
     * Read by the receivers: ItemsInitializedReceiver unregisters itself from it and
     * SceneDeletedReceiver takes its resources.
     */
    public Activity activity;
    private ViewGroup container;
    /**
     * Id of the saved background scene; SceneDeletedReceiver compares a deleted scene's id against
     * it, and loadState only looks up a scene when it is above 0.
     */
    long sceneId;
    
    public final BroadcastReceiver sceneDeletedReceiver = new SceneDeletedReceiver(this);
    
    public final BroadcastReceiver itemsInitializedReceiver = new ItemsInitializedReceiver(this);
    
    /**
     * Initializes a new instance of the {@link AppBackgroundManager} class.
     * @param activity The container activity.
     * @param container The container view group.
     */
    public AppBackgroundManager(Activity activity, ViewGroup container)
    {
        this.activity = activity;
        this.container = container;
        
        // If items are not loaded yet, creating the delegate waits for the items-initialized
        // broadcast; its receiver unregisters itself and then calls createDelegate.
        if (HueServiceManager.getInstance().isInitialized())
        {
            this.createDelegate();
        }
        else
        {
            IntentFilter filter = new IntentFilter("HUE_ITEMS_INITIALIZED_BROADCAST");
            this.activity.registerReceiver(this.itemsInitializedReceiver, filter);
        }
        
        // Registered in both branches, so deleting the saved scene is handled whether or not the
        // delegate exists yet.
        IntentFilter filter = new IntentFilter("SCENE_CHANGES_BROADCAST");
        this.activity.registerReceiver(this.sceneDeletedReceiver, filter);
    }
    
    /**
     * Saves background background settings.
     */
    public final void saveSettings()
    {
        long sceneId = this.sceneId;
        AppSettings.getInstance(this.activity).preferences.putLong("backgroundSceneIdKey", sceneId);
        
        boolean enabled = this.enabled;
        AppSettings.getInstance(this.activity).preferences.putBoolean("backgroundSceneEnabledKey", enabled);
    }
    
    /**
     * Creates the background delegate.
     */
    public final void createDelegate()
    {
        // Reads the saved settings on each call, so a delegate built after the broadcast sees the
        // latest stored scene.
        BackgroundSource source = this.loadState();
        this.delegate = new DualViewAppBackground(this.activity, this.container, source);
    }
    
    /**
     * Loads the initial state.
     * @return A background source.
     */
    public final BackgroundSource loadState()
    {
        long sceneId = AppSettings.getInstance(this.activity).preferences.getLong("backgroundSceneIdKey");
        this.sceneId = sceneId;
        BackgroundSource source = null;
        // Example: a stored id of 0 skips the lookup and yields DefaultBackground; so does an id
        // whose scene does not load, or a factory that returns null.
        if (sceneId > 0L)
        {
            LightCollection scene = HueServiceManager.getInstance().loadById(sceneId,
                LightCollection.class);
            if (scene != null)
            {
                boolean isEnabled = AppSettings.getInstance(this.activity).preferences.getBoolean(
                    "backgroundSceneEnabledKey", false);
                // The stored enabled flag defaults to false, so a scene saved without that flag
                // comes back hidden.
                scene.setHidden(!isEnabled);
                
                source = BackgroundFactory.createBackground(this, scene);
            }
        }
        
        return source == null ? new DefaultBackground(this.activity.getResources()) : source;
    }
    
    @Override
    public final void onConfigurationChanged2(Configuration newConfig)
    {
        if (this.delegate != null)
            this.delegate.onConfigurationChanged2(newConfig);
    }
    
    @Override
    public final void setVisible(boolean visible)
    {
        if (this.delegate != null)
            this.delegate.setVisible(visible);
    }
    
    @Override
    public final boolean isVisible()
    {
        // Before the delegate exists this reports true.
        return this.delegate == null || this.delegate.isVisible();
    }
    
    @Override
    public final Drawable getDrawable()
    {
        return this.delegate != null ? this.delegate.getDrawable() : null;
    }
    
    @Override
    public final BackgroundKey getCurrentState()
    {
        return this.delegate != null ? this.delegate.getCurrentState() : null;
    }
    
    @Override
    public final void setState(BackgroundSource state, boolean animate)
    {
        // Only timed identified keys are persisted, and saveSettings writes them immediately; a
        // PojoBackground stores enabled as false, any other source as true.
        if (state.getKey() instanceof IdentifiedBackgroundKey)
        {
            IdentifiedBackgroundKey idKey = (IdentifiedBackgroundKey) state.getKey();
            if (idKey.isTimed())
            {
                this.sceneId = idKey.getId();
                this.enabled = !(state instanceof PojoBackground);
                this.saveSettings();
            }
        }
        
        if (this.delegate != null)
            this.delegate.setState(state, animate);
        else
            state.reset();
    }
}
