/*
 * A custom View that draws colour areas and the draggable pickers for lights and groups, and
 * routes touches into them. The constructor wires an ItemStore for areas and a PickerManager for
 * pickers to one PickerTouchListener and its handlers. It then hands a single ControlListener to
 * the touch listener, the focus handler and the positioner, so placements and focus changes all
 * reach one place. Lights come in through applyLights and the apply methods, and areas through
 * addBitmapArea or addDrawableArea, each followed by a relayout through LayoutCalculator. Every
 * frame is first drawn into an offscreen bitmap and then copied to the screen; resetView frees
 * that bitmap and stops any further drawing.
 */
package com.philips.lighting.hue.customcontrols.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.animation.AnimationManager;
import com.philips.lighting.hue.customcontrols.picker.animation.AnimationRequest;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.factory.PickerBuilder;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ColorPickerUpdater;
import com.philips.lighting.hue.customcontrols.picker.callbacks.PickerResultBuilder;
import com.philips.lighting.hue.customcontrols.picker.callbacks.PickerSelectionHandler;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.ColorChangeHandler;
import com.philips.lighting.hue.customcontrols.picker.layout.DragSnapHandler;
import com.philips.lighting.hue.customcontrols.picker.layout.EnabledFlag;
import com.philips.lighting.hue.customcontrols.picker.layout.LightSelectionHandler;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerPositioner;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerTouchListener;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.layout.SnapHoleDrawer;
import com.philips.lighting.hue.customcontrols.picker.listener.ActionListener;
import com.philips.lighting.hue.customcontrols.picker.listener.ControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.ForwardingControlListener;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.picker.listener.ToggleListener;
import com.philips.lighting.hue.customcontrols.picker.listener.TouchListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerWheel;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.shapes.ViewProvider;
import com.philips.lighting.hue.customcontrols.picker.store.ItemStore;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;
import com.philips.lighting.hue.customcontrols.picker.tone.ColorTone;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements TouchListener so that it can register itself with its own touch handler and see raw
 * events, which it uses for snap holes.
 */
public class ColorPickerView extends View implements TouchListener {
    /**
     * Wheel drawn over the cached frame when the overlay is on. It is also given to
     * DragSnapHandler; its radius is fixed in the constructor.
     */
    private final PickerWheel shadowRenderer;
    /**
     * Maps points to area placements, snaps points and animates pickers. It is also one of the
     * touch handler's handlers.
     */
    final PickerPositioner pickerHelper;

    private final ItemStore areaManager;
    private final PickerManager pickerManager;
    private final PickerTouchListener touchHandler;

    private final LightSelectionHandler focusManager;
    private ColorChangeHandler overlayHelper;
    private PickerSelectionHandler syncTask;
    private DragSnapHandler colorLoopHelper;
    private SnapHoleDrawer snapHoles;

    /**
     * Set by enableOverlay; onDraw checks it before it renders the wheel overlay.
     */
    private boolean overlayEnabled = false;
    /**
     * When true, applyLights also loads groups and not only lights.
     */
    private boolean extendedMode = false;
    private boolean snapHolesEnabled;
    private Listener onSizeChangedListener = Listener.NO_OP;
    /**
     * Set to true once any light list or light has been applied; nothing in this class sets it
     * back to false.
     */
    private boolean populated = false;
    /**
     * True only while getCache draws, so that onDraw leaves out the wheel overlay.
     */
    private boolean renderingCache = false;

    private Context context = null;
    /**
     * Passed as the execute flag of the placement that applyRandomArea reports.
     */
    private boolean executeOnApply = false;
    private ControlListener colorPickerActionListener = ControlListener.NO_OP;

    /**
     * Left as the identity matrix, so the cache bitmap is copied to the canvas without scaling or
     * offset.
     */
    private Matrix drawMatrix = new Matrix();
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private LayoutCalculator layout;
    private int orientation;
    /**
     * Set only by resetView; once it is true, onDraw returns without drawing.
     */
    private boolean released = false;
    private boolean shouldSkipInvalidating = false;

