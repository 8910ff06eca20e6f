/*
 * Turns a bridge's sensor listing into sensor objects, and turns a sensor into a c that holds only
 * its name. deserialize walks the listing's keys as sensor ids. For each entry, create picks the
 * sensor class from the "type" label, and entries with an unknown type are dropped. The model,
 * unique id, the config flags and, for switches, the button definition and last button event are
 * then filled in. The three supports methods all answer true.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.sdk.clip.SensorSerializer;
import com.philips.lighting.sensor.DaylightSensor;
import com.philips.lighting.sensor.DaylightType;
import com.philips.lighting.sensor.GenericFlagSensor;
import com.philips.lighting.sensor.GenericFlagType;
import com.philips.lighting.sensor.GenericStatusSensor;
import com.philips.lighting.sensor.GenericStatusType;
import com.philips.lighting.sensor.GeofenceSensor;
import com.philips.lighting.sensor.GeofenceType;
import com.philips.lighting.sensor.HumiditySensor;
import com.philips.lighting.sensor.HumidityType;
import com.philips.lighting.sensor.OpenCloseSensor;
import com.philips.lighting.sensor.OpenCloseType;
import com.philips.lighting.sensor.PresenceSensor;
import com.philips.lighting.sensor.PresenceType;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.sensor.SwitchType;
import com.philips.lighting.sensor.TemperatureSensor;
import com.philips.lighting.sensor.TemperatureType;

import com.philips.lighting.sensor.IntegerTimedState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the bridge's sensors by their type (a switch also with its last button event and its time),
 * and writes a sensor's name.
 */
public class PHSensorSerializer1 extends ResponseSerializer implements SensorSerializer {

    @Override
    public c serialize(SensorResource sensor) {
        // Only "name" is written; type, model, ids, config and state are not part of the result.
        return new c().a("name", sensor.name);
    }

    @Override
    public List deserialize(c json) {
        List list = new ArrayList();
        // Either a wrapper for which g("sensors") holds or the sensors value itself can be passed
        // in. When g holds but m("sensors") gives null, the next line returns the empty list.
        c sensors = json.g("sensors") ? json.m("sensors") : json;
        if (sensors == null) return list;
        Iterator keys = sensors.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c entry = sensors.m(id);
            // Ids whose m(id) is null are skipped and never reach create.
            if (entry == null) continue;
            // create returns null for a null or unmatched type label, and the next line then skips
            // the entry, so the result holds only recognised sensor kinds.
            SensorResource sensor = create(entry.n("type"), entry.n("name"), id);
            if (sensor == null) continue;
            // The label is stored exactly as read, after create has matched it.
            sensor.type = entry.n("type");
            sensor.modelId = entry.n("modelid");
            sensor.uniqueId = entry.n("uniqueid");
            // The definition is null for any model other than RWL020, RWL021 or ZGPSWITCH, so
            // other switches keep a null extra.
            if (sensor instanceof SwitchSensor) ((SwitchSensor) sensor).extra = com.philips.lighting.hue.sdk.util.Utilities.getSwitchDefinitionForModel(sensor.modelId, sensor.uniqueId);
            c config = entry.m("config");
            // Each flag is overwritten only when the key is present; "reachable" goes into ready,
            // and absent keys leave the sensor's own defaults.
            if (config != null && config.g("configured")) sensor.configured = config.b("configured");
            if (config != null && config.g("reachable")) sensor.ready = config.b("reachable");
            c state = entry.m("state");
            // Only switches have their state read; the state of every other sensor kind is ignored
            // here.
            if (state != null && sensor instanceof SwitchSensor) {
                IntegerTimedState pressed = new IntegerTimedState();
                // The event is taken only when present and not nested. A numeric label such as
                // "34" becomes 34, and a non-numeric one leaves value null through the catch.
                if (state.g("buttonevent") && state.m("buttonevent") == null && state.n("buttonevent") != null) {
                    try {
                        pressed.value = Integer.valueOf(state.n("buttonevent"));
                    } catch (NumberFormatException e) {
                        pressed.value = null;
                    }
                }
                // The timestamp is set whether or not a button event was read, so a switch can get
                // a time with a null value.
                pressed.timestamp = parseTime(state.n("lastupdated"));
                ((SwitchSensor) sensor).setTimestamped(pressed);
            }
            list.add(sensor);
        }
        return list;
    }

    /** A "lastupdated" time (UTC, yyyy-MM-ddTHH:mm:ss); null for "none" or an unreadable value. */
    static Date parseTime(String time) {
        // "none" and a missing value both give null without parsing.
        if (time == null || time.equals("none")) return null;
        // A new format per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between concurrent callers; parse reads from the start of the text and ignores anything
        // after the seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The families are tried in the order below, and the first exact, case-sensitive label match
     * wins. Five families have several labels held in enums; Daylight, Geofence, GenericFlag and
     * GenericStatus each match only their CLIP label.
     */
    static SensorResource create(String type, String name, String id) {
        if (type == null) return null;
        for (SwitchType t : SwitchType.values()) if (t.getLabel().equals(type)) return new SwitchSensor(name, id, t);
        for (PresenceType t : PresenceType.values()) if (t.getLabel().equals(type)) return new PresenceSensor(name, id, t);
        for (TemperatureType t : TemperatureType.values()) if (t.getLabel().equals(type)) return new TemperatureSensor(name, id, t);
        for (HumidityType t : HumidityType.values()) if (t.getLabel().equals(type)) return new HumiditySensor(name, id, t);
        for (OpenCloseType t : OpenCloseType.values()) if (t.getLabel().equals(type)) return new OpenCloseSensor(name, id, t);
        if (type.equals(DaylightType.CLIP.getLabel())) return new DaylightSensor(name, id);
        if (type.equals(GeofenceType.CLIP.getLabel())) return new GeofenceSensor(name, id);
        if (type.equals(GenericFlagType.CLIP.getLabel())) return new GenericFlagSensor(name, id);
        if (type.equals(GenericStatusType.CLIP.getLabel())) return new GenericStatusSensor(name, id);
        // An unmatched label gives null, which deserialize treats as "skip this entry".
        return null;
    }

    @Override
    public boolean supportsCreate() {
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }

    @Override
    public boolean supportsUpdate() {
        return true;
    }
}
