/*
 * Holds the wanted state of one light, where null means a value is not set, together with
 * ColorPickerProperties that carry the picked color. Choosing a color mode through setColorMode,
 * setColor or setColorPickerProperties clears the fields the other color model uses. Because of
 * that, hue, saturation and xy do not coexist with a base color temperature after such a call. The
 * x and y values are filled lazily: getX and getY convert the picker's primary color with colorKey
 * whenever the stored value is null. The Parcel constructor and writeToParcel must read and write
 * the fields in the same order.
 */
package com.philips.lighting.hue.common.pojos;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.utilities.ParcelableUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AlertType;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.hue.common.wrappers.sdk.EffectType;

public class LightState extends HueItem implements Parcelable, Cloneable
{
    private final static String logTag = LightState.class.getSimpleName();

    /**
     * Flag outside equals and parceling; only the copy constructor carries it over.
     */
    private boolean active;

    /**
     * Builds the clone through the copy constructor rather than Object.clone, so the
     * ColorPickerProperties is a new instance and the mode clearing of the full constructor runs
     * again.
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    public static final Parcelable.Creator CREATOR = new LightStateCreator();

    /**
     * Starts as a non-null default, but setters can replace it with null, so every reader in this
     * class checks for null first.
     */
    private ColorPickerProperties colorPickerProperties = new ColorPickerProperties();

    // The Hue color model describes a color by hue, saturation, and brightness.
    private Boolean on = null;
    /**
     * Kept within 0..254 by setBrightness.
     */
    private Integer brightness = null;
    private Integer hue = null;
    private Integer saturation = null;
    private Integer colorTemperature = null;

    private boolean sticky = false;
    private Integer colorTemperatureOverride = null; // when set, used instead of colorTemperature

    private AlertType alertMode = null;

    private EffectType effect = null;

    private Integer transitionTime = null;

    // XY coordinates
    private Float x = null;
    private Float y = null;

    /**
     * Starts empty rather than null and round-trips through writeString/readString.
     */
    private String colorKey = ""; // passed to the color conversion when x and y are computed

    private ColorMode colorMode = null;

    // Package-private access to the Parcel constructor
    LightState(Parcel parcel, byte unused)
    {
        this(parcel);
    }

    public LightState()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Active, sticky,
     * colorTemperatureOverride and the sequence number are not in the stream, so an unparceled
     * state has them at their defaults.
     */
    private LightState(Parcel parcel)
    {
        on = ParcelableUtils.readBoolean(parcel);
        brightness = ParcelableUtils.readInteger(parcel);
        hue = ParcelableUtils.readInteger(parcel);
        saturation = ParcelableUtils.readInteger(parcel);
        colorTemperature = ParcelableUtils.readInteger(parcel);
        alertMode = (AlertType) ParcelableUtils.readEnum(parcel, AlertType.values());

        effect = (EffectType) ParcelableUtils.readEnum(parcel, EffectType.values());

        transitionTime = ParcelableUtils.readInteger(parcel);
        x = ParcelableUtils.readFloat(parcel);
        y = ParcelableUtils.readFloat(parcel);
        colorKey = parcel.readString();

        colorMode = (ColorMode) ParcelableUtils.readEnum(parcel, ColorMode.values());
        colorPickerProperties = parcel.readParcelable(ColorPickerProperties.class.getClassLoader());
    }

    // Copy constructor
    private LightState(final LightState state)
    {
        // The copy has its own ColorPickerProperties and gets on = TRUE when the source's on is
        // null. The sequence-number default follows the delegate below.
        this(state.getSequenceNumber(), new ColorPickerProperties(state.colorPickerProperties), state.on, state.brightness, state.hue, state.saturation,
                 state.colorTemperature, state.alertMode, state.effect, state.transitionTime, state.x, state.y, state.colorMode);

        // These four fields are not parameters of the full constructor, so they are copied after
        // it returns.
        this.colorKey = state.colorKey;
        this.active = state.active;
        this.sticky = state.sticky;
        this.colorTemperatureOverride = state.colorTemperatureOverride;
    }

