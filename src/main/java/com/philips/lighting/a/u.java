package com.philips.lighting.a;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.Schedule;

import java.util.Date;

/**
 * A bridge schedule under its short accessor names: r() name, s() id, c() description, d() the
 * username it runs as, a() light id, e() group id, l() scene id, f() the light state it sets,
 * g() 0 for an alarm or else a timer, i() the alarm's days, b() its start, h() its repeat count,
 * j() its time, k() the timer's duration in seconds, m() its status, n() whether it deletes itself.
 */
public class u extends Schedule {
    public int repeatCount;

    public u(String name) {
        super(name);
    }

    public u(String alias, byte dummy) {
        super(alias, dummy);
    }

    public String r() {
        return name;
    }

    public String s() {
        return alias;
    }

    public String c() {
        return description;
    }

    public String d() {
        return username;
    }

    public String a() {
        return lightId;
    }

    public String e() {
        return groupId;
    }

    public String l() {
        return sceneId;
    }

    public p f() {
        if (command != null && !(command instanceof p)) command = p.of(command);
        return (p) command;
    }

    public int g() {
        return duration > 0 ? 1 : 0;
    }

    public int i() {
        return recurrence;
    }

    public Date b() {
        return startTime;
    }

    public int h() {
        return repeatCount;
    }

    public Date j() {
        return time;
    }

    public int k() {
        return duration;
    }

    public ResourceStatus m() {
        return status;
    }

    public Boolean n() {
        return autoDelete;
    }
}
