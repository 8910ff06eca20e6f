/*
 * Receives the name chosen in the rename-scene popup for a SceneSaveTask, stores it in the task's
 * SceneEditor and saves the scene. The callbackHandled flag it shares with the task stops later
 * name results from saving again.
 */
package com.philips.lighting.hue.activity.savescene;

import com.philips.lighting.hue.listeners.NameListener;

final class SceneSaveCallback implements NameListener
{
    final SceneSaveTask task;
    
    SceneSaveCallback(final SceneSaveTask task) {
        super();
        this.task = task;
    }
    
    // Only the first name result saves the scene
    @Override
    public final void onName(final String name) {
        if (!task.callbackHandled) {
            task.callbackHandled = true;
            task.sceneEditor.setName(name);
            task.saveScene(task.sceneEditor.getScene());
        }
    }
}
