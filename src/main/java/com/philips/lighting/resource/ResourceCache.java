/*
 * Each method builds a new list from the values of getScheduleMap(), casting every value to
 * Schedule. Changing a returned list leaves the map as it is.
 */
package com.philips.lighting.resource;

import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * A bridge's cached resources, read through LightRepository. getNonRecurringSchedules(true) gives
 * the one-time alarms, getNonRecurringSchedules(false) the timers.
 */
public interface ResourceCache extends LightRepository {
    default List getScheduleList() {
        return new ArrayList(getScheduleMap().values());
    }

    default List getRecurringAlarms() {
        List alarms = new ArrayList();
        for (Object item : getScheduleMap().values()) {
            // Any nonzero recurrence counts as recurring.
            if (((Schedule) item).recurrence != 0) alarms.add(item);
        }
        return alarms;
    }

    default List getNonRecurringSchedules(boolean oneTimeAlarms) {
        List list = new ArrayList();
        for (Object item : getScheduleMap().values()) {
            Schedule schedule = (Schedule) item;
            boolean timer = schedule.duration > 0;
            // Keeps a non-recurring schedule when its timer flag differs from the argument. With
            // duration 60 and oneTimeAlarms false, the schedule is a timer and is kept; with true,
            // it is dropped.
            if (schedule.recurrence == 0 && timer != oneTimeAlarms) list.add(item);
        }
        return list;
    }
}
