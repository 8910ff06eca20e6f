package com.philips.lighting.resource;

import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.Schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bridge's cached resources. The short-named members hand on to LightRepository's readable ones:
 * c() the configuration (getDevice()), a()/f() the lights (getLightList()), m() the resource links,
 * luminaires and their light sources (getResourceLinkList()), e() the scenes by id (getSceneMap()),
 * d() the schedules by id (getScheduleMap()), g() all rules (getRuleList()) and l() the resource
 * links by id (getResourceLinkMap()). getNonRecurringSchedules(true) gives the one-time alarms,
 * getNonRecurringSchedules(false) the timers.
 */
public interface ResourceCache extends LightRepository {
    default com.philips.lighting.model.Device2 c() {
        return getDevice();
    }

    default List a() {
        return getLightList();
    }

    default List f() {
        return getLightList();
    }

    default List m() {
        return getResourceLinkList();
    }

    default Map e() {
        return getSceneMap();
    }

    default Map d() {
        return getScheduleMap();
    }

    default Map l() {
        return getResourceLinkMap();
    }

    default List getScheduleList() {
        return new ArrayList(getScheduleMap().values());
    }

    default List g() {
        return getRuleList();
    }

    default List getRecurringAlarms() {
        List alarms = new ArrayList();
        for (Object item : getScheduleMap().values()) {
            if (((Schedule) item).recurrence != 0) alarms.add(item);
        }
        return alarms;
    }

    default List getNonRecurringSchedules(boolean oneTimeAlarms) {
        List list = new ArrayList();
        for (Object item : getScheduleMap().values()) {
            Schedule schedule = (Schedule) item;
            boolean timer = schedule.duration > 0;
            if (schedule.recurrence == 0 && timer != oneTimeAlarms) list.add(item);
        }
        return list;
    }
}
