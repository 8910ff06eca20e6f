/*
 * Binds the grouped lights of a SlidingContentsModel to rows of brightness seek bars: one row per
 * single lamp and one multi-bar row per grouped lamp. notifyDataSetChanged rereads the lights from
 * the model and derives view types from group sizes, then getView creates or recycles a bar and
 * binds name, icon, checked state, enabled state and chevron to it. Bars are remembered by row
 * position, so updateItems can rebind changed lights in place. Touch, chevron and checkbox events
 * flow back through small helper listeners into the model and the registered LampChangeListeners.
 * setContents must run before any method that reads contents.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.LightIconProvider;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightModel;
import com.philips.lighting.hue.customcontrols.navigation.NavigationHolder;
import com.philips.lighting.hue.customcontrols.picker.listeners.BrightnessSeekBarListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.state.AreaSource;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.helpers.ViewClickableToggler;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbar;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;
import com.philips.lighting.hue.views.MultyLampNameBrightnessSeekbarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The adapter is also the checkbox listener of every row; see onCheckedChanged.
 */
public class LampListAdapter extends ArrayAdapter<Light> implements CompoundButton.OnCheckedChangeListener {
    
    /**
     * Source of selection state and mode. It is null before setContents and after clear, and
     * ContentsTypeProvider reports UNKNOWN while it is null.
     */
    SlidingContentsModel contents;

    private NavigationHolder filter;

    /**
     * Maps a row position to the bar showing it. putSeekbar fills it and updateItems reads it to
     * find the bar currently showing a light.
     */
    private SparseArray<LampNameBrightnessSeekbar> seekbars = new SparseArray<LampNameBrightnessSeekbar>();

    /**
     * A copy-on-write list, so helpers iterating it during an event are not disturbed by
     * addListener or clear.
     */
    List<LampChangeListener> listeners = new CopyOnWriteArrayList<LampChangeListener>();

    private int itemHeight = 0;

    /**
     * Light types, compared against Light.getType, whose rows are shown disabled.
     */
    @SuppressWarnings("unchecked")
    private Set<String> disabledIds = Collections.EMPTY_SET;

    private SeekBarMode enabledMode = SeekBarMode.All_Enabled;

    final private LightIconProvider iconProvider;

    private boolean active = true;

    /**
     * True only between setActive and the run of the posted ResetUpdatingRunnable. It is passed to
     * setContentVisible, so rows bound in that window see the change as a transition.
     */
    boolean updating = false;

    private Handler handler = new Handler();

    
    /**
     * Replaced by the model's grouped lights on every notifyDataSetChanged. getCount, getItem and
     * getItemId read it instead of the ArrayAdapter's own empty list.
     */
    private List<Light> items = new ArrayList<Light>();

    private int viewTypeCount = 1;

    /**
     * Maps the source count of a row (1 for a single lamp) to its view type index.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<Integer, Integer>();

    /**
     * Cache for view controllers to be able to change them from outside of the
     * adapter events
     */
    final ViewClickableToggler lampCache;

    /**
     * This handler shows Notification when disable element is clicked 
     */
    private final DisabledClickListener disabledItemListener = new DisabledItemClickHandler(LampListAdapter.this);

    /**
     * This handles user triggered content selection change.
     */
    private final SelectionListener dataListener = new ContentsDataListener(LampListAdapter.this); 

    /**
     * Provider for contents type according to which UI is changing
     */
    private AreaSource contentsTypeProvider = new ContentsTypeProvider(LampListAdapter.this);
    
    public LampListAdapter(Context context, ViewClickableToggler lampCache) {
        // The superclass gets an empty list; rows come only from items.
        super(context, android.R.id.text1, Collections.<Light>emptyList());
        // Used by initView as the minimum row height.
        this.itemHeight = (int) getContext().getResources().getDimension(R.dimen.lights_list_item_height);
        // A null cache is replaced by a new one, so initView and BrightnessChangeListener always
        // have one to use.
        this.lampCache = lampCache == null ? new ViewClickableToggler() : lampCache;
        iconProvider = new LightIconProvider(context, true);
    }
    
