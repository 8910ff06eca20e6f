/*
 * Manages rule programming for newly detected switch sensors as a process-wide singleton.
 * startProgramming runs a SensorProgrammingTask for each unqueued id that has no rule yet. Each
 * task adds a SensorEntry and posts message 1 to ProgrammingHandler on the main looper. The
 * handler programs pending entries, and SensorRuleProgrammer reports back through
 * onSensorFinished, which notifies listeners. entries, dimmerSensors and programmed are read and
 * changed under the lock on entries.
 */
package com.philips.lighting.hue.common.rules;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.HeartBeatsManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorRuleManager {
    static final String TAG = SensorRuleManager.class.getSimpleName();

    /**
     * Created on first use by getInstance, with no locking.
     */
    private static SensorRuleManager instance;

    Handler handler = new ProgrammingHandler(this, Looper.getMainLooper());

    final Set<String> dimmerSensors = new HashSet<String>();

    /**
     * Maps each sensor id to its entry, and also serves as the lock for every shared field here.
     */
    final Map<String, SensorEntry> entries = new HashMap<String, SensorEntry>();
    /**
     * A copy-on-write list, so listeners can be added or removed while notifyFinished iterates
     * over it.
     */
    List<ProgrammingListener> listeners = new CopyOnWriteArrayList<ProgrammingListener>();

    /**
     * Ids already passed to startProgramming. Heartbeats are shut down only when a call brings at
     * least one new id.
     */
    private Set<String> programmed = new HashSet<String>();

    /**
     * Returns a new list of unfinished entries, which is safe to iterate after the lock is
     * released.
     */
    final List<SensorEntry> getPendingSensors() {
        List<SensorEntry> filteredEntries = null;
        synchronized (entries) {
            filteredEntries = new LinkedList<SensorEntry>();
            Collection<SensorEntry> values = entries.values();
            for (SensorEntry entry : values) {
                if (entry.finished != true) {
                    filteredEntries.add(entry);
                }
            }
        }
        return filteredEntries;
    }

    public static SensorRuleManager getInstance() {
        if (instance == null) {
            instance = new SensorRuleManager();
        }
        return instance;
    }

    public final void startProgramming(Set<String> sensorIdentifiers,
            SensorType targetType) {
        ViewUtils.noOpD();
        synchronized (entries) {
            // Heartbeats stay off until a SensorRuleProgrammer restarts them in onProgrammed. An
            // empty set or a set of only known ids leaves them running.
            if (!sensorIdentifiers.isEmpty() && !programmed.containsAll(sensorIdentifiers)) {
                HeartBeatsManager.getInstance().shutdown();
                programmed.addAll(sensorIdentifiers);
            }
            for (String identifier : sensorIdentifiers) {
                ViewUtils.noOpD();
                // Ids whose name already matches a bridge rule, and ids that already have an
                // entry, are skipped. The task runs at once on the calling thread.
                if (!BridgeDataRepository.getInstance().hasRuleWithName(identifier) && isNotQueued(
                        identifier)) {
                    new SensorProgrammingTask(this, identifier, targetType).run();
                }
            }
        }
    }

    /**
     * Marks every entry finished so the handler stops rescheduling. The entries stay in the map,
     * so isNotQueued stays false for those ids until reset.
     */
    public final void cancelAll() {
        synchronized (entries) {
            ViewUtils.noOpD();
            Collection<SensorEntry> programmingSensors = entries.values();
            for (SensorEntry sensor : programmingSensors) {
                sensor.finished = true;
            }
            dimmerSensors.clear();
        }
    }

    public final void clearDimmerSensors() {
        synchronized (entries) {
            ViewUtils.noOpD();
            dimmerSensors.clear();
        }
    }

    public final boolean isProgramming(String identifier) {
        synchronized (entries) {
            // False for an unknown id, and also for a queued id until the handler sets
            // programming.
            return entries.containsKey(identifier) && entries.get(identifier).programming;
        }
    }

    public final void onSensorFinished(String identifier) {
        ViewUtils.noOpD();
        synchronized (entries) {
            SensorEntry entry = entries.get(identifier);
            if (entry != null) {
                entry.programming = false;
            }
        }
        // Listeners are notified outside the lock, and they are notified even when the id has no
        // entry.
        notifyFinished();
    }

    /**
     * Does not lock by itself. Callers hold the entries lock.
     */
    final boolean isNotQueued(String identifier) {
        return !this.entries.containsKey(identifier);
    }

    /**
     * dimmerSensors is not cleared here, so a dimmer id recorded earlier is still skipped by the
     * handler after it is queued again.
     */
    public final void reset() {
        synchronized (entries) {
            entries.clear();
            listeners.clear();
            programmed.clear();
        }
    }

    public final void addListener(ProgrammingListener callback) {
        if (!this.listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public final void removeListener(ProgrammingListener callback) {
        listeners.remove(callback);
    }

    private void notifyFinished() {
        for (ProgrammingListener listener : listeners) {
            listener.onProgrammingFinished();
        }
    }

}
