/*
 * Shows DeviceItem rows in a reorderable list and drives their delete flow. applyFilter loads
 * items from the DevicesProvider and drops those whose ids the DeviceStore holds. getView binds
 * each row through a cached DeviceViewHolder. In edit mode every row shows a delete button; the
 * shared DeleteClickListener reads the row's item from that button's tag and hands it to the
 * DeleteController, and the success action removes items, stores their ids and refreshes the list.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ReorderableListAdapter;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.views.intro.animation.AnimatorFactory;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for devices with icons, an edit mode with delete buttons and drag handles.
 */
public class DeviceListAdapter extends ReorderableListAdapter {
    /**
     * Notified when an item is moved in the list.
     */
    private DeviceChangeListener sortMode = DeviceChangeListener.NO_OP;
    /**
     * Starts as DevicesProvider.EMPTY, and setFilter ignores null.
     */
    DevicesProvider filter = DevicesProvider.EMPTY;
    private boolean dragEnabled = true;
    private boolean showSubtitle = true;
    private boolean editMode;
    /**
     * The delete listeners and callbacks read this when they run, so a controller set later still
     * receives their calls.
     */
    DeleteController deleteController;
    DeviceStore store;

    private final IntroAnimator animator;

    /**
     * Sparse array is like a hash map, better performance when used with Integer keys.
     */
    private SparseArray holders = new SparseArray();

    /**
     * One listener instance serves every row; each learns which row was tapped from the view tag
     * set in getView.
     */
    private View.OnClickListener unreachableClickListener = new UnreachableIconClickListener(this);
    private final View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    public DeviceListAdapter(final Context context, final DeleteController deleteController, final DeviceStore store) {
        super(context);
        this.deleteController = deleteController;
        this.store = store;
        this.animator = AnimatorFactory.create();
    }

    public final void setEditMode(final boolean isEditMode) {
        // Only a real change rebinds, since each row's delete button, drag handle and icon
        // position depend on edit mode.
        if (this.editMode != isEditMode) {
            this.editMode = isEditMode;
            notifyDataSetChanged();
        }
    }

    public final void setFilter(final DevicesProvider aFilter) {
        // Null is ignored; otherwise the list reloads at once through applyFilter.
        if (aFilter != null) {
            this.filter = aFilter;
            applyFilter();
        }
    }

    public final DevicesProvider getFilter() {
        return this.filter;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Like disableDragHandles, this only sets a flag that getView reads on the next bind, without
     * requesting a rebind.
     */
    public final void hideSubtitles() {
        this.showSubtitle = false;
    }

    public final void disableDragHandles() {
        this.dragEnabled = false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        DeviceViewHolder holder;
        final DeviceItem item = (DeviceItem) this.items.get(position);
        View view = null;
        // A new row inflates the layout, looks each child up once into a holder and stores the
        // holder as the view's tag. A recycled row just reads that tag back.
        if (null == convertView) {
            view = getInflater().inflate(R.layout.device_list_item, null);

            assert view != null;
            TypefaceHelper.applyBookFont(view);

            holder = new DeviceViewHolder(this);
            holder.unreachableIcon = view.findViewById(R.id.icon_unreachable);
            holder.unreachableIcon.setOnClickListener(this.unreachableClickListener);
            holder.deviceIcon = (ImageView) view.findViewById(R.id.icon_device);
            holder.overlayIcon = (ImageView) view.findViewById(R.id.overlay_device);
            holder.overlayIcon.setVisibility(View.VISIBLE);
            // The overlay is made visible but fully transparent, so animateSelection can fade it
            // in later.
            this.animator.setAlpha(holder.overlayIcon, 0.0f, false);
            holder.dragHandle = view.findViewById(R.id.drag_handle);
            holder.nameText = (TextView) view.findViewById(R.id.edit_name_device);
            holder.deviceIdText = (TextView) view.findViewById(R.id.device_id);
            holder.detailsText = (TextView) view.findViewById(R.id.device_details);
            holder.programmingBox = (LinearLayout) view.findViewById(R.id.device_programming_box);
            holder.deleteButton = view.findViewById(R.id.delete_btn);
            holder.deleteButton.setOnClickListener(this.deleteClickListener);

            TypefaceHelper.applyBookItalicFont(holder.programmingBox);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DeviceViewHolder) view.getTag();
        }

        holder.unreachableIcon.setVisibility(item.isReachable() ? View.INVISIBLE : View.VISIBLE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.unreachableIcon.getLayoutParams();
        // addRule with 0 clears a rule. In edit mode the icon sits left of the delete button;
        // otherwise it aligns to the parent's right edge.
        layoutParams.addRule(RelativeLayout.LEFT_OF, !this.editMode ? 0 : R.id.delete_btn);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, this.editMode ? 0 : RelativeLayout.TRUE);
        holder.unreachableIcon.setLayoutParams(layoutParams);
        // UnreachableIconClickListener reads this device type to pick its message.
        holder.unreachableIcon.setTag(item.getDeviceType());

        holder.programmingBox.setVisibility(item.isProgrammed() ? View.VISIBLE : View.GONE);
        holder.nameText.setText(item.getName());
        if (this.showSubtitle) {
            holder.deviceIdText.setText(item.getNumericId() + ". ");
            holder.deviceIdText.setVisibility(View.VISIBLE);
        } else {
            holder.deviceIdText.setVisibility(View.GONE);
        }
        holder.deviceIcon.setImageDrawable(item.getIcon());
        holder.overlayIcon.setImageDrawable(item.getOverlay());

        holder.dragHandle.setVisibility(!this.editMode && this.dragEnabled ? View.VISIBLE : View.GONE);
        // DeleteClickListener reads this item back from the tag.
        holder.deleteButton.setTag(item);
        holder.deleteButton.setVisibility(this.editMode ? View.VISIBLE : View.GONE);

        // show details unless the item is programmed
        final String details = item.getSubtitle();
        final boolean isProgrammed = item.isProgrammed();
        // The line is also hidden when the subtitle is empty, so an unprogrammed row without a
        // subtitle shows no blank line.
        if (!details.equals("") && !isProgrammed) {
            holder.detailsText.setText(details);
            holder.detailsText.setVisibility(View.VISIBLE);
        } else {
            holder.detailsText.setVisibility(View.GONE);
        }

        // Records the holder by position for animateSelection; a recycled holder ends up stored
        // under each position it has shown.
        this.holders.put(position, holder);

        return view;
    }

