/*
 * Shows and edits a switch button's programming. The state is a chosen scene plus two power
 * toggles, held in a LegacySwitchView built in onCreate from the fragment arguments. Tapping
 * select scene opens SelectSceneFragment with the current id; its SetDeviceIdAction calls
 * setSceneId here. On back, this fragment dismisses an ApplySettingsAction carrying the scene id
 * and both toggle states before the base back handling. A scene id of -1 means no scene, and the
 * select-scene row is then not marked selected.
 */
package com.philips.lighting.hue.fragments.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.actions.ApplySettingsAction;
import com.philips.lighting.hue.views.LegacySwitchView;

import java.util.Collection;

/**
 * Fragment displaying the programming for the switch/ Tap button.
 * 
 */
public final class SceneSwitchFragment extends HueBaseFragment
{
    /**
     * Created in onCreate and returned by both onCreateView and getRootView, so the same view
     * instance lasts for the fragment's lifetime.
     */
    private LegacySwitchView switchView;
    private String sceneName;
    private ActionBarHelper2 presenter;
    /**
     * Package-visible so SelectSceneClickListener can read it; -1 means no scene.
     */
    long sceneId;
    
    /**
     * Built once per fragment and passed to the switch view in onCreate.
     */
    private final View.OnClickListener selectClickListener = new SelectSceneClickListener(this);
    
    static SceneSwitchFragment newInstance(long lightIdentifier, long sceneid, boolean powerOnEnabled,
            boolean powerOffEnabled)
    {
        SceneSwitchFragment fragment = new SceneSwitchFragment();
        
        // These keys are the ones onCreate reads back; the scene key matches the one
        // SelectSceneFragment uses.
        Bundle bundle = new Bundle();
        bundle.putLong("identifier_device", lightIdentifier);
        bundle.putLong("SCENE_ID", sceneid);
        bundle.putBoolean("ON_POWER_ON_ENABLED", powerOnEnabled);
        bundle.putBoolean("ON_POWER_OFF_ENABLED", powerOffEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle arguments = getArguments();
        // Falls back to the saved state when no arguments were set; the scene id and toggles below
        // are read from this bundle.
        if (arguments == null)
        {
            arguments = savedInstanceState;
        }
        // Look up the name of the device with the given identifier.
        Long uniqueLegacyId = getArguments().getLong("identifier_device", -1);
        String name = null;
        // Ids of 0 or below, including the -1 default, skip the lookup, so sceneName stays null
        // and no title is set.
        if (uniqueLegacyId > 0)
        {
            Collection<Light> found = LightCacheManager.getInstance().getCachedSensors();
            for (Light light : found)
            {
                // The first cached sensor with a matching unique id wins, and its getName value
                // becomes the title.
                if (Long.valueOf(light.getUniqueId()).equals(uniqueLegacyId))
                {
                    name = light.getName();
                    break;
                }
            }
        }
        
        this.sceneName = name;
        
        // The -1 default applies when the key is absent, giving the no-scene state.
        sceneId = arguments.getLong("SCENE_ID", -1);
        
        switchView = new LegacySwitchView(getActivity());
        switchView.setOnSelectSceneOnClickListener(selectClickListener);
        // For example, an id of 42 marks the row selected, and -1 leaves it unselected.
        switchView.setSelectSceneSelected(sceneId != -1);
        switchView.setOnPowerOnChecked(arguments.getBoolean("ON_POWER_ON_ENABLED", false));
        switchView.setOnPowerOffChecked(arguments.getBoolean("ON_POWER_OFF_ENABLED", false));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no sensor name found, the presenter's title is left as it was.
        if (sceneName != null)
        {
            getPresenter().setTitle(sceneName);
        }
        
        return switchView;
    }
    
    @Override
    protected View getRootView()
    {
        return switchView;
    }
    
    @Override
    public ActionBarMenu createPresenter(HueBaseFragmentActivity hostActivity)
    {
        // The presenter is built lazily on first call and reused afterwards, so repeated calls
        // return the same helper.
        if (presenter == null)
        {
            presenter = new ActionBarHelper2(hostActivity);
        }
        return presenter;
    }
    
    @Override
    public boolean onBackPressed()
    {
        // The cast requires the host to be a HueContentActivity. Toggle states are read at
        // back-press time, so they reflect the user's latest changes.
        ApplySettingsAction action = new ApplySettingsAction((HueContentActivity)getActivity(), sceneId,
                switchView.isOnPowerOnChecked(), switchView.isOnPowerOffChecked());
        action.dismiss();
        return super.onBackPressed();
    }
    
    /**
     * Uses switchView, so it must be called after onCreate has built it; -1 clears the selected
     * state.
     */
    public void setSceneId(long id)
    {
        sceneId = id;
        switchView.setSelectSceneSelected(id != -1);
    }
}
