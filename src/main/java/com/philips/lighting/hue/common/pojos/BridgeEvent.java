/*
 * Holds one scheduled bridge event: its ids, scene and light targets, timing, sync state and the
 * LightState it applies, together with Parcel support and alias setters for callers that use other
 * names. Each constructor sets the same defaults (state NONE, randomTime -1, an empty child list,
 * no cached time offset) before its own fields. Apart from those defaults, the sync state changes
 * only through setState, which stamps lastUpdated with the current time, including when a parcel
 * is read back. getTimeOffset derives the UTC time of day from eventTime once and caches it.
 * appendChildEvents grows the child list by replacing it with a new one.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class BridgeEvent implements Parcelable
{
    private Long dbId;
    private String hueId;
    private String name;
    private String description;
    private String lightId;
    private String roomId;
    private String sceneId;
    /**
     * Holds the weekday flags or recurring days when set through setWeekdayFlags or
     * setRecurringDays.
     */
    private int priority;
    private SyncState state;
    private Long eventTime;
    private Long eventId;
    /**
     * Time in milliseconds of the last setState call, unless setLastUpdated or setStatusTime
     * overwrote it afterwards.
     */
    private Long lastUpdated;
    private EventType eventKind;
    private Bridge bridge;
    private LightState lightState;
    private Long remoteId;
    private Date timestamp;
    private String extra;
    /**
     * -1 until set. setRetryCount and setRandomTime write it, and setRandomTime maps null to 0.
     */
    private int randomTime;
    private boolean dirty;
    /**
     * Starts as Collections.emptyList(), which rejects add and remove, so changes go through
     * appendChildEvents or setChildEvents.
     */
    private List childEvents;
    private boolean handled;
    private ResourceStatus type;
    /**
     * -1 means not yet computed; see getTimeOffset.
     */
    private long cachedTimeOffset;
    public long priorityIndex;
    public long timeOffsetBase;
    public boolean handledFlag;
    /**
     * Matches a space followed by six digits at the very end of a name: "Wake 123456" matches,
     * while "Wake123456" and "Wake 1234567" do not.
     */
    private static final Pattern SUFFIX_PATTERN;

    BridgeEvent( Parcel parcel, byte ignored )
    {
        this( parcel );
    }

    public BridgeEvent()
    {
        this.state = SyncState.NONE;
        this.lastUpdated = 0L;
        this.randomTime = -1;
        this.priorityIndex = 0L;
        this.type = ResourceStatus.UNKNOWN;
        this.dirty = false;
        this.childEvents = Collections.emptyList();
        this.cachedTimeOffset = -1;
        this.handled = false;
    }

    /**
     * Leaves dbId null, unlike the four-argument constructor, which sets -1. The resource id goes
     * into sceneId.
     */
    public BridgeEvent( String syncDescription, Long eventDate, String syncResourceId, String syncName, Bridge syncBridge )
    {
        this.state = SyncState.NONE;
        this.lastUpdated = 0L;
        this.randomTime = -1;
        this.priorityIndex = 0;
        this.type = ResourceStatus.UNKNOWN;
        this.dirty = false;
        this.childEvents = Collections.emptyList();
        this.cachedTimeOffset = -1;
        this.handled = false;

        this.description = syncDescription;
        this.eventTime = eventDate;
        this.sceneId = syncResourceId;
        this.name = syncName;
        this.bridge = syncBridge;
    }

    public BridgeEvent( String syncName, String syncHueId, String syncLightId, String syncRoomId )
    {
        this.state = SyncState.NONE;
        this.lastUpdated = 0L;
        this.randomTime = -1;
        this.priorityIndex = 0;
        this.type = ResourceStatus.UNKNOWN;
        this.dirty = false;
        this.childEvents = Collections.emptyList();
        this.cachedTimeOffset = -1;
        this.handled = false;

        // -1 is also the Parcel's marker for a null dbId, so this value comes back as null after a
        // round trip.
        this.dbId = -1L;
        this.name = syncName;
        this.hueId = syncHueId;
        this.lightId = syncLightId;
        this.roomId = syncRoomId;
    }

    public final Bridge getBridge()
    {
        return this.bridge;
    }

    public final void setBridge( Bridge syncBridge )
    {
        this.bridge = syncBridge;
    }

    public final LightState getLightState()
    {
        return this.lightState;
    }

    public final void setLightState( LightState updatedLightState )
    {
        this.lightState = updatedLightState;
        // Writes -55 into the alert-mode and effect indices of the passed object itself, after
        // storing it. A null argument throws NullPointerException, but only after the field has
        // already been set.
        updatedLightState.setAlertModeIndex( -55 );
        updatedLightState.setEffectIndex( -55 );
    }

    public final void setDbId( Long syncDbId )
    {
        this.dbId = syncDbId;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName( String updatedName )
    {
        this.name = updatedName;
    }

    public final String getHueId()
    {
        return this.hueId;
    }

    public final void setHueId( String updatedHueId )
    {
        this.hueId = updatedHueId;
    }

    public final String getLightId()
    {
        return this.lightId;
    }

    public final void setLightId( String syncLightId )
    {
        this.lightId = syncLightId;
    }

    public final String getRoomId()
    {
        return this.roomId;
    }

    public final void setRoomId( String syncRoomId )
    {
        this.roomId = syncRoomId;
    }

    public final void setEventId( Long syncEventId )
    {
        this.eventId = syncEventId;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final void setDescription( String syncDescription )
    {
        this.description = syncDescription;
    }

    public final Long getEventTime()
    {
        return this.eventTime;
    }

    public final void setEventTime( Long syncEventTime )
    {
        this.eventTime = syncEventTime;
    }

    public static final Parcelable.Creator CREATOR = new BridgeEventCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Null Long fields are written as -1, and the state and kind as enum positions. eventKind
        // must therefore be set before parceling, or ordinal() throws NullPointerException.
        dest.writeLong( this.dbId != null ? this.dbId.longValue() : -1 );
        dest.writeString( this.hueId );
        dest.writeString( this.name );
        dest.writeString( this.lightId );
        dest.writeString( this.roomId );
        dest.writeString( this.description );
        dest.writeLong( this.eventId != null ? this.eventId.longValue() : -1 );
        dest.writeLong( this.eventTime != null ? this.eventTime.longValue() : -1 );
        dest.writeInt( this.priority );
        dest.writeInt( this.state.ordinal() );
        dest.writeInt( this.eventKind.ordinal() );
        // Nested Parcelables whose formats come from Bridge and LightState.
        dest.writeParcelable( this.bridge, flags );
        dest.writeParcelable( this.lightState, flags );
        // Only handledFlag is written, not handled. sceneId, lastUpdated, randomTime, type,
        // remoteId, timestamp, extra, childEvents and the offset fields are not parceled either.
        dest.writeByte( ( byte ) ( this.handledFlag ? 1 : 0 ) );
    }

    public final EventType getEventKind()
    {
        return this.eventKind;
    }

    public final void setEventKind( EventType syncEventKind )
    {
        this.eventKind = syncEventKind;
    }

    private BridgeEvent( Parcel parcel )
    {
        this.state = SyncState.NONE;
        this.lastUpdated = 0L;
        this.randomTime = -1;
        this.priorityIndex = 0;
        this.type = ResourceStatus.UNKNOWN;
        this.dirty = false;
        this.childEvents = Collections.emptyList();
        this.cachedTimeOffset = -1;
        this.handled = false;

        long tempDbId = parcel.readLong();
        this.dbId = tempDbId != -1 ? tempDbId : null;
        this.hueId = parcel.readString();
        this.name = parcel.readString();
        this.lightId = parcel.readString();
        this.roomId = parcel.readString();
        this.description = parcel.readString();
        long tempId = parcel.readLong();
        this.eventId = tempId != -1 ? tempId : null;
        long tempTime = parcel.readLong();
        this.eventTime = tempTime != -1 ? tempTime : null;
        this.priority = parcel.readInt();
        // Going through setState stamps lastUpdated with the time the parcel is read. The original
        // lastUpdated is not parceled.
        setState( SyncState.values()[ parcel.readInt() ] );
        // Positions must match the EventType order at write time; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.eventKind = EventType.values()[ parcel.readInt() ];
        this.bridge = parcel.readParcelable( Bridge.class.getClassLoader() );
        this.lightState = parcel.readParcelable( LightState.class.getClassLoader() );
        this.handledFlag = parcel.readByte() == 1 ? true : false;
    }

    public final int getPriority()
    {
        return this.priority;
    }

    public final void setPriority( int priority )
    {
        this.priority = priority;
    }

    public static List setStateForEvents( List eventsToBeSynced, SyncState syncState )
    {
        // Changes the events of the passed list in place and returns that same list. Every element
        // must be a BridgeEvent or the cast throws ClassCastException, and each event gets its own
        // current-time stamp.
        Iterator iterator = eventsToBeSynced.iterator();
        while ( iterator.hasNext() )
        {
            ( ( BridgeEvent ) iterator.next() ).setState( syncState );
        }
        return eventsToBeSynced;
    }

    public final SyncState getState()
    {
        return this.state;
    }

    public final void setState( SyncState syncState )
    {
        // Stamped before the state changes. A later setLastUpdated or setStatusTime overrides this
        // stamp, and an earlier one is lost.
        this.lastUpdated = Long.valueOf( System.currentTimeMillis() );
        this.state = syncState;
    }

    public final void setLastUpdated( Long lastUpdatedTime )
    {
        this.lastUpdated = lastUpdatedTime;
    }

    public final boolean isInvalid()
    {
        return this.state == SyncState.INVALID;
    }

    @Override
    public String toString()
    {
        // Calls state.toString() directly, so a state left null by setState(null) throws
        // NullPointerException.
        return " Bridge Event: DbId = " + this.dbId + " HueId = " + this.hueId +
            " Name = " + this.name + " Description = " + this.description + " LightId = " +
            this.lightId + " SceneId = " + this.sceneId + " EventType = " +
            this.eventKind + " State = " + this.state.toString() + " eventId = " +
            this.eventId + " EventTime = " + this.eventTime;
    }

    public final boolean matchesEventFilter()
    {
        BridgeDataRepository.getInstance();
        return BridgeDataRepository.isEventAllowed( this );
    }

    public final boolean matchesEventQuery()
    {
        BridgeManager.getInstance();
        return BridgeManager.isOnBridge( this );
    }

    public final boolean isDirty()
    {
        return this.dirty;
    }

    public final void clearDirty()
    {
        this.dirty = false;
    }

    public final int getRandomTime()
    {
        return this.randomTime;
    }

    public final void setRetryCount( Integer updatedRetryCount )
    {
        // Unboxes the argument, so null throws NullPointerException; setRandomTime guards against
        // that case.
        this.randomTime = updatedRetryCount.intValue();
    }

    public final String getSceneId()
    {
        return this.sceneId;
    }

    public final void setSceneId( String syncSceneId )
    {
        this.sceneId = syncSceneId;
    }

    public final boolean isHandled()
    {
        return this.handled;
    }

    public final void resetHandled()
    {
        this.handled = false;
    }

    public final ResourceStatus getType()
    {
        return this.type;
    }

    public final void setType( ResourceStatus syncType )
    {
        this.type = syncType;
    }

    public final Long getRemoteId()
    {
        return this.remoteId;
    }

    public final void setRemoteId( Long syncRemoteId )
    {
        this.remoteId = syncRemoteId;
    }

    public final Date getTimestamp()
    {
        return this.timestamp;
    }

    public final void setTimestamp( Date syncTimestamp )
    {
        this.timestamp = syncTimestamp;
    }

    public final String getExtra()
    {
        return this.extra;
    }

    public final void setExtra( String syncExtra )
    {
        this.extra = syncExtra;
    }

    public final boolean isSceneValid()
    {
        return SceneThumbnails.isOnId( this.sceneId );
    }

    public final boolean hasTimeSuffix()
    {
        // A null name gives false without reaching the matcher.
        return ( this.name != null ) && ( SUFFIX_PATTERN.matcher( this.name ).find() );
    }

    /**
     * Milliseconds since midnight UTC of the event time, computed once and cached.
     */
    public final long getTimeOffset()
    {
        // Example: an eventTime at 01:30:45 UTC gives (1*3600 + 30*60)*1000 = 5400000, with
        // seconds and milliseconds dropped. Only the first computation with a non-null eventTime
        // is kept, because setEventTime does not reset the cache. A null eventTime returns -1
        // without caching.
        if ( ( this.cachedTimeOffset == -1 ) && ( this.eventTime != null ) )
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis( this.eventTime.longValue() );

            // Changing the zone after setting the instant makes the hour and minute fields read in
            // UTC.
            calendar.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
            int minutes = calendar.get( Calendar.MINUTE );

            // Stays within int range, since the largest value is 86340000 at 23:59.
            this.cachedTimeOffset = ( ( calendar.get( Calendar.HOUR_OF_DAY ) * 60 * 60 + minutes * 60 ) * 1000 );
        }
        return this.cachedTimeOffset;
    }

    public final List getChildEvents()
    {
        return this.childEvents;
    }

    public final void setChildEvents( List syncChildEvents )
    {
        this.childEvents = syncChildEvents;
    }

    public final void appendChildEvents( List tailEvents )
    {
        // A new LinkedList is built, so neither the immutable default list nor the caller's list
        // is modified, and the result becomes this event's own list.
        List remainingChildEvents = new LinkedList();
        remainingChildEvents.addAll( this.childEvents );
        remainingChildEvents.addAll( tailEvents );
        this.childEvents = remainingChildEvents;
    }

    static
    {
        SUFFIX_PATTERN = Pattern.compile( "( {1}[0-9]{6}$)" );
    }

    /*
     * Other names callers use: the database id, the bridge ids of the event (hueId), its light
     * (lightId), group (roomId) and scene (sceneId), the sync state, the resource status (type) and
     * the attributes changed since the last sync (childEvents).
     */

    public final void setId( Long id )
    {
        setDbId( id );
    }

    public final void setIdentifier( String identifier )
    {
        setHueId( identifier );
    }

    public final String getLightIdentifier()
    {
        return getLightId();
    }

    /**
     * BridgeSdkMapper passes the light and group ids to the constructor; these two take the
     * schedule's description and the username it runs as (the app's own events carry its username).
     */
    public final void setLightIdentifier( String description )
    {
        setDescription( description );
    }

    public final void setGroupIdentifier( String username )
    {
        setExtra( username );
    }

    public final void setGroupId( String groupId )
    {
        setRoomId( groupId );
    }

    public final void setSceneIdentifier( String sceneIdentifier )
    {
        setSceneId( sceneIdentifier );
    }

    public final void setBridgeSceneId( String bridgeSceneId )
    {
        setSceneId( bridgeSceneId );
    }

    public final void setSyncState( SyncState syncState )
    {
        setState( syncState );
    }

    public final void setStatus( SyncState syncState )
    {
        setState( syncState );
    }

    public static List markAll( List events, SyncState syncState )
    {
        return setStateForEvents( events, syncState );
    }

    /**
     * Overload of setStatus(SyncState): the argument's static type picks which field changes, and
     * a bare null literal does not compile.
     */
    public final void setStatus( ResourceStatus status )
    {
        setType( status );
    }

    public final void setEventType( EventType eventType )
    {
        setEventKind( eventType );
    }

    /**
     * The priority holds the weekday flags of a recurring event, randomTime its random
     * offset.
     */
    public final void setWeekdayFlags( byte weekdayFlags )
    {
        // The byte is sign-extended, so a value of -128 becomes priority -128.
        setPriority( weekdayFlags );
    }

    public final void setRecurringDays( int recurringDays )
    {
        setPriority( recurringDays );
    }

    public final void setRandomTime( Integer randomTime )
    {
        // null becomes 0, not the default -1.
        setRetryCount( randomTime != null ? randomTime : Integer.valueOf( 0 ) );
    }

    /**
     * The event's command on the bridge is the recall of its scene: the bridge scene id.
     */
    public final String getCommands()
    {
        return this.sceneId;
    }

    /**
     * An event that recalls an off scene switches its lights off.
     */
    public final boolean isTurnOff()
    {
        return SceneThumbnails.isOffId( this.sceneId );
    }

    public final void setStartTime( Long startTime )
    {
        setEventTime( startTime );
    }

    /**
     * A timer's event time is its duration in seconds, as BridgeEventFactory builds timers.
     */
    public final void setTimerDuration( int seconds )
    {
        // Stored unscaled, e.g. 90 seconds becomes an eventTime of 90.
        setEventTime( Long.valueOf( seconds ) );
    }

    public final void setStatusTime( Long statusTime )
    {
        setLastUpdated( statusTime );
    }

    public final List getUpdatedAttributes()
    {
        return getChildEvents();
    }

    public final void setUpdatedAttributes( List attributes )
    {
        setChildEvents( attributes );
    }
}
