/*
 * Dispatches a chosen scene menu action for one scene id. Rename opens a popup whose callback
 * writes the new name, while edit and delete pass the id to the IdListener. The scene is loaded
 * from HueServiceManager only for rename.
 */
package com.philips.lighting.hue.fragments.scenes.menu;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.listeners.IdListener;
import com.philips.lighting.hue.listeners.SelectionListener;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.scene.SceneAction;

public final class SceneMenuListener implements SelectionListener
{
    final IdListener actions;
    final long sceneId;

    public SceneMenuListener(IdListener actions, long sceneId)
    {
        this.actions = actions;
        this.sceneId = sceneId;
    }

    @Override
    public final void onSelected(SceneAction selectedItem)
    {
        // A null selectedItem throws NullPointerException when the enum switch runs.
        switch (selectedItem)
        {
            case RENAME:
                LightCollection scene = HueServiceManager.getInstance().loadById(sceneId, LightCollection.class);
                // A missing scene shows the placeholder name and is not treated as read-only. Its
                // RenameSceneCallback then holds a null scene and ignores the entered name.
                String name = scene == null ? "Scene name" : scene.description;
                PopupManager.getInstance().showRenameScene(name, scene != null && scene.isReadOnly(), new RenameSceneCallback(this, scene, name));
                break;
            case EDIT_SCENE:
                actions.onUpdate(sceneId);
                break;
            case DELETE_SCENE:
                // Delete goes through onDelete and edit through onUpdate. Any other action is
                // ignored.
                actions.onDelete(sceneId);
                break;
        }
    }
}