    @Override
    public final void moveItem(final int fromIndex, final int toIndex) {
        super.moveItem(fromIndex, toIndex);
        // Reports the move with the same indices, after the base class has moved the item.
        this.sortMode.onMoved(fromIndex, toIndex);
    }

    public final void setSortMode(final DeviceChangeListener mode) {
        if (mode != null) {
            this.sortMode = mode;
        }
    }

    public final DeviceChangeListener getSortMode() {
        return this.sortMode;
    }

    /**
     * Animates the first item whose numeric id equals name and that is not programmed; positions
     * without a stored holder do nothing.
     */
    public final void animateSelection(final String name, final boolean selected) {
        float alpha = 0;
        float scale = 1;
        for (int i = 0; i < this.items.size(); i++) {
            final DeviceItem item = (DeviceItem) this.items.get(i);
            if (item.getNumericId().equals(name) && !item.isProgrammed()) {
                final DeviceViewHolder holder = (DeviceViewHolder) this.holders.get(i);
                if (holder != null) {
                    if (selected) {
                        alpha = 1;
                    }
                    // Runs only when the overlay is not already at the target alpha. Selecting
                    // scales the overlay to 1.5, fades it to 1 and fades the device icon to 0.
                    // Deselecting returns the overlay to scale 1 and alpha 0 and brings the device
                    // icon back to 1.
                    if (com.nineoldandroids.view.ViewHelper.getAlpha(holder.overlayIcon) != alpha) {
                        if (selected) {
                            scale = 1.5f;
                        }
                        this.animator.setScaleAndAlpha(holder.overlayIcon, scale, alpha, true);

                        alpha = 1.0f;
                        if (selected) {
                            alpha = 0.0f;
                        }
                        this.animator.setAlpha(holder.deviceIcon, alpha, true);
                    }
                }
                // Stops at the first matching name even when that row has no holder.
                break;
            }
        }
    }

    public final void applyFilter() {
        final List list = this.filter.getDeviceItems(this.context);
        final List newList = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            final DeviceItem item = (DeviceItem) list.get(i);
            // Items whose ids were stored after a delete stay out of the list on every reload.
            if (!this.store.containsDevice(item.getNumericId())) {
                newList.add(item);
            }
        }
        setItems(newList);
        notifyDataSetChanged();
    }

    public final void setDeleteController(final DeleteController listener) {
        // Null falls back to DeleteController.NONE, so the delete listeners can call it without
        // checks.
        this.deleteController = listener == null ? DeleteController.NONE : listener;
    }
}
