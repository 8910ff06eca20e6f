/*
 * Wraps one bridge timer or schedule as a row in the alarms list, and works out during
 * construction who owns it and what it switches. The constructor sets sourceKind (scene recall or
 * light switching), the lights the event turns off, the scene label and sortGroup. getTitle,
 * getDetails and getDescription build their text once from those fields and cache it. Rows owned
 * by another app (sortGroup 2) get plain text and wording for other apps, while the app's own rows
 * have their time parts set in bold through setBoldSpan.
 */
package com.philips.lighting.hue.views.alarms;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.helpers.CustomTypefaceSpan;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.helpers.DayOfWeekList;
import com.philips.lighting.hue.helpers.SceneEventSpans;
import com.philips.lighting.hue.schedule.EventFormatter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class BridgeEventItem implements EventItem {
    
    private Context context;
    
    private BridgeEvent event;
    
    /**
     * Label built from the scene's cached lights and the event description; it is never null after
     * the constructor, because a null result falls back to the unknown text.
     */
    private GeoFencingModel sceneLabel;
    /**
     * Cached result of getDescription, null until the first call.
     */
    private Spannable descriptionText;
    // 2 marks an event that belongs to another app
    private int sortGroup;
    /**
     * Cached result of getDetails, null until the first call.
     */
    private Spannable detailsText;
    
    /**
     * Lights the event acts on, used only for their count in appendLeavingSubtext; it stays the
     * empty list unless sourceKind ends as 0 and the event has a scene id.
     */
    private List lights;
    
    public BridgeEventItem(Context context, BridgeEvent event) {
        // Field initializers have already given these values; sourceKind and sortGroup are
        // overwritten below in every case, while lights may keep the empty list.
        this.sourceKind = 1;
        this.sortGroup = 1;
        this.lights = Collections.emptyList();
        
        this.context = context;
        this.event = event;
        
        String sceneId = this.event.getSceneId();
        // Looked up before the branch below and used only to build the scene label.
        LightCollection schedulerSceneLights = BridgeEventCache.getInstance().getLight(sceneId, this.event.getDescription());
        // Checked on the raw scene id and used only for sortGroup, where an invalid id puts the
        // event in group 2 even when the app ids match.
        boolean isScheduleSceneValid = SceneThumbnails.isValidId(sceneId);
        
        // sourceKind becomes 2 for a valid scene, and for a schedule without a scene whose light
        // state (another app's) switches lights on, and 0 otherwise; the constructor never leaves it at 1.
        if (this.event.isSceneValid()
                || sceneId == null && this.event.getLightState() != null && this.event.getLightState().isOn()) {
            this.sourceKind = 2;
        } else {
            this.sourceKind = 0;
            if (this.event != null && this.event.getSceneId() != null) {
                String id = this.event.getSceneId();
                
                // Lookup order: the scene's first light collection, then the scene info group,
                // then every light flattened from a fresh scene list build.
                LightCollection grouplight = BridgeEventCache.getInstance().getFirstLight(id);
                SceneInfo group = BridgeEventCache.getInstance().getBridge(id);
                if (grouplight != null) {
                    this.lights = SceneThumbnails.getSceneLights(grouplight);
                } else {
                    if (group != null) {
                        this.lights = SceneThumbnails.getLightsForGroup(group);
                    } else {
                        this.lights = SceneListBuilder.getInstance().buildResult().flatten();
                    }
                }
            }
        }
        
        this.sceneLabel = SceneThumbnails.toSceneEventItem(schedulerSceneLights,
                                                           this.event.getDescription(),
                                                           this.context.getResources());
        // toSceneEventItem may return null, so a label with the unknown text takes its place.
        if (this.sceneLabel == null) {
            String unknown = this.context.getResources().getString(R.string.TXT_Unknown);
            this.sceneLabel = new GeoFencingModel(unknown);
        }
        
        // The returned instance is unused; only the call itself is made before the static username
        // lookup.
        AppSettings.getInstance(this.context);
        // The active bridge's IP is the key passed to the username lookup.
        String ownBridgeId = LightCacheManager.getInstance().getBridgeIp();
        String appIdOnBridge = AppSettings.getBridgeUsername(ownBridgeId);
        // The event counts as the app's own (group 0) only when its extra field equals this app's
        // bridge username and the scene id is valid; a null extra, a different username or an
        // invalid id gives group 2.
        this.sortGroup = this.event.getExtra() == null
                         || !this.event.getExtra().equals(appIdOnBridge)
                         || !isScheduleSceneValid
                         ? 2 : 0;
    }
    
    /**
     * Empty means not built yet; field initializers run before the constructor body, so this field
     * and sourceKind are set even though they are declared after it.
     */
    private String title = "";
    // 2 when the event recalls a scene, 0 when it switches lights, 1 when unset
    private int sourceKind = 1;
    
    @Override
    public final String getTitle() {
        // If the caption itself is empty, it is rebuilt on every call.
        if (title.equals("")) {
            title = EventFormatter.getEventCaption(event, context);
        }
        return title;
    }
    
    @Override
    public final Spannable getDetails() {
        // Built once and cached, so the remaining time reflects the bridge clock at the first call
        // only.
        if (detailsText == null) {
            Resources resources = context.getResources();
            SpannableStringBuilder returnValue = new SpannableStringBuilder();
            
            switch (event.getEventKind()) {
                case TIMER_EVENT: {
                    // timeOffsetBase is multiplied by 1000 to give the timer length in
                    // milliseconds.
                    int lengthMilisecond = (int) event.timeOffsetBase * 1000;
                    Date now = LightCacheManager.getInstance().getActiveBridge().getUtcDate();
                    // Start of the running timer: the event timestamp if present, otherwise the
                    // remote id value.
                    Long remoteTime;
                    if (event.getTimestamp() != null) {
                        remoteTime = event.getTimestamp().getTime();
                    } else {
                        remoteTime = event.getRemoteId();
                    }
                    
                    String prefix = resources.getString(R.string.TXT_AlarmsTimers_Overview_TimerDetails) + " ";
                    int start;
                    // A timer that is not enabled shows its full length in minutes, e.g. 600000 ms
                    // gives 10.
                    if (event.getType() != ResourceStatus.ENABLED) {
                        start = returnValue.append(prefix).length();
                        returnValue.append(DayOfWeekList.format(resources, lengthMilisecond / 60000));
                    } else {
                        int minutesLeft;
                        if (remoteTime != null) {
                            // Remaining time is the end time minus the bridge's UTC now: a 600000
                            // ms timer started at T and read at T+120000 leaves 480000 ms, which
                            // is 8 minutes.
                            long timeLeft = (lengthMilisecond + remoteTime) - now.getTime();
                            minutesLeft = (int) Math.ceil(timeLeft / 60000L);
                        } else {
                            minutesLeft = lengthMilisecond / 60000;
                        }
                        
                        // Zero or negative minutes, including an expired timer, show the
                        // less-than-a-minute text instead, and start then covers all of that text.
                        if (minutesLeft > 0) {
                            start = returnValue.append(prefix).length();
                            returnValue.append(DayOfWeekList.format(resources, minutesLeft));
                        } else {
                            start = returnValue.length();
                            returnValue.append(resources.getString(R.string.TXT_AlarmsTimers_Overview_TimerDetailsLessThan))
                                       .append(' ')
                                       .append(resources.getString(R.string.TXT_AlarmsTimers_Overview_TimerDetailsAMinute));
                        }
                    }
                    // Only the part after the prefix is bolded, and only for the app's own events.
                    if (sortGroup != 2) {
                        setBoldSpan(returnValue, start, returnValue.length());
                    }
                    break;
                }
                case SCHEDULE_EVENT: {
                    // The priority field is read as a weekday bit mask and handed to the day
                    // formatter.
                    returnValue.append(DayOfWeekList.format(resources, ScheduleEvent.daysFromMask(event.getPriority())));
                    break;
                }
                default:
                    // No details
            }
            detailsText = returnValue;
        }
        return detailsText;
    }
    
    @Override
    public final Spannable getDescription() {
        if (descriptionText == null) {
            SpannableStringBuilder returnValue = new SpannableStringBuilder();
            Resources resources = context.getResources();
            // Own events get bold time text; other apps' events do not.
            boolean bold = sortGroup != 2;
            
            if (bold) {
                // Scene events begin with the arriving text built from the label;
                // appendLeavingSubtext then adds nothing, because for sourceKind 2 the lights list
                // is always empty.
                if (sourceKind == 2) {
                    returnValue.append(SceneEventSpans.buildArrivingText(sceneLabel, resources));
                }
                appendLeavingSubtext(returnValue, resources);
            } else if (sourceKind == 2) {
                // Another app's scene event gets fixed wording instead of the scene label.
                returnValue.append(resources.getString(R.string.TXT_AlarmsTimers_Overview_AlarmDetailsOther3));
            } else {
                appendLeavingSubtext(returnValue, resources);
            }
            
            // Stays 0 for timers, so the local connection note can only follow a schedule.
            int timeOffset = 0;
            if (event.getEventKind() == EventType.SCHEDULE_EVENT) {
                // Append the scheduled time
                Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
                timeOffset = bridge.getTimeZoneOffset();
                // The bridge's configured zone is used only when the bridge is not a placeholder
                // and is portal-connected; otherwise times are formatted as UTC.
                String tzName = bridge.isNotPlaceholder() && bridge.isPortalConnected()
                                ? bridge.configuration.timeZoneId
                                : "UTC";
                Date date = new Date(event.getEventTime());
                String timeString = DayOfWeekList.formatTime(context, date, tzName);
                
                if (returnValue.length() != 0) {
                    returnValue.append(' ');
                }
                // The format string gets an empty argument; the time is appended separately so
                // that it can carry its own span.
                returnValue.append(String.format(resources.getString(R.string.TXT_AlarmsTimers_Overview_AlarmDetailsOther), ""));
                
                // The bold span starts here so that it covers the optional '~' and the time but
                // not the wording before them.
                int start = returnValue.length();
                
                // A '~' marks a trigger time with a random offset.
                if (event != null && event.getRandomTime() > 0) {
                    returnValue.append('~');
                }
                returnValue.append(timeString);
                
                if (bold) {
                    setBoldSpan(returnValue, start, returnValue.length());
                }
            }
            
            // Appended after the span's end, and SPAN_EXCLUSIVE_EXCLUSIVE keeps this note out of
            // the bold span.
            if (timeOffset != 0) {
                returnValue.append(' ').append(resources.getString(R.string.JTXT_LocalConnection));
            }
            descriptionText = returnValue;
        }
        return descriptionText;
    }
    
    /**
     * Appends wording for how many lights the event switches off; nothing is added for sourceKind
     * 1 or a null list, and with a count of 0 only sourceKind 0 gets the text formatted with 0.
     */
    private void appendLeavingSubtext(SpannableStringBuilder returnValue, Resources resources) {
        if (sourceKind == 1 || lights == null) {
            return;
        }
        
        int count = lights.size();
        if (count > 0) {
            if (count == 1) {
                returnValue.append(resources.getString(R.string.TXT_Geo_LeavingSubtext1Off));
            } else if (count < LightCacheManager.getInstance().getCachedLights().size()) {
                returnValue.append(String.format(resources.getString(R.string.TXT_Geo_LeavingSubtext),
                                                 count));
            } else {
                returnValue.append(resources.getString(R.string.TXT_Geo_LeavingSubtextAllOff));
            }
        } else if (sourceKind != 2
                   && sourceKind != 1) {
            returnValue.append(String.format(resources.getString(R.string.TXT_Geo_LeavingSubtext),
                                             0));
        }
    }
    
    /**
     * Applies the bold typeface to the range from start up to end; SPAN_EXCLUSIVE_EXCLUSIVE stops
     * text added later at either edge from taking it on.
     */
    private void setBoldSpan(SpannableStringBuilder returnValue, int start, int end) {
        Typeface boldTypeface = TypefaceHelper.getBoldTypeface(context);
        CustomTypefaceSpan span = new CustomTypefaceSpan("",
                                                         boldTypeface);
        returnValue.setSpan(span,
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    @Override
    public final EventType getType() {
        return event.getEventKind();
    }
    
    @Override
    public final boolean isEnabled() {
        // Compares the event's status with ENABLED; getType here is the status, while getEventKind
        // gives the timer or schedule kind.
        return event.getType().equals(ResourceStatus.ENABLED);
    }
    
    @Override
    public final BridgeEvent getEvent() {
        return event;
    }
    
    @Override
    public final int getSortGroup() {
        return sortGroup;
    }
    
    @Override
    public final int getViewType() {
        // 1 marks an event row; HeaderEventItem uses 0.
        return 1;
    }
    
}
