package com.philips.lighting.hue.common.pojos;

public final class TimeSlots
{
    public Long endTime;
    public Long interval;
    public Long offset;
    public Long startTime;
    
    public TimeSlots() {
    }
    
    /**
     * startTime stays null here, and every field may be null.
     */
    public TimeSlots(final Long endTime, final Long interval, final Long offset) {
        this.endTime = endTime;
        this.interval = interval;
        this.offset = offset;
    }
    
    /**
     * A stored link: startTime is its row id, endTime the group and interval the light.
     */
    public TimeSlots(final long id, final Long groupId, final Long lightId) {
        this.startTime = id;
        this.endTime = groupId;
        this.interval = lightId;
    }

    /**
     * A stored link with its light state: offset is the state.
     */
    public TimeSlots(final long id, final Long groupId, final Long lightId, final Long stateId) {
        this(id, groupId, lightId);
        this.offset = stateId;
    }
}