    /**
     * Registers this adapter as content listener and resets view
     * @param contents this adapter will base on
     */
    public final void setContents(final SlidingContentsModel contents) { 
        this.contents = contents;
        // Selection changes in the model reach ContentsDataListener, which reruns
        // notifyDataSetChanged.
        contents.addSelectionListener(dataListener);
        notifyDataSetChanged();
    }
    
    /**
     * Update dynamically properites of adapted item on adapter change (usually it can change because of user interaction)
     * 
     * @param lights
     */
    public final void updateItems(final List<Light> lights) {
        for (final Light light : lights) {
            // indexOf follows Light.equals and gives -1 for a light that is not listed; the
            // SparseArray lookup then returns null.
            final int position = items.indexOf(light);
            
            final LampNameBrightnessSeekbar lampSeekBar = seekbars.get(position);
            if (lampSeekBar != null) {
                bindLamp(position, light, (LampNameBrightnessSeekbarView) lampSeekBar);
            } else {
                // A source of a group has no row of its own, so the group's row is found by
                // matching the group's unique id against the source's getUniqueId2.
                if (light instanceof MultiLightSource) {
                    for (int i = 0; i < items.size(); i++) {
                        final Light item = items.get(i);
                        if (item instanceof MultiLight && item.getUniqueId().equals(((MultiLightSource) light).getUniqueId2())
                                && seekbars.get(i) instanceof MultyLampNameBrightnessSeekbarView) {
                            MultyLampNameBrightnessSeekbarView bar = (MultyLampNameBrightnessSeekbarView) seekbars.get(i);
                            int sub = 0;
                            final MultiLightSource source = (MultiLightSource) light;
                            boolean stateOn = source.isEnabled();
                            // An enabled source is bound to the top sub-view with index 0, and a
                            // disabled one to the bottom sub-view with index 1.
                            if (stateOn) {
                                sub = 0;
                            } else {
                                sub = 1;
                            }
                            if (bar != null) {
                                boolean a = source.isEnabled();
                                bindLampDetails(i, sub, source, a ? bar.getTopView() : bar.getBottomView());
                            }
                        }
                    }
                }
            }
        }
        // Rereads the items once per update, so lights and groups that arrived since are listed.
        notifyDataSetChanged();
    }
    