    /**
     * Because setColorMode runs last, values that conflict with the given mode are dropped. For
     * example, COLORMODE_XY nulls hue, saturation and colorTemperature even when they were passed
     * in, so a copy of a state whose hue was set after choosing CT mode loses that hue.
     */
    private LightState(final Long sequenceNumber, final ColorPickerProperties colorPickerProperties, final Boolean on, final Integer brightness,
                       final Integer hue,
                       final Integer saturation, final Integer colorTemperature, final AlertType alertMode, final EffectType effect,
                       final Integer transitionTime, final Float x, final Float y,
                       final ColorMode colormode)
    {
        // A null sequence number becomes -1L.
        setSequenceNumber(sequenceNumber == null ? -1L : sequenceNumber);
        this.hue = hue;
        // Goes through setBrightness, so even copied values are clamped to 0..254.
        this.setBrightness(brightness);
        this.on = on == null ? Boolean.TRUE : on;
        this.saturation = saturation;
        this.alertMode = alertMode;
        this.effect = effect;
        this.x = x;
        this.y = y;
        this.transitionTime = transitionTime;
        this.colorTemperature = colorTemperature;

        // Caution: Order matters - these should be the last properties set because of side-effects
        // of setColorMode (clearing of other fields)
        setColorMode(colormode);
        // Assigned after setColorMode, so a CT mode resets the primary color of the
        // field-initialized default properties, not of the passed ones, which keep their color.
        this.colorPickerProperties = colorPickerProperties;
    }

    /**
     * @param aColorKey
     *            The aColorKey to set.
     */
    public final void setColorKey(final String aColorKey)
    {
        this.colorKey = aColorKey;
    }

    /**
     * @return the colorKey
     */
    public final String getColorKey()
    {
        return this.colorKey;
    }

    /**
     * Reports a missing on flag as TRUE, unlike isOn, which reports it as false; hasOn tells set
     * from unset.
     */
    public final Boolean getOn()
    {
        return on == null ? Boolean.TRUE : on;
    }

    public final boolean hasOn()
    {
        return on != null;
    }

    public final void setOn(final Boolean aOn)
    {
        this.on = aOn;
    }

    public final Integer getBrightness()
    {
        return brightness;
    }

    public final void setBrightness(final Integer aBrightness)
    {
        Integer bright = aBrightness;

        // Clamps to 0..254: 300 is stored as 254 and -5 as 0, while null is stored as null and
        // leaves brightness unset.
        if (aBrightness != null && aBrightness > 254)
        {
            bright = 254;
        }
        else if (aBrightness != null && aBrightness < 0)
        {
            bright = 0;
        }

        this.brightness = bright;
    }

    /**
     * @return the hue
     */
    public final Integer getHue()
    {
        return hue;
    }

    /**
     * @param aHue
     *            the hue to set
     */
    public final void setHue(final Integer aHue)
    {
        this.hue = aHue;
    }

    /**
     * @return the saturation
     */
    public final Integer getSaturation()
    {
        return saturation;
    }

    /**
     * @param aSaturation
     *            the saturation to set
     */
    public final void setSaturation(final Integer aSaturation)
    {
        this.saturation = aSaturation;
    }

    /**
     * @return the colorTemperature override if set, else the colorTemperature
     */
    public final Integer getColorTemperature()
    {
        return colorTemperatureOverride != null ? colorTemperatureOverride : colorTemperature;
    }

    public final void setColorTemperatureOverride(final Integer colorTemperatureOverride)
    {
        this.colorTemperatureOverride = colorTemperatureOverride;
    }

    /**
     * Returns the stored base value and ignores any override, which getColorTemperature prefers.
     */
    public final Integer getBaseColorTemperature()
    {
        return colorTemperature;
    }

    /**
     * @param aColorTemperature
     *            the colorTemperature to set
     */
    public final void setBaseColorTemperature(final Integer aColorTemperature)
    {
        this.colorTemperature = aColorTemperature;
    }

    /**
     * @return the alertMode
     */
    public final AlertType getAlertMode()
    {
        return alertMode;
    }

    /**
     * @return the effect
     */
    public final EffectType getEffect()
    {
        return effect;
    }

    /**
     * @return the transitionTime
     */
    public final Integer getTransitionTime()
    {
        return transitionTime;
    }

    /**
     * @param aTransitionTime
     *            the transitionTime to set
     */
    public final void setTransitionTime(final Integer aTransitionTime)
    {
        this.transitionTime = aTransitionTime;
    }

    /**
     * @return the x
     */
    public final Float getX()
    {
        // Derives x and y together from the picker's primary color while x is still null. If the
        // conversion yields nothing, x stays null and the next call tries again.
        if (x == null)
        {
            updateXy(colorKey);
        }
        return x;
    }

    /**
     * @param aX
     *            the x to set
     */
    public final void setX(final Float aX)
    {
        this.x = aX;
    }

