/*
 * Updates the activity's scene counter on every change to the picked items. When not editing, it
 * saves the selection as soon as exactly maxSelectable items are chosen.
 */
package com.philips.lighting.hue.wigets.scene;

import com.philips.lighting.hue.views.scenepicker.ItemsListener;

import java.util.List;

final class SceneListListener implements ItemsListener {
    final SceneWidgetConfiguratorActivity activity;
    
    SceneListListener(SceneWidgetConfiguratorActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public void onItemsChanged(List changedItems) {
	    activity.updateSceneCounter();
        if (!activity.editing && changedItems.size() == activity.maxSelectable) {
           activity.saveSelection(changedItems);
        }		
	}

}
