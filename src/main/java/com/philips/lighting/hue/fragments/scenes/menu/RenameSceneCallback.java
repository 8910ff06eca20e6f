/*
 * Applies a name typed in the rename popup to a scene: it stores the name as the description,
 * marks the scene for sync, and passes the renamed scene's id to the owner's IdListener. A null
 * scene makes the callback do nothing.
 */
package com.philips.lighting.hue.fragments.scenes.menu;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.listeners.NameListener;

final class RenameSceneCallback implements NameListener
{
    final SceneMenuListener owner;
    final LightCollection scene;
    final String originalName;

    RenameSceneCallback(SceneMenuListener owner, LightCollection scene, String originalName)
    {
        this.owner = owner;
        this.scene = scene;
        this.originalName = originalName;
    }

    @Override
    public final void onName(String newName)
    {
        if (scene != null)
        {
            // The stored description keeps the user's spacing, but the comparison below trims
            // first. Renaming "Relax" to "Relax " stores "Relax " and keeps the mood index.
            scene.description = newName;

            // A changed name drops the scene's name resource
            if (!originalName.equals(newName.trim()))
            {
                scene.setMoodIndex(-1);
            }

            scene.setPendingSync(true);
            scene.isValid();
            owner.actions.onRename(owner.sceneId);
        }
    }
}