    @Override
    public Light getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        final Light item = getItemAt(position);
        // Positions out of range give -1.
        return item != null ? item.getSequenceNumber() : -1L;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    Light getItemAt(int position) {
        // Returns null instead of throwing for positions out of range; BrightnessChangeListener
        // depends on this.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
    
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
    
    @Override
    public int getItemViewType(int position) {
        final int viewType;
        final Light light = getItemAt(position);
        if (light instanceof MultiLight) {
            final MultiLight multiLight = (MultiLight) light;
            final Integer key = multiLight.getLightSources().size();
            // A group size with no entry in the map falls back to type 0, for example an empty
            // group, since notifyDataSetChanged skips size 0.
            viewType = viewTypeMap.get(key) != null ? viewTypeMap.get(key) : 0;
        } else {
            // single lamp
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Returns view to be shown on positon. Rerturned instance is depending of view type. View types are computed in notifyDataSetChanged
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final Light item = getItemAt(position);
        
        if (item instanceof MultiLight) {
            // Grouped lamps are being shown as one lampseekbar with more offsets with one bar;
            MultyLampNameBrightnessSeekbarView bar = null;
            if (view instanceof MultyLampNameBrightnessSeekbarView) {
                bar = (MultyLampNameBrightnessSeekbarView) view;
            }
            
            final MultiLight multiLight = (MultiLight) item;
            final int lightSourcesCount = multiLight.getLightSources().size();
            
            // A recycled multi-bar is reused only when it has exactly one slot per source.
            // Otherwise a new bar is built, its slots get their listeners once, and it is
            // registered under this position.
            if (bar == null || bar.getCapacity() != lightSourcesCount) {
                bar = new MultyLampNameBrightnessSeekbarView(getContext(), lightSourcesCount);
                for (int i = 0; i < lightSourcesCount; i++) {
                    final Light source = multiLight.getLightSource(i);
                    final LampNameBrightnessSeekbarView lampNameBrightnessSeekbarView = bar.getView(i);
                    if (source != null && lampNameBrightnessSeekbarView != null) {
                        initView(source, lampNameBrightnessSeekbarView);
                    }
                }
                putSeekbar(position, bar);
                view = bar;
            }
            // Each source is bound with its index as subPosition, so BrightnessChangeListener can
            // resolve it later. Passing false leaves the group's registration in seekbars
            // unchanged.
            for (int i = 0; i < lightSourcesCount; i++) {
                bindLampDetails(position, i, multiLight.getLightSource(i), bar.getView(i));
                bindSeekbarView(position, bar.getView(i), false);
            }

        } else {
            // single narow lampseekbar
            LampNameBrightnessSeekbarView bar = null;
            if (view instanceof LampNameBrightnessSeekbarView) {
                bar = (LampNameBrightnessSeekbarView) view;
            }
            // Listeners are attached only to a newly created bar; a recycled bar keeps the ones
            // made for the light it first showed.
            if (bar == null) {
                bar = new LampNameBrightnessSeekbarView(getContext());
                view = initView(item, bar);
            }
            bindLamp(position, item, bar);
            bindSeekbarView(position, bar, true);
        }
        return view;
    }

    private void bindSeekbarView(final int position, final LampNameBrightnessSeekbarView view, final boolean unbindPrevious) {
        // The tag holds the position the bar was last registered under by putSeekbar, or -1 for a
        // bar never registered.
        final int tag = view.getTag() == null ? -1 : (Integer) view.getTag();
        // When the position has changed, a single-lamp bar is moved in seekbars from its old key
        // to the new one. In either case the clickable cache is re-enabled.
        if (tag != position) {
            if (unbindPrevious) {
                if (tag >= 0) {
                    seekbars.remove(tag);
                }
                putSeekbar(position, view);
            }
            lampCache.enableAll();        
        }
    }

    /**
     * Part of convertView-performance improving which probably could be done
     * once -> initial inflates
     */
    private View initView(final Light item, final LampNameBrightnessSeekbarView bar) {
        bar.setMinimumHeight(itemHeight);
        
        // Without a navigation filter the bar gets no touch listener.
        BrightnessSeekBarListener listener = filter != null ? new BrightnessSeekBarListener(filter.navigation, item.getModelId(), contentsTypeProvider) : null;
        bar.setSeekBarTouchListener(listener);

        bar.setCanBeOff(true);
        final String key = item.getUniqueId();
        LampListAdapter.class.getSimpleName();
        ViewUtils.logDebug();
        final View seekBarView = bar.getBrightnessSeekBar().getAsView();
        // The seekbar view is cached under the light's unique id so lampCache can toggle it later.
        if (seekBarView != null && key != null) {
            lampCache.namedViews.put(key, seekBarView);
        }
        bar.setDisabledItemClickListener(disabledItemListener);
        bar.setChevronClickListener(new ChevronClickHandler(LampListAdapter.this, bar));
        return bar;
    }

    private void putSeekbar(final int position, final LampNameBrightnessSeekbar seekbar) {
        // Null bars and negative positions are ignored.
        if (seekbar != null && position >= 0) {
            seekbar.setTag(position);
            seekbars.put(position, seekbar);
        }
    }

    /**
     * Pokes adapter data to reread everything and forces it to redraw all views
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
    
    private void bindLamp(int position, final Light item, final LampNameBrightnessSeekbarView bar) {
        bindLampDetails(position, -1, item, bar);
    }
    
    private void bindLampDetails(int position, int subPosition, final Light item, final LampNameBrightnessSeekbarView bar) {
        if (bar != null && item != null) {
            // The unreachable icon shows only when reachability is known and false.
            if (bar.getUnreachableLampImage() != null && item.getReachable() != null) {
                bar.getUnreachableLampImage().setVisibility(item.getReachable() ? View.INVISIBLE : View.VISIBLE);
            }
            
            bar.setLampName(ColorUtils.getDescription(getContext().getResources(), item));
            bar.setLampIcon(iconProvider.getIcon(item));
                        
            // In LIGHTS_CONTROLLING mode every row is checked; otherwise a row is checked only
            // when the light's unique id is among the model's selected keys.
            final boolean isChecked = ContentsMode.LIGHTS_CONTROLLING.equals(contents.mode) || contents.selectedKeys.contains(item.getUniqueId());
            
            /* Handles checkBox */
            bar.setOnCheckedChangeListener(null);
            // The listener is removed around setChecked, so this change made by code does not call
            // onCheckedChanged and write back into the selection.
            bar.setChecked(isChecked);
            bar.setOnCheckedChangeListener(this);
            
            bar.attachLight(item);
                            
            /* Handles seekbar's visibility */
            bar.getBrightnessSeekBar().setOnBrightnessChangedListener(new BrightnessChangeListener(LampListAdapter.this, position, subPosition));              
            // The brightness listener set above carries this row's position and subPosition, so a
            // touch change resolves back to this light.
            new BrightnessSeekBarUpdater(bar.getBrightnessSeekBar()).updateBrightness(item);
            
            // disabled model check
            boolean contentEnabled = !disabledIds.contains(item.getType());
            // Rows whose type is in disabledIds are disabled with their content hidden, and every
            // row's content is hidden while the adapter is inactive.
            bar.setEnabled(contentEnabled);
            bar.setContentVisible(active && contentEnabled, updating);
            bar.setSeekBarActive(isChecked);
            
            // The thumb is enabled for checked rows in All_Enabled mode and disabled for unchecked
            // rows or in SeekBarDisabled mode. A checked row in any other mode keeps its previous
            // thumb state.
            if (enabledMode == SeekBarMode.All_Enabled && isChecked){
                bar.setThumbEnabled(true);
            } else if (enabledMode == SeekBarMode.SeekBarDisabled || !isChecked) {
                bar.setThumbEnabled(false);
            }
            
            if (contents.mode != ContentsMode.RECIPE_EDITION) {
                boolean chevron = false;
                if (item != null) {
                    boolean isHl = false;
                    // Models HML001 to HML007 set isHl and then fall through to the break.
                    switch (LightModel.parseModelNumber(item.getModelId())) {
                        case HML001:
                        case HML002:
                        case HML003:
                        case HML004:
                        case HML005:
                        case HML006:
                        case HML007:
                            isHl = true;
                        default:
                            break;
                    }
                    // chevron is kept only for grouped lamps and their sources, never for HML models
                    chevron = !isHl && (item instanceof MultiLight || item instanceof MultiLightSource);
                    
                } else {
                    chevron = false;
                }
                
                // This method only ever hides the chevron and never makes it visible.
                if (!chevron) {
                    bar.setChevronVisible(false);
                }
            } else {
                //turn off chevrons in recipe edition
                bar.setChevronVisible(false);
            }
        }
    }
    
