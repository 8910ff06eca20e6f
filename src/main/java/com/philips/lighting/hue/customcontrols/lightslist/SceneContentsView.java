/*
 * Drawer controller that joins a lamp list (the content view) and a colour picker panel (the
 * handle view) over one shared sliding-contents model. Selection changes reach it through
 * LampSelectionListener, and arrow clicks through SaveClickListener. Both paths end in
 * refreshButtons, which keeps the arrow state and the drawer's expanded state in step with the
 * selection. A PollingHandler runs only while the model is in LIGHTS_CONTROLLING mode;
 * registerServices and unregisterServices start and stop it. release tears everything down and
 * nulls the panels, so methods that can still be called afterwards check them for null.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.StringListener;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.RetryingCondition;
import com.philips.lighting.hue.customcontrols.lightproperties.IdPropertiesLookup;
import com.philips.lighting.hue.customcontrols.polling.PollingHandler;
import com.philips.lighting.hue.customcontrols.slidingcontents.SlidingPanelController;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerContentController;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.CompositeApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;
import com.philips.lighting.hue.fragments.StatusListener;

import java.util.Collection;
import java.util.List;

public final class SceneContentsView extends DrawerContentController implements StringListener, StatusListener {
    
    /**
     * One shared instance; getArrowView attaches it again on each call.
     */
    private final View.OnClickListener clickListener = new SaveClickListener(this);
    /**
     * Kept in a field so that release can remove the same instance it registered.
     */
    private final SelectionListener content = new LampSelectionListener(this);
    /**
     * Created lazily by updateSelection and released only if it was created.
     */
    private ColorPickerPresenter controller;
    /**
     * Built in the constructor but not started there; registerServices starts it, and release
     * cancels and drops it.
     */
    private PollingHandler updateManager;
    
    /**
     * Its enabled flag is set from the selector's count on every lamp selection change.
     */
    private final SaveEnabledListener editListener;
    
    public LightsListPanel lampSelector;
    public ColorPickerPanel panel;
    
    
    /**
     * The two panels share one IdPropertiesLookup keyed on the scene id, so both read the same
     * per-scene light properties. They are wired as each other's delegate, and the selector also
     * reports lamp events to the panel. This object then registers as the model's mode listener
     * and its selection listener. Both panels are also added to the inherited listeners
     * collection.
     */
    public SceneContentsView(final DelegatingRelativeLayout layout, final SlidingContentsModel contents,
            final SaveEnabledListener editListener, final SlidingPanelController requestQueue, final long sceneId) {
        super(layout, contents, requestQueue);
        this.editListener = editListener;
        
        final IdPropertiesLookup lightPropertiesProvider = new IdPropertiesLookup(sceneId);
        
        lampSelector = new LightsListPanel(this.layout, model, this.requestQueue, false, lightPropertiesProvider);
        panel = new ColorPickerPanel(model, this.requestQueue, layout, lightPropertiesProvider);
        panel.setDelegate(lampSelector);
        lampSelector.setDelegate(panel);
        lampSelector.setLampListener(panel);
        
        model.addModeListener(this);
        model.addSelectionListener(content);
        
        updateManager = new PollingHandler(this, model);
        
        listeners.add(panel);
        listeners.add(lampSelector);
    }
    
    /**
     * Runs on every selection change. It sets the selector's items on the panel (which adds and
     * removes what differs from its pickers, so an unticked lamp also leaves its group), refreshes
     * the buttons and logs the lamp count.
     */
    public final void onLampSelectionChanged() {
        final List<HueItem> lamps = (List) lampSelector.getItems();
        panel.onListReceived(lamps);
        
        // The edit listener is enabled only when the selector count is exactly 0.
        editListener.setEnabled(lampSelector.getCount() == 0);
        refreshButtons();
        
        // The count is logged as text, so a selection of 3 lamps logs "3".
        AppAnalytics.getInstance().logSingleParamEvent("Edit_LampSelectionChanged", "nrOfLamps",
                Integer.toString(lamps.size()));
    }
    
    private boolean isScenePanelTouched(final MotionEvent event) {
        return panel.isTouchOnPicker(event);
    }
    
    public final void onContentsChanged() {
        refreshButtons();
    }
    
    /**
     * show is true whenever the drawer is already expanded. Otherwise it is true only for a
     * non-empty, usable item list. For example, a collapsed drawer with 2 usable lamps gives an
     * opaque arrow and then an expanded drawer. With no lamps the arrow is dimmed to 0.25 and the
     * drawer collapses. Once the drawer is expanded, this method keeps it expanded.
     */
    private void refreshButtons() {
        boolean show = false;
        
        show = state.isDrawerExpanded();
        
        if (!show) {
            final List<HueItem> items = (List) lampSelector.getItems();
            show = (!items.isEmpty()) && (!ColorUtils.isUnusable(items));
        }
        
        // When ColorUtils reports the feature disabled, the arrow is hidden and disabled whatever
        // show is, but the drawer is still expanded or collapsed below.
        if (!ColorUtils.isDisabled()) {
            arrowView.setEnabled(true);
            arrowView.setVisibility(View.VISIBLE);
            ViewUtils.setViewAlpha(arrowView, show ? 1.0F : 0.25F);
        } else {
            arrowView.setEnabled(false);
            arrowView.setVisibility(View.INVISIBLE);
        }
        
        if (show) {
            state.expandDrawer();
        } else {
            state.collapseDrawer();
        }
    }
    
    /**
     * An update is applied only in LIGHTS_CONTROLLING mode with a model that is not dirty. If the
     * picker is ready, the scene item is added at once. Otherwise a RetryingCondition polls
     * ValueCallable on the background pool, and SyncResultCallback adds the item once the poll
     * succeeds. In any other mode the presenter is simply initialized. The buttons are refreshed
     * in every case.
     */
    public final void updateSelection() {
        if (controller == null) {
            controller = new ColorPickerPresenter(panel);
        }
        
        final ColorPickerPresenter updater = controller;
        final SlidingContentsModel contents = this.model;
        final boolean unlocked = !this.model.dirty;
        
        if (contents.mode.equals(ContentsMode.LIGHTS_CONTROLLING) && unlocked) {
            if (!updater.pickerModel.ready) {
                // wait for the panel to become ready before applying the update
                updater.pickerGrouping = new RetryingCondition(new ValueCallable(updater), 500L, 40);
                updater.pickerGrouping.setListener(new SyncResultCallback(updater, contents));
                // Runs on BackgroundTask's shared thread pool, so the caller never blocks waiting
                // for the picker.
                updater.pickerGrouping.executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
            } else {
                updater.addSceneItem(contents);
            }
        } else {
            updater.initialize(contents);
        }
        
        refreshButtons();
    }
    
    @Override
    public View getArrowView() {
        final View arrowView = super.getArrowView();
        arrowView.setOnClickListener(clickListener);
        return arrowView;
    }
    

    @Override
    public View createHandleView() {
        return panel.getView();
    }
    

    @Override
    public View createContentView() {
        return lampSelector.getView();
    }
    
    /**
     * The model listeners are removed first, so no selection or mode callback reaches panels that
     * are being torn down. The polling is cancelled next. Each panel is then pointed at
     * DrawerContent.EMPTY and given onShown before the reference is dropped.
     */
    @Override
    public void release() {
        super.release();
        
        model.removeModeListener(this);
        model.removeSelectionListener(content);
        
        updateManager.cancel();
        updateManager = null;
        
        panel.setDelegate(DrawerContent.EMPTY);
        panel.onShown();
        panel = null;
        
        lampSelector.setDelegate(DrawerContent.EMPTY);
        lampSelector.onShown();
        lampSelector = null;
        
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }
    
    /**
     * Buttons are refreshed only for additions, and only before release. The change is then
     * forwarded to whichever panels still exist, since release nulls both.
     */
    @Override
    public void update(final Collection items, final ChangeType change) {
        if (ChangeType.ADDITION.equals(change) && lampSelector != null) {
            refreshButtons();
        }
        
        if (lampSelector != null) {
            lampSelector.update(items, change);
        }
        
        if (panel != null) {
            panel.update(items, change);
        }
    }
    
    @Override
    public int getProgress() {
        // The progress value is the minimum height of the color_line_new drawable, looked up
        // through the activity's resources on each call.
        return HueContentActivity.getInstance().getResources().getDrawable(R.drawable.color_line_new)
                .getMinimumHeight();
    }
    
    @Override
    public OffsetApplier getOffsetApplier() {
        // Returns a new composite on each call, combining the panel's content view with the
        // selector's seekbar handler.
        return new CompositeApplier(panel.createContentView(), lampSelector.createSeekbarHandler());
    }
    
    @Override
    public void onValueChanged(final String value) {
        panel.onValueChanged(value);
    }
    
    @Override
    public boolean isActive() {
        return false;
    }
    
    @Override
    public void onMessage(final String message) {
        // A "controlMode" message re-registers the services, so polling restarts or stays stopped
        // according to the model's current mode.
        final String controlModeMessage = "controlMode";
        if (controlModeMessage.equals(message)) {
            unregisterServices();
            registerServices();
        }
    }
    
    /**
     * With the drawer expanded, a drag may start in two cases. The first is a touch that hits none
     * of the brightness area, the picker or the drawer side. The second is a touch that hits both
     * the picker and the drawer side. A touch on the picker alone is refused. With the drawer
     * collapsed, the list must be scrolled to the top. A touch on the drawer side then suffices;
     * elsewhere the layout must also be interactive.
     */
    @Override
    public boolean canDragStart(final MotionEvent event) {
        final boolean allowDrag;
        final boolean rightSideTouched = isTouchOnDrawer(event);
        
        if (state.isDrawerExpanded()) {
            final boolean touchingPanel = isScenePanelTouched(event);
            final boolean hitPanel = scenePanelHit(event);
            
            if (((!hitPanel) && !touchingPanel && !rightSideTouched)
                    || ((touchingPanel) && (rightSideTouched))) {
                allowDrag = true;
            } else {
                allowDrag = false;
            }
        } else {
            allowDrag = (rightSideTouched && lampSelector.isListAtTop())
                    || (!rightSideTouched && lampSelector.isListAtTop() && layout.isInteractive());
        }
        
        return allowDrag;
    }
    
    /**
     * With the drawer expanded, a drag may end only on the brightness area, the picker, an edge
     * swipe or the choose-image target. With the drawer collapsed, it is refused while the list is
     * at the top and allowed otherwise.
     */
    @Override
    public boolean canDragEnd(final MotionEvent event) {
        boolean allowDragEnd = true;
        
        if (state.isDrawerExpanded()) {
            if (scenePanelHit(event) || isScenePanelTouched(event) || isEdgeSwipe(event)
                    || (lampSelector.isTouchOnChooseImage(event))) {
                allowDragEnd = true;
            } else {
                allowDragEnd = false;
            }
        } else if (lampSelector.isListAtTop()) {
            allowDragEnd = false;
        }
        
        return allowDragEnd;
    }
    
    /**
     * Returns false once release has nulled the panel.
     */
    private boolean scenePanelHit(final MotionEvent event) {
        boolean scenePanelHit = false;
        
        if (panel != null) {
            scenePanelHit = panel.isTouchInBrightness(event);
        }
        
        return scenePanelHit;
    }
    
    @Override
    public void unregisterServices() {
        super.unregisterServices();
        updateManager.stop();
    }
    
    /**
     * The superclass registers first; polling then starts only in LIGHTS_CONTROLLING mode.
     */
    @Override
    public void registerServices() {
        super.registerServices();
        if (model.mode == ContentsMode.LIGHTS_CONTROLLING) {
            updateManager.start();
        }
    }
}
