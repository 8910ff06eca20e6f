/*
 * Builds and drives the lights list shown in a sliding drawer: a list view whose header holds an
 * all-off button and a select-all toggle, plus a choose-scene image. The constructor inflates the
 * views, binds a lamp adapter to the shared SlidingContentsModel and attaches this package's
 * listener classes, which read back this panel's package-private fields. Mode messages switch
 * which header controls are shown and active, selection changes refresh the toggle label, and
 * update calls flatten groups into lights for the adapter. activate and deactivate save and
 * restore the list's scroll position.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.LampChangeListener;
import com.philips.lighting.hue.adapters.LampListAdapter;
import com.philips.lighting.hue.adapters.SeekBarMode;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.callback.StringListener;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.VerticalScrollingPreferringListView;
import com.philips.lighting.hue.customcontrols.lightproperties.PropertiesLookup;
import com.philips.lighting.hue.customcontrols.navigation.NavigationHolder;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.BaseDrawerContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.ViewFractionSetter;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;
import com.philips.lighting.hue.helpers.ScaledDimensions;
import com.philips.lighting.hue.helpers.ViewClickableToggler;
import com.philips.lighting.hue.views.intro.animation.AnimatorFactory;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class LightsListPanel extends BaseDrawerContent implements StringListener, ContentsSource {

    /**
     * Field initializers run before the constructor body, so the application context is already
     * set when the constructor inflates layouts.
     */
    Context   context = com.philips.lighting.hue.HueApplication.getAppContext();
    SlidingContentsModel model;
    /**
     * Chooses which light list counts as all lights for the select-all toggle: unhidden lights
     * when true, visible lights when false.
     */
    boolean includeAllLights;
    /**
     * Supplies default properties for multi lights that have none when a lamp is tapped.
     */
    PropertiesLookup stateProvider;

    private LampListAdapter    adapter;
    private ViewClickableToggler overlayHelper;

    /**
     * Scroll position saved by activate and restored by deactivate: the adapter position of the
     * first visible row and that row's top edge in pixels.
     */
    private int firstVisibleOffset = 0;
    private int firstVisiblePosition = 0;
    private RelativeLayout rootView;
    /**
     * Package-private so the scroll and tap listeners in this package can read it; it stays null
     * when the layout has no list part.
     */
    VerticalScrollingPreferringListView listView;
    private TextView           allOffButton;
    private TextView           selectToggle;
    ImageView chooseImage;

	/**
	 * These listeners are created during field initialization with this panel, before the
	 * constructor assigns the model or views; they only store the panel and read its fields when
	 * called.
	 */
	private final View.OnClickListener allOffClickListener = new AllOffClickListener(this);
    private View.OnClickListener openScenesClickListener = new OpenScenesClickListener(this);
    private final SelectionListener selectionChangeListener = new SelectionChangeListener(this);
    private final View.OnClickListener selectToggleClickListener = new SelectToggleClickListener(this);

    /**
     * Port arguments into member fields for use in the component parts and instantiate the various
     * component parts.
     */
    public LightsListPanel(DelegatingRelativeLayout delegator, SlidingContentsModel model,
            ViewClickableToggler overlayHelper, boolean includeAllLights,
            PropertiesLookup stateProvider) {
        this.overlayHelper = overlayHelper;
        this.model = model;
        this.includeAllLights = includeAllLights;
        this.stateProvider = stateProvider;

        LayoutInflater inflater = LayoutInflater.from(context);

        // the rootview of this panel. We add elements here in code.
        rootView = (RelativeLayout) inflater.inflate(R.layout.sliding_lights_list_layout, null);
        if (rootView != null) {
            listView = rootView.findViewById(R.id.list_part);

            // Header controls are built only when both the root layout and its list part exist.
            if (listView != null) {
                // set up "All off" header button.
                View listHeaderView = inflater.inflate(R.layout.sliding_lights_list_header_layout, null);
                allOffButton = listHeaderView.findViewById(R.id.alloffbutton);

                if (allOffButton != null) {
                    TypefaceHelper.applyMediumFont(allOffButton);

                    // set the button width from the dimension resource.
                    allOffButton.getLayoutParams().width = (int) ScaledDimensions.getScaledDimension(context,
                            R.dimen.alloff_button_width);
                }

                selectToggle = listHeaderView.findViewById(R.id.selection_toggle);
                TypefaceHelper.applyLightFont(selectToggle);
                selectToggle.setOnClickListener(selectToggleClickListener);
                // The label depends on the model's current selection, so it is set once here and
                // refreshed later by the selection listener.
                updateToggleLabel();

                // set up the "choose a scene" button
                chooseImage = rootView.findViewById(R.id.choose_image);
                chooseImage.setOnClickListener(openScenesClickListener);

                // make the header part of the listview.
                listView.addHeaderView(listHeaderView);

                // add itens of the header to the disableable area.
                this.overlayHelper.addView(allOffButton);
                this.overlayHelper.addView(chooseImage);
                this.overlayHelper.addView(selectToggle);
            }
        }

        if (listView != null) {

            // Lamp adapter,
            adapter = new LampListAdapter(context, this.overlayHelper);
            adapter.setContents(model);

         // populate list
            listView.setAdapter(adapter);
            adapter.refresh();

            // pass taps from list items to delegate
            setLampListener(new LampTapListener(this));

            // forward touches and scrolling to panel.
            listView.setActionsListener(new ListActionsListener(this, delegator));

            // Drives the choose image from ChooseImageScrollListener, which uses the pixel density
            // to convert scroll deltas to dp.
            ViewFractionSetter chooseImageOffsetApplier = new ViewFractionSetter(chooseImage, (byte) 0);

            IntroAnimator introAnimator = AnimatorFactory.create();

            float density = context.getResources().getDisplayMetrics().density;
            listView.setScrollListener(new ChooseImageScrollListener(this, density,
                    chooseImageOffsetApplier, introAnimator));
        }

        // Runs last because it sets visibility and click handlers on the header controls and the
        // adapter's active state, which are only created when the layout provides a list part.
        updateControlMode();
        // Registering as mode listener lets onMessage receive "controlMode" notifications, so the
        // header follows later mode changes.
        model.addModeListener(this);
        model.addSelectionListener(selectionChangeListener);
    }

    final void updateToggleLabel() {
        int text =
                allLightsSelected() ? R.string.TXT_SelectLights_DeselectAll : R.string.TXT_SelectLights_SelectAll;
        // The label reads Deselect All when every counted light is selected, and Select All
        // otherwise.
        selectToggle.setText(text);
    }

    private void setSelectToggleVisible(boolean visible) {
        updateToggleLabel();
        selectToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares only counts. It is true when the number of selected keys equals the number of
     * unhidden or visible lights, chosen by includeAllLights; for example, 3 keys against 3
     * visible lights gives true. It does not check that the keys belong to those lights.
     */
    final boolean allLightsSelected() {
        List<? extends HueItem> lights =
                includeAllLights ? model.getUnhiddenLights() : model.getVisibleLights();
        return model.selectedKeys.size() == lights.size();
    }

    public final void addOverlayView(View overlayView) {
        // add view behind the existing children.
        if (rootView == null || overlayView == null) {
            return;
        }
        // Index 0 puts the overlay first in drawing order, beneath every existing child.
        rootView.addView(overlayView, 0);
    }

    final boolean isLightsControlling() {
        return ContentsMode.LIGHTS_CONTROLLING.equals(model.mode);
    }

    /** {@inheritDoc} */
    @Override
    public final View getView() {
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public final void onHidden() {
        // Nothing is refreshed once the list view is gone.
        if (listView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** {@inheritDoc} */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final void update(Collection col, ChangeType changeType) {
        if (listView != null) {
            switch (changeType) {
                case UPDATING:
                case SYNCED:
                    // UPDATING and SYNCED flatten the collection into lights. A Light is kept and
                    // a LightGroup contributes all its lights, so a group of 3 plus one light
                    // yields 4 entries. Items of any other type are dropped.
                    List<Light> sourceLights = new ArrayList<>(col.size());
                    for (HueItem source : (Collection<HueItem>) col) {
                        if (source instanceof Light) {
                            sourceLights.add((Light) source);
                        } else if (source instanceof LightGroup) {
                            sourceLights.addAll(((LightGroup) source).getLights());
                        }
                    }
                    adapter.updateItems(sourceLights);
                    break;
                // Additions and deletions only make the adapter re-read its contents.
                case ADDITION:
                case DELETION:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releases the model listeners, the adapter contents and the views of this panel.
     */
    @Override
    public final void onShown() {
        // Listeners are removed first so that no mode or selection callback reaches the panel
        // after its views are cleared; afterwards update and onHidden see a null list and do
        // nothing.
        model.removeModeListener(this);
        model.removeSelectionListener(selectionChangeListener);
        adapter.clear();

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (allOffButton != null) {
            allOffButton.setOnClickListener(null);
            allOffButton = null;
        }
        context = null;
        rootView = null;
    }

    /** {@inheritDoc} */
    @Override
    public final void onTouch(MotionEvent event) {

        // Converts raw screen coordinates into the root view's own space before dispatching; for
        // example, raw (300, 500) with the root at left 100, top 200 becomes (200, 300). The event
        // passed in is modified.
        Rect viewScreenRect = ViewUtils.getViewScreenRect(rootView);
        final int xInViewCooridnates = (int) event.getRawX() - viewScreenRect.left;
        final int yInViewCooridnates = (int) event.getRawY() - viewScreenRect.top;

        event.setLocation(xInViewCooridnates, yInViewCooridnates);

        rootView.dispatchTouchEvent(event);
    }

    /**
     * Set the LampChangeListeners of this listadapter, if it existed.
     * 
     * @param listener
     *            to add to the adapter.
     */
    public final void setLampListener(LampChangeListener listener) {
        // Without an adapter, which happens when the layout has no list part, the listener is
        // dropped.
        if (adapter != null) {
            adapter.addListener(listener);
        }
    }

    /**
     * Selects every visible light of the given types.
     * 
     * @param types
     *            the light types to select.
     */
    public final void selectLights(Set types) {
        List<Light> lights = new ArrayList<>();
        // Only visible lights are considered, whatever includeAllLights says, and the matches are
        // marked selected in one model call.
        for (Light light : model.getVisibleLights()) {
            if (types.contains(light.getType())) {
                lights.add(light);
            }
        }
        model.setLightsSelected(lights, true);
    }

    /**
     * Set the filter of the listadapter to decide which items may be returned.
     * 
     * @param delegate
     *            to add to the adapter.
     */
    public final void setDelegate(NavigationHolder delegate) {
        adapter.setFilter(delegate);
    }

    /**
     * Creates an offset applier for this panel's list.
     * 
     * @return a new offset applier
     */
    public final OffsetApplier createSeekbarHandler() {
        // This setter targets the list view itself, unlike the choose-image setter made in the
        // constructor.
        return new ViewFractionSetter(listView, (byte) 0);
    }

    /**
     * Passes the disabled ids to the list adapter.
     * 
     * @param disabledIds
     *            the disabled ids
     */
    public final void setDisabledIds(Set<String> disabledIds) {
        adapter.setDisabledIds(disabledIds);
    }

	/** @see com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource#getItems() */
    @Override
    public final List<? extends HueItem> getItems() {
		// In lights-controlling mode the model's grouped lights are returned; in every other mode,
		// only the lamps selected in the adapter.
		return isLightsControlling() ? model.getGroupedLights() : adapter.getSelectedLamps();
	}
	
    /** {@inheritDoc} */
	@Override
    public final int getCount() {
		// The count comes from the adapter's selection in every mode, even when getItems returns
		// the model's grouped lights.
		return adapter.getSelectedCount();
	}

	/**
	 * Sets the lights for this panel's list adapter.
	 * 
	 * @param lights
	 *            the lights to show
	 * @see LampListAdapter#updateLamps(List)
	 */
	public final void setLights(List<Light> lights) {
		adapter.updateLamps(lights);
		updateToggleLabel();
	}

	/**
	 * Sets the seek bar mode of the list adapter.
	 * 
	 * @param filter
	 *            the mode to set on the adapter.
	 */
	public final void setSelectionMode(SeekBarMode filter) {
		adapter.setEnabledMode(filter);
	}

    /** @see com.philips.lighting.hue.common.callback.StringListener#onMessage(java.lang.String) */
    @Override
    public final void onMessage(String message) {
        // Any other message is ignored.
        if ("controlMode".equals(message)) {
            updateControlMode();
        }
    }

    /**
     * Scene creation and recipe edition hide the all-off button and the choose image, activate the
     * adapter and show the toggle. Scene edition does the same but shows the choose image. Lights
     * controlling shows and wires the all-off button, hides the image and the toggle, and
     * deactivates the adapter. Other modes leave every control as it is.
     */
    private void updateControlMode() {
        switch (model.mode) {
            case SCENE_CREATION:
            case RECIPE_EDITION:
                // INVISIBLE keeps the button's space in the header, and the empty listener
                // replaces the all-off action so that a tap does nothing.
                allOffButton.setVisibility(View.INVISIBLE);
                allOffButton.setOnClickListener(EmptyDefaults.emptyClickListener);
                setChooseImageVisible(false);
                adapter.setActive(true);
                setSelectToggleVisible(true);
                break;
            case SCENE_EDITION:
                allOffButton.setVisibility(View.INVISIBLE);
                allOffButton.setOnClickListener(EmptyDefaults.emptyClickListener);
                setChooseImageVisible(true);
                adapter.setActive(true);
                setSelectToggleVisible(true);
                break;
            case LIGHTS_CONTROLLING:
                allOffButton.setVisibility(View.VISIBLE);
                allOffButton.setOnClickListener(allOffClickListener);
                setChooseImageVisible(false);
                adapter.setActive(false);
                setSelectToggleVisible(false);
                break;
            default:
                break;
        }
    }

    private void setChooseImageVisible(boolean visible) {
        // Enabled follows visibility, and ChooseImageScrollListener fades the image only while it
        // is enabled.
        chooseImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        chooseImage.setEnabled(visible);
    }

    /**
     * Static, so instance calls such as panel.getHueActivity() resolve to the single activity
     * instance.
     */
    protected static HueContentActivity getHueActivity() {
        return HueContentActivity.getInstance();
    }

    /**
     * Checks whether the list exists and is at its top.
     * 
     * @return boolean
     */
    public final boolean isListAtTop() {
        return listView != null && listView.isAtTop();
    }

    /**
     * Saves the current scroll position.
     */
    @Override
    public final void activate() {
        // The offset is the first child's top in pixels, or 0 when the list has no children;
        // deactivate passes both values to setSelectionFromTop, and before any activate call they
        // are 0 and 0, the list top.
        firstVisiblePosition = listView.getFirstVisiblePosition();
        View firstVisibleChild = listView.getChildAt(0);
        firstVisibleOffset = (firstVisibleChild != null) ? firstVisibleChild.getTop() : 0;
    }

    /**
     * Restores the saved scroll position.
     */
    @Override
    public final void deactivate() {
        listView.setSelectionFromTop(firstVisiblePosition, firstVisibleOffset);
    }

    /**
     * Checks if touch is on choose image.
     * 
     * @param event MotionEvent
     * @return boolean
     */
    public final boolean isTouchOnChooseImage(MotionEvent event) {
        boolean result = false;

        // An invisible or missing image never counts as touched.
        if (chooseImage != null && chooseImage.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            chooseImage.getGlobalVisibleRect(rect);

            // Both the visible rectangle and the raw coordinates are in screen space, so they
            // compare directly.
            result = rect.contains((int) event.getRawX(), (int) event.getRawY());
        }

        return result;
    }

}
