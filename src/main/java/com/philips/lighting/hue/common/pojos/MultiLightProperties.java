/*
 * Holds the name, position and the selection, visibility and enabled flags of one entry, with a
 * Long id that defaults to -1, and passes them through a Parcel. The Parcel constructor reads the
 * fields in the order writeToParcel writes them, with each boolean stored as an int.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.views.beyond.BeyondProperties;

public class MultiLightProperties implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new MultiLightPropertiesCreator();

    private Long id = -1L;
    private String name;
    private float x;
    private float y;
    private boolean selected;
    private boolean visible;
    private boolean enabled;

    public MultiLightProperties(final Parcel in)
    {
        // Reads in writeToParcel's order; a flag is true only when its stored int is 1.
        id = in.readLong();
        name = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        selected = in.readInt() == 1;
        visible = in.readInt() == 1;
        enabled = in.readInt() == 1;
    }

    public MultiLightProperties()
    {
    }

    /**
     * Copies every field except id, so the copy keeps the default id of -1.
     */
    public MultiLightProperties(final MultiLightProperties multiLightProperties)
    {
        y = multiLightProperties.y;
        x = multiLightProperties.x;
        selected = multiLightProperties.selected;
        name = multiLightProperties.name;
        visible = multiLightProperties.visible;
        enabled = multiLightProperties.enabled;
    }

    private MultiLightProperties(final String multiName, final float multiX, final float multiY, final boolean multiSelected)
    {
        // Visible and enabled stay false and id stays -1.
        this.name = multiName;
        this.x = multiX;
        this.y = multiY;
        this.selected = multiSelected;
    }

    public MultiLightProperties(final String multiName, final BeyondProperties beyondProperties)
    {
        // Passes topPosition as x, bottomPosition as y and commonHandle as selected.
        this(multiName, beyondProperties.topPosition, beyondProperties.bottomPosition, beyondProperties.commonHandle);
    }

    /**
     * @return the name
     */
    public final String getName()
    {
        return name;
    }

    /**
     * @param aName
     *            the name to set
     */
    public final void setName(final String aName)
    {
        this.name = aName;
    }

    public final float getX()
    {
        return x;
    }

    public final void setX(final float aX)
    {
        this.x = aX;
    }

    public final float getY()
    {
        return y;
    }

    public final void setY(final float aY)
    {
        this.y = aY;
    }

    /**
     * @return selected
     */
    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * @param aSelected
     *            whether or not this is selected
     */
    public final void setSelected(final boolean aSelected)
    {
        this.selected = aSelected;
    }

    /**
     * @return visible
     */
    public final boolean isVisible()
    {
        return visible;
    }

    /**
     * @param aVisibility
     *            whether or not this is visible
     */
    public final void setVisible(final boolean aVisibility)
    {
        this.visible = aVisibility;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    public final Long getId()
    {
        return id;
    }

    public final void setId(final Long id)
    {
        this.id = id;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // A null id is written as -1, so it comes back as -1 rather than null.
        out.writeLong(id != null ? id : -1L);
        out.writeString(name);
        out.writeFloat(x);
        out.writeFloat(y);
        // Flags go out as 1 or 0 to match the reads in the Parcel constructor.
        out.writeInt(selected ? 1 : 0);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(enabled ? 1 : 0);
    }
}
