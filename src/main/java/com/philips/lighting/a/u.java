package com.philips.lighting.a;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.Schedule;

import java.util.Date;

/**
 * A bridge schedule under its short accessor names: r() name, s() id, c() light id, d() group id
 * (BridgeEvent's constructor takes them so), a() description, e() the username it runs as, l() scene id, f() the light state it sets,
 * g() 0 for an alarm or else a timer, i() the alarm's days, b() its time, h() its repeat count,
 * j() its start, k() the timer's duration in seconds, m() its status, n() whether it deletes itself. Every model Schedule is one.
 */
public interface u extends e {
    default String c() {
        return self().lightId;
    }

    default String d() {
        return self().groupId;
    }

    default String a() {
        return self().description;
    }

    default String e() {
        return self().username;
    }

    default String l() {
        return self().sceneId;
    }

    default p f() {
        if (self().command != null && !(self().command instanceof p)) self().command = p.of(self().command);
        return (p) self().command;
    }

    default int g() {
        return self().duration > 0 ? 1 : 0;
    }

    default int i() {
        return self().recurrence;
    }

    default Date b() {
        return self().time;
    }

    default int h() {
        return self().repeatCount;
    }

    default Date j() {
        return self().startTime;
    }

    default int k() {
        return self().duration;
    }

    default ResourceStatus m() {
        return self().status;
    }

    default Boolean n() {
        return self().autoDelete;
    }

    private Schedule self() {
        return (Schedule) this;
    }
}
