/*
 * Shows a scene selector preset to a scene id and wires its apply path. Selecting an item runs
 * SceneActions' primary action at once, which loads the scene and sends it to sceneCallback before
 * applyAction runs. A broadcast receiver bound to the view listens for "SCENE_CHANGES_BROADCAST"
 * while the page is resumed. It is unregistered on pause.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.app.Activity;
import android.content.IntentFilter;
import android.view.View;

import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.activity.broadcastreceivers.SelectSceneBroadcastReceiver;
import com.philips.lighting.hue.activity.schedule.DefaultGroupSource;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.views.SceneSelectionView;

public final class SceneFragment extends BaseSettingsPanel
{
    Runnable applyAction = EmptyDefaults.emptyRunnable;

    SceneSelectionView sceneView;

    /**
     * Unlike applyAction, it has no no-op default, so a null callback leaves it null.
     */
    PojoCallback sceneCallback;

    private Action sceneListener = new SceneSelectionListener( this );

    private SelectSceneBroadcastReceiver receiver;

    /**
     * Records where the receiver was registered, so onPause unregisters it from that same
     * activity, and only once.
     */
    private Activity registeredActivity;

    public SceneFragment( long sceneId, PojoCallback callback, Runnable doneAction )
    {
        if ( callback != null )
        {
            sceneCallback = callback;
        }

        sceneView = new SceneSelectionView( context, new DefaultGroupSource(), 1 );
        sceneView.setOnItemSelectTask( sceneListener );
        sceneView.setSelectedSceneId( sceneId );

        receiver = new SelectSceneBroadcastReceiver( sceneView );

        if ( doneAction != null )
        {
            applyAction = doneAction;
        }
    }

    @Override
    public final View getContentView()
    {
        return sceneView;
    }

    @Override
    public final PopupContent createToolbar()
    {
        return new SceneActions( this );
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if ( registeredActivity != null )
        {
            // Clearing the reference makes a second pause skip unregistering.
            registeredActivity.unregisterReceiver( receiver );
            registeredActivity = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        Activity activity = getActivity();

        // With no activity nothing is registered, and the next onPause skips unregistering.
        if ( activity != null )
        {
            activity.registerReceiver( receiver, new IntentFilter( "SCENE_CHANGES_BROADCAST" ) );
            registeredActivity = activity;
        }
    }
}
