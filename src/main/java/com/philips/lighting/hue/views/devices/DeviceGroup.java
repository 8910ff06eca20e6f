/*
 * Tracks the DeviceSummary entries for one SectionIndex, the selected entry, a key, a sort order
 * and an expanded state. The key, sort-order and expanded setters report only a change to the
 * listener, while setSelected reports every call. The listener starts as DeviceGroupListener.NONE,
 * so the setters notify it without null checks. The copy constructor builds fresh summaries rather
 * than sharing the other group's.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;

import java.util.LinkedList;
import java.util.List;

/**
 * A group of {@link DeviceSummary} entries for one device, with the currently selected entry.
 */
public final class DeviceGroup {
    public final SectionIndex device;
    public String key;

    public String name = "";

    public String title;

    /**
     * The Entries that can be selected for this group.
     */
    public List entries;

    /**
     * The currently selected DeviceSummary in this group.
     */
    public DeviceSummary selected;

    public DeviceGroupListener listener = DeviceGroupListener.NONE;

    private Integer sortOrder = 0;
    private Boolean expanded = false;
    public long timestamp = 0;

    public DeviceGroup(final SectionIndex device) {
        this.device = device;
    }

    public DeviceGroup(final DeviceGroup other, final Context context) {
        this.device = other.device;
        this.key = other.key;
        this.name = other.name;
        this.title = other.title;

        // Each entry is copied into a new DeviceSummary, and before that the source entry's
        // typeName is set to this group's device label.
        final List entries = new LinkedList();
        for (final DeviceSummary oEntry : (List<DeviceSummary>) other.entries) {
            oEntry.typeName = this.device.getLabel();
            entries.add(new DeviceSummary(oEntry, context));
        }
        this.entries = entries;

        // The selection is reset to the first copied entry, or null when there are none, rather
        // than carried over; listener and timestamp keep their defaults.
        this.selected = entries.isEmpty() ? null : (DeviceSummary) entries.get(0);

        this.sortOrder = other.sortOrder;
        this.expanded = other.expanded;
    }

    public final void setKey(final String key) {
        // A null current key counts as a change, so the first setKey always notifies
        // onNameChanged.
        if (this.key == null || !this.key.equals(key)) {
            this.key = key;
            this.listener.onNameChanged(key);
        }
    }

    public final void selectByTarget(final ButtonConfig target) {
        for (final DeviceSummary summary : (List<DeviceSummary>) entries) {
            // Matches on both key and index. A null target or a null entry target never matches,
            // and only the first match is selected.
            if (summary.target != null && target != null && summary.target.getKey().equals(target.getKey()) && summary.target.getIndex() == target.getIndex()) {
                setSelected(summary);
                break;
            }
        }
    }

    public final void setSelected(final DeviceSummary entry) {
        final DeviceSummary oldEntry = this.selected;
        this.selected = entry;
        this.listener.onSelectionChanged(oldEntry, entry);
    }

    public final void setSortOrder(final Integer sortOrder) {
        if (!this.sortOrder.equals(sortOrder) && sortOrder != null) {
            this.sortOrder = sortOrder;
            this.listener.onSortOrderChanged();
        }
    }

    public final Boolean isExpanded() {
        // A null expanded value reads as false.
        return this.expanded != null && this.expanded.booleanValue();
    }

    public final void setExpanded(final Boolean expanded) {
        // Compares the two Boolean references with != and notifies only when they differ.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            this.listener.onExpandedChanged();
        }
    }

    public final String getDeviceId() {
        return this.device != null ? this.device.getLabel() : "";
    }
}
