/*
 * Forwards the recipe panel's events to the controller's external selection listener. When the
 * chosen recipe changes, it also switches the picker's seek-bar mode and refreshes the landscape
 * overlay.
 */
package com.philips.lighting.hue.customcontrols.lightrecipes;

import com.philips.lighting.hue.adapters.SeekBarMode;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;

import java.util.List;

final class RecipeContentsListener implements ContentsListener {

	final RecipeController owner;

	RecipeContentsListener(final RecipeController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLightsChanged(final List lights) {
		owner.externalSelectionListener.onLightsChanged(lights);
	}

	@Override
	public void onLightChanged(final RecipeMood recipe) {
		// A chosen recipe enables every seek bar, and null (no recipe) disables them.
		final SeekBarMode mode = (recipe != null)
				? SeekBarMode.All_Enabled
				: SeekBarMode.SeekBarDisabled;

		// The picker mode is set before the external listener hears of the change, and the overlay
		// is refreshed last.
		owner.picker.setSelectionMode(mode);
		owner.externalSelectionListener.onLightChanged(recipe);

		owner.refreshOverlay();
	}
}