    public ColorPickerView(Context context) {
        // The short constructors switch to the application context before delegating.
        this(context.getApplicationContext(), null, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context.getApplicationContext(), attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);

        this.context = context.getApplicationContext();
        // The same runnable instance goes to both stores and to the touch handler.
        InvalidateRunnable invalidateRunnable = new InvalidateRunnable(this, (byte) 0);
        PropertiesMapper propertiesMapper = new PropertiesMapper(this, (byte) 0);

        areaManager = new ItemStore(getContext().getApplicationContext(), invalidateRunnable);
        pickerManager = new PickerManager(getContext().getApplicationContext(), invalidateRunnable, propertiesMapper);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, Styleables.ColorPickerView);
        // Dual colour is on only if the attribute at index 0 is true and the device counts as a
        // tablet; a missing attribute gives false.
        EnabledFlag isDualColorEnabled = new EnabledFlag(styledAttributes.getBoolean(0, false) && ViewUtils.isTablet(getResources()));
        // The attributes are read before this call, because a recycled TypedArray must not be used
        // again.
        styledAttributes.recycle();
        pickerHelper = new PickerPositioner(getContext().getApplicationContext(), areaManager, isDualColorEnabled);

        touchHandler = new PickerTouchListener(pickerManager, areaManager, pickerHelper, invalidateRunnable);
        focusManager = new LightSelectionHandler(this.context, pickerManager);

        overlayHelper = new ColorChangeHandler(getContext().getApplicationContext());
        // Handlers are registered in this order: focus first, then positioning, then any overlay
        // handlers added later.
        touchHandler.addHandler(focusManager);
        touchHandler.addHandler(pickerHelper);

        int radiusBase = ViewUtils.dipToPx(context, 60);
        int extraVal = ViewUtils.dipToPx(context, 2);
        shadowRenderer = new PickerWheel(context.getApplicationContext());
        // The radius is the pixel value of 60 dp plus that of 2 dp.
        shadowRenderer.setRadius(radiusBase + extraVal);
        shadowRenderer.enlarge();
        shadowRenderer.setEnabled(true);
        // Registers this view, so touches also reach onTouch below.
        touchHandler.addListener(this);

        // One forwarding listener wraps the picker manager and a focus callback, and the next call
        // shares it with all three handlers.
        colorPickerActionListener = new ForwardingControlListener(pickerManager, new HueItemFocusCallback(this));
        setColorPickerActionListener(colorPickerActionListener);

