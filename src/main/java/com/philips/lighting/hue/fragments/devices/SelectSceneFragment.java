/*
 * Lists scenes in a SceneSelectionView, preselecting the scene id from newInstance, and hands the
 * choice back on back press. Selecting an item runs BackListener, which calls the activity's
 * onBackPressed. This fragment's onBackPressed sends the first selected scene id in a
 * SetDeviceIdAction. onCreate registers a SelectSceneBroadcastReceiver for
 * SCENE_CHANGES_BROADCAST; onDestroy clears the selection and unregisters it.
 */
package com.philips.lighting.hue.fragments.devices;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.broadcastreceivers.SelectSceneBroadcastReceiver;
import com.philips.lighting.hue.activity.schedule.DefaultGroupSource;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.actions.SetDeviceIdAction;
import com.philips.lighting.hue.views.SceneSelectionView;

/**
 * Fragment for selecting a scene.
 */
public final class SelectSceneFragment extends HueBaseFragment
{
    /**
     * Holds the scene list so the receiver can act on it; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private SelectSceneBroadcastReceiver receiver;
    private ActionBarHelper2 presenter;
    private SceneSelectionView sceneList;
    
    /**
     * Set as the list's item-select task, so choosing a scene leads to a back press.
     */
    private Action itemSelectListener = new BackListener(this);
    
    /**
     * Creates a new {@link SelectSceneFragment} with the given scene selected.
     */
    public static SelectSceneFragment newInstance(long selectedSceneId)
    {
        SelectSceneFragment fragment = new SelectSceneFragment();
        
        Bundle bundle = new Bundle();
        bundle.putLong("SCENE_ID", selectedSceneId);
        fragment.setArguments(bundle);
        
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Falls back to the saved state when no arguments were set.
        Bundle arguments = getArguments();
        if (arguments == null)
        {
            arguments = savedInstanceState;
        }
        
        // The list takes a DefaultGroupSource and the literal 1.
        sceneList = new SceneSelectionView(getActivity(), new DefaultGroupSource(), 1);
        sceneList.setOnItemSelectTask(itemSelectListener);
        // A missing key gives -1, the same no-scene value SceneSwitchFragment uses.
        long selectedSceneId = arguments.getLong("SCENE_ID", -1);
        sceneList.setSelectedSceneId(selectedSceneId);
        
        receiver = new SelectSceneBroadcastReceiver(sceneList);
        // Registration is skipped while getActivity returns null.
        if (getActivity() != null)
        {
            getActivity().registerReceiver(receiver,
                    new IntentFilter("SCENE_CHANGES_BROADCAST"));
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after the base onDestroy; getActivity must still return the host here for the
        // unregister call.
        sceneList.clearSelectedScenes();
        getActivity().unregisterReceiver(receiver);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title is set on every view creation; the returned view is the list built in
        // onCreate.
        getPresenter().setTitleResource(R.string.TXT_Devices_ProgramLamps_Scene_Caption);
        return sceneList;
    }
    
    @Override
    protected View getRootView()
    {
        return sceneList;
    }
    
    @Override
    public ActionBarMenu createPresenter(final HueBaseFragmentActivity hostActivity)
    {
        // Lazily built and then reused, the same as in SceneSwitchFragment.
        if (presenter == null)
        {
            presenter = new ActionBarHelper2(hostActivity);
        }
        return presenter;
    }
    
    @Override
    public boolean onBackPressed()
    {
        // Only the first selected id is forwarded, even when several scenes are selected.
        long selected = sceneList.getFirstSelectedSceneId();
        
        // SetDeviceIdAction calls setSceneId on a SceneSwitchFragment, or loads the group for a
        // PojoCallback fragment.
        SetDeviceIdAction action = new SetDeviceIdAction((HueContentActivity)getActivity(), selected);
        action.dismiss();
        return super.onBackPressed();
    }
    
}
