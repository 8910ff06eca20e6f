/*
 * Keeps a light's stored row and its group and schedule-action links consistent when a light is
 * saved. updateGroup resolves the bridge id and, only for a light with no row yet, stores it. It
 * then handles each scene-light link for the light or, when there is none, its group memberships
 * through syncGroupLights. In both paths the light's schedule actions are either cleared or
 * updated, depending on whether it supports the relevant light type. getLightType reads types from
 * the light DAO and falls back to UNKNOWN_LIGHT, and isSameLight compares lights by their stored
 * ids.
 */
package com.philips.lighting.hue.common.database.cache;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.LightStateLights;
import com.philips.lighting.hue.common.support.ScheduleActionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;

import java.util.List;

public class LightGroupSync {
    private static final String TAG = LightGroupSync.class.getSimpleName();
    
    private static LightGroupSync instance;

    private Context context;
   
    private LightGroupSync(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance with the application context; later calls ignore their
     * argument.
     */
    public static LightGroupSync getInstance(Context context) {
        if (instance == null) {
            instance = new LightGroupSync(context
                    .getApplicationContext());
        }

        return instance;
    }

    /** Stores the light and, if it is new, updates the groups and schedule actions it belongs to. */
    public final long updateGroup(Light updatedLight) {
        
        // A positive id already on the light's bridge is used directly; otherwise DatabaseManager
        // looks the id up from the bridge object.
        long bridgeId = -1;
        
        if (updatedLight.getBridge() != null && updatedLight.getBridge().getId() != null && updatedLight.getBridge().getId() > 0) {
            bridgeId = updatedLight.getBridge().getId();
        } else {
            bridgeId = DatabaseManager.getInstance(context).getBridgeId(updatedLight.getBridge());
        }

        long rows = -1;

        // With no positive bridge id nothing is stored and -1 is returned.
        if (bridgeId > 0) {

            updatedLight.setBridgeId(bridgeId);

            // A negative result means the light has no row yet. Only then is it stored and its
            // links processed; an existing light returns its found id.
            rows = DatabaseManager.getInstance(context).getLightDao().findIdByHueLightAndBridge(updatedLight);

            if (rows < 0) {
                long lightId = DatabaseManager.getInstance(context).getLightDao().save(updatedLight);

                // The new id is set on the light before links are processed.
                if (lightId > 0) {
                    updatedLight.setId(lightId);

                    long currTime = System.currentTimeMillis();

                    // Scene-light links are found by the light's sequence number.
                    List<LightStateLights> groupLights = DatabaseManager.getInstance(context).getSceneLightDao()
                            .getByLightId(updatedLight.getSequenceNumber());

                    if (groupLights.size() > 0)
                    {
                        for (LightStateLights groupLight : groupLights) {

                            if (groupLight != null) {

                                LightState groupState = DatabaseManager.getInstance(context).getLightStateDao()
                                        .getLightStateById(groupLight.groupId);

                                // The type checked is the light's own stored type. A link whose
                                // state row is missing goes to the update branch.
                                if (!updatedLight.supports(getLightType(updatedLight.getSequenceNumber()))
                                        && groupState != null) {
                                    // The light's type is not supported here, so drop the state
                                    // and its schedule actions.
                                    DatabaseManager.getInstance(context).getLightStateDao().deleteById(groupState.getId());

                                    deleteGroupLight(groupLight);

                                    String deletedMessage = "deleted light -  " + updatedLight.getSequenceNumber();
                                    ViewUtils.logDebug();

                                } else {
                                    // Otherwise update the schedule actions for this light.
                                    updateGroupLight(groupLight, updatedLight);
                                    continue;
                                }
                            }
                        }
                    } else {
                        // Group memberships are examined only when the light has no scene-light
                        // links.
                        syncGroupLights(updatedLight);
                    }

                    String timingMessage = "spent timeUpdate -  " + (System.currentTimeMillis() - currTime);
                    ViewUtils.logDebug();
                }

                // The light is saved once more after link processing, and that save's result
                // becomes the return value.
                rows = DatabaseManager.getInstance(context).getLightDao().save(updatedLight);
            }
        }

        return rows;
    }

    /**
     * For each group linked to the light's sequence number, derives the group's light type from
     * its members. The light then either leaves the group's schedule actions and membership or has
     * them updated. Groups that are missing, have no group id or have no positive scene-group id
     * are skipped.
     */
    private void syncGroupLights(Light light) {

        List<Long> groupIds = DatabaseManager.getInstance(context).getGroupLightDao()
                .findEndTimesByLightId(light.getSequenceNumber());

        if (groupIds.size() > 0) {
            for (long id : groupIds) {

                LightGroup group = DatabaseManager.getInstance(context).getGroupDao().findById(id);
                long sceneGroupId = DatabaseManager.getInstance(context).getSceneGroupDao().findSceneIdByGroupId(id);

                if (group != null && group.getGroupId() != null && sceneGroupId > 0) {
                    LightStateLights lightStateLight = new LightStateLights();
                    lightStateLight.sceneGroupId = sceneGroupId;
                    lightStateLight.groupId = group.getGroupId();

                    // DIM keeps ON_OFF, CT and COLOR keep DIM or ON_OFF, ON_OFF always overwrites,
                    // other types leave it. The result between CT and COLOR depends on order; an
                    // empty group stays CT_COLOR_LIGHT.
                    LightType groupType = LightType.CT_COLOR_LIGHT;

                    List<Long> lightIds = DatabaseManager.getInstance(context).getGroupLightDao().findIntervalsByGroupId(id);

                    // Derive the group's light type from the types of its lights.
                    LightType lightType;
                    // Example: members COLOR then DIM. The type starts at CT_COLOR_LIGHT, becomes
                    // COLOR_LIGHT, then DIM_LIGHT. Adding an ON_OFF member after them gives
                    // ON_OFF_LIGHT.
                    for (long lightId : lightIds) {

                        lightType = getLightType(lightId);

                        switch (lightType) {
                            case DIM_LIGHT:
                                lightType = (groupType == LightType.ON_OFF_LIGHT ? groupType
                                        : lightType);
                                groupType = lightType;
                                break;

                            case CT_LIGHT:
                                lightType = (groupType == LightType.DIM_LIGHT
                                        || groupType == LightType.ON_OFF_LIGHT ? groupType       
                                        : lightType);
                                groupType = lightType;
                                break;

                            case COLOR_LIGHT:
                                groupType = (groupType == LightType.DIM_LIGHT
                                        || groupType == LightType.ON_OFF_LIGHT ? groupType
                                        : lightType);
                                break;

                            case ON_OFF_LIGHT:
                                groupType = lightType;
                                break;

                            default:
                                break;
                        }
                        continue;
                    }

                    if (!light.supports(groupType)) {

                        // If the light type is incompatible then delete the
                        // light from schedule actions and group.
                        deleteGroupLight(lightStateLight);
                        // Only the membership in this group is deleted; the light stays in the
                        // groups that suit it.
                        DatabaseManager.getInstance(context).getGroupLightDao()
                                .deleteByGroupIdAndLightId(id, light.getSequenceNumber());

                    } else {
                        updateGroupLight(lightStateLight, light);
                    }

                    // Logged for every group processed, whether the light was removed from it or
                    // updated.
                    String groupMessage = "deleted from group -  " + light.getSequenceNumber();
                    ViewUtils.logDebug();
                }
            }
        }
    }
    
    /**
     * Returns UNKNOWN_LIGHT when no light row has this sequence number.
     */
    private LightType getLightType(long lightSequence) {
        
        Light light = DatabaseManager.getInstance(context).getLightDao()
                .getLightById(Long.valueOf(lightSequence));

        LightType type = LightType.UNKNOWN_LIGHT;
        
        if(light != null)   
            type = light.getType();
        
        return type;
    }

    /**
     * Passes null as the light to ScheduleActionHelper; updateGroupLight passes the light itself.
     */
    private static void deleteGroupLight(final LightStateLights lightStateLight) {
        new ScheduleActionHelper().updateScheduleActions(lightStateLight, null);
    }

    private static void updateGroupLight(final LightStateLights lightStateLight, Light light) {
        new ScheduleActionHelper().updateScheduleActions(lightStateLight, light);
    }
    
    /**
     * @return true if both lights resolve to the same database id, or are the same unstored light, else false
     */
    public final boolean isSameLight(Light lightOne, Light lightTwo) {

        // -1 means no row was found. If only one of the lights is stored, the ids differ and the
        // result is false.
        long lightOneId = DatabaseManager.getInstance(context).getLightDao().findIdByHueLightAndBridge(lightOne);
        long lightTwoId = DatabaseManager.getInstance(context).getLightDao().findIdByHueLightAndBridge(lightTwo);

        // Two lights that both have no row (-1) are equal only if they are the same object; only
        // that case is logged.
        if (lightOneId == -1 && lightTwoId == -1) {
            ViewUtils.logWarning();
            return lightOne == lightTwo;
        }

        return lightOneId == lightTwoId;
    }
}