        // Saved so that onConfigurationChanged can tell a rotation apart from other changes.
        orientation = getOrientation();
    }

    /**
     * Created on first use, because it needs this view and the positioner, which exist only once
     * the constructor has run.
     */
    private PickerSelectionHandler getSyncTask() {
        if (syncTask == null) {
            syncTask = new PickerSelectionHandler(this, pickerHelper);
        }

        return syncTask;
    }

    public final void enableLightTone() {
        PickerBuilder.getInstance(getContext()).setToneFilter(ColorTone.COLOR_TONE_LIGHT);
    }

    public final void enableBothTones() {
        PickerBuilder.getInstance(getContext()).setToneFilter(ColorTone.COLOR_TONE_BOTH);
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clears the touch selection only when the orientation has really changed; other
        // configuration changes keep it.
        if (orientation != getOrientation()) {
            orientation = getOrientation();
            touchHandler.clearSelection();
        }
    }

    public final void enableOverlay() {
        overlayEnabled = true;
        // The drag snap handler is built once and reused if the overlay is enabled again. Its
        // filter and point provider call back into this view.
        if (colorLoopHelper == null) {
            colorLoopHelper = new DragSnapHandler(shadowRenderer, context);
            colorLoopHelper.snapFilter = new ThumbVisibilityFunction(this);
            colorLoopHelper.snapPointProvider = new ThumbPointFunction(this);
        }

        touchHandler.addHandler(colorLoopHelper);
    }

    public final void enableExtendedOverlay() {
        // Replaces the handler made in the constructor with one built on the view's own context
        // and registers it. It resolves through the shared action listener.
        extendedMode = true;
        overlayHelper = new ColorChangeHandler(getContext());
        touchHandler.addHandler(overlayHelper);
        overlayHelper.resolver = colorPickerActionListener;
    }

    /**
     * Resolves a view point to the area placement under it.
     */
    public final Placement getPickerAreaAt(Point position) {
        return pickerHelper.resolvePlacement(position);
    }

    public final void addListener(TouchListener layoutListener) {
        if (touchHandler != null) {
            touchHandler.addListener(layoutListener);
        }
    }

    public void setLights(List<Light> lightList) {
        applyLights(lightList, Collections.<LightGroup>emptyList());
    }

    public final boolean isPopulated() {
        return populated;
    }

    /**
     * Resets touch state and moves focus from the current picker to ROOT_ITEM before replacing the
     * items. In normal mode groupList is ignored.
     */
    public final void applyLights(List<Light> lightList, List<LightGroup> groupList) {
        touchHandler.reset();
        LightSelectionHandler selectionHandler = focusManager;
        selectionHandler.deselect(selectionHandler.selected);
        selectionHandler.select(PickerItem.ROOT_ITEM);
        if (extendedMode) {
            pickerManager.replaceItems(lightList, groupList);
        } else {
            pickerManager.setItems(lightList);
        }
        populated = true;
    }

    public final PickerItem getPicker(String lightId) {
        return pickerManager.getItemById(lightId);
    }

    public List<PickerItem> getPickers() {
        return pickerManager.getItems();
    }

    /**
     * An index out of range returns AreaSelection.DEFAULT instead of throwing. For example, with
     * two areas, index 2 or -1 gives DEFAULT.
     */
    public final AreaSelection getPickerArea(int i) {
        if (i >= 0 && i < areaManager.items.size()) {
            return (AreaSelection) areaManager.items.get(i);
        }

        return AreaSelection.DEFAULT;
    }

    public List<AreaSelection> getPickerAreas() {
        return areaManager.items;
    }

    public List<Light> getHueItems() {
        return pickerManager.getUngroupedItems();
    }

    public List<LightGroup> getGroups() {
        return pickerManager.getGroups();
    }

    /**
     * Random placement and focus happen only when addLight returns a real picker rather than
     * ROOT_ITEM.
     */
    public final void applyPickerItem(Light lightState, boolean randomPlacement) {
        PickerItem addedPicker = pickerManager.addLight(lightState);
        if (randomPlacement && addedPicker != PickerItem.ROOT_ITEM) {
            applyRandomArea(pickerManager.getItemFor((HueItem) lightState), areaManager.items);
            HueItemFocusCallback callback = new HueItemFocusCallback(this);
            callback.focusHueItem(lightState);
        }

        populated = true;
    }

    /**
     * Only Light items are added, but populated is set even for other item types.
     */
    public final void applyHueItem(HueItem pickerObject) {
        if (pickerObject instanceof Light) {
            Light lightState = (Light) pickerObject;
            pickerManager.addLight(lightState);
        }

        populated = true;
    }

    public final void applyHueItems(Collection<HueItem> pickerItems) {
        for (HueItem item : pickerItems) {
            applyHueItem(item);
        }
    }

    /**
     * Sync runs first in getInValues, which gives each picker its target point. The pickers
     * animate there, and then PickerRefreshTask reports every picker's final placement.
     */
    public final void refreshPickers() {
        Runnable refresher = new PickerRefreshTask(this);
        List<AnimationRequest> animations = getInValues();
        AnimationManager.getInstance().animateGroup(animations, this, refresher);
    }

    /**
     * Reports each picker's placement at its current mapped point with the execute flag set to
     * true.
     */
    public final void applyPickerColors() {
        for (PickerItem pickerItem : getPickers()) {
            colorPickerActionListener.onPlacement(pickerItem.getItem(), findAreaAt(pickerItem.getMappedPoint()), true);
        }
    }

    public final void executeAfterValues(List<AnimationRequest> animations, Runnable afterValuesCalculated) {
        AnimationManager.getInstance().animateGroup(animations, this, afterValuesCalculated);
    }

    /**
     * Does nothing when the item has no picker, and then doAfter is not run either.
     */
    public final void animateToPoint(HueItem pickerObject, Point point, Runnable doAfter) {
        PickerItem pickerItem = pickerManager.getItemFor(pickerObject);

        if (pickerItem != null) {
            AnimationRequest transaction = new AnimationRequest(pickerItem,
                    pickerItem.getMappedPoint(), point);
            AnimationManager.getInstance().animateSingle(transaction, doAfter, this);
        }
    }

    /**
     * True suppresses invalidate() calls until it is set back to false.
     */
    public void setShouldSkipInvalidating(boolean shouldInvalidate) {
        shouldSkipInvalidating = shouldInvalidate;
    }

    @Override
    public void invalidate() {
        if (!shouldSkipInvalidating) {
            super.invalidate();
        }
    }

    // Collects one animation per ungrouped item, from its current point to its synced point.
    private List<AnimationRequest> getInValues() {
        List<AnimationRequest> values = new LinkedList<AnimationRequest>();

        for (HueItem pickerObject : (List<HueItem>) pickerManager.getUngroupedItems()) {
            PickerItem pickerItem = pickerManager.getItemFor(pickerObject);
            // The start point is copied before sync runs, because apply below can change the
            // picker's mapped point.
            Point fromPoint = new Point(pickerItem.getMappedPoint());
            // The item is first reported as placed nowhere, and only then is its synced position
            // computed.
            colorPickerActionListener.onPlacement(pickerObject, Placement.EMPTY, false);
            getSyncTask().apply(pickerItem);
            Point toPoint = pickerItem.getMappedPoint();
            values.add(new AnimationRequest(pickerItem, fromPoint, toPoint));
        }

        return values;
    }

    public final void removeHueItem(Light lightState) {
        Light newCandidateGroupedItem = null;
        // Remembers the group's first light before the removal, because the removal can dissolve
        // the group.
        LightGroup belongingGroup = pickerManager.getGroupFor((HueItem) lightState);
        if (belongingGroup != null) {
            newCandidateGroupedItem = belongingGroup.getLights().get(0);
        }
        pickerManager.removeLight(lightState);

        // If that light is no longer in any group after the removal, it receives the focus.
        if (pickerManager.getGroupFor((HueItem) newCandidateGroupedItem) == null) {
            HueItemFocusCallback callback = new HueItemFocusCallback(this);
            callback.focusHueItem(newCandidateGroupedItem);
        }
    }

    public final AreaSelection addBitmapArea(Bitmap areaBitmap, AreaType type, ShapeProperties defaultProperties) {
        // Adding an area changes the layout, so areas are laid out again and the pickers are
        // animated into the new geometry.
        AreaSelection picker = areaManager.addItem(areaManager.colorStore.createBitmapPicker(areaBitmap, type, defaultProperties));
        layoutPickers();
        updatePickerAreas();

        return picker;
    }

    public final AreaSelection addDrawableArea(Drawable drawable, AreaType type, ShapeProperties defaultProperties) {
        AreaSelection addedPicker = areaManager.addItem(areaManager.colorStore.createDrawablePicker(drawable, type, defaultProperties));
        layoutPickers();
        updatePickerAreas();

        return addedPicker;
    }

    public final void setHueItemVisible(HueItem item, boolean fadeIn) {
        PickerItem pickerItem = pickerManager.getItemFor(item);
        pickerHelper.animateItem(pickerItem, fadeIn);
    }

    private void updatePickerAreas() {
        pickerHelper.animateItems(pickerManager.getItems());
    }

    /**
     * Stores the calculator in the field and returns early if it has no view. Each layoutVertical
     * call takes the running offset and returns the next one.
     */
    public final void layoutPickers() {
        layout = getLayout();
        List views = areaManager.items;
        if (layout.view == null) return;
        switch (layout.horizontalMode) {
            // Mode 1: alignment 4 lays out the areas in list order; any other alignment lays them
            // out from last to first.
            case 1:
                if (layout.alignment == 4) {
                    int left = 0;
                    for (Object provider : views) {
                        left = layout.layoutVertical(left, (ViewProvider) provider);
                    }
                } else {
                    int right = 0;
                    for (ListIterator it = views.listIterator(views.size()); it.hasPrevious(); ) {
                        right = layout.layoutVertical(right, (ViewProvider) it.previous());
                    }
                }
                break;
            // Mode 2: vertical mode 1 keeps list order, and any other vertical mode reverses it.
            // Other horizontal modes lay out nothing.
            case 2:
                if (layout.verticalMode == 1) {
                    int top = 0;
                    for (Object provider : views) {
                        top = layout.layoutVertical(top, (ViewProvider) provider);
                    }
                } else {
                    int bottom = 0;
                    for (ListIterator it = views.listIterator(views.size()); it.hasPrevious(); ) {
                        bottom = layout.layoutVertical(bottom, (ViewProvider) it.previous());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout runs before the new bounds are given to the positioner, and the size listener is
        // told last.
        layoutPickers();
        pickerHelper.setBounds(new Rect(0, 0, w, h));
        onSizeChangedListener.onComplete();
    }

    public void setOnSizeChangedListener(Listener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    /**
     * Removes the area at index 1 from both the list and its per-type list. With one area or none,
     * only the change runnable fires.
     */
    public final void removeSecondPickerArea() {
        ItemStore store = areaManager;
        if (1 < store.items.size()) {
            ((AreaSelection) store.items.get(1)).getBitmapView().clear();
            AreaSelection removed = (AreaSelection) store.items.remove(1);
            ((List) store.itemsByType.get(removed.getAreaType())).remove(removed);
            removed.getBitmapView().clear();
        }
        store.onChange.run();
    }

    /**
     * Turns the sync task's callback on or off and creates the task if needed.
     */
    public final void setSyncEnabled(boolean enabled) {
        getSyncTask().callbackEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMesSpec, int heightMesSpec) {
        // Takes the full size of each spec, whatever its mode, and then lays out the areas.
        setMeasuredDimension(MeasureSpec.getSize(widthMesSpec), MeasureSpec.getSize(heightMesSpec));
        super.onMeasure(widthMesSpec, heightMesSpec);
        layoutPickers();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching enables touch handling and detaching disables it, through the tag-based
        // setEnabled below.
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        setEnabled(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (released) {
            return;
        }

        // When the view has no size yet, or is larger than the display, the cache is sized to the
        // display instead.
        int width = MeasureSpec.getSize(getWidth());
        int height = MeasureSpec.getSize(getHeight());

        ColorPickerView.class.getSimpleName();
        ViewUtils.logD();

        if (!fitsScreen(width, height)) {
            Point screenSize = ViewUtils.getDisplaySize();
            width = screenSize.x;
            height = screenSize.y;
        }

        // The bitmap and canvas are created on the first frame and reused afterwards; resetView
        // drops them.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        if (cacheCanvas == null) {
            cacheCanvas = new Canvas();
        }

        cacheCanvas.setBitmap(cacheBitmap);

        for (int i = 0; i < areaManager.items.size(); i++) {
            AreaSelection selection = (AreaSelection) areaManager.items.get(i);

            if (selection.getBitmapView() != null) {
                selection.getBitmapView().render(cacheCanvas);

                // Snap holes are drawn after each CT area, so they appear on top of it; snapHoles
                // exists whenever this flag is true.
                if (snapHolesEnabled) {
                    if (selection.getAreaType() == AreaType.CT_AREA) {
                        snapHoles.draw(cacheCanvas);
                    }
                }
            }
        }

        for (PickerItem pickerItem : (List<PickerItem>) pickerManager.getItems()) {
            // Every picker is synced on each frame, but only pickers whose item state reports not
            // enabled are attached and drawn.
            getSyncTask().apply(pickerItem);

            if (pickerItem.getItemState() != null && !pickerItem.getItemState().getEnabled()) {
                pickerItem.attach();
                pickerItem.getItemState().render(cacheCanvas);
            }
        }

        // During getCache the overlay is left out, because renderingCache is true then.
        if (overlayEnabled && !shadowRenderer.getEnabled() && !renderingCache) {
            shadowRenderer.setSource(cacheBitmap, cacheCanvas);
            shadowRenderer.render(cacheCanvas);
        }

        canvas.drawBitmap(cacheBitmap, drawMatrix, null);
    }

    /**
     * A width or height of 0 counts as not fitting, which sends onDraw to the display size.
     */
    private boolean fitsScreen(int width, int height) {
        Point screenSize = ViewUtils.getDisplaySize();
        return getWidth() > 0 && getHeight() > 0 && width <= screenSize.x && height <= screenSize.y;
    }

    public Bitmap getCache() {
        int width = MeasureSpec.getSize(getWidth());
        int height = MeasureSpec.getSize(getHeight());

        ColorPickerView.class.getSimpleName();
        ViewUtils.logD();

        // Returns null when the view has no size or is larger than the display.
        if (!fitsScreen(width, height)) {
            return null;
        }

        Bitmap cacheBitmap;
        Canvas cacheCanvas;
        List<SavedPickerState> pickerStates = new LinkedList<SavedPickerState>();

        // Drop the paddings while drawing the cache, then restore them.
        for (AreaSelection selection : (List<AreaSelection>) areaManager.items) {
            PickerView mapView = selection.getBitmapView();
            ShapeProperties properties = mapView.getDimensions();
            SavedPickerState pickerState = new SavedPickerState(this, (byte) 0);
            pickerState.padding = properties.getPadding();
            pickerState.picker = mapView;
            pickerStates.add(pickerState);
            // Paddings are zeroed after they are saved, and the relayout below applies the zeroed
            // geometry.
            properties.setPadding(0, 0, 0, 0);
        }

        layoutPickers();
        // Draws into a fresh local bitmap; the flag keeps the wheel overlay out of the captured
        // image.
        renderingCache = true;
        cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);

        draw(cacheCanvas);

        renderingCache = false;

        // Each padding is restored from its saved array in the order getPadding returned, and then
        // the normal layout is computed again.
        for (SavedPickerState state : pickerStates) {
            ShapeProperties actualProperties = state.picker.getDimensions();
            actualProperties.setPadding(
                    state.padding[0],
                    state.padding[1],
                    state.padding[2],
                    state.padding[3]);
        }

        layoutPickers();

        return cacheBitmap;
    }

    /**
     * Clears pickers and areas, frees each area's bitmap view and empties the three per-type
     * lists. It also resets drag state and drops the cache and the listeners.
     */
    public final synchronized void resetView() {
        pickerManager.reset();
        ItemStore store = areaManager;
        for (AreaSelection selection : (List<AreaSelection>) store.items) {
            selection.getBitmapView().clear();
        }
        store.items.clear();
        ((List) store.itemsByType.get(AreaType.UNKNOWN_AREA)).clear();
        ((List) store.itemsByType.get(AreaType.COLOR_AREA)).clear();
        ((List) store.itemsByType.get(AreaType.CT_AREA)).clear();
        if (colorLoopHelper != null) {
            DragSnapHandler handler = colorLoopHelper;
            handler.dragItem = null;
            handler.lastPoint = null;
            handler.items = null;
            handler.allItems = null;
            handler.dragSurface.clear();
        }

        cacheCanvas = null;
        BitmapUtils.recycleBitmap(cacheBitmap);
        cacheBitmap = null;
        colorPickerActionListener = ControlListener.NO_OP;
        onSizeChangedListener = Listener.NO_OP;
        // Nothing sets this back to false, so the view draws nothing after a reset.
        released = true;
    }

    public void setLayoutOrientation(int orientation) {
        LayoutCalculator calculator = getLayout();
        // Only 1 and 2 are accepted; any other value leaves the mode unchanged.
        if (orientation == 1 || orientation == 2) {
            calculator.horizontalMode = orientation;
        }
    }

    public void setVerticalLayoutAlign(int align) {
        LayoutCalculator calculator = getLayout();
        // Only 4 and 6 are accepted; any other value is ignored.
        if (align == 4 || align == 6) {
            calculator.alignment = align;
        }
    }

    public LayoutCalculator getLayout() {
        if (layout == null) {
            layout = new LayoutCalculator(this);
        }
        return layout;
    }

    public void setColorPickerListener(StateListener listener) {
        colorPickerActionListener.setListener(listener);
    }

    public void setColorPickerGroupingListener(ActionListener groupingListener) {
        pickerManager.setListener(groupingListener);
    }

    public ActionListener getInnerColorPickerGroupingListener() {
        return pickerManager;
    }

    /**
     * Gives the same listener to touch resolution, focus handling and positioning.
     */
    private void setColorPickerActionListener(ControlListener actionListener) {
        touchHandler.setResolver(actionListener);
        focusManager.resolver = actionListener;
        pickerHelper.setListener(actionListener);
    }

    public final void clearPickerFocus(PickerItem control) {
        colorPickerActionListener.onFocusChanged(control.getItem(), false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is kept in the tag and not in View's own flag. Enabled installs the
        // touch handler and disabled installs the empty listener.
        setTag(enabled ? touchHandler : EmptyDefaults.emptyTouchListener);
        super.setOnTouchListener(enabled ? touchHandler : EmptyDefaults.emptyTouchListener);
    }

    @Override
    public boolean isEnabled() {
        // Any tag other than null or the empty listener counts as enabled, including a
        // ContentsMode tag.
        return getTag() != null && !getTag().equals(EmptyDefaults.emptyTouchListener);
    }

    public final void applyRandomArea(PickerItem pickerObject, List<AreaSelection> areaHistory) {
        // The current time in milliseconds modulo the list size picks the area; for example, 1003
        // ms with 2 areas gives index 1. The list must not be empty, because its size is the
        // divisor.
        int index = (int) (new Date().getTime() % areaHistory.size());
        AreaSelection dominantArea = areaHistory.get(index);
        Point position = PickerPositioner.randomPointIn(dominantArea);

        // A placement is reported only for a real picker and a usable point; the point is snapped
        // before its placement is resolved.
        if (pickerObject != null && !PickerItem.ROOT_ITEM.equals(pickerObject) && position != null && !PickerItem.NO_POSITION.equals(position)) {
            position = pickerHelper.snapTo(position, pickerObject);
            Placement target = pickerHelper.placementAt(position);
            colorPickerActionListener.onPlacement(pickerObject.getItem(), target, executeOnApply);
        }
    }

    public final void selectPicker(HueItem state) {
        PickerItem picker = pickerManager.getItemFor(state);
        focusManager.select(picker);
    }

    public final List<PickerItem> getPickersInRange(int start, int end) {
        return pickerManager.findItemsAt(start, end);
    }

    @Override
    public final void onTouch(MotionEvent event) {
        if (snapHolesEnabled) {
            SnapHoleDrawer drawer = snapHoles;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // For example, a hole at (100,100) and a touch at (112,116) are exactly 20 apart,
            // which does not count. A touch at (110,110), about 14.1 away, moves the picker, and
            // each hole in range fires its own placement.
            for (Point point : (List<Point>) drawer.snapPoints) {
                // A touch within 20 px of a snap hole moves the focused picker onto it.
                if (Math.sqrt(Math.pow(point.x - x, 2.0) + Math.pow(point.y - y, 2.0)) < 20.0) {
                    ColorPickerView pickerView = drawer.view;
                    PickerItem focusedPicker = drawer.view.getFocusedPicker();
                    pickerView.colorPickerActionListener.onPlacement(focusedPicker.getItem(), pickerView.pickerHelper.placementAt(point), false);
                }
            }
        }
    }

    public void setPickerMotionListener(ToggleListener motionListener) {
        touchHandler.setFeedback(motionListener);
    }

    public final Point findPointInArea(Integer areaIndex, AreaType area, PointF position) {
        return pickerHelper.pointForArea(areaIndex.intValue(), area, position);
    }

    public void setIsAlwaysFocused(boolean focused) {
        if (focusManager != null) {
            focusManager.active = focused;
        }
    }

    public PickerSettings getState() {
        return new PickerResultBuilder(this).build(pickerManager.getItems());
    }

    public void setState(PickerSettings state) {
        new ColorPickerUpdater(this).apply(state);
    }

    public HueItem getFocusedHueItem() {
        return focusManager.selected.getItem();
    }

    public HueItem getCapturedHueItem() {
        return focusManager.hovered.getItem();
    }

    public PickerItem getFocusedPicker() {
        return focusManager.selected;
    }

    public final Placement findAreaAt(Point position) {
        return pickerHelper.placementAt(position);
    }

    public void setDoExecuteOnApplyRandomPickerProperties(boolean executeOnApply) {
        this.executeOnApply = executeOnApply;
    }

    public void setIsSnapHolesEnabled(boolean snapHolesEnabled) {
        // A new drawer is made only when the flag turns from false to true, so turning it off and
        // on again builds a fresh one.
        if (snapHolesEnabled != this.snapHolesEnabled && snapHolesEnabled) {
            snapHoles = new SnapHoleDrawer(this);
        }
        this.snapHolesEnabled = snapHolesEnabled;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // A ContentsMode tag also switches the mode of the touch handler and of the picker
        // manager.
        if (touchHandler != null && tag instanceof ContentsMode) {
            touchHandler.setMode((ContentsMode) tag);
            pickerManager.setMode((ContentsMode) tag);
        }
    }

    @Override
    public CharSequence getContentDescription() {
        return "ColorPickerView";
    }

    public final void applyGroupedItem(LightGroup group, Light light) {
        HueItem focusedItem = getFocusedHueItem();
        // Focus may move only if the group itself was focused before the assignment.
        boolean shouldSwitchFocus = focusedItem != null && focusedItem.equals(group);

        Light newCandidateGroupedItem = null;
        if (group != null && group.getLightCount() > 0) {
            newCandidateGroupedItem = group.getLights().get(0);
        }

        pickerManager.onAssign(group, light);

        // After the assignment, if the group's former first light belongs to no group, that light
        // receives the focus.
        if (shouldSwitchFocus && pickerManager.getGroupFor((HueItem) newCandidateGroupedItem) == null) {
            HueItemFocusCallback callback = new HueItemFocusCallback(this);
            callback.focusHueItem(newCandidateGroupedItem);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long clicks are blocked, and touch listeners can only be set through setEnabled, which
        // calls the superclass method.
        throw new UnsupportedOperationException("Cannot set another OnLongClickListener to ColorPickerView");
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        throw new UnsupportedOperationException("Cannot set another OnTouchListener to ColorPickerView");
    }
}
