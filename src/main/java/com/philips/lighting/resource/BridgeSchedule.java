/*
 * Reads a schedule's values from the fields of the Schedule that implements this interface, cast
 * through self(). getLightState upgrades the stored command in place on its first read.
 * getOccurrenceType derives the alarm or timer kind from the duration.
 */
package com.philips.lighting.resource;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.Schedule;

import java.util.Date;

/**
 * A bridge schedule: getOccurrenceType() is 0 for an alarm or else a timer, getRandomTime() gives
 * its random time and getDuration() the timer's duration in seconds. Every model Schedule is one.
 */
public interface BridgeSchedule extends BridgeResource {
    default String getLightId() {
        return self().lightId;
    }

    default String getGroupId() {
        return self().groupId;
    }

    default String getDescription() {
        return self().description;
    }

    default String getUsername() {
        return self().username;
    }

    default String getSceneId() {
        return self().sceneId;
    }

    default BridgeLightState getLightState() {
        // A plain LightState command is replaced by a BridgeLightState copy stored back into the
        // schedule. Repeated calls then return the same object.
        if (self().command != null && !(self().command instanceof BridgeLightState)) self().command = BridgeLightState.of(self().command);
        return (BridgeLightState) self().command;
    }

    default int getOccurrenceType() {
        // A positive duration marks a timer: duration 300 gives 1, while 0 or less gives 0 (an
        // alarm).
        return self().duration > 0 ? 1 : 0;
    }

    default int getRecurringDays() {
        return self().recurrence;
    }

    default Date getTime() {
        return self().time;
    }

    default int getRandomTime() {
        return self().randomTime;
    }

    default Date getStartTime() {
        return self().startTime;
    }

    default int getDuration() {
        return self().duration;
    }

    default ResourceStatus getStatus() {
        return self().status;
    }

    default Boolean getAutoDelete() {
        return self().autoDelete;
    }

    private Schedule self() {
        // Any implementer other than Schedule fails here with a ClassCastException.
        return (Schedule) this;
    }
}