    /**
     * @return the y
     */
    public final Float getY()
    {
        if (y == null)
        {
            // Same lazy conversion as getX; it fills both coordinates at once.
            updateXy(colorKey);
        }
        return y;
    }

    /**
     * @param aY
     *            the y to set
     */
    public final void setY(final Float aY)
    {
        this.y = aY;
    }

    /**
     * Falls back to {0, 0} when either coordinate is still null after lazy conversion, so this
     * array cannot tell an unset point from the origin.
     */
    public final float[] getXy()
    {
        float[] xy = new float[2];

        // Each getter call may trigger updateXy; after the first success the values stay cached in
        // x and y.
        if (getX() != null && getY() != null)
        {
            xy = new float[] { getX(), getY() };
        }

        return xy;
    }

    public final ColorMode getColorMode()
    {
        return this.colorMode;
    }

    /**
     * @param aAlertMode
     *            the alertMode to set
     */
    public final void setAlertMode(final AlertType aAlertMode)
    {
        this.alertMode = aAlertMode;
    }

    // -55 marks an unspecified value
    public final void setAlertModeIndex(final Integer aAlerModeIndex)
    {
        // The index is a position in AlertType.values(); any other value outside 0..length-1
        // throws ArrayIndexOutOfBoundsException.
        if (aAlerModeIndex == null || aAlerModeIndex == -55)
        {
            this.alertMode = null;
        }
        else
        {
            this.alertMode = AlertType.values()[aAlerModeIndex];
        }
    }

    public final boolean hasAlertMode()
    {
        return this.alertMode != null;
    }

    public final boolean hasEffect()
    {
        return this.effect != null;
    }

    /**
     * @param aEffect
     *            the effect to set
     */
    public final void setEffect(final EffectType aEffect)
    {
        this.effect = aEffect;
    }

    // -55 marks an unspecified value
    public final void setEffectIndex(final Integer aEffectIndex)
    {
        // Same indexing rule as setAlertModeIndex, applied to EffectType.values().
        if (aEffectIndex == null || aEffectIndex == -55)
        {
            this.effect = null;
        }
        else
        {
            this.effect = EffectType.values()[aEffectIndex];
        }
    }

    /**
     * Clears the fields of the other color model. CT drops hue, saturation and xy and resets the
     * picker's primary color to UNSET. XY drops hue, saturation and the base colorTemperature but
     * keeps the override. Other modes and null only store the mode.
     */
    public final void setColorMode(final ColorMode aColorMode)
    {
        this.colorMode = aColorMode;
        if (aColorMode != null)
        {
            switch (aColorMode)
            {
            case COLORMODE_CT:
                if (colorPickerProperties != null)
                {
                    colorPickerProperties.setPrimaryColor(Color.UNSET);
                }
                this.saturation = null;
                this.hue = null;
                this.x = null;
                this.y = null;
                break;
            case COLORMODE_XY:
                this.saturation = null;
                this.hue = null;
                this.colorTemperature = null;
                break;
            default:
                break;
            }
        }
    }

    public final void setColorModeIndex(final Integer aColorModeIndex)
    {
        if (aColorModeIndex != null)
        {
            // Maps a position in ColorMode.values(); null leaves the mode unchanged, unlike
            // setColorMode(null), which stores null.
            ColorMode cMode = ColorMode.values()[aColorModeIndex];
            setColorMode(cMode);
        }
    }

    /**
     * @return the position
     */
    public final PointF getColorPickerPosition()
    {
        return colorPickerProperties != null ? colorPickerProperties.getPosition() : null;
    }

    public final Color getRgbColor()
    {
        return colorPickerProperties != null ? colorPickerProperties.getPrimaryColor() : null;
    }

    public final Color getColorPickerColor()
    {
        return colorPickerProperties != null ? colorPickerProperties.getDisplayColor() : null;
    }

    // This actually sets the ColorMode *AND* the color that the mode will get used for.
    public final void setColor(final Color color)
    {
        // Creates picker properties on demand, so the color always has a holder.
        if (this.colorPickerProperties == null)
        {
            this.colorPickerProperties = new ColorPickerProperties();
        }
        this.colorPickerProperties.setPrimaryColor(color);
        // UNSET selects CT mode and any other color selects XY mode; a null color is stored but
        // the mode stays as it was. XY mode keeps any existing x and y, so they are not recomputed
        // from the new color.
        if (color != null)
        {
            if (color.equals(Color.UNSET))
            {
                setColorMode(ColorMode.COLORMODE_CT);
            }
            else
            {
                setColorMode(ColorMode.COLORMODE_XY);
            }
        }
    }

