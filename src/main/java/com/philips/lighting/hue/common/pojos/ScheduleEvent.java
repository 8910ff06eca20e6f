/*
 * Models one timed schedule event: a name and uuid, start and end times each with its own enabled
 * flag, a weekday bitmask and flags. Status bookkeeping is inherited from HueItemEvent. Instances
 * are copied with copy() and parceled with the base state first and then these fields in a fixed
 * order. getTimeState reports which day pattern the on and off times fall into relative to a time
 * of day, and setStatus records when the event became active.
 */
package com.philips.lighting.hue.common.pojos;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.schedule.Weekday;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class ScheduleEvent extends HueItemEvent
{
    // For parcelable interface
    public static final Parcelable.Creator CREATOR = new ScheduleEventCreator();

    /**
     * Only written by setTimestamp; neither copied nor parceled.
     */
    private Long timestamp;

    /**
     * Milliseconds since the epoch of the last enable, or 0 after a disable; only setStatus writes
     * it.
     */
    private long activatedAt;

    private String name;

    private String uuid;

    /**
     * -1 until set. getTimeState compares it directly with milliseconds since midnight, so it has
     * to use that unit.
     */
    private int startTime;

    private boolean enabled;

    private int endTime;

    /**
     * Bitwise OR of the selected Weekday values; 0 means no days.
     */
    private byte dayMask;

    private int flags;

    private boolean startEnabled;
    private boolean endEnabled;

    /**
     * Copied by the copy constructor but neither written to nor read from a Parcel.
     */
    private Long scheduleId;

    // Package-private access to the Parcel constructor
    ScheduleEvent(Parcel parcel, byte unused)
    {
        this(parcel);
    }

    private ScheduleEvent(final String aName, final String aUuid, final List<Weekday> aDays)
    {
        this.flags = 0;
        setDays(aDays);

        startTime = -1;
        enabled = false;
        endTime = -1;

        name = aName;
        uuid = aUuid;

        startEnabled = false;
        endEnabled = false;

        // Every constructor here fixes eventType to SCHEDULE_EVENT, including the copy and Parcel
        // ones.
        eventType = EventType.SCHEDULE_EVENT;
    }

    public ScheduleEvent()
    {
        this("", UUID.randomUUID().toString(), new ArrayList<Weekday>());
    }

    // copy constructor
    private ScheduleEvent(final ScheduleEvent original)
    {
        // The superclass constructor copies the base state; timestamp and activatedAt are not
        // copied here.
        super(original);

        this.scheduleId = original.scheduleId;
        this.name = original.name;
        this.uuid = original.uuid;
        this.startTime = original.startTime;
        this.enabled = original.enabled;
        this.endTime = original.endTime;
        this.flags = original.flags;
        this.dayMask = original.dayMask;
        this.eventType = EventType.SCHEDULE_EVENT;
        this.startEnabled = original.startEnabled;
        this.endEnabled = original.endEnabled;
    }

    private ScheduleEvent(Parcel in)
    {
        // Reads the base state first, matching writeToParcel, which writes it before these fields.
        super(in);

        name = in.readString();
        uuid = in.readString();
        startTime = in.readInt();
        enabled = in.readInt() != 0;
        endTime = in.readInt();
        flags = in.readInt();
        dayMask = in.readByte();
        this.eventType = EventType.SCHEDULE_EVENT;
        startEnabled = in.readInt() != 0;
        endEnabled = in.readInt() != 0;
    }

    public final boolean isEveryDay()
    {
        // True only when the mask equals Byte.MAX_VALUE, 127, that is when its low seven bits are
        // all set.
        return dayMask == Byte.MAX_VALUE;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelTypeFlags)
    {
        super.writeToParcel(out, parcelTypeFlags);

        out.writeString(name);
        out.writeString(uuid);
        out.writeInt(startTime);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(endTime);
        out.writeInt(flags);
        out.writeByte(dayMask);
        out.writeInt(startEnabled ? 1 : 0);
        out.writeInt(endEnabled ? 1 : 0);

    }

    @Override
    public final boolean hasTrigger()
    {
        return startEnabled || endEnabled;
    }

    @Override
    public final HueItemEvent copy()
    {
        return new ScheduleEvent(this);
    }

    public final void copyFrom(final HueItemEvent original)
    {
        // Takes only status and event type, under this object's lock; all other fields stay
        // untouched.
        synchronized (this)
        {
            this.status = original.getStatus();
            this.eventType = original.getEventType();
        }
    }

    public final void setScheduleId(final Long aScheduleId)
    {
        this.scheduleId = aScheduleId;
    }

    public final Integer getStartTime()
    {
        return this.startTime;
    }

    public final void setStartTime(final Integer aStartTime)
    {
        // A null argument fails on unboxing into the int field; the same holds for the other
        // Integer, Boolean and Byte setters here.
        this.startTime = aStartTime;
    }

    public final Boolean getEnabled()
    {
        return this.enabled;
    }

    public final void setEnabled(final Boolean aEnabled)
    {
        this.enabled = aEnabled;
    }

    public final Integer getEndTime()
    {
        return this.endTime;
    }

    public final void setEndTime(final Integer aEndTime)
    {
        this.endTime = aEndTime;
    }

    public final int getFlags()
    {
        return this.flags;
    }

    public final void setFlags(final int some_flags)
    {
        this.flags = some_flags;
    }

    public final void setDays(final List<Weekday> days)
    {
        // Rebuilds the mask from scratch: duplicates in the list add nothing, and days with values
        // 1 and 4 give a mask of 5. The list must not be null.
        dayMask = 0;
        for (Weekday d : Weekday.values())
        {
            if (days.contains(d))
            {
                this.dayMask |= d.getValue();

            }
        }
    }

    public final List<Weekday> getDays()
    {
        return daysFromMask(dayMask);
    }

    public static boolean containsDay(Weekday aDay, int aMask)
    {
        // Narrows to byte so the test works on the low eight bits: a day with value 4 is in mask 6
        // because 4 & 6 is 4.
        return (byte) ((byte) aDay.getValue() & aMask) == aDay.getValue();
    }

    public static List<Weekday> daysFromMask(int mask)
    {
        List<Weekday> res = new ArrayList<>();
        // The result follows the order of Weekday.values(), not the order in which days were set.
        for (Weekday d : Weekday.values())
        {
            if (containsDay(d, mask))
            {
                res.add(d);
            }
        }

        return res;
    }

    public final Byte getDayMask()
    {
        return dayMask;
    }

    public final void setDayMask(final Byte aDayMask)
    {
        this.dayMask = aDayMask;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(final String aName)
    {
        this.name = aName;
    }

    public final String getUuid()
    {
        return uuid;
    }

    public final void setUuid(final String aUuid)
    {
        this.uuid = aUuid;
    }

    public final Boolean getStartEnabled()
    {
        return startEnabled;
    }

    public final void setStartEnabled(final Boolean aStartEnabled)
    {
        this.startEnabled = aStartEnabled;
    }

    public final Boolean getEndEnabled()
    {
        return endEnabled;
    }

    public final void setEndEnabled(final Boolean aEndEnabled)
    {
        this.endEnabled = aEndEnabled;
    }

    public final boolean hasFlags()
    {
        return this.flags != 0;
    }

    public final boolean hasDays()
    {
        return this.dayMask != 0;
    }

    @Override
    public final void setStatus(final TimerState newState)
    {
        super.setStatus(newState);

        // ENABLED and ENABLING stamp the current time, DISABLED clears it, and any other state
        // leaves it as it is.
        if (TimerState.ENABLED.equals(newState) || TimerState.ENABLING.equals(newState))
        {
            this.activatedAt = System.currentTimeMillis();
        }
        else if (TimerState.DISABLED.equals(newState))
        {
            this.activatedAt = 0;
        }
    }

    public final TimerPattern getTimeState(final long millisecondsSinceMidnight)
    {
        // With days selected, the time passed in is not used.
        if (hasDays())
        {
            // Sunday is among the selected days, but not every day is selected
            boolean repeatsOnSunday = (daysFromMask(dayMask).contains(Weekday.SUNDAY) && !isEveryDay()) ? true : false;

            if (Boolean.valueOf(startEnabled) && Boolean.valueOf(endEnabled))
            {
                // If both alarms are enabled, and the start time is later than the end, events roll over into the next day
                if (startTime > endTime)
                {
                    // On at 22:00 and off at 06:00 on a schedule that includes Sunday gives the
                    // next-week variant.
                    if (repeatsOnSunday)
                    {
                        return TimerPattern.ON_TODAY_OFF_TOMORROW_NEXT_WEEK;
                    }
                    else
                    {
                        return TimerPattern.ON_TODAY_OFF_TOMORROW;
                    }
                }

                return TimerPattern.ON_OFF_TODAY;
            }

            // A day schedule with only one of the two times enabled still counts as on and off
            // today.
            return TimerPattern.ON_OFF_TODAY;
        }

        else if (Boolean.valueOf(startEnabled) && Boolean.valueOf(endEnabled))
        {
            {
                // No days are selected and both times are enabled here. With start 8 h (28,800,000
                // ms), end 22 h (79,200,000 ms) and now 23 h, both times are behind, giving
                // ON_OFF_TOMORROW.
                if (millisecondsSinceMidnight > startTime &&
                  millisecondsSinceMidnight > endTime)
                {
                    return TimerPattern.ON_OFF_TOMORROW;
                }
            }

            {
                // With now at 7 h, both times are still ahead, giving ON_OFF_TODAY.
                if (millisecondsSinceMidnight < startTime &&
                  millisecondsSinceMidnight < endTime)
                {
                    return TimerPattern.ON_OFF_TODAY;
                }
            }

            // Now lies between the two times or equals one of them. At 12 h with the values above,
            // start is past and end is ahead, so start < end gives ON_TOMORROW_OFF_TODAY. When
            // start is after end, the on time is ahead and the off time is past, giving
            // ON_TODAY_OFF_TOMORROW.
            if (startTime > endTime)
            {
                return daysFromMask(dayMask).contains(Weekday.SUNDAY) && !isEveryDay() ? TimerPattern.ON_TODAY_OFF_TOMORROW_NEXT_WEEK
                  : TimerPattern.ON_TODAY_OFF_TOMORROW;
            }
            else
            {
                return daysFromMask(dayMask).contains(Weekday.SUNDAY) && !isEveryDay() ? TimerPattern.ON_TOMORROW_OFF_TODAY_NEXT_WEEK
                  : TimerPattern.ON_TOMORROW_OFF_TODAY;
            }
        }

        // At most one time is enabled here. The pattern is today if an enabled time is still
        // ahead, otherwise tomorrow, which includes the case where neither time is enabled.
        if ((Boolean.valueOf(startEnabled) && millisecondsSinceMidnight < this.startTime) ||
          (Boolean.valueOf(endEnabled) && millisecondsSinceMidnight < this.endTime))

        {
            return TimerPattern.ON_OFF_TODAY;
        }

        else
        {
            return TimerPattern.ON_OFF_TOMORROW;
        }
    }

    /**
     * @param aTimestamp
     *            the timestamp to set
     */
    public final void setTimestamp(final Long aTimestamp)
    {
        this.timestamp = aTimestamp;
    }

}
