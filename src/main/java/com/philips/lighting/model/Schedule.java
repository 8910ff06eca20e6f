package com.philips.lighting.model;

import com.philips.lighting.hue.common.pojos.ResourceStatus;

import java.util.Date;

/**
 * A schedule or timer on the bridge: when it runs (time, start/end, recurrence as a weekday mask,
 * duration for timers and the random time in seconds, which a recurring timer read from the bridge
 * fills with its repeat count), what it sends (command, to a light, group or scene) and whether it
 * is enabled. The identifier on the bridge is the alias; the name is the schedule's name.
 */
public class Schedule extends Entity implements com.philips.lighting.resource.BridgeSchedule
{
    public String description;
    public Date time;
    public Date startTime;
    public Date endTime;
    public int recurrence;
    public String timezone;
    public int duration;
    public boolean daily;
    public String lightId;
    public String groupId;
    public String sceneId;
    public LightState command;
    public ResourceStatus status;
    public String username;
    public boolean autoDelete;
    public int randomTime;

    public Schedule(String name)
    {
        super(name, null);
    }

    /** Makes a schedule that names an existing one by its identifier; the byte only picks this overload. */
    public Schedule(String alias, byte dummy)
    {
        super(null, alias);
    }

    public void setDescription(String description) { this.description = description; }
    public void setTime(Date time) { this.time = time; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public void setRecurrence(int recurrence) { this.recurrence = recurrence; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setRandomTime(int delay) { this.randomTime = delay; }
    public void setDaily(boolean daily) { this.daily = daily; }
    public void setLightId(String lightId) { this.lightId = lightId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setSceneIdentifier(String sceneId) { this.sceneId = sceneId; }
    public void setLightState(LightState command) { this.command = command; }
    public void setEnabledState(ResourceStatus status) { this.status = status; }
    public boolean isAutoDelete() { return autoDelete; }
    public void setAutoDelete(boolean autoDelete) { this.autoDelete = autoDelete; }

    private Object[] values()
    {
        return new Object[] { description, time, startTime, endTime, Integer.valueOf(recurrence), timezone,
                Integer.valueOf(duration), Integer.valueOf(randomTime), Boolean.valueOf(daily), lightId, groupId, sceneId,
                command, status, username, Boolean.valueOf(autoDelete) };
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && java.util.Arrays.equals(values(), ((Schedule) obj).values());
    }
}
