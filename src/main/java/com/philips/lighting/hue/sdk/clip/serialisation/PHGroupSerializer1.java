/*
 * Turns a groups response into ItemGroup objects and builds group requests. deserialize walks the
 * keys of the groups object, taking each key as the group id, "name" as the name and the "lights"
 * array as the entries. createGroup and serialize go the other way, copying a name and a light
 * list into a new c value in list order. Every capability flag returns true, and
 * PHGroupSerializer2 and PHGroupSerializer3 add further fields on top of deserialize.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;

import java.util.ArrayList;
import java.util.List;

public class PHGroupSerializer1 extends ResponseSerializer implements GroupSerializer {
    private static final String TAG = PHGroupSerializer1.class.getSimpleName();

    @Override
    public List deserialize(c jsonResponse) {
        // Every return path hands back this list, so the result is never null and is empty when no
        // object or no key array is found.
        List listBridgeGroup = new ArrayList();
        c jsonGroups = jsonResponse.m("groups");
        // Falls back to the response itself when m("groups") gives null.
        c jsonGroups2 = jsonGroups != null ? jsonGroups : jsonResponse;
        if (jsonGroups2 == null) {
            return listBridgeGroup;
        }
        a.a.a.a_2 csArrayKeys = jsonGroups2.c();
        if (csArrayKeys == null) {
            return listBridgeGroup;
        }
        // Groups are added in key order, and a key whose value m gives as null is skipped without
        // a log entry.
        for (int i = 0; i < csArrayKeys.a_3.size(); i++) {
            String groupId = csArrayKeys.e(i);
            // Each group is parsed in its own try block, so a group that throws is logged through
            // addEntry with its id and skipped while the remaining keys are still read.
            try {
                c jsonGroup = jsonGroups2.m(groupId);
                if (jsonGroup != null) {
                    a.a.a.a_2 csLights = jsonGroup.l("lights");
                    String name = jsonGroup.n("name");
                    ItemGroup ph2HueGroup = new ItemGroup(name, groupId);
                    // Without a "lights" array, entries keeps whatever the ItemGroup constructor
                    // set.
                    if (csLights != null) {
                        List listLights = new ArrayList();
                        for (int j = 0; j < csLights.a_3.size(); j++) {
                            // Light ids keep their array order, so an array of "1" then "3" gives
                            // entries "1" then "3".
                            listLights.add(csLights.e(j));
                        }
                        ph2HueGroup.entries = listLights;
                    }
                    listBridgeGroup.add(ph2HueGroup);
                }
            } catch (Exception e) {
                addEntry(62, groupId, "Group unparsable due to error: " + e.getMessage(), jsonGroups2.m(groupId));
            }
        }
        return listBridgeGroup;
    }

    @Override
    public final c createGroup(String groupName, List nextSyncState) {
        c jsonRequest = new c();
        a.a.a.a_2 csLights = new a.a.a.a_2();
        // nextSyncState must not be null; each element goes to the same index in the lights value,
        // and an empty list leaves nothing added to it.
        for (int i = 0; i < nextSyncState.size(); i++) {
            csLights.a(i, nextSyncState.get(i));
        }
        jsonRequest.b("name", groupName);
        jsonRequest.b("lights", csLights);
        return jsonRequest;
    }

    @Override
    public final c serialize(ItemGroup ph2HueGroup) {
        c jsonGroup = new c();
        jsonGroup.a("name", ph2HueGroup.name);
        // When entries is null, no "lights" key is written and only the name is sent.
        if (ph2HueGroup.entries != null) {
            a.a.a.a_2 csLights = new a.a.a.a_2();
            for (int i = 0; i < ph2HueGroup.entries.size(); i++) {
                csLights.a(i, ph2HueGroup.entries.get(i));
            }
            jsonGroup.b("lights", csLights);
        }
        return jsonGroup;
    }

    @Override
    public final boolean supportsCreate() {
        return true;
    }

    @Override
    public final boolean supportsDelete() {
        return true;
    }

    @Override
    public final boolean supportsUpdate() {
        return true;
    }
}
