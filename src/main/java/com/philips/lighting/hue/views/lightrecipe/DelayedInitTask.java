package com.philips.lighting.hue.views.lightrecipe;

import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Deferred initialization posted to the UI thread by the
 * LightRecipePresenter constructor.
 */
final class DelayedInitTask implements Runnable {

	final LightRecipePresenter presenter;

	DelayedInitTask(LightRecipePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {

		// Guards against running more than once per presenter.
		if ( presenter.initialized ) {
			return;
		}

		final LightRecipe recipe =
				presenter.getOrCreateRecipe();

		// A new recipe is previewed at its own mood and brightness. A saved recipe only refreshes
		// its state: it is shown on the lights again.
		if ( recipe.isNew() ) {
			ViewUtils.noOpD();
			presenter.updateTempRecipe(
					recipe.getMood(),
					LightRecipe.getLightStateForMood( recipe.getMood() ).getBrightness() );
		} else {
			ViewUtils.noOpD();
			recipe.recall();
		}

		// Set only at the end, so an exception above leaves the task able to run again.
		presenter.initialized = true;
	}

}
