package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.LightIconProvider;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This ListAdapter shows a selectable list of lamps; lamps of unselectable types are shown disabled.
 */
public final class LampSelectionAdapter extends ToggleArrayAdapter {
    
	//Disabled IDs are those the user should not be allowed to add
    private final Set<String> unselectableIds;

    private LayoutInflater inflater;

    private List<Light> lamps = null;

    /**
     * Unselectable lamps in the list. isChecked counts them as already done.
     */
    private List<Light> disabledLamps = null;
    
    /**
     * Keyed by unique id, so each lamp is held at most once.
     */
    private final Map<String, Light> checkedLamps = new HashMap<String, Light>();

    final private LightIconProvider iconProvider;

    private ColorStateList defaultLabelColors = null;
    
    /**
     * Lamps whose type is contained in unselectableIds are shown disabled and can not be selected.
     * 
     * @param context
     * @param list of lamps to show
     * @param unselectableIds types of lamps that can not be selected
     */
    public LampSelectionAdapter(Context context, List<Light> list, List<String> unselectableIds) {
        // The same list goes to the superclass and is kept by reference. addLamps and removeLamps
        // change it, so the caller's list must be modifiable.
        super(context, list);
        iconProvider = new LightIconProvider(context);     
        inflater = LayoutInflater.from(context);
        lamps = list;
        // A null list means every lamp is selectable.
        this.unselectableIds = new HashSet<String>();
        if ( unselectableIds != null )
            this.unselectableIds.addAll(unselectableIds);
        this.disabledLamps = filterSelectable(list);
    }
    
    private List<Light> filterSelectable(List<Light> source) {
        List<Light> disabled = new LinkedList<Light>();
        for (Light light : source) {
            if ( ! isSelectable(light)) 
                disabled.add(light);
        }
        return disabled;
    }

    @Override
    public Object getItem(int position) {
        return getLamp(position);
    }

    @Override
    public long getItemId(int position) {
        return lamps.get(position).getSequenceNumber();
    }

    @Override
    public int getCount() {
        return lamps.size();
    }

    private Light getLamp(int position) {
        return lamps.get(position);
    }

    /**
     * One listener is shared by every row's unreachable icon.
     */
    private final View.OnClickListener clickListener = new UnreachableIconListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        final Light lamp = lamps.get(position);

