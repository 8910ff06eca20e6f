package com.philips.lighting.hue.views.lightrecipe;

import com.philips.lighting.hue.listeners.NameListener;

/**
 * Receives the entered scene name, then saves and tracks the light recipe
 */
final class SceneNameCallback implements NameListener {

	final LightRecipePresenter presenter;
	
	SceneNameCallback(LightRecipePresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void onName(String name) {	
		// pass the entered name on
		presenter.nameListener.setTitle(name);

		// persist changes		
		presenter.persistRecipe(
				presenter.getOrCreateRecipe());

		// and track
		LightRecipePresenter.trackEditCompleted(
				presenter.getOrCreateRecipe());
	}
}