    @Override
    public void clear() {
        super.clear();
        // After clear, setContents must run again before any method that reads contents.
        contents.removeSelectionListener(dataListener);
        contents = null;
        listeners.clear();
        seekbars.clear();
        items.clear();
        handler = null;
    }

    /**
     * Adds lamp list canges listener.
     * 
     * @param lightChangeListener to be added to listenres list
     */
    public final void addListener(final LampChangeListener lightChangeListener) {
        if (lightChangeListener != null) {
            listeners.add(lightChangeListener);        
        }
    }

    /**
     * Set the location filter view
     *
     * @param holder of the navigation view
     */
    public final void setFilter(NavigationHolder holder) {
        filter = holder;
    }
    

    /**
     * Sets lamps which should be shown disabled
     * 
     * @param lightsIds to be disabled
     */
    public final void setDisabledIds(Set<String> lightsIds) {
        // Null means no disabled types. The given set is kept as is.
        disabledIds = lightsIds == null ? Collections.<String>emptySet() : lightsIds; 
    }
    
    /**
     * Sets the selected lamps of the contents and forces refresh of the view.
     * 
     * @param lamps to be selected
     */
    public final void updateLamps(final List<Light> lamps) {
        // The raw cast passes the lights unchanged to setSelectedKeys.
        contents.setSelectedKeys((List) lamps);
        notifyDataSetChanged();
    }