        View v = convertView;
        // New rows inflate the layout once and cache their child views in the holder. Recycled
        // rows reuse the holder from the tag.
        if (v == null) {
            /*
             * Initialization of viewHolder members references and binding clicklistener
             */
            viewHolder = new ItemViewHolder(this, (byte) 0);
            v = inflater.inflate(R.layout.lampselectionlistitem, null);
            viewHolder.icon = (ImageView) v.findViewById(R.id.light_model_icon);
            viewHolder.label = (TextView) v.findViewById(R.id.light_name);
            if (defaultLabelColors == null)
                defaultLabelColors = viewHolder.label.getTextColors();
            viewHolder.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            viewHolder.container = v.findViewById(R.id.unreachable_icon);
            viewHolder.container.setOnClickListener(clickListener);
            TypefaceHelper.applyBookFont( viewHolder.label );
            v.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) v.getTag();
        }
        
        String lampName = ColorUtils.getDescription(v.getResources(), lamp);
        viewHolder.label.setText(lampName);
        viewHolder.icon.setImageDrawable(iconProvider.getIcon(lamp));
        
        // A null reachability counts as unreachable and shows the icon.
        boolean reachable = lamp.getReachable() != null ? lamp.getReachable() : false;
        viewHolder.container.setVisibility(reachable ? View.INVISIBLE : View.VISIBLE);
        
        final boolean selectable = isSelectable(lamp);
        /*
         * Set view state depending if it is selectable or disabled
         */
        if (selectable) {
            ViewUtils.setViewAlpha(viewHolder.checkBox, 1f);
            if (defaultLabelColors != null)
                viewHolder.label.setTextColor(defaultLabelColors);
            v.setEnabled(true);
            // The checked state comes from checkedLamps, not from the recycled view.
            boolean checked = this.checkedLamps.containsKey(lamp.getUniqueId());
            viewHolder.checkBox.setChecked(checked) ;
            v.setSelected(checked);
        } else {
            viewHolder.checkBox.setChecked(false);
            ViewUtils.setViewAlpha(viewHolder.checkBox, 0.5f);
            // Grey label at alpha 90 of 255.
            viewHolder.label.setTextColor(Color.argb(90, 0, 0, 0));
            v.setSelected(false);
            v.setEnabled(false);
        }

        return v;
    }

    /**
     * Selects all lights from adapter if there's at least one not selected, deselects all otherwise.
     */
    @Override
    public void toggle() {
        // Example: 5 lamps, 2 unselectable and 3 checked make 3 + 2 = 5, so isChecked is true and
        // the checked lamps are cleared.
        if ( isChecked() ) {
            // everything is toggled on, so turn off everything
            checkedLamps.clear();
        } else {
            // select all available (enabled) ones
            for (Light lamp : lamps) {
                if ( isSelectable(lamp) ) {
                    String id = lamp.getUniqueId();
                    if ( ! this.checkedLamps.containsKey(id) ) {
                        this.checkedLamps.put(id, lamp);
                    }                        
                }
            }
        }
        
        notifyDataSetChanged();
    }

    @Override
    public boolean isChecked() {
        // True when checked plus unselectable lamps cover every lamp. An empty list counts as
        // checked.
        return checkedLamps.size() + disabledLamps.size() == lamps.size();
    }

    /**
     * Toggles checkbox state for lamp on specific position
     * 
     * @param view of the lamp
     * @param position of the lamp
     */
    public void toggleItem(View view, int position) {
        // Reads the checkbox as currently shown, so the call flips what the user sees. The view
        // must be a row from getView.
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        Light lamp = getLamp(position);
        if ( isSelectable(lamp) ) {
            String id = lamp.getUniqueId();
            if (holder.checkBox.isChecked()) {
                checkedLamps.remove(id);
            } else {
                checkedLamps.put(id, lamp);
            }
        } else {
            // Unselectable lamps only show a notification. The selection is unchanged.
            NotificationFacade.show(NotificationType.FB_CANNOT_USE_LAMPS_IN_LIGHT_RECIPE);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the checked lights, skipping those that are not selectable
     * @param lamps to set checked
     */
    public void setCheckedLamps(Collection<Light> lamps) {
        // Replaces the whole selection. Unselectable lamps are skipped.
        this.checkedLamps.clear();
        for (Light l : lamps) {
            if ( isSelectable(l) )
                this.checkedLamps.put(l.getUniqueId(), l);
        }
        notifyDataSetChanged();
    }

    public void addLamps(Collection<Light> lamps) {
        if (lamps == null) {
            return;
        }
        // Appends to the shared list.
        this.lamps.addAll(lamps);
        this.disabledLamps = filterSelectable(this.lamps);
        notifyDataSetChanged();
    }
    
    public void removeLamps(Collection<Light> lamps) {
        if (lamps == null) {
            return;
        }
        this.lamps.removeAll(lamps);
        for (Light l : lamps) {
            this.checkedLamps.remove(l.getUniqueId());
        }
        this.disabledLamps = filterSelectable(this.lamps);
        notifyDataSetChanged();
    }
    
    /**
     * Returns list of checked (selected) lamps
     * 
     * @return List of checked lamps
     */
    public List<Light> getCheckedLamps() {
        // A new list in HashMap order, not list order.
        return new LinkedList<Light>(checkedLamps.values());
    }
    
    private boolean isSelectable(BaseItem item) {
        boolean disable =  false;
        // Non-Light items are always selectable. Lights are matched by type.
        if ( item instanceof Light ) {
            Light l = (Light) item;
            disable = unselectableIds.contains(l.getType());
        }
        
        return ! disable;
    }
    
}
