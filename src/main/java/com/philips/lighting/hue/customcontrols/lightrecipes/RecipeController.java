/*
 * Builds a drawer controller from a LightsListPanel as the content (picker) and a LightRecipePanel
 * as the handle. Each panel is the other's delegate, with PickerCallback and
 * RecipeContentsListener passing events between them. The constructor selects lights and looks up
 * any stored LightCollection for the recipe id, which chooses the seek-bar mode and whether saving
 * is enabled. It then attaches a dark overlay according to orientation. release detaches and nulls
 * both panels, so view, offset and drag methods that use them only work before release.
 */
package com.philips.lighting.hue.customcontrols.lightrecipes;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.adapters.LampChangeListener;
import com.philips.lighting.hue.adapters.SeekBarMode;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.lightproperties.PropertiesLookup;
import com.philips.lighting.hue.customcontrols.lightslist.LightsListPanel;
import com.philips.lighting.hue.customcontrols.slidingcontents.SlidingPanelController;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerContentController;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.CompositeApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.views.DarkOverlay;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Drawer controller combining the light recipes panel with the lights list
 */
public final class RecipeController extends DrawerContentController {

	public LightRecipePanel recipesPanel;
	public LightsListPanel picker;

	private final LampChangeListener pickerListener;
	private final ContentsListener selectionListener;
	/**
	 * Package-private and non-final so RecipeContentsListener can read it. The constructor turns
	 * null into NO_OP.
	 */
	ContentsListener externalSelectionListener;

	public RecipeController(final SlidingContentsModel callbacks, final DelegatingRelativeLayout layout, final long recipeId,
							final SaveEnabledListener listener, final ContentsListener externalSelectionListener, final SlidingPanelController root) {
		super(layout, callbacks, root);

		pickerListener = new PickerCallback(this);
		selectionListener = new RecipeContentsListener(this);
		this.externalSelectionListener = externalSelectionListener == null ? ContentsListener.NO_OP : externalSelectionListener;

		// The set from getVisibleTypes is stored as the model's hiddenTypes and also passed to
		// picker.selectLights below.
		final Set hiddenTypes = ColorUtils.getVisibleTypes();

		model.hiddenTypes = hiddenTypes;

		picker = new LightsListPanel(this.layout, model, requestQueue, true, PropertiesLookup.DEFAULT);
		// Passing the picker as the ContentsSource makes the recipe presenter read its selected
		// lights from the list panel.
		recipesPanel = new LightRecipePanel(recipeId, picker, listener);
		recipesPanel.setDelegate(picker);
		recipesPanel.setExternalListener(selectionListener);

		// Initialize the panels
		picker.setDelegate(recipesPanel);
		// The panels are made each other's delegates, and lamp changes in the picker go to
		// PickerCallback.
		picker.setLampListener(pickerListener);

		// Model selection changes reach the recipes panel's onSelectionChanged from here on.
		model.addSelectionListener(recipesPanel);
		picker.selectLights(hiddenTypes);

		// A null result means no collection is stored for this id, so the recipe is treated as
		// new.
		final LightCollection collection = HueServiceManager.getInstance().loadById(recipeId, LightCollection.class);
		final List lights = model.getSelectedLights();

		final SeekBarMode mode;
		if (collection != null) {
			mode = SeekBarMode.All_Enabled;
			picker.update(lights, ChangeType.UPDATING);
		} else {
			// No stored collection: enable saving and disable the seek bar
			final ActionBarMenu actionBarController = HueContentActivity.getInstance().getMenuHelper();
			// Saving is enabled only if the activity's menu helper supports it; otherwise nothing
			// happens.
			if (actionBarController instanceof SaveEnabledListener) {
				((SaveEnabledListener) actionBarController).setEnabled(true);
			}
			mode = SeekBarMode.SeekBarDisabled;
		}

		picker.setSelectionMode(mode);
		picker.setLights(lights);
		// After the mode and lights are set, onHidden makes the presenter refresh with the current
		// selection.
		recipesPanel.onHidden();

		// In portrait the overlay becomes the recipes panel's underlay, which the swipe fraction
		// setter moves. In landscape it is added to the picker, and the background is cleared.
		if (isPortrait()) {
			recipesPanel.setUnderlay(new DarkOverlay(HueContentActivity.getInstance()));
		} else {
			picker.addOverlayView(new DarkOverlay(HueContentActivity.getInstance()));
			refreshOverlay();
		}

		// listeners comes from the base class. Both panels are registered there.
		listeners.add(recipesPanel);
		listeners.add(picker);
	}

	private static boolean isPortrait() {
		return HueContentActivity.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public View createHandleView() {
		return recipesPanel.getView();
	}

	@Override
	public View createContentView() {
		return picker.getView();
	}

	@Override
	public void update(final Collection data, final ChangeType type) {
		recipesPanel.update(data, type);
		picker.update(data, type);
	}

	@Override
	public void release() {
		// The superclass releases first. Setting EMPTY delegates before onShown keeps each panel
		// from calling into the other during teardown. Only the recipes panel is unregistered, and
		// neither panel's presenter saves here.
		super.release();

		recipesPanel.setDelegate(DrawerContent.EMPTY);
		recipesPanel.onShown();
		recipesPanel.unregister();
		recipesPanel = null;

		picker.setDelegate(DrawerContent.EMPTY);
		picker.onShown();
		picker = null;
	}

	void refreshOverlay() {
		// Only in landscape
		if (!isPortrait() && layout != null) {
			// Called from the constructor and on every recipe change through
			// RecipeContentsListener.
			clearBackground();
		}
	}

	@Override
	public int getProgress() {
		// Uses the color line drawable's minimum height as the progress value.
		return HueContentActivity.getInstance().getResources().getDrawable(R.drawable.color_line_new).getMinimumHeight();
	}

	@Override
	public OffsetApplier getOffsetApplier() {
		return new CompositeApplier(recipesPanel.createSwipeTargets(), picker.createSeekbarHandler());
	}

	@Override
	public boolean canDragStart(final MotionEvent e) {
		// Expanded: a drag starts outside the underlay, drawer and panel, or on the panel when the
		// layout can swipe down. Collapsed: the list must be at the top, and off the drawer the
		// layout must also be able to swipe up. For example, collapsed with the list scrolled
		// gives false.
		final boolean onDrawer = isTouchOnDrawer(e);

		if (state.isDrawerExpanded()) {
			return (!isUnderlayTouched(e) && !onDrawer && !isPanelTouched(e))
					|| isPanelTouched(e) && layout.canSwipeDown();
		}

		return (onDrawer && picker.isListAtTop())
				|| (!onDrawer && picker.isListAtTop() && layout.canSwipeUp());
	}

	@Override
	public boolean canDragEnd(MotionEvent e) {
		// Because && binds tighter than ||, the panel case requires that the layout cannot swipe
		// down. Collapsed, a drag ends as soon as the list leaves the top.
		if (state.isDrawerExpanded()) {
			return isUnderlayTouched(e) || isTouchOnDrawer(e)
					|| isPanelTouched(e) && !layout.canSwipeDown()
					|| isEdgeSwipe(e);
		}

		return !picker.isListAtTop();
	}

	private boolean isPanelTouched(MotionEvent e) {
		// Returns false once release has set the panel to null.
		return recipesPanel != null && recipesPanel.isRecipesTouched(e);
	}

	private boolean isUnderlayTouched(MotionEvent e) {
		return recipesPanel != null && recipesPanel.isRecipeOverlayTouched(e);
	}
}
