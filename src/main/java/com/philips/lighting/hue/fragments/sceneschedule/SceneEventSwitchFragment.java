/*
 * Hosts a GeoFencingFragment editor and swaps between it and a scene or lights page. Each sub-page
 * is seeded from the editor's SceneColorState and reports to the editor as its callback. It
 * returns to MAIN through defaultRunnable.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingFragment;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.scenes.SceneColorState;

import java.util.List;

public final class SceneEventSwitchFragment extends ModeSwitchingFragment
{
    GeoFencingFragment sceneEventView;

    public SceneEventSwitchFragment( GeoFencingFragment view )
    {
        defaultMode = SceneEventMode.MAIN;
        sceneEventView = view;
        // Without this listener the editor could not open the sub-pages.
        sceneEventView.setClickListener( new SceneEventListener( this ) );
    }

    @Override
    protected final ScreenPage createPage()
    {
        BaseSettingsPanel page = new BaseSettingsPanel();
        SceneColorState model = sceneEventView.getModel();

        // UNKNOWN has no case, so it yields the empty BaseSettingsPanel created above.
        switch ( (SceneEventMode) mode )
        {
            case MAIN:
                page = sceneEventView;
                break;

            case SCENES:
                page = new SceneFragment( model.startTime, sceneEventView, defaultRunnable );
                break;

            case LIGHTS:
                List<String> l = model.getItems();
                page = new LampsFragment( l, sceneEventView, defaultRunnable );
                break;
        }
        return page;
    }
}
