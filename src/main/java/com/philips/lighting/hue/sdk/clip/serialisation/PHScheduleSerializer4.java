package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.model.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the bridge's schedules. Their times are the bridge's "time" (UTC once the bridge has a
 * time zone: the app then takes its offset off; read back as UTC, which the app shows in the bridge's zone): "W<days>/T<time>"
 * for a recurring alarm (days as a bit mask, Monday = 64 ... Sunday = 1), "PT<time>" for a timer and
 * "<date>T<time>" for a one-time alarm. An alarm's random delay (the repeat count, in seconds) follows its time
 * as "A<time>". A recurring alarm's days are those of its time zone (the bridge's, when the app gives it): where its time
 * in UTC falls on another day, the days are moved with it, and moved back when read with the zone of the bridge's config.
 */
public class PHScheduleSerializer4 extends ResponseSerializer implements ScheduleSerializer {
    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public c createFromName(String name) {
        return new c().a("name", name);
    }

    @Override
    public c serialize(Schedule schedule, String address, String method, String version) {
        c json = new c();
        if (schedule.name != null) json.a("name", schedule.name);
        if (schedule.description != null) json.a("description", schedule.description);
        if (address != null) {
            c command = new c().a("address", address).a("method", method);
            if (schedule.sceneId != null) command.a("body", new c().a("scene", schedule.sceneId));
            else command.a("body", new PHLightSerializer1().serialize(schedule.command));
            json.a("command", command);
        }
        String time = formatTime(schedule);
        if (time != null) json.a("time", time);
        if (schedule.status == ResourceStatus.ENABLED) json.a("status", "enabled");
        else if (schedule.status == ResourceStatus.DISABLED) json.a("status", "disabled");
        return json;
    }

    static String formatTime(Schedule schedule) {
        String random = schedule.randomTime > 0 ? "A" + hms(schedule.randomTime) : "";
        if (schedule.recurrence != 0 && schedule.time != null) {
            int days = moveDays(schedule.recurrence, dayShift(schedule.time, schedule.timezone));
            return "W" + String.format(Locale.US, "%03d", days) + "/T" + utc("HH:mm:ss").format(schedule.time) + random;
        }
        if (schedule.duration > 0) {
            return "PT" + hms(schedule.duration);
        }
        if (schedule.time != null) return utc(DATE_TIME).format(schedule.time) + random;
        return null;
    }

    /** The days from the date of this time in the zone to its date in UTC: -1, 0 or 1; 0 without a zone. */
    static int dayShift(Date time, String zone) {
        if (zone == null) return 0;
        SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd", Locale.US);
        local.setTimeZone(TimeZone.getTimeZone(zone));
        return Integer.signum(utc("yyyyMMdd").format(time).compareTo(local.format(time)));
    }

    /** The days mask (Monday = 64 ... Sunday = 1) moved by one day later (1) or earlier (-1), Sunday next to Monday. */
    static int moveDays(int mask, int shift) {
        if (shift > 0) return (mask >> 1 | mask << 6) & 127;
        if (shift < 0) return (mask << 1 | mask >> 6) & 127;
        return mask;
    }

    private static String hms(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The seconds of an "hh:mm:ss" time. */
    private static int seconds(String hms) {
        String[] parts = hms.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public List deserialize(c json, String version) {
        List list = new ArrayList();
        c schedules = json.g("schedules") ? json.m("schedules") : json;
        if (schedules == null) return list;
        String zone = json.m("config") != null ? json.m("config").n("timezone") : null;
        Iterator keys = schedules.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c entry = schedules.m(id);
            if (entry == null) continue;
            Schedule schedule = new Schedule(entry.n("name"));
            schedule.alias = id;
            schedule.description = entry.n("description");
            String status = entry.n("status");
            if (status != null) schedule.status = "enabled".equals(status) ? ResourceStatus.ENABLED : ResourceStatus.DISABLED;
            if (entry.g("autodelete")) schedule.autoDelete = entry.b("autodelete");
            // Only "time" is in UTC; "localtime" has the zone's own days.
            if (entry.g("time")) schedule.timezone = zone;
            parseTime(schedule, entry.g("time") ? entry.n("time") : entry.n("localtime"));
            c command = entry.m("command");
            if (command != null) readCommand(schedule, command);
            list.add(schedule);
        }
        return list;
    }

    static void readCommand(Schedule schedule, c command) {
        String address = command.n("address");
        if (address != null) {
            String[] parts = address.split("/");
            for (int i = 0; i + 1 < parts.length; i++) {
                if (parts[i].equals("lights")) schedule.lightId = parts[i + 1];
                if (parts[i].equals("groups")) schedule.groupId = parts[i + 1];
            }
            if (parts.length > 2) schedule.username = parts[2];
        }
        c body = command.m("body");
        if (body != null) {
            if (body.g("scene")) schedule.sceneId = body.n("scene");
            else schedule.command = PHLightSerializer1.deserializeState(body);
        }
    }

    static void parseTime(Schedule schedule, String time) {
        if (time == null) return;
        try {
            if (time.startsWith("W") && time.contains("/T")) {
                schedule.recurrence = Integer.parseInt(time.substring(1, time.indexOf('/')));
                schedule.time = timeOfDay(time.substring(time.indexOf("/T") + 2));
                schedule.recurrence = moveDays(schedule.recurrence, -dayShift(schedule.time, schedule.timezone));
            } else if (time.startsWith("PT") || time.startsWith("R")) {
                if (time.startsWith("R")) {
                    String count = time.substring(1, time.indexOf('/'));
                    schedule.randomTime = count.isEmpty() ? 0 : Integer.parseInt(count);
                }
                schedule.duration = seconds(time.substring(time.indexOf("PT") + 2));
            } else {
                schedule.time = utc(DATE_TIME).parse(time);
            }
            if (time.contains("A") && !time.startsWith("PT") && !time.startsWith("R")) {
                schedule.randomTime = seconds(time.substring(time.indexOf('A') + 1));
            }
        } catch (ParseException | RuntimeException e) {
            com.philips.lighting.hue.sdk.util.log.Logger.error("PHScheduleSerializer", "Schedule time unparsable: " + time);
        }
    }

    static Date timeOfDay(String hms) throws ParseException {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar read = Calendar.getInstance();
        read.setTime(new SimpleDateFormat("HH:mm:ss", Locale.US).parse(hms));
        time.set(Calendar.HOUR_OF_DAY, read.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, read.get(Calendar.MINUTE));
        time.set(Calendar.SECOND, read.get(Calendar.SECOND));
        time.set(Calendar.MILLISECOND, 0);
        return time.getTime();
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
