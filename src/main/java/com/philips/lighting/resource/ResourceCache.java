package com.philips.lighting.resource;

import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.Schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bridge's cached resources under their short names: c() the configuration, a()/f() the lights,
 * m() the resource links (luminaires and their light sources), e() the scenes by id, d() the schedules by id, k() all schedules, g() all rules, h() the recurring alarms,
 * a(true) the one-time alarms, a(false) the timers, l() the resource links by id.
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
