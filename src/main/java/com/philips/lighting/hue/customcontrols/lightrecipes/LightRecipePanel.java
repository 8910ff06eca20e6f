/*
 * Provides drawer content that wraps a LightRecipesView and its LightRecipePresenter. The
 * constructor builds the view and creates the presenter only when the action bar menu is a
 * SaveEnabledListener. The presenter talks back through this panel as a ContentsListener: light
 * lists go to the delegate that the caller sets, and recipe changes go to the external listener.
 * Model selection changes arrive in onSelectionChanged, which may reset lamps and then refreshes
 * the presenter. The touch tests and createSwipeTargets let the owning drawer controller decide on
 * drags and move this view.
 */
package com.philips.lighting.hue.customcontrols.lightrecipes;

import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.BaseDrawerContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.BrightnessSyncGroup;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.CompositeApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.ViewFractionSetter;
import com.philips.lighting.hue.views.lightrecipe.LightRecipePresenter;
import com.philips.lighting.hue.views.lightrecipe.LightRecipesView;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.List;

/**
 * The list of Recipes
 */
public final class LightRecipePanel extends BaseDrawerContent implements ContentsListener, SelectionListener {

	private LightRecipesView recipesView;
	private LightRecipePresenter recipesPresenter;
	private ContentsListener externalListener;

	public LightRecipePanel(final long recipeId, final ContentsSource contents, final ActionBarMenu listener) {
		// Starting with NO_OP lets onLightChanged forward safely before setExternalListener is
		// ever called.
		externalListener = ContentsListener.NO_OP;

		HueContentActivity activity = HueContentActivity.getInstance();

		recipesView = new LightRecipesView(activity);
		// The contents source supplies the selected lights to the view, and below it also supplies
		// them to the presenter.
		recipesView.setSelectedLightsProvider(contents);

		// Without a SaveEnabledListener no presenter can be built, so construction fails with
		// InvalidParameterException instead of leaving recipesPresenter null.
		if (listener instanceof SaveEnabledListener) {
			final SaveEnabledListener listenerWithSave = (SaveEnabledListener) listener;

			// Passing this makes the panel the presenter's ContentsListener, which routes its
			// callbacks to onLightsChanged and onLightChanged.
			recipesPresenter = new LightRecipePresenter(activity, listenerWithSave, recipesView, recipeId, this);
			recipesView.setLightRecipeListener(recipesPresenter);
			recipesPresenter.setLightSelectionPresenter(contents);
		} else {
			throw new InvalidParameterException("hueActionBarController must implement HueActionBarControllerWithSave");
		}
	}

	/**
	 * Hands the presenter its own current selection, so it refreshes as if the selection had
	 * changed. update and the controller's constructor use this as a refresh.
	 */
	@Override
	public void onHidden() {
		// Force an update of the selection
		recipesPresenter.onSelectedLightsChanged(recipesPresenter.getSelectedLights());
	}

	@Override
	public void update(final Collection models, final ChangeType type) {
		// The given models and change type are ignored. Every update just re-runs the presenter
		// refresh from its own selection.
		onHidden();
	}

	public void setUnderlay(final View v) {
		if (recipesView != null) {
			recipesView.setUnderlay(v);
		}
	}

	@Override
	public View getView() {
		return recipesView;
	}

	public void release() {
		recipesPresenter.save();
	}

	public void unregister() {
		recipesPresenter.unregister();
	}

	public OffsetApplier createSwipeTargets() {
		// One drag offset drives both targets: brightness syncing between the recipes view and its
		// overview wrapper, and a fraction applied to the underlay view.
		return new CompositeApplier(
				new BrightnessSyncGroup(recipesView, recipesView.getOverviewWrapper()),
				new ViewFractionSetter(recipesView.getUnderlay())
		);
	}

	public boolean isRecipesTouched(final MotionEvent e) {
		// Returns false when no view exists, so touch routing never fails on a missing view.
		return recipesView != null && recipesView.isTouchOnOverview(e);
	}

	public boolean isRecipeOverlayTouched(final MotionEvent e) {
		return recipesView != null && recipesView.isTouchOnBrightness(e);
	}

	@Override
	public void onLightsChanged(final List lights) {
		// delegate comes from the base class. The controller sets it to the lights list panel, so
		// lights reported by the presenter update that list.
		delegate.update(lights, ChangeType.UPDATING);
	}

	@Override
	public void onLightChanged(final RecipeMood recipe) {
		externalListener.onLightChanged(recipe);
	}

	public RecipeMood getSelectedRecipeType() {
		return recipesView.getSelectedLightRecipeType();
	}

	public void setSelectedRecipeType(final RecipeMood type) {
		recipesView.setSelectedLightRecipeType(type);
	}

	public void setExternalListener(final ContentsListener externalListener) {
		// A null listener becomes NO_OP, so onLightChanged never needs a null check.
		this.externalListener = externalListener == null
				? ContentsListener.NO_OP
				: externalListener;
	}

	@Override
	public void onSelectionChanged(final List selectedLights, final boolean fromUser) {
		// The list is read before applyDefaultState runs. That same list is passed to
		// onSelectedLightsChanged, and its size is logged, for example "3" for three lamps.
		final List oldLightList = recipesPresenter.getSelectedLights();

		if (fromUser) {
			// Only user-made selection changes reset lamps to the default state. Programmatic
			// changes just refresh.
			recipesPresenter.applyDefaultState(selectedLights);
		}

		recipesPresenter.onSelectedLightsChanged(oldLightList);

		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Edit_LampSelectionChanged", "nrOfLamps", Integer.toString(oldLightList.size()));
	}
}
