/*
 * Hosts the AutoSwitchFragment editor and swaps between its main view and sub-pages for repeat
 * days, fade, scene and lights. Each sub-page reads its starting value from the editor's
 * SceneEditorState and reports back to the editor as its callback. Each also gets defaultRunnable,
 * so confirming returns to MAIN.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.sceneevent.AutoSwitchFragment;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.scenes.SceneEditorState;

import java.util.List;

public final class ActionSettingsFragment extends ModeSwitchingFragment
{
    AutoSwitchFragment sceneEventView;

    public ActionSettingsFragment( AutoSwitchFragment view )
    {
        defaultMode = ActionMode.MAIN;
        sceneEventView = view;
        // Registering the listener here is what lets the editor's events drive switchMode.
        sceneEventView.setListener( new ActionListener( this ) );
    }

    @Override
    protected final ScreenPage createPage()
    {
        BaseSettingsPanel page = new BaseSettingsPanel();
        SceneEditorState model = sceneEventView.getModel();

        switch ( (ActionMode) mode )
        {
            // The editor itself becomes the page, and createView is called every time MAIN is
            // entered.
            case MAIN:
                sceneEventView.createView();
                page = sceneEventView;
                break;

            case REPEAT:
                page = new DaysOfWeekFragment( model.lightIds, sceneEventView, defaultRunnable );
                break;

            case FADE:
                int value = model.getEffectiveValue();
                // The picker starts at the model's effective value and gets 0 and 60 as the
                // range's x and y.
                page = new FadeFragment( value, new Point( 0, 60 ), sceneEventView, defaultRunnable );
                break;

            case SCENES:
                page = new SceneFragment( model.sceneId, sceneEventView, defaultRunnable );
                break;

            case LIGHTS:
                List<String> l = model.getLights();
                page = new LampsFragment( l, sceneEventView, defaultRunnable );
                break;
        }
        return page;
    }
}
