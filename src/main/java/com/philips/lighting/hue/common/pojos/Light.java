/*
 * Models one light: its identity (uniqueId, modelId, name), its LightType and its current
 * LightState. The type decides which state fields are kept, through stripUnsupported in
 * getLightState and applyState, which requested types the light meets in isCompatibleType, and
 * which states it accepts in supportsState. A null type is replaced by CT_COLOR_LIGHT in getType,
 * setType and setTypeFromOrdinal, but the constructors store it as given, so members that read the
 * field directly can still see null. Copies go through copyLight, which runs the main constructor
 * with a copy of the state; repository checks are inherited from HueItem.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.device.state.DeviceHandler;
import com.philips.lighting.hue.common.device.state.LightDeviceHandler;
import com.philips.lighting.hue.common.wrappers.sdk.AlertType;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hashCode use uniqueId, type and modelId only, so the name returned by getName()
 * does not affect them.
 */
public class Light extends BaseItem implements LightItem, Cloneable
{
    /**
     * Fallback used wherever a null type is replaced; the static block sets it to CT_COLOR_LIGHT.
     */
    private static LightType defaultType;
    Bridge bridge;
    private String name;
    private Boolean reachable;
    String uniqueId;
    private LightType type;
    private String softwareVersion;
    String modelId;
    Long groupId;
    private LightState lightState;
    private Long lastStateId;
    /**
     * Starts at 1 in the main constructor and is carried over separately by the copy constructor.
     */
    private int version;
    
    static {
        Light.defaultType = LightType.CT_COLOR_LIGHT;
    }
    
    @Override
    public final Bridge getBridge() {
        return this.bridge;
    }
    
    public final void setBridge(final Bridge bridge) {
        this.bridge = bridge;
    }
    
    public final Long getGroupId() {
        return this.groupId;
    }
    
