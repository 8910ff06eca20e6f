/*
 * Fronts a BridgeApi with a uniform set of guards before each bridge operation is forwarded to it,
 * and pairs it with a BridgeCache that both getRepository and getResourceCache return. Most
 * operations run the same sequence: reject the call if the gateway was built restricted, reject a
 * null delegator or null arguments with IllegalArgumentException, fetch a serializer from the
 * SerializerRegistry singleton and throw ParsingException when that slot is empty, then pass the
 * request, the callback and usually this gateway to the delegator. The short a(...) overloads and
 * setLightState/setGroupLightState only call the named operations, so every guard applies to them
 * too.
 */
package com.philips.lighting.hue.sdk.bridge.api;

import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.hue.sdk.clip.ConfigurationSerializer;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.hue.sdk.clip.SensorSerializer;
import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;
import com.philips.lighting.hue.sdk.exception.ParsingException;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;

import java.util.List;

public final class PortalGateway implements LightApi
{
    /**
     * Created empty by the one-argument constructor, which the two-argument one also runs;
     * getRepository and getResourceCache return this same object, so reassigning the public field
     * changes what both return.
     */
    public BridgeCache cache;
    /**
     * Every forwarding method checks this for null at call time, not at construction, so a gateway
     * built with a null BridgeApi fails only when an operation is first called.
     */
    public BridgeApi delegator;
    /**
     * Set only by the two-argument constructor. When true, most calls throw ParsingException
     * before any other check. renameHandle, fetchTimeZones, updateLightState and
     * updateLightsInGroup never read it, so they still work on a restricted gateway.
     */
    private boolean restricted;

    // A restricted gateway rejects the calls that are not allowed for the portal
    public PortalGateway(BridgeApi b, byte dummy)
    {
        // Chaining first sets delegator and cache, then the flag; nothing in this class clears it
        // afterwards, and the byte argument is never read.
        this(b);
        restricted = true;
    }

    public PortalGateway(BridgeApi b)
    {
        // restricted keeps its default false here, so a gateway built this way runs every
        // operation subject only to the null and serializer checks.
        delegator = b;
        cache = new BridgeCache();
    }

    @Override
    public final LightRepository getRepository()
    {
        return cache;
    }

    @Override
    public final void renameHandle(Handle handle, BasicCallback basiccallback)
    {
        // Only the delegator is checked: no restriction flag, no serializer lookup, and a null
        // handle or callback is passed on unchanged.
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // This gateway is passed along with the call. searchForNewLights, searchForNewSensors,
        // fetchTimeZones, searchForNewLightsBySerial, recallScene and saveSceneLightState forward
        // without it.
        delegator.renameHandle(handle, basiccallback, this);
        return;
    }

