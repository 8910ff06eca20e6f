/*
 * Checks how the app's alarms and timers become bridge schedules, through the schedule factory,
 * the serialisers, the scene thumbnails and the bridge configuration. Most tests build a
 * ScheduleEvent with onAt and turn it into bridge events against the SCENES ids. Each event's
 * priority carries its day mask, Monday 64 down to Sunday 1. Other tests serialise or parse a
 * Schedule and compare its time string. Tests that call TimeZone.setDefault rely on restoreZone
 * running after each one, so later tests see the device zone unchanged.
 */
package com.philips.lighting.hue;

import com.philips.lighting.hue.common.bridge.BridgeEventFactory;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.schedule.Weekday;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.sdk.clip.serialisation.PHSceneSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHScheduleSerializer5;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the alarms and timers rest on: the repeat days' bit mask and its shift past midnight (locally and into UTC), the alarm's
 * time, random delay and scene, the timer's length, the strings the bridge gets, the fade as the scene's
 * transition time and the bridge's time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {
    /** The scene ids an event may recall, by the name of the getter that gives them. */
    private static final ConnectionInfo SCENES = new ConnectionInfo() {
        // Off events, both the timer's and the one an end time adds, recall this value.
        public String getName() { return "off"; }
        public String getId() { return "timed off"; }
        // An alarm with fade flags set recalls this value, as the first test asserts with flags 3.
        public String getUsername() { return "timed on"; }
        // The same alarm with flags 0 recalls this plain value instead.
        public String getHost() { return "on"; }
    };
    /**
     * Captured per test instance before any test changes the default zone, so restoreZone can put
     * it back; otherwise a New York or Amsterdam default would shift the Calendar fields read by
     * later tests.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void alarmRunsAtItsTimeOnItsDaysAndRecallsTheTimedSceneWhenItFades() {
        // 6 * 60 + 30 is 390 minutes after midnight, 06:30; the day mask must be Monday 64 +
        // Wednesday 16 = 80.
        ScheduleEvent alarm = onAt(6 * 60 + 30, Weekday.MONDAY, Weekday.WEDNESDAY);
        alarm.setFlags(3);
        BridgeEvent event = single(BridgeEventFactory.createScheduleEvents(SCENES, alarm, new Bridge()));
        assertEquals("Monday 64 + Wednesday 16", 80, event.getPriority());
        // The event time is read in the default zone, so the alarm keeps its local 06:30 and not a
        // UTC one.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(event.getEventTime());
        assertEquals(6 * 60 + 30, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
        assertEquals("timed on", event.getSceneId());
        // setEnabled is never called on this alarm, so no random delay is expected, unlike the
        // next test.
        assertTrue("no random delay asked", event.getRandomTime() <= 0);

        // Clearing the flags on the same event switches it to the scene given by getHost.
        alarm.setFlags(0);
        assertEquals("no fade: the plain scene", "on", single(BridgeEventFactory.createScheduleEvents(SCENES, alarm, new Bridge())).getSceneId());
    }

    @Test
    public void randomDelayIsHalfTheGapUnderAnHourElseHalfAnHourInSeconds() {
        // 22:00 to 22:40 is a 40 minute gap; half of it is 20 minutes, 1200 seconds, and both the
        // on and the off event must carry it.
        ScheduleEvent evening = onAt(22 * 60, Weekday.FRIDAY);
        evening.setEndTime(22 * 60 + 40);
        evening.setEndEnabled(true);
        evening.setEnabled(true);
        for (BridgeEvent event : BridgeEventFactory.createScheduleEvents(SCENES, evening, new Bridge())) {
            assertEquals(20 * 60, event.getRandomTime());
        }
        // Without an end time there is no gap to halve, so the delay is the fixed half hour, 1800
        // seconds.
        ScheduleEvent morning = onAt(6 * 60 + 30, Weekday.FRIDAY);
        morning.setEnabled(true);
        assertEquals(30 * 60, single(BridgeEventFactory.createScheduleEvents(SCENES, morning, new Bridge())).getRandomTime());
    }

    @Test
    public void anOffTimeAfterMidnightGoesToTheNextDaysAndSundaysToMonday() {
        // The end, 06:00, is earlier than the start, 22:00, so the off event falls on the
        // following day: Friday becomes Saturday and Sunday wraps to Monday.
        ScheduleEvent night = onAt(22 * 60, Weekday.FRIDAY, Weekday.SUNDAY);
        night.setEndTime(6 * 60);
        night.setEndEnabled(true);
        // The off event comes first in the list and the on event second; the asserts below index
        // on that order.
        List<BridgeEvent> events = BridgeEventFactory.createScheduleEvents(SCENES, night, new Bridge());
        assertEquals("off first: Saturday 2 + Monday 64", 66, events.get(0).getPriority());
        assertEquals("off", events.get(0).getSceneId());
        assertEquals("on: Friday 4 + Sunday 1", 5, events.get(1).getPriority());

        // Monday alone shifts to Tuesday, 64 to 32, while all seven days, 127, shift onto
        // themselves.
        night.setDays(Collections.singletonList(Weekday.MONDAY));
        assertEquals("Tuesday", 32, BridgeEventFactory.createScheduleEvents(SCENES, night, new Bridge()).get(0).getPriority());
        night.setDays(Arrays.asList(Weekday.values()));
        assertEquals("every day stays every day", 127, BridgeEventFactory.createScheduleEvents(SCENES, night, new Bridge()).get(0).getPriority());
    }

    @Test
    public void timerLastsItsMinutesInSecondsAndSwitchesOffWithTheOffScene() {
        TimerEvent timer = new TimerEvent();
        // 10 minutes must come back as 600 seconds in the event time, not as a point in time.
        timer.setWeekdays(10);
        timer.setActive(false);
        BridgeEvent event = single(BridgeEventFactory.createTimerEvents(SCENES, timer, new Bridge()));
        assertEquals(600L, (long) event.getEventTime());
        assertEquals("off", event.getSceneId());
        // The timer's 600 seconds become the schedule's duration, which serialises as a PT
        // duration of ten minutes.
        Schedule schedule = new Schedule("Timer");
        schedule.setDuration(event.getEventTime().intValue());
        assertEquals("PT00:10:00", new PHScheduleSerializer5().serialize(schedule, null, null, null).n("time"));
    }

    @Test
    public void alarmTimesReachTheBridgeInUtcWithTheRandomDelayWhateverThePhonesZone() throws Exception {
        // The phone's zone is set to New York to show that it has no effect: the string below
        // keeps the UTC time as given.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // clear drops the current time's seconds and milliseconds, so the time is exactly 05:30:00
        // UTC.
        utc.set(2026, Calendar.JANUARY, 2, 5, 30);
        Schedule alarm = new Schedule("Alarm");
        alarm.setTime(utc.getTime());
        // Recurrence 80 is Monday and Wednesday, giving W080; 1800 seconds of random delay appear
        // as A00:30:00.
        alarm.setRecurrence(80);
        alarm.setRandomTime(1800);
        assertEquals("W080/T05:30:00A00:30:00", new PHScheduleSerializer5().serialize(alarm, null, null, null).n("time"));
        // With recurrence 0 the time is written as a plain date and time, with no W or A part.
        alarm.setRecurrence(0);
        alarm.setRandomTime(0);
        assertEquals("a one-time alarm", "2026-01-02T05:30:00", new PHScheduleSerializer5().serialize(alarm, null, null, null).n("time"));

        // The parsed object has no config zone, so no day shift applies and the days and time come
        // back as written.
        Schedule read = (Schedule) new PHScheduleSerializer5().deserialize(new a.a.a.c("{\"1\":{\"name\":\"Alarm\",\"time\":\"W080/T05:30:00A00:30:00\"}}"), null).get(0);
        assertEquals(80, read.recurrence);
        assertEquals(1800, read.randomTime);
        Calendar readTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        readTime.setTime(read.time);
        assertEquals(5 * 60 + 30, readTime.get(Calendar.HOUR_OF_DAY) * 60 + readTime.get(Calendar.MINUTE));
    }

    @Test
    public void anAlarmsDaysMoveWithItsTimeWhereUtcIsOnAnotherDayAndMoveBackWhenRead() throws Exception {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // 23:20 UTC is 00:20 the next day in Amsterdam, one hour ahead in winter.
        utc.set(2026, Calendar.JANUARY, 5, 23, 20);
        Schedule late = new Schedule("Late lamps");
        late.setTime(utc.getTime());
        // 42 is Tuesday 32 + Thursday 8 + Saturday 2; each day moves back one to Monday 64 +
        // Wednesday 16 + Friday 4 = 84, because the UTC time is on the previous day.
        late.setRecurrence(42);
        late.timezone = "Europe/Amsterdam";
        assertEquals("00:20 on Tue, Thu, Sat in Amsterdam: 23:20 UTC on Mon, Wed, Fri", "W084/T23:20:00", new PHScheduleSerializer5().serialize(late, null, null, null).n("time"));
        // Reading W084 with the Amsterdam config moves the days forward again, back to 42.
        assertEquals(42, read("Europe/Amsterdam", "W084/T23:20:00").recurrence);

        // The same Calendar is reused and set overwrites its fields: 02:00 UTC is 21:00 the day
        // before in New York, five hours behind in winter.
        utc.set(2026, Calendar.JANUARY, 6, 2, 0);
        Schedule evening = new Schedule("Evening");
        evening.setTime(utc.getTime());
        // 65 is Monday 64 + Sunday 1; each day moves forward one, Monday to Tuesday and Sunday to
        // Monday, giving 32 + 64 = 96.
        evening.setRecurrence(65);
        evening.timezone = "America/New_York";
        assertEquals("21:00 on Mon, Sun in New York: 02:00 UTC on Tue, Mon", "W096/T02:00:00", new PHScheduleSerializer5().serialize(evening, null, null, null).n("time"));
        assertEquals(65, read("America/New_York", "W096/T02:00:00").recurrence);
    }

    /**
     * Wraps the schedule in a full state whose config names the bridge's zone, so parsing undoes
     * the day shift; the earlier test parses a bare schedules object and gets no shift.
     */
    private static Schedule read(String zone, String time) {
        String state = "{\"config\":{\"timezone\":\"" + zone + "\"},\"schedules\":{\"1\":{\"name\":\"Alarm\",\"time\":\"" + time + "\"}}}";
        return (Schedule) new PHScheduleSerializer5().deserialize(new a.a.a.c(state), null).get(0);
    }

    @Test
    public void aFadeOfMinutesIsTheScenesTransitionTimeInTenthsOfASecond() {
        Light hall = new Light(-1L, "2", "2", "2", "LWB004", null, null, null, true);
        // A 3 minute fade is 180 seconds, 1800 tenths of a second; the scene info carries this in
        // its version field and the scene serialiser writes it as transitiontime.
        LightCollection lightsOff = SceneThumbnails.createTimedHiddenScene(Collections.singletonList(hall), 3);
        SceneInfo info = SceneThumbnails.buildSceneGroup(lightsOff, true, lightsOff.getSecondaryTransitionTime());
        assertEquals(1800, info.version);
        Scene scene = new Scene();
        scene.setVersion(info.version);
        assertEquals(1800, new PHSceneSerializer1().serialize(scene).c("transitiontime"));
    }

    @Test
    public void onlyANamedTimeZoneCountsAndItsOffsetIsTheBridgesAheadOfThePhone() {
        BridgeConfiguration config = new BridgeConfiguration();
        // A null, an empty and a none zone id each count as no zone.
        for (String none : new String[] {null, "", "none"}) {
            config.timeZoneId = none;
            assertFalse(none, config.hasTimeZone());
        }
        Bridge bridge = new Bridge();
        bridge.configuration.timeZoneId = "Europe/Amsterdam";
        // The bridge's date is in January, when Amsterdam is one hour ahead of UTC, and the
        // offsets below depend on that.
        bridge.configuration.dateTime = "2026-01-01T00:00:00";
        assertTrue(bridge.isPortalConnected());
        // With the phone in UTC the bridge is 3600000 ms, one hour, ahead; with the phone in
        // Amsterdam as well the offset is 0.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(3600000, bridge.getTimeZoneOffset());
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
        assertEquals(0, bridge.getTimeZoneOffset());
    }

    /**
     * Builds an alarm with only its start enabled: it has no end, no random delay and no flags
     * unless the caller sets them.
     */
    private static ScheduleEvent onAt(int minutes, Weekday... days) {
        ScheduleEvent alarm = new ScheduleEvent();
        alarm.setName("Alarm");
        alarm.setStartTime(minutes);
        alarm.setStartEnabled(true);
        alarm.setDays(Arrays.asList(days));
        return alarm;
    }

    /**
     * Fails unless the factory made exactly one event, then returns that event.
     */
    private static BridgeEvent single(List<BridgeEvent> events) {
        assertEquals(1, events.size());
        return events.get(0);
    }
}
