package com.philips.lighting.model;

import com.philips.lighting.hue.common.pojos.UpdateState;

/**
 * The software update part of a bridge configuration: the update state, whether updates
 * install by themselves and whether one has finished.
 */
public class SoftwareUpdate
{
    public UpdateState state;
    public boolean autoUpdate;
    /** The bridge has finished an update and asks to tell the user. */
    public boolean finished;

    public UpdateState getUpdateState()
    {
        return state;
    }

    public void setUpdateState(UpdateState state)
    {
        this.state = state;
    }

    public void setAutoUpdate(boolean autoUpdate)
    {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate()
    {
        return autoUpdate;
    }

    public int hashCode()
    {
        return 31 * (state == null ? 0 : state.hashCode()) + (autoUpdate ? 1 : 0);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof SoftwareUpdate))
            return false;
        SoftwareUpdate other = (SoftwareUpdate) obj;
        return state == other.state && autoUpdate == other.autoUpdate;
    }
}