    @Override
    public final void applyBridgeConfig(Device2 device2, CompletionCallback completioncallback)
    {
        // The restriction check runs first, so a restricted gateway throws ParsingException even
        // when device2 is also null.
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(device2 == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // The registry is consulted on every call, so a serializer registered after this gateway
        // was built takes effect on the next call; an empty slot gives the same message as the
        // restriction check.
        ConfigurationSerializer configurationserializer = SerializerRegistry.getInstance().getConfigurationSerializer();
        if(configurationserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!configurationserializer.isEnabled());
        delegator.applyBridgeConfig(device2, completioncallback, this);
        return;
    }

    @Override
    public final void installSoftwareUpdate(CompletionCallback completioncallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // No input or serializer check: only the flag and the delegator guard the update, and the
        // callback is forwarded as given.
        delegator.installSoftwareUpdate(completioncallback, this);
        return;
    }

    @Override
    public final void searchForNewLights(ListCallback listcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // Only the presence of a light serializer is required; none of its capability methods is
        // consulted.
        if(SerializerRegistry.getInstance().getLightSerializer() == null)
            throw new ParsingException("Invalid API call for Portal");
        delegator.searchForNewLights(listcallback);
        return;
    }

    @Override
    public final void searchForNewSensors(ItemsCallback itemscallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // Sensor search is gated on the registry's rule serializer slot; if it is empty the search
        // never reaches the delegator.
        RuleSerializer ruleserializer = SerializerRegistry.getInstance().getRuleSerializer();
        if(ruleserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!ruleserializer.supportsCreate());
        delegator.searchForNewSensors(itemscallback);
        return;
    }

    @Override
    public final void saveScene(Scene scene, SimpleCallback simplecallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // Here the delegator is checked before the argument, the reverse of applyBridgeConfig, so
        // with both null the message names the delegator.
        if(scene == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        Object obj = SerializerRegistry.getInstance().getScheduleSerializer();
        if(obj == null)
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            ((ScheduleSerializer) (obj)).isValid();
            delegator.saveScene(scene, simplecallback, this);
            return;
        }
    }

    @Override
    public final void createRule(Rule rule, ResultCallback resultcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(rule == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        SensorSerializer sensorserializer = SerializerRegistry.getInstance().getSensorSerializer();
        if(sensorserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!sensorserializer.supportsCreate());
        delegator.createRule(rule, resultcallback, this);
        return;
    }

    @Override
    public final void createGroup(ItemGroup itemgroup, GroupCallback groupcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // Only the name and entries fields are tested; a null itemgroup itself fails on the field
        // read with NullPointerException instead of IllegalArgumentException.
        if(itemgroup.name == null || itemgroup.entries == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        GroupSerializer groupserializer = SerializerRegistry.getInstance().getGroupSerializer();
        if(groupserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!groupserializer.supportsCreate());
        delegator.createGroup(itemgroup, groupcallback, this);
        return;
    }

    @Override
    public final void renameLight(Light light, ListCallback listcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(light == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Renaming depends on the light serializer slot being filled, the same slot
        // searchForNewLights, searchForNewLightsBySerial, updateLightState and deleteLight use.
        LightSerializer lightserializer = SerializerRegistry.getInstance().getLightSerializer();
        if(lightserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!lightserializer.supportsUpdate());
        delegator.renameLight(light, listcallback, this);
        return;
    }

    @Override
    public final void saveSchedule(Schedule schedule, StatusCallback statuscallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(schedule == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Schedules are gated on the whitelist serializer, which deleteSchedule also uses.
        WhitelistSerializer whitelistserializer = SerializerRegistry.getInstance().getWhitelistSerializer();
        if(whitelistserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        // The schedule is saved only if the whitelist serializer reports supportsCreate.
        // Otherwise it throws the same ParsingException as a missing serializer.
        if(!whitelistserializer.supportsCreate())
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            delegator.saveSchedule(schedule, statuscallback, this);
            return;
        }
    }

    @Override
    public final void fetchTimeZones(NamesCallback namescallback)
    {
        // The only operation here that rejects a null callback, and that check comes before the
        // delegator check; no serializer is looked up.
        if(namescallback == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        delegator.fetchTimeZones(namescallback);
        return;
    }

    @Override
    public final void searchForNewLightsBySerial(List list, ListCallback listcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // An empty list passes this check and is forwarded as is; only null is rejected.
        if(list == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        LightSerializer lightserializer = SerializerRegistry.getInstance().getLightSerializer();
        if(lightserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        // The search requires the light serializer to report supportsCreate.
        if(!lightserializer.supportsCreate())
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            delegator.searchForNewLightsBySerial(list, listcallback);
            return;
        }
    }

    @Override
    public final void renameSensor(SensorResource sensorresource, ItemsCallback itemscallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(sensorresource == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        RuleSerializer ruleserializer = SerializerRegistry.getInstance().getRuleSerializer();
        if(ruleserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!ruleserializer.supportsUpdate());
        delegator.renameSensor(sensorresource, itemscallback, this);
        return;
    }

    @Override
    public final void recallScene(String s, String s1, SimpleCallback simplecallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // Both identifiers must be present; an empty string is not rejected.
        if(s == null || s1 == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // A missing schedule serializer blocks scene recall, just as it blocks saveScene and
        // saveSceneLightState.
        Object obj = SerializerRegistry.getInstance().getScheduleSerializer();
        if(obj == null)
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            ((ScheduleSerializer) (obj)).isValid();
            delegator.recallScene(s, s1, simplecallback);
            return;
        }
    }

    @Override
    public final void saveSceneLightState(LightState payload, String s, String s1, SimpleCallback simplecallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // All three arguments are tested in one condition, so the message does not say which one
        // was null.
        if(payload == null || s == null || s1 == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        ScheduleSerializer scheduleserializer = SerializerRegistry.getInstance().getScheduleSerializer();
        if(scheduleserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        scheduleserializer.isValid();
        delegator.saveSceneLightState(payload, s, s1, simplecallback);
        return;
    }

    @Override
    public final void updateLightState(String s, LightState payload, ListCallback listcallback)
    {
        // No restriction check, so setting a light's state is allowed through a restricted
        // gateway.
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null || payload == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Though the flag is skipped, the light serializer slot must still be filled, so on a
        // restricted gateway light state can be set only after the registry holds a light
        // serializer.
        LightSerializer lightserializer = SerializerRegistry.getInstance().getLightSerializer();
        if(lightserializer == null)
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            lightserializer.supportsList();
            delegator.updateLightState(s, payload, listcallback, this);
            return;
        }
    }

    @Override
    public final void updateLightsInGroup(String s, LightState payload, GroupCallback groupcallback)
    {
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        // The id and the payload are tested separately but give the same message, so the two cases
        // cannot be told apart by its text.
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        if(payload == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Like updateLightState, this path skips the flag but still needs a group serializer
        // registered.
        GroupSerializer groupserializer = SerializerRegistry.getInstance().getGroupSerializer();
        if(groupserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!groupserializer.supportsUpdate());
        delegator.updateLightsInGroup(s, payload, groupcallback, this);
        return;
    }

    @Override
    public final void deleteGroup(String s, GroupCallback groupcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Deletion needs a group serializer, the same one createGroup and updateLightsInGroup
        // require.
        GroupSerializer groupserializer = SerializerRegistry.getInstance().getGroupSerializer();
        if(groupserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!groupserializer.supportsDelete());
        delegator.deleteGroup(s, groupcallback, this);
        return;
    }

    @Override
    public final void deleteSensor(String s, ItemsCallback itemscallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Sensor deletion, like sensor search and rename, is gated on the rule serializer slot.
        RuleSerializer ruleserializer = SerializerRegistry.getInstance().getRuleSerializer();
        if(ruleserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!ruleserializer.supportsDelete());
        delegator.deleteSensor(s, itemscallback, this);
        return;
    }

    @Override
    public final void deleteRule(String s, ResultCallback resultcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Rule deletion, like createRule, is gated on the sensor serializer slot.
        SensorSerializer sensorserializer = SerializerRegistry.getInstance().getSensorSerializer();
        if(sensorserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!sensorserializer.supportsUpdate());
        delegator.deleteRule(s, resultcallback, this);
        return;
    }

    @Override
    public final void deleteSchedule(String s, StatusCallback statuscallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        // Deletion shares the whitelist serializer gate with saveSchedule.
        WhitelistSerializer whitelistserializer = SerializerRegistry.getInstance().getWhitelistSerializer();
        if(whitelistserializer == null)
            throw new ParsingException("Invalid API call for Portal");
        if(!whitelistserializer.supportsDelete());
        delegator.deleteSchedule(s, statuscallback, this);
        return;
    }

    @Override
    public final void deleteLight(String s, ListCallback listcallback)
    {
        if(restricted)
            throw new ParsingException("Invalid API call for Portal");
        if(delegator == null)
            throw new IllegalArgumentException("Delgator can't be null");
        if(s == null)
            throw new IllegalArgumentException("Input parameter can't be null");
        Object obj = SerializerRegistry.getInstance().getLightSerializer();
        // The || short-circuits, so supportsDelete is called only on a non-null serializer; a
        // missing serializer and one that reports no delete support both throw the same
        // ParsingException.
        if(obj == null || !((LightSerializer) (obj)).supportsDelete())
        {
            throw new ParsingException("Invalid API call for Portal");
        } else
        {
            delegator.deleteLight(s, listcallback, this);
            return;
        }
    }

    // The bridge operations of BridgeConnection, the a(...) overloads under short names: each hands
    // on to the operation above that takes the same request and callback.

    @Override
    public final com.philips.lighting.resource.ResourceCache getResourceCache()
    {
        // Same BridgeCache instance that getRepository returns.
        return cache;
    }

    @Override
    public final void a(com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback)
    {
        // Forwards to installSoftwareUpdate, so a restricted gateway rejects this too.
        installSoftwareUpdate(callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.link.ResourceLink handle, com.philips.lighting.hue.sdkcallbacks.SdkBasicCallback callback)
    {
        // The cast runs before renameHandle's own checks: a ResourceLink that is not a Handle
        // throws ClassCastException, while null casts cleanly and is forwarded.
        renameHandle((Handle) handle, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeSchedule schedule, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback)
    {
        // Casting to Schedule first means a wrong subtype fails with ClassCastException before the
        // restriction check is reached.
        saveSchedule((Schedule) schedule, callback);
    }

    @Override
    public final void a(String scheduleId, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback)
    {
        // The String overloads differ only in callback type, so the callback's static type picks
        // the operation; here a status callback deletes a schedule.
        deleteSchedule(scheduleId, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeScene scene, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback)
    {
        // Cast to Scene, then saveScene with its schedule serializer gate.
        saveScene((Scene) scene, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.rule.BridgeRule rule, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback)
    {
        // Cast to Rule; the rule is then gated on the sensor serializer slot by createRule.
        createRule((Rule) rule, callback);
    }

    @Override
    public final void a(com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback)
    {
        // A callback-only overload; like the others of that shape, the callback type alone picks
        // the operation, here searchForNewSensors.
        searchForNewSensors(callback);
    }

    @Override
    public final void a(com.philips.lighting.hue.sdkcallbacks.SdkNamesCallback callback)
    {
        // Goes through fetchTimeZones, so this one still works on a restricted gateway and rejects
        // a null callback.
        fetchTimeZones(callback);
    }

    @Override
    public final void a(com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback)
    {
        // Runs searchForNewLights, which a restricted gateway rejects.
        searchForNewLights(callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeLightState state, String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback)
    {
        // Argument order is kept: state, then the two strings, unlike setLightState where the id
        // comes first.
        saveSceneLightState(state, key, value, callback);
    }

    @Override
    public final void a(String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback)
    {
        // The two strings keep their order into recallScene, which requires both to be non-null.
        recallScene(key, value, callback);
    }

    @Override
    public final void setGroupLightState(String groupId, com.philips.lighting.resource.BridgeLightState state, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback)
    {
        // Routes to updateLightsInGroup, which skips the restriction check, so group state changes
        // stay available on a restricted gateway.
        updateLightsInGroup(groupId, state, callback);
    }

    @Override
    public final void setLightState(String lightId, com.philips.lighting.resource.BridgeLightState state, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback)
    {
        // Likewise routes to updateLightState, so single-light state changes pass a restricted
        // gateway once a light serializer is registered.
        updateLightState(lightId, state, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeGroup group, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback)
    {
        // The cast to ItemGroup happens before createGroup reads name and entries.
        createGroup((ItemGroup) group, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeConfig device, com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback)
    {
        // Cast to Device2; applyBridgeConfig then checks the flag before the null device.
        applyBridgeConfig((Device2) device, callback);
    }

    @Override
    public final void a(com.philips.lighting.resource.BridgeLight light, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback)
    {
        // Passed on without a cast; renameLight rejects null and needs the light serializer.
        renameLight(light, callback);
    }

    @Override
    public final void a(String sensorId, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback)
    {
        // An items callback with a String id means sensor deletion; the same callback type with a
        // SensorResource argument renames instead.
        deleteSensor(sensorId, callback);
    }

    @Override
    public final void a(String lightId, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback)
    {
        // With a list callback the String id deletes a light; with a List of serials the same
        // callback type searches instead.
        deleteLight(lightId, callback);
    }

    @Override
    public final void a(SensorResource sensor, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback)
    {
        // Renaming goes through renameSensor, gated on the rule serializer slot.
        renameSensor(sensor, callback);
    }

    @Override
    public final void a(String ruleId, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback)
    {
        // A result callback with a String id selects deleteRule.
        deleteRule(ruleId, callback);
    }

    @Override
    public final void a(String groupId, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback)
    {
        // A group callback with a String deletes the group; setGroupLightState is the path for
        // changing its lights.
        deleteGroup(groupId, callback);
    }

    @Override
    public final void a(List serials, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback)
    {
        // The serials list goes on unchanged; searchForNewLightsBySerial rejects null but accepts
        // an empty list.
        searchForNewLightsBySerial(serials, callback);
    }
}
