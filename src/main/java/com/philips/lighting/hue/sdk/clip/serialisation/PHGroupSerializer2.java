/*
 * Adds each group's "modelid" and "type" to the ItemGroup list from PHGroupSerializer1, storing
 * them in summary and title. It reads the same groups object a second time and matches groups to
 * list elements by position.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.ItemGroup;

import java.util.List;

public class PHGroupSerializer2 extends PHGroupSerializer1 {
    @Override
    public List deserialize(c jsonResponse) {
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
        // The i-th key is paired with the i-th list element, so this relies on the superclass
        // having added exactly one group per key, in the same key order.
        for (int i = 0; i < csArrayKeys.a_3.size(); i++) {
            c jsonGroup = jsonResponse.m(csArrayKeys.e(i));
            String modelId = jsonGroup.n("modelid");
            String type = jsonGroup.n("type");
            ((ItemGroup) listBridgeGroup.get(i)).summary = modelId;
            ((ItemGroup) listBridgeGroup.get(i)).title = type;
        }
        return listBridgeGroup;
    }
}
