/*
 * Builds and drives a drawer panel that shows a ColorPickerView, with a color temperature area and
 * a color bar, plus a brightness seek bar for the lights selected in a SlidingContentsModel. The
 * constructor inflates the layout and creates small helper objects that each keep a back reference
 * to this panel and read its package-private fields (contents, colorPicker, pickerAdapter,
 * brightnessController, selectionMode) and the inherited delegate. loadItems must run after
 * construction to place lights and groups and wire the picker listeners. update then applies
 * additions, syncs, updates, initialisations and deletions to the picker and redraws it. onShown
 * detaches listeners and nulls the picker, the seek bar and the view, after which the methods that
 * check colorPicker for null do nothing.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.LampChangeListener;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.callback.StringListener;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.lightproperties.IdPropertiesLookup;
import com.philips.lighting.hue.customcontrols.picker.grouping.AreaCollector;
import com.philips.lighting.hue.customcontrols.picker.grouping.BaseApplier;
import com.philips.lighting.hue.customcontrols.picker.grouping.BeyondOffsetAdjuster;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.ColorPickerController;
import com.philips.lighting.hue.customcontrols.picker.listeners.BrightnessController;
import com.philips.lighting.hue.customcontrols.picker.listeners.ColorBarImageLoader;
import com.philips.lighting.hue.customcontrols.picker.listeners.ColorPickerEventRouter;
import com.philips.lighting.hue.customcontrols.picker.listeners.FocusedLightHandler;
import com.philips.lighting.hue.customcontrols.picker.listeners.HueItemsChangeListener;
import com.philips.lighting.hue.customcontrols.picker.listeners.ShakeDetector;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.picker.listener.AbstractStateListener;
import com.philips.lighting.hue.customcontrols.picker.listener.CompositeStateListener;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.picker.listener.ToggleListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.BaseDrawerContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.BrightnessSyncGroup;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.fragments.StatusListener;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.helpers.ViewClickableToggler;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ColorPickerPanel extends BaseDrawerContent implements LampChangeListener, StatusListener, TimezoneListCallback {
    /**
     * Event listener for node attach/detach and repositioning.
     */
    StateListener selectionMode = StateListener.NO_OP;
    /**
     * Re-applies the control mode when the model sends a controlMode message. It is registered in
     * the constructor and removed in onShown.
     */
    private final StringListener controlModeListener = new ControlModeListener(this);
    /**
     * Handed to ColorBarImageLoader so the loader can ask for the picker height minus a fixed 120
     * dip at the moment it needs it.
     */
    private final Callable heightCalculator = new AvailableHeightTask(this);
    /**
     * Used twice in loadItems: as the router's listener and as the first member of the composite
     * picker listener.
     */
    private final AbstractStateListener pickerListener = new PickerEventListener(this);
    final SlidingContentsModel contents;
    private final ViewClickableToggler viewRegistry;
    /**
     * The content view hierarchy.
     */
    private View view;
    /**
     * Fallback source of MultiLightProperties in removeItem when a scene has no properties
     * attached.
     */
    private IdPropertiesLookup propertiesLookup;
    private BrightnessControl brightnessSeekBar;
    /**
     * Created once around the seek bar found in the constructor. Unlike brightnessSeekBar, it is
     * final and onShown does not clear it.
     */
    final BrightnessSeekBarUpdater brightnessController;
    ColorPickerView colorPicker;
    BrightnessController pickerAdapter;
    private ShakeDetector syncController;
    private StatusListener pickerCallbacks;
    /**
     * Receives every onLampChanged call, together with the picker, the seek bar and the contents.
     */
    private FocusedLightHandler itemUpdater;

    public ColorPickerPanel(final SlidingContentsModel slidingContents, ViewClickableToggler registry, View container, IdPropertiesLookup propertiesHandler) {
        contents = slidingContents;
        viewRegistry = registry;
        // Inflated with no parent. This view holds the picker in both orientations.
        view = LayoutInflater.from(HueContentActivity.getInstance()).inflate(R.layout.lights_layout, null);
        propertiesLookup = propertiesHandler;

        // In portrait, the brightness wrapper and the seek bar are looked up in the panel's own
        // view; otherwise they are looked up in the caller's container. Whichever view is used
        // must contain the seek bar, because it is dereferenced below; the wrapper may be absent.
        if (isPortrait()) {
            container = view;
        }

        // The brightness wrapper is hidden when ColorUtils reports an empty bridge config.
        int visibility = ColorUtils.isEmptyBridgeConfig() ? View.GONE : View.VISIBLE;

        View brightnessBar = container.findViewById(R.id.brightness_bar_wrapper);

        if (brightnessBar != null) {
            brightnessBar.setVisibility(visibility);
        }

        brightnessSeekBar = (BrightnessControl) container.findViewById(R.id.brightness_seek_bar);
        brightnessController = new BrightnessSeekBarUpdater(brightnessSeekBar);
        // Passing null starts the seek bar with no focused item.
        brightnessController.updateBrightness(null);
        registry.addView(brightnessSeekBar.getAsView());
        colorPicker = (ColorPickerView) view.findViewById(R.id.color_picker);
        registry.addView(colorPicker);

        // Only in landscape does the panel register itself as a listener on the picker.
        if (!isPortrait()) {
            colorPicker.addListener(this);
        }
       
        colorPicker.setLayoutOrientation(1);
        // The color selector drawable and the color bar bitmap become two picker areas with depths
        // 100 and 55, reset alpha and zero padding.
        Drawable ctDrawable = HueContentActivity.getInstance().getResources().getDrawable(R.drawable.colorselector);
        ShapeProperties ctShape = new ShapeProperties();
        ctShape.setDepth(100);
        ctShape.resetAlpha();
        ctShape.setPadding(0, 0, 0, 0);
        colorPicker.addDrawableArea(ctDrawable, AreaType.CT_AREA, ctShape);
        Bitmap colorBar = BitmapFactory.decodeResource(HueContentActivity.getInstance().getResources(), R.drawable.color_bar);
        ShapeProperties colorShape = new ShapeProperties();
        colorShape.setDepth(55);
        colorShape.resetAlpha();
        colorShape.setPadding(0, 0, 0, 0);
        colorPicker.addBitmapArea(colorBar, AreaType.COLOR_AREA, colorShape);
        colorPicker.enableBothTones();
        colorPicker.setVerticalLayoutAlign(6);
        colorPicker.enableExtendedOverlay();
        colorPicker.enableOverlay();
        colorPicker.setTag(contents.mode);
        // Runs once here for the initial mode; controlModeListener runs it again on each later
        // controlMode message.
        applyControlMode();
        contents.addModeListener(controlModeListener);
        // Assigned before the seek bar listener is installed, because BrightnessListener forwards
        // every change to pickerAdapter.
        pickerAdapter = new BrightnessController(registry, colorPicker);
        brightnessSeekBar.setOnBrightnessChangedListener(new BrightnessListener(this));
        syncController = new ShakeDetector(colorPicker);
        // On a shake, SyncListener runs removeItem on every item in contents.items. In scene
        // editing, activate and deactivate stop and start this listening.
        syncController.setShakeListener(new SyncListener(this));
        // Receives the string values forwarded by onValueChanged(String).
        pickerCallbacks = new ColorBarImageLoader(colorPicker, heightCalculator);
        itemUpdater = new FocusedLightHandler(colorPicker, brightnessSeekBar, contents);
    }

    /**
     * Applies the current control mode of the contents to the picker.
     */
    final void applyControlMode() {
        // Sync is re-enabled on every mode change. The DoExecuteOnApplyRandomPickerProperties flag
        // is false only in LIGHTS_CONTROLLING; for example, SCENE_EDITION or a null mode gives
        // true.
        colorPicker.setSyncEnabled(true);
        colorPicker.setDoExecuteOnApplyRandomPickerProperties(!ContentsMode.LIGHTS_CONTROLLING.equals(contents.mode));
    }

    /**
     * Fills the picker with the selected lights and groups and wires its listeners.
     */
    public final void loadItems() {
        // Does nothing once onShown has cleared the picker.
        if (colorPicker == null) {
            return;
        }
        
        List<Light> lights = new LinkedList<>();

        // Only selected lights that are outside any group are passed one by one; grouped lights
        // reach the picker through the group list. For example, with A, B and C selected and B in
        // a group, lights holds A and C. Each such item must be a Light, or the cast fails.
        for (HueItem item : contents.getSelectedLights()) {
            if (!contents.isInGroup(item)) {
                lights.add((Light) item);
            }
        }

        List groups = contents.getGroups();
        colorPicker.applyLights(lights, groups);

        // Each light in contents.items then gets its picker state through updatePicker: a light
        // tracked as on is transformed by a BaseApplier, and any other light has its toggle
        // disabled.
        for (Light item : contents.items) {
            updatePicker(item, new BaseApplier(colorPicker));
        }

        // The router receives the delegate and brightnessController. It serves as the grouping
        // listener and as the third member of the composite, after pickerListener and
        // pickerAdapter.
        ColorPickerEventRouter router = new ColorPickerEventRouter(contents, viewRegistry, colorPicker, brightnessController, delegate);
        router.setListener(pickerListener);
        colorPicker.setColorPickerListener(new CompositeStateListener(pickerListener, pickerAdapter, router));
        colorPicker.setColorPickerGroupingListener(router);
        // Ends by selecting the picker of the model's current item.
        colorPicker.selectPicker(contents.getCurrentItem());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView() {
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onHidden() {
        if (colorPicker != null) {
            colorPicker.invalidate();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void update(Collection items, ChangeType type) {
        // Ignored until loadItems has populated the picker, and after onShown.
        if (colorPicker == null || !colorPicker.isPopulated()) {
            return;
        }
        
        // A batch made only of white lights returns before the redraw at the end, so the picker is
        // left untouched.
        if (ColorUtils.allWhiteLights(items)) {
            return;
        }

        // For an addition outside scene editing, each item whose picker properties have no
        // position first gets a color from ColorPickerUpdater, and then all items are applied in
        // one call. In scene editing, only Light items are applied, one at a time, each with the
        // negation of isItemOn as the second argument.
        if (ChangeType.ADDITION.equals(type)) {
            boolean sceneEdition = isSceneEditing();
            
            for (HueItem item : (Collection<HueItem>) items) {
                ColorPickerProperties properties = ColorUtils.getLightState(item).getColorPickerProperties();

                if (!sceneEdition && properties.getPosition() == null) {
                    ColorPickerUpdater updater = new ColorPickerUpdater(colorPicker);
                    updater.applyColorToLights(Collections.singletonList(item));
                }
            }

            if (sceneEdition) {
                for (HueItem item : (Collection<HueItem>) items) {
                    if (item instanceof Light) {
                        colorPicker.applyPickerItem((Light) item, !isItemOn(item));
                    }
                }
            } else {
                colorPicker.applyHueItems(items);
            }
        } else if (ChangeType.SYNCED.equals(type)) {
            // Synced items take the ungrouped path in syncItems. Grouping happens later, in
            // PickerRefreshCallback.onCommit.
            syncItems(items, false);
        } else {
            // All other change types share one BeyondOffsetAdjuster built over the whole batch,
            // which serves as the transformer for each MultiLightSource.
            BeyondOffsetAdjuster attacher = new BeyondOffsetAdjuster(colorPicker, contents, items);

            for (HueItem lightSource : (Collection<HueItem>) items) {
                switch (type) {
                // UPDATING and INITIALIZATION both refresh MultiLightSource pickers through
                // updatePicker first. UPDATING then hides the item's picker and INITIALIZATION
                // shows it.
                case UPDATING:
                    if (lightSource instanceof MultiLightSource) {
                        updatePicker(lightSource, attacher);
                    }

                    colorPicker.setHueItemVisible(lightSource, false);
                    break;
                case INITIALIZATION:
                    if (lightSource instanceof MultiLightSource) {
                        updatePicker(lightSource, attacher);
                    }

                    colorPicker.setHueItemVisible(lightSource, true);
                    break;
                // DELETION removes only Light items. Any other type does nothing per item, but the
                // picker is still invalidated below.
                case DELETION:
                    if (lightSource instanceof Light) {
                        colorPicker.removeHueItem((Light) lightSource);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        // Every path that gets past the early returns ends with this redraw.
        colorPicker.invalidate();
    }

    private void syncItems(Collection items, boolean grouped) {
        // AreaCollector selects the lights to sync from the given items.
        AreaCollector sync = new AreaCollector(contents, colorPicker);
        Collection<Light> lights = sync.collect(items);
        // The grouped flag is negated for both controller flags. addItems passes grouped=true,
        // which gives false, false; a SYNCED update gives true, true.
        ColorPickerController controller = new ColorPickerController(colorPicker, !grouped, !grouped);
        // When the controller commits, PickerRefreshCallback regroups the pickers and refreshes
        // the brightness bar.
        controller.setListener(new PickerRefreshCallback(this));
        controller.execute(new LinkedList (lights));
        
    }

    /**
     * Adds new items to the picker.
     * 
     * @param newItems Items to add.
     */
    public final void addItems(Collection newItems) {
        syncItems(newItems, true);

    }

    private void updatePicker(HueItem item, Transformer transformer) {
        ToggleItem toggleItem = null;

        // An item counts as on when contents tracks its display name. Its picker is found by that
        // display name.
        if (isItemOn(item)) {
            String id = ColorUtils.getDisplayName(item);
            PickerItem picker = colorPicker.getPicker(id);

            if (picker instanceof ToggleItem) {
                toggleItem = (ToggleItem) picker;
            } else if (picker instanceof ColorGroupItem) {
                // If the light currently sits inside a group picker, it is first applied as a
                // grouped item, and then its own picker is looked up again.
                LightGroup group = (LightGroup) picker.getItem();
                colorPicker.applyGroupedItem(group, (Light) item);
                toggleItem = (ToggleItem) colorPicker.getPicker(id);
            }

            // A null transformer skips the transform. toggleItem is null here when the picker is
            // neither a ToggleItem nor a ColorGroupItem, and that null is passed on as is.
            if (transformer != null) {
                transformer.transform(toggleItem);
            }
        } else {
            // An item that is not tracked only has an existing ToggleItem disabled; a group picker
            // is left unchanged.
            PickerItem picker = colorPicker.getPicker(ColorUtils.getDisplayName(item));

            if (picker instanceof ToggleItem) {
                ((ToggleItem) picker).setEnabled(false);
            }
        }
    }

    private boolean isItemOn(HueItem item) {
        return contents.isKeyTracked(ColorUtils.getDisplayName(item), false);
    }

    private boolean isSceneEditing() {
        return ContentsMode.SCENE_EDITION.equals(contents.mode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onTouch(MotionEvent event) {
        if (colorPicker != null) {
            // In portrait, the picker lies inside this panel, so the caller's event is changed in
            // place from raw screen coordinates to picker-local ones before dispatch. For example,
            // raw (300, 900) with the picker at left 20 and top 600 becomes (280, 300). In
            // landscape, the event goes to the delegate unchanged.
            if (isPortrait()) {
                Rect picker = ViewUtils.getViewScreenRect(colorPicker);
                event.setLocation((int) event.getRawX() - picker.left, (int) event.getRawY() - picker.top);
                colorPicker.dispatchTouchEvent(event);
            } else {
                delegate.onTouch(event);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLampChanged(Light source, BrightnessControl brightnessBar, boolean showLock) {
        itemUpdater.onLampChanged(source, brightnessBar, showLock);
    }

    /**
     * Copies current brightness to seek bar.
     */
    public final void syncBrightness() {
        // Uses a new updater on the seek bar instead of brightnessController and reads the focused
        // item from the picker. It requires a live picker, so it can only be used before onShown.
        BrightnessSeekBarUpdater updater = new BrightnessSeekBarUpdater(brightnessSeekBar);
        updater.updateBrightness(colorPicker.getFocusedHueItem());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onValueChanged(Object item) {
        // Any value change, whatever the item, re-applies the light tone to every group picker.
        for (PickerItem picker : colorPicker.getPickers()) {
            if (picker instanceof ColorGroupItem) {
                ((ColorGroupItem) picker).applyLightTone(HueContentActivity.getInstance());
            }
        }
    }

    /**
     * Determines if a touch is on a picker in the drawer.
     * 
     * @param e Motion event.
     * @return Whether the picker is touched.
     */
    public final boolean isTouchOnPicker(MotionEvent e) {
        Rect rect = ViewUtils.getViewScreenRect(colorPicker);
        // Converts raw coordinates to picker-local ones in the same way onTouch does. The touch
        // counts only when the first picker in range is not ROOT_ITEM.
        List<PickerItem> touched = colorPicker.getPickersInRange((int) e.getRawX() - rect.left, (int) e.getRawY() - rect.top);
        return touched.size() > 0 && !PickerItem.ROOT_ITEM.equals(touched.get(0));
    }

    /**
     * Applies a picker motion listener.
     * 
     * @param listener Listener.
     */
    public final void setPickerMotionListener(final ToggleListener listener) {
        if (colorPicker != null) {
            colorPicker.setPickerMotionListener(listener);
        }
    }

    /**
     * Creates the offset applier for this content's view and picker.
     * 
     * @return Offset applier.
     */
    public final OffsetApplier createContentView() {
        // Each call builds a new BrightnessSyncGroup over the current view and picker.
        return new BrightnessSyncGroup(view, colorPicker);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Bitmap getBitmap() {
        // No bitmap is returned after onShown or before the picker has a non-zero width and
        // height. Otherwise, the pickers are laid out before the cache is read.
        if (colorPicker == null || colorPicker.getWidth() == 0 || colorPicker.getHeight() == 0) {
            return null;
        }

        colorPicker.layoutPickers();
        return colorPicker.getCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onValueChanged(String content) {
        pickerCallbacks.onValueChanged(content);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isActive() {
        // This content always reports itself as inactive.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onListReceived(final List list) {
        // Each received list goes through a new HueItemsChangeListener whose observer is a
        // SelectionObserver, with this panel both as its fragment and as its only CompositeContent
        // target. An ADDITION therefore first runs removeItem on each item.
        new HueItemsChangeListener(colorPicker, new SelectionObserver(this, this)).onListReceived(list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onShown() {
        // Detaches the panel in order: the seek bar gets the EMPTY listener, shake listening
        // stops, the loader reference is dropped, the picker is reset, and the mode listener is
        // removed. Each reference is nulled after its own step, so the null-checking methods then
        // do nothing.
        if (brightnessSeekBar != null) {
            brightnessSeekBar.setOnBrightnessChangedListener(BrightnessChangedListener.EMPTY);
            brightnessSeekBar = null;
        }

        if (syncController != null) {
            syncController.stopListening();
            syncController = null;
        }

        if (pickerCallbacks != null) {
            pickerCallbacks = null;
        }

        if (colorPicker != null) {
            colorPicker.resetView();
            colorPicker = null;
        }

        contents.removeModeListener(controlModeListener);
        view = null;
    }

    /**
     * Sets a listener for attaching and detaching items.
     * 
     * @param mode Listener.
     */
    public final void setPickerMode(final StateListener mode) {
        // A null argument keeps the current listener. selectionMode starts as NO_OP, so it is
        // never null, and PickerEventListener calls it without a check.
        if (mode != null) {
            selectionMode = mode;
        }
    }

    /**
     * Gets the color picker view.
     * 
     * @return Picker view.
     */
    public final ColorPickerView getColorPicker() {
        return colorPicker;
    }

    /**
     * Checks if the device is in portrait mode.
     * 
     * @return True if in portrait mode.
     */
    private static boolean isPortrait() {
        // Read from the activity's configuration on every call, so the constructor and onTouch
        // follow the orientation current at that moment.
        int orientation = HueContentActivity.getInstance().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public final HueItem getFocusedItem() {
        return colorPicker.getFocusedHueItem();
    }

    /**
     * checks if a touch event is on the brightness seek bar.
     * 
     * @param e Motion event.
     * @return Whether the seek bar is touched.
     */
    public final boolean isTouchInBrightness(final MotionEvent e) {
        // Compares raw screen coordinates with the seek bar's screen rect. Returns false once
        // onShown has cleared the seek bar.
        return brightnessSeekBar != null && ViewUtils.getViewScreenRect(brightnessSeekBar.getAsView()).contains((int) e.getRawX(), (int) e.getRawY());
    }

    /**
     * Hides or disables a multi-light source in its multi-light properties and disables its picker.
     * 
     * @param item Item to handle.
     */
    void removeItem(final HueItem item) {
        // Only MultiLightSource items are handled; any other item is ignored.
        if (item instanceof MultiLightSource) {
            MultiLightSource source = (MultiLightSource) item;
            Map groups = contents.multiSourceGroups;
            // getUniqueId2 keys the owning multi-light. A unique id ending in ".1" marks the
            // primary source: "abc.1" is primary and "abc.2" is not.
            String groupId = source.getUniqueId2();
            boolean primary = source.getUniqueId().endsWith(".1");
            boolean exists = groups.containsKey(groupId);
            // A group already registered in multiSourceGroups is reused; otherwise the scene is
            // fetched from BridgeDataRepository.
            MultiLight holder = exists ? (MultiLight) groups.get(groupId) : BridgeDataRepository.getInstance().findScene(groupId);
            // Properties already attached to the holder win; otherwise propertiesLookup supplies
            // them, and it may return null, as IdPropertiesLookup does for id -1.
            MultiLightProperties props = holder.getProperties() != null ? holder.getProperties() : propertiesLookup.getProperties(holder);

            // The primary source hides the properties, and any other source only disables them.
            if (props != null && primary) {
                props.setVisible(false);
            } else if (props != null) {
                props.setEnabled(false);
            }

            // The first time a scene is handled with properties, they are attached to it, and its
            // two light sources are replaced by the items in contents with matching unique ids.
            // The scene is then registered, so later calls find it in multiSourceGroups.
            if (!exists && props != null) {
                String primaryKey = holder.getFirstLightSource().getUniqueId();
                String secondaryKey = holder.getSecondLightSource().getUniqueId();
                holder.setProperties(props);
                List<MultiLightSource> lightSources = new LinkedList();
                Collections.addAll(lightSources, (MultiLightSource) contents.getItemByKey(primaryKey), (MultiLightSource) contents.getItemByKey(secondaryKey));
                holder.setLightSources(lightSources);
                contents.addMultiSourceGroup(holder);
            }

            // Whether or not properties were found, the source leaves editionKeys. Its ToggleItem,
            // looked up here by unique id rather than by display name, is disabled.
            contents.editionKeys.remove(ColorUtils.getDisplayName(source));
            PickerItem picker = colorPicker.getPicker(source.getUniqueId());

            if (picker instanceof ToggleItem) {
                ((ToggleItem) picker).setEnabled(false);
            }
        }
    }

    @Override
    public final void activate() {
        // In scene editing, shake detection stops while the panel is active and restarts when it
        // is deactivated; in other modes the detector is left as it is.
        if (isSceneEditing()) {
            syncController.stopListening();
        }
    }

    @Override
    public final void deactivate() {
        if (isSceneEditing()) {
            syncController.startListening();
        }
    }
}
