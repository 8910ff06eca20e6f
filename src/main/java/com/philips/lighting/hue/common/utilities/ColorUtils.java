/*
 * Static helpers for hue items: casts that return null, light state and on/off checks, colour and
 * brightness comparisons with fixed tolerances, filtering by type, white-light checks, and fixed
 * build flags. Most checks go through getLightState, which takes the state from the item as a
 * MultiLight, Light or LightGroup. Colour comparisons turn colours into xy points for a model id
 * and allow 0.03 per component; brightness comparisons allow 5 steps. The colour-picker item
 * checks build on isWhiteItem.
 */
package com.philips.lighting.hue.common.utilities;

import android.content.res.Resources;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.Ordered;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class ColorUtils
{
    /**
     * Returns null for null and for any item that is not a LightGroup; asLight and asLamp follow
     * the same rule.
     */
    public static LightGroup asGroup(final HueItem item)
    {
        return item instanceof LightGroup ? (LightGroup)item : null;
    }

    public static Light asLight(final HueItem item)
    {
        return item instanceof Light ? (Light)item : null;
    }

    public static MultiLight asLamp(final HueItem item)
    {
        return item instanceof MultiLight ? (MultiLight)item : null;
    }

    public static void persistItem(final LightCollection collection, final SchedulePair pair)
    {
        // The pair is linked to the collection and given the collection's sequence number as owner
        // before it is saved, so the stored row already carries its owner.
        collection.addPair(pair);
        pair.ownerId = collection.getSequenceNumber();
        DatabaseManager.getInstance().getSceneRefDao().save(pair);
    }

    public static LightState getLightState(final HueItem item)
    {
        LightState lightState = null;

        // The checks are not chained with else, so for an item that matches several types the last
        // matching check wins. A null item, or any other type, gives null.
        if (item instanceof MultiLight)
        {
            lightState = asLamp(item).getLightState();
        }

        if (item instanceof Light)
        {
            lightState = asLight(item).getLightState();
        }

        if (item instanceof LightGroup)
        {
            lightState = asGroup(item).getLightState();
        }

        return lightState;
    }

    public static String getDisplayName(final HueItem hueItem)
    {
        String itemName = "";

        // Branch order matters: an item that is a Light takes this branch before the MultiLight
        // one. A missing id or model id gives an empty string.
        if (hueItem instanceof Light)
        {
            final Light light = (Light)hueItem;
            itemName = light == null ? "" : light.getUniqueIdValue();
            itemName = itemName != null ? itemName : "";
        }
        else if (hueItem instanceof LightGroup)
        {
            final LightGroup group = (LightGroup)hueItem;

            final StringBuilder buf = new StringBuilder();
            // Groups are named by sequence number; for example, sequence 3 gives "group_3".
            buf.append("group");
            if (group != null)
            {
                buf.append('_').append(group.getSequenceNumber());
            }
            itemName = buf.toString();
        }
        else if (hueItem instanceof MultiLight)
        {
            final MultiLight multiLight = (MultiLight)hueItem;
            itemName = multiLight == null ? "" : multiLight.getModelId();
            itemName = itemName != null ? itemName : "";
        }

        return itemName;
    }

    public static boolean isOffState(final HueItem hueItem)
    {
        final LightState lightState = getLightState(hueItem);

        // The on flag is ignored here. A light marked on with brightness 0 or null counts as off,
        // and so does an item with no state.
        return lightState == null || isNullOrZero(lightState.getBrightness());
    }

    public static boolean isNullOrZero(final Integer brightness)
    {
        // True for null, zero and negative values.
        return !(brightness != null && brightness > 0);
    }

    public static boolean isOn(final HueItem hueItem)
    {
        final LightState lightState = getLightState(hueItem);

        // A null on flag counts as off.
        return lightState != null && lightState.getOn() != null && lightState.getOn();
    }

    public static boolean hasValidXy(final float[] xy)
    {
        // Needs exactly two components, both non-zero; for example, {0.3f, 0f} is invalid.
        return xy != null && xy.length == 2 && xy[0] != 0 && xy[1] != 0;
    }

    public static boolean colorsDiffer(final HueItem item1, final HueItem item2)
    {
        final LightState state1 = getLightState(item1);
        final LightState state2 = getLightState(item2);

        // Without both states there is nothing to compare, and the result is false. One missing
        // colour counts as different and two missing colours as equal. Both colours are converted
        // with the first state's colour key.
        if (state1 != null && state2 != null)
        {
            final Color c1 = state1.getRgbColor();
            final Color c2 = state2.getRgbColor();
            final String modelId = state1.getColorKey();
            return (c1 == null && c2 != null) || (c1 != null && c2 == null) || (c1 != null && colorsDifferFor(c1, c2, modelId));
        }
        return false;
    }

    private static boolean colorsDifferFor(final Color c1, final Color c2, final String modelId)
    {
        return isXyDifferent(c1.toFloatArray(modelId), c2, modelId);
    }

    public static boolean isXyDifferent(final float[] xy, final Color c, final String modelId)
    {
        final float[] xy2 = c.toFloatArray(modelId);
        // The loop runs over the length of c's array, so xy must be at least that long. Example:
        // (0.40, 0.50) against (0.42, 0.54) is different, because 0.04 exceeds 0.03.
        for (int i = 0; i < xy2.length; i++)
        {
            if (Math.abs(xy2[i] - xy[i]) > 0.03f)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean colorsMatch(final Color c1, final Color c2, final String modelId)
    {
        // A missing colour never matches.
        return (c1 != null && c2 != null && !colorsDifferFor(c1, c2, modelId));
    }

    public static boolean isBrightnessDifferent(final Integer bri1, final Integer bri2)
    {
        final Integer maxBriNotification = 5;

        // Two values match when both are null, or when both are set and lie within 5 of each
        // other. For example, with 100, anything from 95 to 105 matches and 106 differs; one null
        // against a set value also differs.
        boolean result = bri1 == null && bri2 == null;

        result = result || (bri1 != null && bri2 != null &&
                               bri1 - maxBriNotification <= bri2 && bri2 <= bri1 + maxBriNotification);

        return !result;
    }

    public static String getDescription(final Resources resources, final Object item)
    {
        final StringBuilder buf = new StringBuilder();

        // A light reads as its number, a dot, a space and its name, for example "3. " followed by
        // the name. A group uses a fixed string resource, and any other item gives an empty
        // string.
        if (item instanceof Light)
        {
            final Light light = (Light)item;
            buf.append(light.getNumber()).append(". ");
            buf.append(light.getName());
        }
        else if (item instanceof LightGroup)
        {
            buf.append(resources.getString(R.string.TXT_Scenes_EditPhoto_Group));
        }

        return buf.toString();
    }

    /**
     * Filter allowed types into the new list.
     *
     * @param col               - the iterable collection to iterate over
     * @param class_specific    - the allowed class to pick out of the list
     * @return the filtered list with only objects of <tt>class_specific</tt> instance
     */
    public static List filterByType(final Collection col, final Class class_specific)
    {
        final List filteredList = new LinkedList();

        // Every element is cast to HueItem, so the collection must hold only hue items. Nulls are
        // dropped, subclasses of class_specific are kept, and the original order is preserved.
        for (final Object item : col)
        {
            final HueItem castItem = castIfType((HueItem)item, class_specific);

            if (castItem != null)
            {
                filteredList.add(castItem);
            }
        }
        return filteredList;
    }

    /**
     * Basic check to verify if the item is of the correct type.
     *
     * @param item     the item to check
     * @param type     the type to check against
     * @return the item, or <tt>null</tt> if it is <tt>null</tt> or not of the given type
     */
    public static HueItem castIfType(final HueItem item, final Class type)
    {
        // isAssignableFrom also accepts subclasses and implementations of type, not only the exact
        // class.
        return (item == null || !type.isAssignableFrom(item.getClass())) ? null : item;
    }

    public static Set<LightType> getVisibleTypes()
    {
        final Set<LightType> types = new HashSet<>();

        // Builds a new set on each call, holding every type that has no colour temperature.
        for (final LightType type : LightType.values())
        {
            if (!type.hasColorTemperature())
            {
                types.add(type);
            }
        }

        return types;
    }

    public static int[] toOrdinals(final Set<LightType> types)
    {
        final int[] array = new int[types.size()];

        int i = 0;
        // Array positions follow the set's iteration order, which a HashSet does not fix, so the
        // position of a given type cannot be relied on.
        for (final LightType type : types)
        {
            array[i] = type.ordinal();
            i++;
        }

        return array;
    }

    /**
     * The database id of the bridge the lights belong to (that of the first light that has one),
     * -1 when none has.
     */
    public static int getBridgeId(final List lights)
    {
        for (final Object item : lights)
        {
            // Each element is cast to Light, and the Long is narrowed with intValue.
            final Long bridgeId = ((Light)item).getGroupId();
            if (bridgeId != null)
            {
                return bridgeId.intValue();
            }
        }
        return -1;
    }

    /**
     * Parts of a multi-light keep their own scene entry and never join a light group.
     */
    public static boolean needsSeparateEntry(final Light light)
    {
        return light instanceof MultiLight || light instanceof MultiLightSource;
    }

    public static String[] toNames(final Collection<? extends Ordered> pairs)
    {
        final String[] typeNames = new String[pairs.size()];

        int i = 0;

        // Ids appear in the collection's iteration order.
        for (final Ordered pair : pairs)
        {
            typeNames[i] = pair.getNumericId();
            i++;
        }

        return typeNames;
    }

    public static boolean allWhiteDevices(final List<com.philips.lighting.model.Light> devices)
    {
        // An empty list does not count as all white here, unlike allWhiteLights, which returns
        // true for an empty collection.
        if (devices.isEmpty())
        {
            return false;
        }

        for (final com.philips.lighting.model.Light light : devices)
        {
            final LightType t = light.type;

            // Any one of the three colour or colour-temperature types ends the check with false.
            if (LightType.COLOR_LIGHT == t || LightType.CT_COLOR_LIGHT == t || LightType.CT_LIGHT == t)
            {
                return false;
            }
        }

        return true;
    }

    public static boolean isEmptyBridgeConfig()
    {
        // Both conditions must hold: the rules list passes allWhiteDevices and there are no
        // scenes. An empty rules list makes allWhiteDevices false, so the result is then false.
        return allWhiteDevices(BridgeDataRepository.getInstance().getRules())
                && BridgeDataRepository.getInstance().getScenes().size() == 0;
    }

    public static boolean isWhiteLight(final Light light)
    {
        final LightType t = light.getType();

        // Anything outside the three colour-capable types counts as white, including a null type.
        return LightType.COLOR_LIGHT != t && LightType.CT_COLOR_LIGHT != t && LightType.CT_LIGHT != t;
    }

    public static boolean isWhiteItem(final HueItem item)
    {
        // Only lights can be white; groups and other items never are.
        return item instanceof Light && isWhiteLight((Light)item);
    }

    public static boolean allWhiteLights(final Collection collection)
    {
        // An empty collection gives true. Every element must be a hue item because of the cast.
        for (final Object item : collection)
        {
            if (!isWhiteItem((HueItem)item))
            {
                return false;
            }
        }

        return true;
    }

    public static int averageBrightness(final List<HueItem> items)
    {
        int ret = 254;

        int total = 0;
        int numOff = 0;
        int numLights = 0;

        int bri;

        // Items that are off or have no state add 0 to the total and are later removed from the
        // count, so only lit items are averaged. A lit item with no brightness counts as 254, and
        // one lit at 0 counts as off.
        for (final HueItem item : items)
        {
            final LightState state = getLightState(item);
            if (state != null && Boolean.TRUE.equals(state.getOn()))
            {
                bri = state.getBrightness() != null ? state.getBrightness() : 254;
            }
            else
            {
                bri = 0;
            }
            ++numLights;
            total += bri;
            if (bri == 0)
            {
                ++numOff;
            }
        }

        numLights -= numOff;

        // Example: items lit at 100 and 200 plus one off item give 300 / (3 - 1) = 150. With no
        // lit items, including an empty list, the default of 254 is returned.
        if (numLights != 0)
        {
            ret = total / numLights;
        }

        return ret;
    }

    public static int colorBrightness(final Color color)
    {
        int ret = -1;

        // Null and UNSET give -1, and a sentinel colour is measured as black.
        if (color != null && !color.equals(Color.UNSET))
        {
            final Color c = BitmapUtils.isSentinelColor(color) ? BitmapUtils.BLACK : color;

            // The brightness is the largest channel, and anything below 40 is forced to 0: (120,
            // 60, 200) gives 200, while (30, 20, 10) gives 0.
            ret = Math.max(Math.max(c.red, c.green), c.blue);
            ret = ret < 40 ? 0 : ret;
        }

        return ret;
    }

    // Build flags. This app build has the full feature set: it is not the white-only (lux, dimmer)
    // variant, runs in the full layout and offers the photo picker, shake and the drawer arrow.

    public static boolean isLux()
    {
        return false;
    }

    public static boolean isLuxLayoutEnabled()
    {
        return false;
    }

    public static boolean isLowEndDevice()
    {
        return false;
    }

    public static boolean isSimplifiedMode()
    {
        return false;
    }

    public static boolean isColorTestMode()
    {
        return false;
    }

    public static boolean isShakeUnavailable()
    {
        return false;
    }

    public static boolean isDisabled()
    {
        return false;
    }

    public static boolean isPhotoPickerEnabled()
    {
        return true;
    }

    public static boolean isDimmerOnly()
    {
        return false;
    }

    // Item checks.

    /**
     * White (dimmable only) lights have no colour, so they are kept off the colour picker.
     */
    public static boolean isExcluded(final HueItem item)
    {
        return isWhiteItem(item);
    }

    /**
     * Unreachable lights, and white-only ones, have no place on the colour picker's zones.
     */
    public static boolean isUnavailable(final Light light)
    {
        return !light.isReachable() || isExcluded(light);
    }

    public static boolean isSelectable(final HueItem item)
    {
        // Groups and colour-capable lights are selectable; only white lights are not.
        return !isExcluded(item);
    }

    /**
     * Unreachable lights are left out of "select all" and of new light recipe scenes.
     */
    public static boolean isHidden(final Light light)
    {
        return !light.isReachable();
    }

    public static Set<String> getHiddenLightNames()
    {
        final Set<String> ids = new HashSet<>();
        // The set holds names, so unreachable lights that share a name appear only once.
        for (final Object light : LightCacheManager.getCachedLights())
        {
            if (isHidden((Light)light))
            {
                ids.add(((Light)light).getName());
            }
        }
        return ids;
    }

    /**
     * Parts of a multi-light do not join a light group.
     */
    public static boolean isUnsupported(final Light light)
    {
        return needsSeparateEntry(light);
    }

    /**
     * A selection of white lights alone has no colour to pick.
     */
    public static boolean isUnusable(final List<HueItem> items)
    {
        // An empty list counts as unusable, because allWhiteLights returns true for it.
        return allWhiteLights(items);
    }

    /**
     * Two colour points of lights of the given model, with the per-component tolerance of
     * isXyDifferent (0.03). A missing point is never similar.
     */
    public static boolean areColorsSimilar(final float[] xy1, final float[] xy2, final String modelId)
    {
        if (!hasValidXy(xy1) || !hasValidXy(xy2))
        {
            return false;
        }
        // The bounds are inclusive, which matches isXyDifferent, since that method counts only
        // differences above 0.03. For example, (0.30, 0.30) and (0.32, 0.33) are similar.
        return Math.abs(xy1[0] - xy2[0]) <= 0.03f && Math.abs(xy1[1] - xy2[1]) <= 0.03f;
    }
}
