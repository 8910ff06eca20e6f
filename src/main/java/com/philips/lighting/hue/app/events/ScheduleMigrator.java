/*
 * Moves a bridge's locally stored schedules to scene-based bridge events in up to three phases,
 * passing control along through callbacks. Phase 1 hands each fully cached scene-based schedule to
 * a SingleEventMigrator. Phase 2 builds new bridge events for what is left through
 * BridgeEventCreator. Phase 3 deletes the rest locally when no event slots are free. The shared
 * iterator, phase and removedEvents let each re-entrant call resume where the last one stopped.
 */
package com.philips.lighting.hue.app.events;

import android.content.Context;
import android.util.Log;

import com.philips.lighting.model.Schedule;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.BridgeEventFactory;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.ScheduleEventWrapper;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ScheduleMigrator implements ConnectionStateListener {
    /**
     * Guards the static running flag together with listener registration and removal, so two
     * instances cannot both start a migration.
     */
    private static final Object LOCK = new Object();

    /**
     * Shows the migration HUD again if any instance is currently running.
     */
    public static void showMigrationHudIfRunning() {
        if (running) {
            NotificationFacade.show(NotificationType.HUD_MIGRATION);
        }
    }

    /**
     * Static, so it spans every instance; it is set in startMigration under LOCK and cleared only
     * by finishMigration.
     */
    private static volatile boolean running = false;
    private final Context context;
    /**
     * Events still to migrate; loaded from the database at start and reloaded in phase 3.
     */
    private List pendingEvents = new LinkedList();
    /**
     * Events handled in the current phase. They are removed from pendingEvents only after that
     * phase's iterator is done, because changing the list during iteration would make the live
     * iterator throw ConcurrentModificationException.
     */
    private List removedEvents;
    /**
     * Shared cursor that lets a callback resume the current phase at the event where it stopped.
     */
    private Iterator pendingIterator;
    private Bridge bridge;
    // 1: migrate scene based schedules, 2: create bridge events, 3: drop the remaining schedules
    private int phase = 1;
    /**
     * Set by finishMigration; loops and phase steps check it and stop, so callbacks that arrive
     * after the end do no further work.
     */
    boolean cancelled = false;

    public ScheduleMigrator(Context context) {
        this.context = context;
    }

    /**
     * Returns without starting unless the update preference is set, the local connection is up,
     * the bridge is ready and fewer than two attempts are recorded for this bridge.
     */
    public final void startMigration() {
        try {
            if (!AppSettings.getInstance(context).preferences.getBoolean("appUpdatedFrom1_3Version", false)) {
                ViewUtils.noOpD();
                return;
            }

            // Read before the attempt check, because getMigrationAttempts uses this bridge's id.
            bridge = LightCacheManager.getInstance().getActiveBridge();
            String attemptMessage = "Attempt to start schedules migration for bridge: " + bridge.configuration.bridgeId;
            ViewUtils.noOpD();

            if (!LightCacheManager.getInstance().isLocalConnected()) {
                ViewUtils.noOpD();
                return;
            }

            if (!LightCacheManager.getInstance().isBridgeReady()) {
                ViewUtils.noOpD();
                return;
            }

            if (getMigrationAttempts() >= 2) {
                ViewUtils.noOpD();
                return;
            }

            synchronized (LOCK) {
                if (running) {
                    ViewUtils.noOpD();
                    return;
                }
                running = true;
                LightCacheManager.getInstance().addConnectionTypeListener(this);
            }
            // finishMigration may already have run through the connection listener that was just
            // registered.
            if (cancelled) return;

            // The attempt counter is raised before any work, so a failed run still counts: stored
            // counts 0 and 1 allow a run, and 2 stops further runs.
            int expectedCount = getMigrationAttempts();
            AppSettings.getInstance(context).setScheduleMigrationAttempts(expectedCount + 1, bridge.configuration.bridgeId);

            pendingEvents = DatabaseManager.getInstance().getEvents(DatabaseManager.getInstance().getBridgeId(bridge));
            // Nothing stored: the migration ends at once and keeps the raised attempt count.
            if (pendingEvents.isEmpty()) {
                ViewUtils.noOpD();
                finishMigration();
                return;
            }

            String startedMessage = "Schedules migration started for bridge: " + bridge.configuration.bridgeId;
            ViewUtils.noOpD();
            NotificationFacade.show(NotificationType.HUD_MIGRATION);

            if (cancelled) return;

            // removedEvents and the iterator are created here, before the first phase call that
            // uses them.
            removedEvents = new LinkedList();
            pendingIterator = pendingEvents.iterator();
            migrateNextSchedule();
        } catch (Exception ex) {
            // Any failure during setup or the synchronous part of phase 1 ends the migration and
            // releases the running flag.
            logException(ex);
            finishMigration();
        }
    }

    private int getMigrationAttempts() {
        return AppSettings.getInstance(context).getScheduleMigrationAttempts(bridge.configuration.bridgeId);
    }

    /**
     * Continues phase 1 from the shared iterator. It returns as soon as one event is handed to a
     * SingleEventMigrator, and skipEvent is one path that calls it again to resume. Events that
     * are neither split nor migrated stay in pendingEvents for phase 2.
     */
    final void migrateNextSchedule() {
        while (pendingIterator.hasNext()) {
            if (cancelled) return;

            HueItemEvent event = (HueItemEvent) pendingIterator.next();
            boolean isSceneBasedSchedule = true;

            List bridgeEvents = event.getBridgeEvents();
            for (BridgeEvent bridgeEvent : (List<BridgeEvent>) bridgeEvents) {
                // Scene-based only if every bridge event has a non-empty scene id. An event with
                // no bridge events stays true here but then fails allEventsCached.
                isSceneBasedSchedule = (bridgeEvent.getSceneId() != null) && (!bridgeEvent.getSceneId().isEmpty()) && isSceneBasedSchedule;
            }

            ViewUtils.noOpD();

            if (!isSceneBasedSchedule) {
                ViewUtils.noOpD();
            } else {
                // Related events found on the bridge are merged in, and each list is cut to one
                // created event, before the cache check.
                if ((event instanceof ScheduleEventWrapper)) {
                    ScheduleEventWrapper wrapper = (ScheduleEventWrapper) event;
                    fixInvalidEvents(wrapper.getFirst());
                    fixInvalidEvents(wrapper.getSecond());
                } else if ((event instanceof TimerEvent)) {
                    fixInvalidEvents((TimerEvent) event);
                }
                if (!allEventsCached(event)) {
                    ViewUtils.noOpD();
                } else {
                    boolean isNeededSplittingSchedule = false;
                    if ((event instanceof ScheduleEventWrapper)) {
                        ScheduleEvent first = ((ScheduleEventWrapper) event).getFirst();
                        ScheduleEvent second = ((ScheduleEventWrapper) event).getSecond();
                        // A wrapper needs splitting when its first or second schedule has days
                        // set; a null part counts as having no days.
                        isNeededSplittingSchedule = ((first) != null && first.hasDays()) || ((second != null) && (second.hasDays()));
                    }

                    if (isNeededSplittingSchedule) {
                        ViewUtils.noOpD();
                        // Split schedules get a description update afterwards instead of going
                        // down the auto-delete path.
                        new SingleEventMigrator(event, new DescriptionCallback(this, event)).start();
                        return;
                    }
                    if (cancelled) {
                        return;
                    }
                    // Only when every bridge event is found on the bridge and none has autodelete
                    // false.
                    if (allEventsOnBridge(event)) {
                        ViewUtils.noOpD();
                        // Already on the bridge with auto delete allowed: the scenes are relinked,
                        // and the auto-delete callback then marks the events for update.
                        new SingleEventMigrator(event, new AutoDeleteCallback(this, event)).start();
                        return;
                    }
                    ViewUtils.noOpD();
                }
            }
        }
        if (cancelled) return;

        // Phase 1 is done: handled events are dropped, and the shared iterator restarts over the
        // remaining events for phase 2.
        removeProcessed();
        phase = 2;

        pendingIterator = pendingEvents.iterator();
        createNextBridgeEvents();
    }

    /**
     * Handles one remaining event per call. It builds the list of bridge events to create and
     * starts a BridgeEventCreator, whose ResultHandler receives the outcome. Once the iterator is
     * exhausted, it moves to phase 3 or finishes.
     */
    final void createNextBridgeEvents() {
        if (pendingIterator.hasNext()) {
            if (cancelled) return;

            HueItemEvent event = (HueItemEvent) pendingIterator.next();

            if (cancelled) return;
            BridgeEventCreator creator = new BridgeEventCreator(event, bridge, new ResultHandler(this, event), context.getResources());
            ViewUtils.noOpD();
            LinkedList eventsToCreate = new LinkedList();
            // A missing or active group leaves the list empty, but the creator is still started
            // with it.
            LightCollection group = HueServiceManager.getInstance().loadById(creator.event.getExtraId().longValue(), LightCollection.class);
            if (group == null) {
                ViewUtils.noOpC();
            } else if (group.isActive()) {
                ViewUtils.noOpC();
            } else {
                // Scene choices mirror SingleEventMigrator.start. An inactive timer or the second
                // schedule gets a new hidden scene built from all the group's lights. An active
                // timer or the first schedule updates the scene found by id.
                if (creator.event instanceof TimerEvent) {
                    LightCollection scene;
                    if (((TimerEvent) creator.event).isInactive()) {
                        scene = SceneThumbnails.createTimedHiddenScene(group.getAllLights(), ((TimerEvent) creator.event).getRecurrenceCount());
                    } else {
                        scene = SceneThumbnails.updateScene(creator.event.getExtraId().longValue(),
                                ((TimerEvent) creator.event).getRecurrenceCount());
                    }
                    creator.addBridgeEvents(eventsToCreate, BridgeEventFactory.createTimerEvents(BridgeEventCreator.getSceneIdentifier(scene), (TimerEvent) creator.event, creator.bridge), scene);
                }
                if (creator.event instanceof ScheduleEventWrapper && ((ScheduleEventWrapper) creator.event).getFirst() != null) {
                    LightCollection scene = SceneThumbnails.updateScene(((ScheduleEventWrapper) creator.event).getFirst().getExtraId()
                            .longValue(), ((ScheduleEventWrapper) creator.event).getFirst().getFlags());
                    creator.addBridgeEvents(eventsToCreate, BridgeEventFactory.createScheduleEvents(BridgeEventCreator.getSceneIdentifier(scene), ((ScheduleEventWrapper) creator.event).getFirst(), creator.bridge), scene);
                }
                if (creator.event instanceof ScheduleEventWrapper && ((ScheduleEventWrapper) creator.event).getSecond() != null) {
                    LightCollection scene = SceneThumbnails.createTimedHiddenScene(group.getAllLights(),
                            ((ScheduleEventWrapper) creator.event).getSecond().getFlags());
                    creator.addBridgeEvents(eventsToCreate, BridgeEventFactory.createScheduleEvents(BridgeEventCreator.getSceneIdentifier(scene), ((ScheduleEventWrapper) creator.event).getSecond(), creator.bridge), scene);
                }
            }
            creator.eventsToCreate = eventsToCreate;
            String totalMessage = "Total number of bridge events to create is: " + creator.eventsToCreate.size();
            ViewUtils.noOpD();
            creator.start();
            return;
        }

        removeProcessed();

        // Phase 3 runs only when getFreeEventSlots returns 0: remaining events are reloaded and
        // all deleted locally.
        if (!cancelled && BridgeManager.getFreeEventSlots() == 0) {
            // Phase 3 makes skipEvent delete and record each event without re-entering a phase
            // loop, so the for loop below drives every event itself.
            phase = 3;
            pendingEvents = DatabaseManager.getInstance().getEvents(DatabaseManager.getInstance().getBridgeId(bridge));
            if (!pendingEvents.isEmpty()) {
                String dropMessage = "Started removing schedules which cannot be migrated because because max number of schedules exceeded. to drop: "
                        + pendingEvents.size();
                ViewUtils.noOpD();
            }
            for (Object event : pendingEvents) {
                skipEvent((HueItemEvent) event);
            }
            finishMigration();
            return;
        }
        finishMigration();
    }

    /**
     * Must run only when no phase iterator over pendingEvents is still in use.
     */
    private void removeProcessed() {
        pendingEvents.removeAll(removedEvents);
        removedEvents.clear();
    }

    /**
     * Deletes a wrapper through its primary event and any other event directly. A null primary is
     * not deleted but is still recorded, and the current phase then resumes.
     */
    void skipEvent(HueItemEvent event) {
        HueItemEvent primary = event;
        if ((event instanceof ScheduleEventWrapper)) {
            primary = ((ScheduleEventWrapper) event).getPrimary();
        }

        if (primary != null) {
            DatabaseManager.getInstance().delete(primary);
        }
        removedEvents.add(event);
        if (phase == 1) {
            migrateNextSchedule();
        } else if (phase == 2) {
            createNextBridgeEvents();
        }
    }

    /**
     * False for an event with no bridge events, or as soon as one bridge event is not allowed by
     * the repository.
     */
    private static boolean allEventsCached(HueItemEvent event) {
        List bridgeEvents = event.getBridgeEvents();
        if (bridgeEvents.isEmpty()) {
            ViewUtils.noOpD();
            return false;
        }

        for (BridgeEvent bridgeEvent : (List<BridgeEvent>) bridgeEvents) {
            if (!BridgeDataRepository.getInstance().isEventAllowed(bridgeEvent)) {
                String message = "Schedule doesn't exist in cache. Schedule Identifier: " + bridgeEvent.getHueId() + " Name: " + bridgeEvent.getName() + " BridgeEventStatus: " + bridgeEvent.getType();
                ViewUtils.noOpD();
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list yields true; a link whose getAutoDelete() is null is accepted.
     */
    private static boolean allEventsOnBridge(HueItemEvent event) {
        boolean result = true;
        List bridgeEvents = event.getBridgeEvents();
        // Checks every bridge event without stopping early, so each missing one is logged; one
        // missing link, or one link with auto delete false, makes the result false.
        for (BridgeEvent bridgeEvent : (List<BridgeEvent>) bridgeEvents) {
            Schedule link = BridgeDataRepository.getInstance().findResourceLink(bridgeEvent.getHueId());
            if (link != null) {
                String foundMessage = "Bridge event found on bridge: " + bridgeEvent.getName();
                ViewUtils.noOpD();
                result = result && (link.getAutoDelete() == null || link.getAutoDelete());
            } else {
                String missingMessage = "Bridge event was not found on bridge NAME: " + bridgeEvent.getName() + " IDENTIFIER: " + bridgeEvent.getHueId() + " DESCRIPTION: " + bridgeEvent.getDescription() + " SCENE: " + bridgeEvent.getSceneId();
                ViewUtils.noOpD();
                result = false;
            }
        }
        return result;
    }

    /**
     * Description of the light collection whose id is the event's extra id, or null if none is
     * stored; the extra id must not be null.
     */
    static String getGroupName(HueItemEvent event) {
        String description = null;
        LightCollection group = HueServiceManager.getInstance().loadById(event.getExtraId().longValue(), LightCollection.class);
        if (group != null) {
            description = group.description;
        }
        return description;
    }

    /**
     * Ends the run under LOCK: it sets cancelled so pending callbacks stop, hides the HUD,
     * releases the running flag and stops listening for connection changes.
     */
    final void finishMigration() {
        synchronized (LOCK) {
            cancelled = true;
            ViewUtils.noOpD();
            NotificationFacade.hide(NotificationType.HUD_MIGRATION);
            running = false;
            LightCacheManager.getInstance().removeConnectionTypeListener(this);
        }
    }

    static void logException(Exception ex) {
        Log.getStackTraceString(ex);
        ViewUtils.noOpA();
    }

    /**
     * Adds each related event that has a resource link on the bridge, as a bridge event built from
     * that link; related events without a link are only logged. A null event skips this step, and
     * keepOneBridgeEvent then returns at once.
     */
    private void fixInvalidEvents(HueItemEvent event) {
        List needed;
        if (event != null) {
            needed = event.getRelatedEvents();
            String countMessage = "Number of invalid events is: " + needed.size();
            ViewUtils.noOpD();

            for (BridgeEvent bridgeEvent : (List<BridgeEvent>) needed) {
                Schedule link = BridgeDataRepository.getInstance().findResourceLink(bridgeEvent.getHueId());
                if (link != null) {
                    String foundMessage = "Invalid schedule was found on bridge: " + bridgeEvent.getHueId();
                    ViewUtils.noOpD();
                    BridgeEvent toBridgeEvent = BridgeSdkMapper.toBridgeEvent(bridge, link);
                    event.getBridgeEvents().add(toBridgeEvent);
                } else {
                    String missingMessage = "Invalid schedule wasn't found on bridge: " + bridgeEvent.getHueId();
                    ViewUtils.noOpD();
                }
            }
        }
        keepOneBridgeEvent(event);
    }

    /**
     * With two or more bridge events, keeps only the first one whose state is CREATED and which
     * still has a resource link; if none qualifies, the list is left unchanged. Example: pending,
     * created-with-link, created-with-link becomes the second one alone.
     */
    private static void keepOneBridgeEvent(HueItemEvent event) {
        if ((event == null) || (event.getBridgeEvents() == null) || (event.getBridgeEvents().size() <= 1)) {
            return;
        }
        List bridgeEvents = event.getBridgeEvents();
        BridgeEvent bridgeEvent = null;

        for (Object bridgeEvent0 : bridgeEvents) {
            BridgeEvent candidate = (BridgeEvent) bridgeEvent0;
            if (candidate.getState() == SyncState.CREATED) {
                Schedule link = BridgeDataRepository.getInstance().findResourceLink(candidate.getHueId());
                if (link != null) {
                    bridgeEvent = candidate;
                    break;
                }
            }
        }
        if (bridgeEvent != null) {
            event.setBridgeEvents(Collections.singletonList(bridgeEvent));
            String message = "Leaved only one BridgeEvent for schedule: " + bridgeEvent.getName();
            ViewUtils.noOpD();
        }
    }

    /**
     * Any connection change that leaves no local connection ends the migration; exceptions are
     * caught and only logged.
     */
    @Override
    public void onStateChanged(ConnectionState state) {
        try {
            if (!LightCacheManager.getInstance().isLocalConnected()) {
                finishMigration();
            }
        } catch (Exception ex) {
            logException(ex);
        }
    }
}
