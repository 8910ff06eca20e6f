/*
 * Compares a new light list with the previous one in a background task and sorts lights of one
 * exact class into lists that subclasses dispatch. A light found in both lists with the same
 * unique id and bridge id goes to newLights when its state differs. It goes to changedLights when
 * its item data differs or its reachability flips. Lights only in the new list are added, and
 * lights only in the old list are removed. When there are no previous lights, every light of the
 * class counts as added. After dispatch, previousLights is refilled with the new list so the next
 * run compares against it.
 */
package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.tasks.TaskWithListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class LightListProcessor extends TaskWithListener {

    private static String TAG = LightListProcessor.class.getSimpleName();

    /**
     * When the caller passes a list, that same list is used here, so it is cleared and refilled
     * after each run.
     */
    private List previousLights = new LinkedList();

    protected List newLights = new LinkedList();

    protected List addedLights = new LinkedList();

    protected List removedLights = new LinkedList();

    protected List changedLights = new LinkedList();

    protected boolean notifyNewSeparately = true;

    /**
     * Matched with equals against getClass, so subclasses of this class are not accepted.
     */
    protected Class lightClass;

    /**
     * Never null: a null listener is replaced with an empty default.
     */
    LightsChangeListener listener2;

    public LightListProcessor(List inputLightIds, LightsChangeListener listener_, Class clazz,
            boolean notifyNewSeparately) {
        if (inputLightIds != null) {
            previousLights = inputLightIds;
        }
        listener2 = listener_ == null ? EmptyDefaults.emptyState : listener_;
        lightClass = clazz;
        this.notifyNewSeparately = notifyNewSeparately;
    }

    protected abstract void dispatchChanges();

    protected abstract boolean hasSameState(LightItem newLight, LightItem oldLight);

    @Override
    protected final Object doInBackground(Object... params) {
        // Only the first list passed in is compared; any further lists are ignored.
        List[] inputMultipleLightLists = (List[])params;

        // With no previous lights the comparison is skipped, and the first-run branch below
        // handles the input.
        if (previousLights.size() > 0) {
            // Check and Identify the new lights in the new list
            for (Iterator iterator = inputMultipleLightLists[0].iterator(); iterator.hasNext();) {
                LightItem newLight = (LightItem)iterator.next();

                if (!isLightOfType(newLight)) {
                    continue;
                }

                final String newLightId = newLight.getUniqueId();

                LightItem oldLight = (LightItem)BridgeSdkMapper.findByUniqueId(
                        previousLights,
                        newLightId);

                // An old entry with the same id but a different class counts as missing, so the
                // new light is added.
                if (!isLightOfType(oldLight)) {
                    oldLight = null;
                }

                // isSameLight compares bridge ids, so a light with a matching unique id on another
                // bridge is treated as added.
                if (oldLight != null && isSameLight(newLight, oldLight)) {
                    // Only a state difference records the light here. An unchanged state records
                    // nothing in this pass.
                    if (!hasSameState(newLight, oldLight)) {
                        newLights.add(newLight);
                    }
                } else {
                    ViewUtils.noOpD();
                    addedLights.add(newLight);
                }
            }
            for (Iterator iterator = previousLights.iterator(); iterator.hasNext();) {

                final LightItem oldLight = (LightItem)iterator.next();

                if (!isLightOfType(oldLight)) {
                    continue;
                }

                final String oldLightId = oldLight.getUniqueId();

                LightItem newLight = (LightItem)BridgeSdkMapper.findByUniqueId(
                        inputMultipleLightLists[0],
                        oldLightId);

                if (!isLightOfType(newLight)) {
                    newLight = null;
                }

                // Differences found by isSameAs go to changedLights. Otherwise only a reachability
                // flip does.
                if (newLight != null && isSameLight(oldLight, newLight)) {
                    if (!oldLight.isSameAs(newLight)) {
                        ViewUtils.noOpD();
                        changedLights.add(newLight);
                    } else {
                        final Boolean currentLightIsReachable = newLight.getReachable();
                        final Boolean oldLightIsReachable = oldLight.getReachable();

                        // Both flags must be known; a null on either side skips the change. Old
                        // true and new false logs an unreachable event with the new light's type.
                        // Old false and new true logs a recovery with the old light's type.
                        if (currentLightIsReachable != null && oldLightIsReachable != null
                                && !oldLightIsReachable.equals(currentLightIsReachable)) {
                            if (oldLightIsReachable && !currentLightIsReachable) {
                                final String lampType = getLampType(newLight);
                                AppAnalytics.getInstance().logSingleParamEvent(
                                        "App_UnreachableLampDetected", "lampType", lampType);
                            } else if (!oldLightIsReachable && currentLightIsReachable) {
                                final String lampType = getLampType(oldLight);
                                AppAnalytics.getInstance().logSingleParamEvent(
                                        "App_UnreachableLampRecovered", "lampType", lampType);
                            }
                            ViewUtils.noOpD();
                            changedLights.add(newLight);
                        }
                    }

                } else {
                    // a light has been removed
                    ViewUtils.noOpD();
                    removedLights.add(oldLight);
                }
            }
        }

        // Check if this is the first time
        if (previousLights.isEmpty() && inputMultipleLightLists[0] != null
                && !inputMultipleLightLists[0].isEmpty()) {

            for (Iterator iterator = inputMultipleLightLists[0].iterator(); iterator.hasNext();) {

                final LightItem multiLight = (LightItem)iterator.next();

                if (isLightOfType(multiLight)) {
                    addedLights.add(multiLight);
                }
            }

            String message = "processLights: " + inputMultipleLightLists[0].size() + " New Lights added.";
            ViewUtils.noOpD();
        }

        // The whole input list is returned so the completion step can store it as the new
        // baseline.
        return inputMultipleLightLists[0];
    }

    private boolean isLightOfType(LightItem multiLight) {
        return lightClass != null && multiLight != null
                && lightClass.equals(multiLight.getClass());
    }

    private static String getLampType(LightItem newLight) {
        return AppAnalytics.getModelDisplayName(newLight.getSoftwareVersion());
    }

    @Override
    public final void onPostExecute(Object result) {
        // This local list is the returned input list, not the newLights field. Changes are
        // dispatched before the baseline is replaced, and the listener receives the list last.
        List newLights = (List)result;
        dispatchChanges();
        listener2.onCleared();
        previousLights.clear();
        previousLights.addAll(newLights);
        listener.onEvent(newLights);
    }

    /**
     * Compares the bridge ids the two lights belong to. A light without a bridge or configuration
     * throws.
     */
    private static boolean isSameLight(LightItem light1, LightItem light2) {
        String id1 = getLightId(light1);
        String id2 = getLightId(light2);
        return id1.equals(id2);
    }

    private static String getLightId(LightItem light) {
        return light.getBridge().configuration.bridgeId;
    }
}
