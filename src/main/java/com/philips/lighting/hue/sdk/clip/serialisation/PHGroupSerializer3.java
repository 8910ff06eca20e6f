/*
 * Final step of group parsing: after PHGroupSerializer2 has filled name, lights, model id and
 * type, it reads each group's "uniqueid" into the note field.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.ItemGroup;

import java.util.List;

public class PHGroupSerializer3 extends PHGroupSerializer2 {
    @Override
    public final List deserialize(c jsonResponse) {
        List listBridgeGroup = super.deserialize(jsonResponse);
        c jsonGroups = jsonResponse.m("groups");
        if (jsonGroups != null) {
            jsonResponse = jsonGroups;
        }
        if (jsonResponse == null) {
            return listBridgeGroup;
        }
        a.a.a.a_2 csArrayKeys = jsonResponse.c();
        if (csArrayKeys == null) {
            return listBridgeGroup;
        }
        // As in the superclass, keys and list elements are matched by position, so the list must
        // hold one group per key in key order.
        for (int i = 0; i < csArrayKeys.a_3.size(); i++) {
            c jsonGroup = jsonResponse.m(csArrayKeys.e(i));
            String uniqueId = jsonGroup.n("uniqueid");
            ((ItemGroup) listBridgeGroup.get(i)).note = uniqueId;
        }
        return listBridgeGroup;
    }
}
