/*
 * Extends the parent's schedule serialisation with the autodelete flag. serialize adds the flag
 * only when it is off, and deserialize copies it back onto each schedule the parent returned,
 * pairing schedules with entry names by position.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Schedule;

import java.util.List;

public class PHScheduleSerializer5 extends PHScheduleSerializer4 {
    @Override
    public final c serialize(Schedule schedule, String name, String identifier, String version) {
        c json = super.serialize(schedule, name, identifier, version);
        // Only a disabled flag is written, so when auto-delete is on the key is left out.
        if (!schedule.isAutoDelete()) {
            json.put("autodelete", false);
        }
        return json;
    }

    @Override
    public final List deserialize(c json, String name) {
        List schedules = super.deserialize(json, name);
        // The schedules may be wrapped in a "schedules" object
        c schedulesObject = json.optMap("schedules");

        if (schedulesObject != null) {
            json = schedulesObject;
        }

        if (json != null) {
            a.a.a.a_2 jsonArray = json.names();

            if (jsonArray != null) {
                // The entry under the i-th name sets autoDelete on the i-th schedule, so this
                // relies on the parent's list following the same order as names().
                for (int i = 0; i < jsonArray.values.size(); i++) {
                    Boolean autoDelete = json.optMap(jsonArray.optString(i)).optBoolean("autodelete");
                    ((Schedule) schedules.get(i)).autoDelete = autoDelete;
                }

            }
        }

        return schedules;
    }
}