    public final void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }
    
    public final Long getLastStateId() {
        return this.lastStateId;
    }
    
    public final void setLastStateId(final Long lastStateId) {
        this.lastStateId = lastStateId;
    }
    
    /**
     * Each call rewrites the stored state: xy colour is applied for modelId, then fields this type
     * cannot show are cleared.
     */
    @Override
    public LightState getLightState() {
        this.lightState = BridgeSdkMapper.applyXyColor(this.lightState, this.modelId);
        this.lightState = this.stripUnsupported(this.lightState);
        return this.lightState;
    }
    
    /**
     * Returns modelId, while getName() returns the name field.
     */
    @Override
    public final String getModelId() {
        return this.modelId;
    }
    
    public final void setModelId(final String modelId) {
        this.modelId = modelId;
    }
    
    public final String getSoftwareVersion() {
        return this.softwareVersion;
    }
    
    public final void setSoftwareVersion(final String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
    
    @Override
    public final String getUniqueId() {
        return this.uniqueId;
    }
    
    public final void setUniqueId(final String uniqueId) {
        this.uniqueId = uniqueId;
    }
    
    public final LightType getType() {
        // Fills the field on first read, so after this call the stored type is no longer null.
        if (this.type == null) {
            this.type = Light.defaultType;
        }
        return this.type;
    }
    
    public final void setType(final LightType type) {
        this.type = type;
        if (this.type == null) {
            this.type = Light.defaultType;
        }
    }
    
    public final boolean isColorless() {
        boolean b = true;
        // The field is switched on directly, so it must be non-null here: a null enum in a switch
        // throws NullPointerException. DIM_LIGHT, CT_LIGHT and ON_OFF_LIGHT give false;
        // COLOR_LIGHT, CT_COLOR_LIGHT and every other type give true.
        switch (this.type) {
            case DIM_LIGHT:
            case CT_LIGHT:
            case ON_OFF_LIGHT: {
                b = false;
                break;
            }
        }
        return b;
    }
    
    public final boolean isColorCapable() {
        boolean b = true;
        // Only ON_OFF_LIGHT is refused; a null type counts as capable.
        if (this.type != null && this.type == LightType.ON_OFF_LIGHT) {
            b = false;
        }
        return b;
    }
    
    public final boolean isDimmable() {
        // A null type counts as dimmable; otherwise LightType.hasColorTemperature decides.
        return this.type == null || this.type.hasColorTemperature();
    }
    
    protected Light(final Light light) {
        // Reads the source through getName, getType, getLightState and getReachable, so the
        // source's type is defaulted and its state rewritten as a side effect; the main
        // constructor then stores a copy of that state. groupId and lastStateId are not carried
        // over, so a copy starts with both null.
        this(light.getSequenceNumber(), light.getName(), light.uniqueId, light.softwareVersion, light.modelId, light.getType(), light.getLightState(), light.bridge, light.getReachable());
        this.version = light.version;
    }
    
    public Light copyLight() {
        return new Light(this);
    }
    
    @Override
    public BaseItem copy() {
        return this.copyLight();
    }
    
    @Override
    public Object clone() {
        return this.copyLight();
    }
    
    /**
     * Copies type, name and modelId only. A null light is ignored.
     */
    public final void copyFrom(final Light light) {
        if (light != null) {
            this.setType(light.getType());
            this.setName(light.getName());
            this.modelId = light.modelId;
        }
    }
    
    @Override
    public boolean equals(final Object value) {
        boolean b = true;
        if (this != value) {
            if (value instanceof Light) {
                final Light light = (Light)value;
                // Compares the type fields directly, so a light with a null type is not equal to
                // one whose type was defaulted to CT_COLOR_LIGHT; two null uniqueIds or modelIds
                // match.
                if (this.uniqueId != null ? !this.uniqueId.equals(light.uniqueId) : light.uniqueId != null) {
                    b = false;
                }
                else if (this.type != light.type) {
                    b = false;
                }
                else if (this.modelId != null ? !this.modelId.equals(light.modelId) : light.modelId != null) {
                    b = false;
                }
            }
            else {
                b = false;
            }
        }
        return b;
    }
    
    @Override
    public String getOrderKey() {
        // LightComparator parses this key as an integer when ordering lights.
        return this.uniqueId;
    }
    
    public final int getVersion() {
        return this.version;
    }
    
    public final void setVersion(final int version) {
        this.version = version;
    }
    
    public static List copyAll(final List list) {
        final ArrayList<Light> list2 = new ArrayList<Light>();
        // The cast is unchecked: a non-Light element throws ClassCastException here. Null entries
        // are skipped, so the result can be shorter than the input.
        for (final Light obj : (List<Light>) list) {
            if (obj != null) {
                list2.add(obj.copyLight());
            }
        }
        return list2;
    }
    
    public void applyState(final LightState objectValue) {
        // A null state is ignored. The given object is altered in place by stripUnsupported and
        // kept rather than copied, so later changes by the caller show in this light; lastStateId
        // records its sequence number.
        if (objectValue != null) {
            this.lightState = this.stripUnsupported(objectValue);
            this.lightState.setColorKey(this.modelId);
            this.lastStateId = objectValue.getSequenceNumber();
        }
    }
    
    public static void applyBridgeState(final Light light, final AlertType mode) {
        // Builds a state with only the alert mode and active flag set, applies it to a copy, and
        // passes that copy to the repository through isUpdatable, which calls its delete method;
        // the result is dropped and the given light does not receive the alert state.
        final LightState lightState = new LightState();
        lightState.setAlertMode(mode);
        lightState.setActive(true);
        final Light copy = light.copyLight();
        copy.applyState(lightState);
        copy.isUpdatable();
    }
    
    public LightKind getLightKind() {
        return LightKind.NORMAL_LIGHT;
    }
    
    // Clears the state values that this light type cannot show.
    private LightState stripUnsupported(final LightState lightState) {
        // A null type leaves the state as it is; otherwise the object is changed in place and
        // returned. Example: for CT_LIGHT, x, y, saturation, hue and colour are cleared while
        // brightness and base colour temperature stay; only DIM_LIGHT and ON_OFF_LIGHT also reset
        // the colour mode, and only ON_OFF_LIGHT drops brightness and transition time.
        if (this.type != null) {
            switch (this.type) {
                case COLOR_LIGHT: {
                    lightState.setBaseColorTemperature(null);
                    lightState.setSaturation(null);
                    lightState.setHue(null);
                    break;
                }
                case CT_COLOR_LIGHT: {
                    lightState.setSaturation(null);
                    lightState.setHue(null);
                    break;
                }
                case CT_LIGHT: {
                    lightState.setX(null);
                    lightState.setY(null);
                    lightState.setSaturation(null);
                    lightState.setHue(null);
                    lightState.setColor(null);
                    break;
                }
                case DIM_LIGHT: {
                    lightState.setX(null);
                    lightState.setY(null);
                    lightState.setSaturation(null);
                    lightState.setHue(null);
                    lightState.setBaseColorTemperature(null);
                    lightState.setColor(null);
                    lightState.setColorMode(ColorMode.COLORMODE_NONE);
                    break;
                }
                case ON_OFF_LIGHT: {
                    lightState.setX(null);
                    lightState.setY(null);
                    lightState.setSaturation(null);
                    lightState.setHue(null);
                    lightState.setBaseColorTemperature(null);
                    lightState.setTransitionTime(null);
                    lightState.setBrightness(null);
                    lightState.setColor(null);
                    lightState.setColorMode(ColorMode.COLORMODE_NONE);
                    break;
                }
            }
        }
        return lightState;
    }
    
    public final void setTypeFromOrdinal(final Integer n) {
        if (n != null) {
            // n is an ordinal, not a stored code: values()[n] throws
            // ArrayIndexOutOfBoundsException outside 0 to values().length-1. A null n keeps the
            // current type, which still falls back to CT_COLOR_LIGHT if null.
            this.type = LightType.values()[n];
        }
        if (this.type == null) {
            this.type = Light.defaultType;
        }
    }
    
    public final boolean isCompatibleType(final LightType lightType) {
        boolean b = false;
        // Asks whether this light can act as the requested type, which must be non-null.
        // ON_OFF_LIGHT and unlisted types are met by any light, CT_COLOR_LIGHT only by itself.
        // Example: a CT_LIGHT light meets DIM_LIGHT and CT_LIGHT but not COLOR_LIGHT. The field is
        // read directly, so a null type fails every restricted case.
        switch (lightType) {
        default: {
            b = true;
            break;
        }
        case DIM_LIGHT: {
            b = (LightType.CT_COLOR_LIGHT.equals(this.type) || LightType.DIM_LIGHT.equals(this.type) || LightType.CT_LIGHT.equals(this.type));
            break;
        }
        case ON_OFF_LIGHT: {
            b = true;
            break;
        }
        case CT_LIGHT: {
            b = (LightType.CT_COLOR_LIGHT.equals(this.type) || LightType.CT_LIGHT.equals(this.type));
            break;
        }
        case COLOR_LIGHT: {
            b = (LightType.CT_COLOR_LIGHT.equals(this.type) || LightType.COLOR_LIGHT.equals(this.type));
            break;
        }
        case CT_COLOR_LIGHT: {
            b = LightType.CT_COLOR_LIGHT.equals(this.type);
            break;
        }
        }
        return b;
    }
    
    public Light(final Long sequenceNumber, final String name, final String uniqueId, final String softwareVersion, final String modelId, final LightType type, final LightState lightState, final Bridge bridge, final Boolean reachable) {
        // This true is overwritten below, so reachable ends as the argument, which may be null;
        // isReachable then answers false.
        this.reachable = true;
        this.version = 1;
        this.setSequenceNumber(sequenceNumber);
        this.name = name;
        this.uniqueId = uniqueId;
        this.softwareVersion = softwareVersion;
        this.modelId = modelId;
        // Stored as given, possibly null; getType supplies the default later.
        this.type = type;
        // Copied so the new light does not share its state object with the caller.
        this.lightState = ((lightState == null) ? null : lightState.copy());
        this.bridge = bridge;
        this.reachable = reachable;
    }
    
    public final String getUniqueIdentifier() {
        return this.uniqueId;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public Light() {
        // An empty light: sequence number -1, empty strings and null type, state, bridge and
        // reachable flag.
        this(-1L, "", "", "", "", null, null, null, null);
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    /**
     * Computed as 31*(31*h(uniqueId)+h(type))+h(modelId), with nulls counting 0. All three null
     * gives 0.
     */
    @Override
    public int hashCode() {
        return 31 * (31 * ((this.uniqueId != null) ? this.uniqueId.hashCode() : 0) + ((this.type != null) ? this.type.hashCode() : 0)) + ((this.modelId != null) ? this.modelId.hashCode() : 0);
    }
    
    @Override
    public Boolean getReachable() {
        return this.reachable;
    }
    
    public void setReachable(final Boolean reachable) {
        this.reachable = reachable;
    }
    
    @Override
    public DeviceHandler getCategory() {
        // Lights use the shared LightDeviceHandler instance instead of BaseItem's NO_OP.
        return LightDeviceHandler.getInstance();
    }
    
    public Integer getBrightness() {
        Integer brightness;
        if (this.lightState != null) {
            brightness = this.lightState.getBrightness();
        }
        else {
            brightness = null;
        }
        return brightness;
    }
    
    public Boolean isOn() {
        // Needs a state: with lightState null this throws NullPointerException. Reads the field
        // directly, without the rewriting done by getLightState.
        return this.lightState.getOn();
    }
    
    /**
     * Compares getName() values, so this light's name must be non-null.
     */
    @Override
    public boolean isSameAs(final LightItem lightItem) {
        return this.getName().equals(lightItem.getName());
    }
    
    public boolean supportsState(final LightState lightState) {
        boolean b = false;
        // A null type accepts any state. Otherwise the state must be non-null and may set only
        // fields the type can show.
        if (this.type != null) {
            switch (this.type) {
                default: {
                    b = true;
                    break;
                }
                case ON_OFF_LIGHT: {
                    // ON_OFF_LIGHT allows brightness or transition time but not both: brightness
                    // 100 with no transition time passes, both set fails.
                    if (lightState.getX() == null && lightState.getY() == null && lightState.getSaturation() == null && lightState.getHue() == null && lightState.getBaseColorTemperature() == null && (lightState.getBrightness() == null || lightState.getTransitionTime() == null)) {
                        b = true;
                    }
                    break;
                }
                case DIM_LIGHT: {
                    if (lightState.getX() == null && lightState.getY() == null && lightState.getSaturation() == null && lightState.getHue() == null && lightState.getBaseColorTemperature() == null) {
                        b = true;
                    }
                    break;
                }
                case CT_LIGHT: {
                    if (lightState.getX() == null && lightState.getY() == null && lightState.getSaturation() == null && lightState.getHue() == null) {
                        b = true;
                    }
                    break;
                }
                case CT_COLOR_LIGHT: {
                    b = true;
                    break;
                }
                case COLOR_LIGHT: {
                    // COLOR_LIGHT refuses only a base colour temperature; CT_COLOR_LIGHT and other
                    // types accept every state.
                    if (lightState.getBaseColorTemperature() == null) {
                        b = true;
                    }
                    break;
                }
            }
        }
        else {
            b = true;
        }
        return b;
    }

    /*
     * Other names callers use. The fields hold: uniqueId the light's id on the bridge, name the
     * name shown to the user, modelId the model id, softwareVersion the software version, groupId
     * the database id of the bridge.
     */

    @Override
    public String getNumericId() {
        return this.uniqueId;
    }

    public final String getIdentifier() {
        return this.uniqueId;
    }

    public final String getUniqueIdValue() {
        return this.uniqueId;
    }

    public final String getNumber() {
        return this.uniqueId;
    }

    public String getId2() {
        return this.getName();
    }

    public final String getLightName() {
        return this.getName();
    }

    public final String getModelNumber() {
        return this.modelId;
    }

    public final String getVersionNumber() {
        return this.softwareVersion;
    }

    public final Boolean getAvailability() {
        return this.reachable;
    }

    @Override
    public boolean isReachable() {
        // Only Boolean.TRUE counts; a null flag gives false.
        return Boolean.TRUE.equals(getReachable());
    }

    public final boolean supports(final LightType lightType) {
        return this.isCompatibleType(lightType);
    }

    /**
     * The brightness of the light's state, null when there is none.
     */
    public Integer getColorMode() {
        return this.getBrightness();
    }

    public final LightState getState() {
        // Same result and side effects as getLightState.
        return this.getLightState();
    }

    public final void setLightState(final LightState lightState) {
        // Stored without copying or stripping, unlike applyState, and lastStateId is left
        // unchanged.
        this.lightState = lightState;
    }

    public Light copy2() {
        return this.copyLight();
    }

    public final Light duplicate() {
        return this.copyLight();
    }

    public final void setId(final Long id) {
        // Sets the inherited sequence number, which getItemId also returns.
        this.setSequenceNumber(id);
    }

    public final void setBridgeId(final long bridgeId) {
        // Stores into groupId, so getGroupId returns this value.
        this.groupId = bridgeId;
    }
}
