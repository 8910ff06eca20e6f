/*
 * Merges light states fetched from the bridge into the local sliding-contents model and reports
 * which local lights changed. Each pass signals onReset and then walks the fetched items, skipping
 * those being acted on locally. For the rest it copies colour, colour temperature, on state and
 * colour mode where they differ. At the end it clears the model's pending keys and hands the
 * changed lights to the listener.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LightStateSynchronizer implements SyncCallbacks {

    private CollectionListener listener = CollectionListener.DEFAULT;
    /**
     * Reused across passes and cleared at the start of each, so the listener gets the same live
     * set that the next pass empties. Being a set, it reports a light changed in several steps
     * only once.
     */
    private final Set<Light> pendingLights;

    private SlidingContentsModel lightStore;

    public LightStateSynchronizer(SlidingContentsModel lightStore) {
        this.pendingLights = new HashSet<Light>();

        this.lightStore = lightStore;
    }

    @Override
    public final void onLightsUpdated(List<? extends HueItem> retrieved) {
        this.pendingLights.clear();
        this.listener.onReset();

        for (HueItem lightItem : retrieved) {
            LightState bridgeLightState = ColorUtils.getLightState(lightItem);

            SlidingContentsModel store = this.lightStore;
            String key = ColorUtils.getDisplayName(lightItem);

            // Skip the active item, members of the active group and pending items
            boolean skipped;
            // Skips the anchor item itself. When the anchor key names a group in groupsByKey, it
            // also skips lights whose groupKeyByItem entry equals that key, as well as any key in
            // pendingKeys.
            if (!key.equals(store.anchorKey)) {
                boolean inActiveGroup;
                if (store.groupsByKey.containsKey(store.anchorKey)) {
                    String itemKey = ColorUtils.getDisplayName(lightItem);
                    inActiveGroup = store.groupKeyByItem.containsKey(itemKey)
                            && store.groupKeyByItem.get(itemKey).equals(store.anchorKey);
                } else {
                    inActiveGroup = false;
                }
                skipped = inActiveGroup || store.pendingKeys.contains(key);
            } else {
                skipped = true;
            }

            Light ourLight = null;

            if (!skipped) {
                // Local lights are matched by display name; an item with no local counterpart
                // yields null and is left out entirely.
                ourLight = (Light) this.lightStore.getItemByKey(ColorUtils.getDisplayName(lightItem));
            }

            if (ourLight != null) {
                // hasBrightness corresponds with isOn
                boolean hasBrightness = (bridgeLightState != null && bridgeLightState.getOn() != null && bridgeLightState.getOn() && bridgeLightState.getBrightness() != null && bridgeLightState.getBrightness() > 0) ? true : false;

                // Colour and temperature are synced only when the bridge reports the light on with
                // brightness above zero.
                if (hasBrightness) {
                    // Colour is copied only for a fetched light with x and y set and a local light
                    // whose isColorless returns true.
                    boolean isValidColorLight = (lightItem != null && ourLight != null && ((Light) lightItem).getLightState() != null
                            && ourLight.getLightState() != null
                            && ((Light) lightItem).getLightState().getX() != null
                            && ((Light) lightItem).getLightState().getY() != null
                            && ourLight.isColorless()) ? true : false;

                    boolean setXY = false;
                    if (isValidColorLight) {
                        Color saveColor = ((Light) lightItem).getLightState().getRgbColor();

                        // A local light that lacks x or y first takes the bridge coordinates and
                        // RGB colour.
                        if (ourLight.getLightState().getX() == null || ourLight.getLightState().getY() == null) {
                            copyState((Light) lightItem, ourLight);
                            ourLight.getLightState().setColor(saveColor);
                            setXY = true;
                        }

                        LightState fromBridge = ColorUtils.getLightState(lightItem);
                        LightState fromLocal = ColorUtils.getLightState(ourLight);

                        boolean copyBridge2Local = false;
                        if (fromBridge != null && fromLocal != null) {
                            float[] b = fromBridge.getXy();
                            Color l = fromLocal.getRgbColor();
                            String key2 = fromBridge.getColorKey();
                            // The bridge wins when exactly one side has a usable colour, or when
                            // both do and isXyDifferent reports a difference; the local
                            // temperature is then cleared.
                            if ((!ColorUtils.hasValidXy(b) && l != null)
                                    || (ColorUtils.hasValidXy(b) && l == null)
                                    || (ColorUtils.hasValidXy(b) && ColorUtils.isXyDifferent(b, l, key2))) {
                                copyBridge2Local = true;
                            }
                        }

                        if (copyBridge2Local) {
                            ourLight.getLightState().setColor(saveColor);
                            ourLight.getLightState().setBaseColorTemperature(null);
                            copyState((Light) lightItem, ourLight);
                            setXY = true;
                        }
                    }

                    if (setXY) {
                        this.pendingLights.add(ourLight);
                    }

                    Integer bridgeBaseColorTemp = ((Light) lightItem).getLightState().getBaseColorTemperature();
                    Integer ourBaseColorTemperature = ourLight.getLightState().getBaseColorTemperature();
                    boolean setColorTemp = false;

                    // Temperature is copied only when the bridge has one and isBrightnessDifferent
                    // reports a difference; the colour then becomes UNSET.
                    if (bridgeBaseColorTemp != null) {
                        if (ColorUtils.isBrightnessDifferent(ourBaseColorTemperature, bridgeBaseColorTemp)) {
                            ourLight.getLightState().setBaseColorTemperature(bridgeBaseColorTemp);
                            ourLight.getLightState().setColor(Color.UNSET);

                            setColorTemp = true;
                        }
                    }

                    if (setColorTemp) {
                        this.pendingLights.add(ourLight);
                    }
                }

                Integer bridgeColorMode = ((Light) lightItem).getColorMode();
                Integer ourColorMode = ourLight.getColorMode();

                Boolean bridgeOn = ((Light) lightItem).getLightState().getOn();
                Boolean ourOn = ourLight.getLightState().getOn();

                // A null colour mode or on state from the bridge never counts as a change.
                boolean isOnOrColorChanged = ((bridgeColorMode != null && !bridgeColorMode.equals(ourColorMode)) || (bridgeOn != null && !bridgeOn.equals(ourOn))) ? true : false;

                if (isOnOrColorChanged) {
                    ourLight.getLightState().setBrightness(bridgeColorMode);
                    ourLight.getLightState().setOn(bridgeOn);
                }

                if (isOnOrColorChanged) {
                    this.pendingLights.add(ourLight);
                }

            }
        }

        // Pending keys are cleared only after the whole pass, so every pending item stays skipped
        // throughout it.
        this.lightStore.pendingKeys.clear();
        this.listener.onUpdate(this.pendingLights);
    }

    @Override
    public final void setListener(CollectionListener listener) {
        // A null listener is ignored and the current one is kept.
        if (listener != null) this.listener = listener;
    }

    /**
     * Copies only the x and y coordinates and leaves the other state fields untouched.
     */
    private static void copyState(Light from, Light to) {
        to.getLightState().setX(from.getLightState().getX());
        to.getLightState().setY(from.getLightState().getY());
    }

}
