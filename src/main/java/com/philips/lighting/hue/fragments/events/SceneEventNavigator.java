/*
 * Turns editor listener callbacks into navigation. Start, stop, reset and dismiss each replace the
 * content of the HueContentActivity singleton with a picker fragment for scene, lamps, fade
 * duration or repeat days. Each picker is seeded from the shared SceneEditorState.
 * onEnabledChanged writes straight to that model.
 */
package com.philips.lighting.hue.fragments.events;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.FadeDurationFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.RepeatDaysFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.listeners.StateListener;
import com.philips.lighting.hue.scenes.SceneEditorState;

import java.util.Collections;

public final class SceneEventNavigator implements StateListener {
    private SceneEditorState controller;

    public SceneEventNavigator(SceneEditorState model) {
        this.controller = model;
    }

    @Override
    public final void onStart() {
        SelectSceneFragment newFragment = SelectSceneFragment.newInstance(controller.sceneId);
        HueContentActivity.getInstance().replaceFragment(newFragment, true);
    }

    @Override
    public final void onStop() {
        if (controller != null) {
            // Only this path checks for a missing model; it passes an empty set as the second
            // argument.
            HueContentActivity.getInstance().replaceFragment(LampsSelectionFragment.newInstance(controller.getLights(), Collections.<String>emptySet()), true);
        }
    }

    @Override
    public final void onReset() {
        // The fade picker starts from the model's effective value.
        HueContentActivity.getInstance().replaceFragment(FadeDurationFragment.newInstance(controller.getEffectiveValue()), true);
    }

    @Override
    public final void onDismiss() {
        HueBaseFragment repeatFragment = RepeatDaysFragment.newInstance(controller.lightIds);
        HueContentActivity.getInstance().replaceFragment(repeatFragment, true);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        controller.setEnabled(enabled);
    }
}