    public final boolean isCtMode()
    {
        // CT needs no picked color plus a base temperature, while XY needs a picked color and no
        // base temperature. Both can be false, for example when setters have put in both a color
        // and a temperature.
        return colorPickerProperties != null && !colorPickerProperties.hasColor() && colorTemperature != null;
    }

    public final boolean isXyMode()
    {
        return colorPickerProperties != null && colorPickerProperties.hasColor() && colorTemperature == null;
    }

    private static boolean objectsEqual(Object obj1, Object obj2)
    {
        // Two nulls are equal; a null and a non-null are not.
        return (obj1 == null && obj2 == null) || (obj1 != null && obj2 != null && obj1.equals(obj2));
    }

    // LightState equals operator
    @Override
    public boolean equals(Object obj)
    {
        // Compares raw fields, so an unset on flag differs from an explicit TRUE even though getOn
        // reports both as TRUE. colorKey, active, sticky, the override and the sequence number are
        // not compared.
        if (obj instanceof LightState)
        {
            LightState lightState = (LightState) obj;

            return objectsEqual(this.on, lightState.on) &&
              objectsEqual(this.brightness, lightState.brightness) &&
              objectsEqual(this.hue, lightState.hue) &&
              objectsEqual(this.saturation, lightState.saturation) &&
              objectsEqual(this.colorTemperature, lightState.colorTemperature) &&
              objectsEqual(this.alertMode, lightState.alertMode) &&
              objectsEqual(this.effect, lightState.effect) &&
              objectsEqual(this.transitionTime, lightState.transitionTime) &&
              objectsEqual(this.x, lightState.x) &&
              objectsEqual(this.y, lightState.y) &&
              objectsEqual(this.colorMode, lightState.colorMode) &&
              objectsEqual(this.colorPickerProperties, lightState.colorPickerProperties);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        assert false : "hashCode not designed";
        return 12;
    }

    /**
     * @return whether the alert mode is ALERT_LSELECT
     */
    public final boolean isAlertSelect()
    {
        return AlertType.ALERT_LSELECT.equals(alertMode);
    }

    public final ColorPickerProperties getColorPickerProperties()
    {
        return colorPickerProperties;
    }

    public final void setColorPickerProperties(final ColorPickerProperties properties)
    {
        // Defaults to clearing x and y, so they are recomputed from the new primary color.
        applyColorPickerProperties(properties, true);
    }

    public final void setColorPickerProperties(final ColorPickerProperties properties, boolean overrideXy)
    {
        applyColorPickerProperties(properties, overrideXy);
    }

    private void applyColorPickerProperties(final ColorPickerProperties colorPickerProperties, boolean overrideXy)
    {
        this.colorPickerProperties = colorPickerProperties;

        // Properties with a primary color switch to XY, and with overrideXy the cleared
        // coordinates are rebuilt lazily by getX/getY. Null properties, or properties without a
        // primary color, switch to CT, and the picker reset is skipped when the properties are
        // null.
        if (colorPickerProperties != null && colorPickerProperties.getPrimaryColor() != null)
        {
            if (overrideXy)
            {
                setX(null);
                setY(null);
            }
            setColorMode(ColorMode.COLORMODE_XY);
        }
        else
        {
            setColorMode(ColorMode.COLORMODE_CT);
        }
    }

    private void updateXy(final String colorKey)
    {
        // Without a primary color there is nothing to convert, so x and y stay as they were.
        if (colorPickerProperties == null || colorPickerProperties.getPrimaryColor() == null)
        {
            return;
        }

        // Conversion still goes ahead after the notification sound when the mode is not XY.
        if (!ColorMode.COLORMODE_XY.equals(colorMode))
        {
            ViewUtils.soundNotification();
        }

        float[] xy = colorPickerProperties.getPrimaryColor().toFloatArray(colorKey);
        // A (0, 0) result is not stored, so x and y stay null and the next getter call converts
        // again.
        if (xy[0] != 0 || xy[1] != 0)
        {
            this.x = xy[0];
            this.y = xy[1];
        }
    }

    public final LightState copy()
    {
        return new LightState(this);
    }

    @Override
    public String toString()
    {
        // Prints raw fields, so unset values show as null; picker position and RGB show NULL when
        // unavailable.
        String lightInfoString = "On = " + this.on +
          " Brightness = " + this.brightness +
          " Hue = " + this.hue +
          " Saturation = " + this.saturation +
          " Ct = " + this.colorTemperature +
          " AlertMode = " + this.alertMode +
          " Effect = " + this.effect +
          " TransitionTime = " + this.transitionTime +
          " X = " + this.x +
          " Y = " + this.y +
          " ColorMode = " + this.colorMode +
          " ColorPicker Position = ( " + (getColorPickerPosition() == null ? "NULL" : getColorPickerPosition().x) + ", " +
          (getColorPickerPosition() == null ? "NULL" : getColorPickerPosition().y) + " )" +
          " Color RGB = (" + (getRgbColor() == null ? "NULL" : (getRgbColor().red + ", " + getRgbColor().green + ", " + getRgbColor().blue)) + ")";
        return lightInfoString;

    }

    public static LightState createOff()
    {
        LightState lightState = new LightState();
        // Only on is set, to false, so hasAnyState returns true while every other value stays
        // unset.
        lightState.on = false;
        return lightState;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order here must match the Parcel constructor exactly; a new field has to go at the
        // same place in both.
        ParcelableUtils.writeBoolean(out, this.on);
        ParcelableUtils.writeInteger(out, this.brightness);
        ParcelableUtils.writeInteger(out, this.hue);
        ParcelableUtils.writeInteger(out, this.saturation);
        ParcelableUtils.writeInteger(out, this.colorTemperature);
        ParcelableUtils.writeEnum(out, this.alertMode);

        ParcelableUtils.writeEnum(out, this.effect);

        ParcelableUtils.writeInteger(out, this.transitionTime);
        ParcelableUtils.writeFloat(out, this.x);
        ParcelableUtils.writeFloat(out, this.y);
        out.writeString(this.colorKey);

        ParcelableUtils.writeEnum(out, this.colorMode);
        out.writeParcelable(colorPickerProperties, flags);
    }

    public final boolean hasAnyState()
    {
        // Counts only on, brightness and the color values; alert, effect, transition time or color
        // mode alone do not make the state count as set.
        return this.brightness != null || this.on != null || this.colorTemperature != null || this.saturation != null || this.hue != null
          || this.x != null || this.y != null;
    }

    public final int getBrightnessIfOn()
    {
        // On TRUE with brightness 200 gives 200; on false or unset, or brightness unset, gives 0.
        return on == Boolean.TRUE && brightness != null ? brightness : 0;
    }

    public final boolean isActive()
    {
        return active;
    }

    public final void setActive(final boolean aActive)
    {
        active = aActive;
    }

    public final boolean isSticky()
    {
        return sticky;
    }

    public final void setSticky(boolean sticky)
    {
        this.sticky = sticky;
    }

    /*
     * Other names callers use for the members above.
     */

    public final Long getId()
    {
        // The id is the inherited sequence number.
        return getSequenceNumber();
    }

    public final void setId(final Long id)
    {
        setSequenceNumber(id);
    }

    /**
     * A missing on flag counts as off.
     */
    public final boolean isOn()
    {
        return Boolean.TRUE.equals(on);
    }

    public final boolean isOnSet()
    {
        return hasOn();
    }

    /**
     * A sticky state leaves the light's on flag as it is.
     */
    public final boolean isOnIgnored()
    {
        return sticky;
    }

    public final Integer getCt()
    {
        // Includes the override, like getColorTemperature.
        return getColorTemperature();
    }

    public final void setColorTemperature(final Integer colorTemperature)
    {
        // Sets the base value; an override set earlier still wins in the getters.
        setBaseColorTemperature(colorTemperature);
    }

    public final void setTargetColorTemperature(final Integer colorTemperature)
    {
        // Sets the override, which getColorTemperature returns ahead of the base value.
        setColorTemperatureOverride(colorTemperature);
    }

    public final boolean isColorModeCt()
    {
        return isCtMode();
    }

    public final boolean isColorModeXy()
    {
        return isXyMode();
    }

    public final AlertType getAlert()
    {
        return getAlertMode();
    }

    public final void setAlert(final AlertType alert)
    {
        setAlertMode(alert);
    }

    public final boolean isAlertSet()
    {
        return hasAlertMode();
    }

    public final boolean isEffectSet()
    {
        return hasEffect();
    }

    public final Color getColor()
    {
        return getRgbColor();
    }

    public final float[] getColorPoint()
    {
        return getXy();
    }

    public final String getLightModel()
    {
        return getColorKey();
    }

    public final void setModelId(final String modelId)
    {
        // Storing the model id as colorKey also selects the conversion used when x and y are
        // computed lazily.
        setColorKey(modelId);
    }
}
