package com.philips.lighting.hue.views.devices;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.common.pojos.Ordered;
import com.philips.lighting.hue.common.schedule.DeviceType;

/**
 * An item shown in a {@link DeviceListAdapter}, with icons.
 */
public final class DeviceItem implements Ordered {
    /**
     * subtitle, sortName and groupKey start empty and must stay non-null, because the list adapter
     * and the delete actions call equals on them.
     */
    private String subtitle = "";
    private String sortName = "";
    private String name;
    private Drawable icon;
    private Drawable overlay;
    /**
     * The delete actions match this id against device sequence numbers.
     */
    private long id;
    private int type;
    private boolean programmed = false;
    private boolean reachable;
    /**
     * An empty key means no group, and deleting the item then removes only this item.
     */
    private String groupKey = "";
    private DeviceType deviceType = DeviceType.NONE;

    public DeviceItem() {
    }

    public final boolean isReachable() {
        return this.reachable;
    }

    public final void setReachable(final boolean reachable) {
        this.reachable = reachable;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(final long id) {
        this.id = id;
    }

    /**
     * @return the icon
     */
    public final Drawable getIcon() {
        return this.icon;
    }

    /**
     * @param icon the icon to set
     */
    public final void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    /**
     * @return the overlay
     */
    public final Drawable getOverlay() {
        return this.overlay;
    }

    /**
     * @param icon the overlay to set
     */
    public final void setOverlay(final Drawable icon) {
        this.overlay = icon;
    }

    /**
     * @return the sortName
     */
    @Override
    public final String getNumericId() {
        return this.sortName;
    }

    /**
     * @param sortName the sortName to set
     */
    public final void setSortName(final String sortName) {
        // The sort name also serves as the shown id, as the removed-device key in the store and as
        // the sort key.
        this.sortName = sortName;
    }

    /**
     * @return the subtitle
     */
    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * @param subtitle the subtitle to set
     */
    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @return the programmed
     */
    public final boolean isProgrammed() {
        // A programmed item hides its details line and is skipped by animateSelection.
        return this.programmed;
    }

    /**
     * @param programmed the programmed to set
     */
    public final void setProgrammed(final boolean programmed) {
        this.programmed = programmed;
    }

    /**
     * @param type the type to set
     */
    public final void setType(final int type) {
        this.type = type;
    }

    /**
     * Key shared by items that are removed together.
     */
    public final String getGroupKey() {
        return this.groupKey;
    }

    public final void setGroupKey(final String key) {
        this.groupKey = key;
    }

    /**
     * Gets the {@link DeviceType} of this item.
     *
     * @return The device type of this item.
     */
    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    /**
     * Sets the {@link DeviceType} of this item.
     *
     * @param deviceType The device type of this item.
     */
    public final void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public final String getOrderKey() {
        // Returns the same value as getNumericId, so sorting by key and sorting by name agree.
        return this.sortName;
    }
}