    /**
     * Returns list of lamps selected in adapter.
     * 
     * @return list of selected lamps, can be empty, never null
     */
    public final List<Light> getSelectedLamps() {
        // Groups contribute their selected sources rather than the group itself, and single lights
        // contribute themselves when selected. Order follows items, and the list is empty when
        // contents is null.
        final List<Light> lights = new LinkedList<Light>();
        if (contents != null) {
            final Set<String> selected = contents.selectedKeys;
            for (final Light light : items) {
                if (light instanceof MultiLight) {
                    for (final MultiLightSource src : (List<MultiLightSource>) ((MultiLight) light).getLightSources()) {
                        if (selected.contains(src.getUniqueId())) {
                            lights.add(src);
                        }
                    }
                } else {
                    if (selected.contains(light.getUniqueId())) {
                        lights.add(light);
                    }
                }
            }        
        }
        return lights;
    }
    
    /**
     * Returns count of the selected lights and groups
     * 
     * @return count of the selected lights
     */
    public final int getSelectedCount() {
        // Counts the model's selected keys, so contents must be set.
        return contents.selectedKeys.size();
    }
    
    
    public final void setEnabledMode(final SeekBarMode mode) {
        // Refreshes only when the mode actually changes.
        if (enabledMode != mode) {
            this.enabledMode = mode;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the Light from the button's tag and selects or deselects that light alone in the
        // model.
        final Light light = (Light) buttonView.getTag();
        contents.setLightsSelected(Collections.singletonList(light), isChecked);
    }
    
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            // updating is set before the refresh and reset by a runnable posted to the handler,
            // which was created on the looper of the constructing thread.
            updating = true;
            notifyDataSetChanged();
            handler.post(new ResetUpdatingRunnable(LampListAdapter.this));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // contents must be set here, since the items come from its grouped lights.
        items = (List) contents.getGroupedLights();

        viewTypeMap.clear();
        {
            final Set<Integer> groupKeys = new HashSet<Integer>();
            for (final Light light : items) {
                if (light instanceof MultiLight) {
                    final int size = ((MultiLight) light).getLightSources().size();
                    if (size != 0) {
                        groupKeys.add(((MultiLight) light).getLightSources().size());
                    }
                } else {
                    groupKeys.add(1);
                }
            }
            LampListAdapter.class.getSimpleName();
            ViewUtils.logDebug();
            // Example: single lamps plus groups of 2 and 3 give keys {1, 2, 3}, viewTypeCount 3
            // and the map 1→0, 2→1, 3→2. An empty list still gives a count of 1.
            this.viewTypeCount = Math.max(1, groupKeys.size());

            final List<Integer> viewTypeCounts = new ArrayList<Integer>(groupKeys.size());
            viewTypeCounts.addAll(groupKeys);
            Collections.sort(viewTypeCounts);
            
            int idx = 0;
            for (final Integer vtc : viewTypeCounts) {
                viewTypeMap.put(vtc, idx++);
            }
        }

        // The superclass notify runs last, so views are redrawn against the new items and type
        // map.
        super.notifyDataSetChanged();
    }
}
