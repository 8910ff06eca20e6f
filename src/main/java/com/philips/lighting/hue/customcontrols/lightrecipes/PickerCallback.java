/*
 * Handles picker lamp changes for a RecipeController: it updates the changed item and, for changes
 * not made by the user, pushes the picker's items to the recipes panel. It reads the owner's
 * picker and recipesPanel fields, which RecipeController.release sets to null, so it relies on
 * those fields being set.
 */
package com.philips.lighting.hue.customcontrols.lightrecipes;

import com.philips.lighting.hue.callbacks.EmptyCallback;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemSelectionUpdater;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.listeners.BrightnessControl;

import java.util.List;

final class PickerCallback extends EmptyCallback {

	final RecipeController owner;

	PickerCallback(final RecipeController owner) {
		this.owner = owner;
	}

	@Override
	public void onLampChanged(final Light lamp, final BrightnessControl source, final boolean fromUser) {
		ItemSelectionUpdater.updateItem(source, fromUser, true, lamp, null);

		// Refresh the recipes panel with the picker's items
		if (!fromUser) {
			// User changes are skipped. For other changes the panel's update ignores the passed
			// list and re-reads its presenter's selection.
			final List lights = owner.picker.getItems();
			owner.recipesPanel.update(lights, ChangeType.UPDATING);
		}
	}
}
