/*
 * Sends commands to the bridge one at a time: tasks wait in a concurrent queue, and processNext
 * dispatches only the head through SdkCommandDispatcher, choosing the dispatcher call by task type
 * and payload class. A busy flag blocks further dispatches until the dispatcher reports back
 * through onTaskSucceeded or onTaskFailed, which set the status, remove or keep the task, and
 * clear the flag. Polling runs on the main looper, because each processNext posts a RetryTask
 * after retryDelay ms, and a Timer-driven WatchdogTask clears a busy flag that has gone stale.
 * Tasks submitted together share a group id, and once no member of the group is left in the queue,
 * the group's callback and every registered listener hear of success or of the failure code.
 */
package com.philips.lighting.hue.common.bridge;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.bridge.listeners.ZigbeeMessageEstimator;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.BlinkScene;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.LightStateEntry;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.TaskPriority;
import com.philips.lighting.hue.common.pojos.TaskStatus;
import com.philips.lighting.hue.common.pojos.TaskType;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AlertType;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkCommandDispatcher;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TransactionQueue implements PropertyListener,
        IndexedListListener {
    static String TAG = TransactionQueue.class
            .getSimpleName();

    /**
     * Maps a group id to the list of CommandTasks submitted together, so that the whole list can
     * be reported once the group has left the queue.
     */
    private HashMap transactionGroups = new HashMap();
    /**
     * Maps a group id to the listener given to submitTransactions; notifyListeners calls it once
     * and then removes it.
     */
    private HashMap transactionCallbacks = new HashMap();
    /**
     * Maps a group id to the error code of a member that failed while other members were still
     * queued; this is read when the last member succeeds, so the group is still reported as
     * failed.
     */
    private HashMap failedGroups = new HashMap();

    /**
     * Delay in ms before the next processNext pass. It is reset to 40 on success, set from
     * ZigbeeMessageEstimator on each dispatch, and raised by 250 per failure while below 1000.
     * Example: starting from 40, four failures give 290, 540, 790 and 1040, after which it stops
     * growing.
     */
    private long retryDelay = 40;
    /**
     * Listeners from addListener hear every group's outcome, in addition to each group's own
     * callback.
     */
    private List listeners = new ArrayList();

    /**
     * Only the head of this queue is dispatched. A task stays here while executing or retrying and
     * leaves on success or on final failure.
     */
    final ConcurrentLinkedQueue pendingTransactions = new ConcurrentLinkedQueue();
    private final SdkCommandDispatcher executor = SdkCommandDispatcher.getInstance();

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from a dispatch until a result callback or the watchdog calls markIdle. It is volatile
     * because WatchdogTask reads and writes it from the Timer's thread.
     */
    private volatile boolean busy = false;
    /**
     * Set only by stop; processNext and RetryTask check it to end the posting loop.
     */
    boolean stopped = false;
    /**
     * Time in ms of the last dispatch attempt, read by isRecentlyExecuted for the watchdog.
     */
    private long lastExecutionTime = 0;
    /**
     * Set by onTaskFailed when a task gives up for good; RetryTask removes that task from the
     * queue on its next run and clears this field.
     */
    CommandTask failedTransaction = null;
    /**
     * Runs a WatchdogTask every 5000 ms from construction until stop cancels it.
     */
    Timer timer = null;

    /**
     * Leaves the queue marked busy and stopped, so no later pass dispatches or posts, and drops
     * every pending task. No method here clears stopped, so a stopped instance stays stopped.
     */
    public final void stop() {
        markBusy();
        timer.cancel();
        timer = null;
        this.stopped = true;
        failedTransaction = null;
        pendingTransactions.clear();
        // stopped is already true at this point, so processNext never posts through the nulled
        // handler.
        mainHandler = null;
    }

    public TransactionQueue() {
        stopped = false;
        markIdle();
        // On the still-empty queue this call dispatches nothing and only posts the first
        // RetryTask, which starts the polling loop.
        processNext();
        timer = new Timer();
        timer.scheduleAtFixedRate(new WatchdogTask(this), new Date(), 5000);
    }

    public final boolean isQueueEmpty() {
        return pendingTransactions.isEmpty();
    }

    /**
     * Dispatches the head task when the queue is idle and non-empty, then schedules the next pass
     * unless stopped.
     */
    final void processNext() {
        CommandTask next;
        boolean processed;

        processed = false;
        next = null;

        if (canProcess()) {
            next = peekNextTransaction();
            // A head that was already sent, for example one left behind after the watchdog cleared
            // the busy flag, is not sent again; the pass only reschedules, and the result callback
            // must settle it.
            if (next.status != TaskStatus.EXECUTING) {
                // Busy is set before the dispatch so that a later pass cannot send a second task
                // while this one is in flight.
                markBusy();
                // The stamp is taken even if the task turns out to be invalid, so the watchdog
                // treats the queue as active for the next 2 seconds.
                lastExecutionTime = System.currentTimeMillis();
                // An invalid task skips dispatch and keeps processed false, so below it is marked
                // failed and removed.
                if (CommandTask.isValid(next)) {
                    // The next pass waits as long as the estimate for sending this task.
                    retryDelay = ZigbeeMessageEstimator.getInstance().estimateDuration(next);
                    switch (next.type) {
                        case EXECUTE:
                            // These payload kinds go straight to dispatchUpdate; other EXECUTE
                            // payloads are sorted below.
                            boolean isDirectCommand = next.payload instanceof Light
                                    || next.payload instanceof AllOffScene
                                    || next.payload instanceof BlinkScene
                                    || next.payload instanceof MultiLight
                                    || next.payload instanceof MultiLightSource;
                            if (isDirectCommand) {
                                processed = executor.dispatchUpdate(next, this);
                            } else {
                                boolean isBridgeEvent = next.payload instanceof BridgeEvent;

                                // Only timer and schedule events are saved as schedules here.
                                // Other BridgeEvents fall through to the SceneInfo and
                                // LightStateEntry checks, and a payload that matches neither
                                // leaves processed false.
                                boolean isTimerOrScheduledButton = isBridgeEvent &&
                                        ((((BridgeEvent) next.payload).getEventKind() == EventType.TIMER_EVENT) ||
                                                (((BridgeEvent) next.payload).getEventKind() == EventType.SCHEDULE_EVENT));

                                if (isTimerOrScheduledButton) {
                                    processed = executor.saveSchedule(next, this);
                                } else {
                                    if (next.payload instanceof SceneInfo) {
                                        processed = executor.updateGroupName(next, this);
                                    } else if (next.payload instanceof LightStateEntry){
                                        processed = executor.updateLightState(next, this);
                                    }
                                }
                            }
                            break;
                        // The checks run in order and the first matching payload class wins; a
                        // payload of none of these classes is not dispatched and fails.
                        case DELETE:
                            if (next.payload instanceof BridgeEvent) {
                                processed = executor.deleteSchedule(next, this);
                                break;
                            }
                            if (next.payload instanceof Rule) {
                                processed = executor.deleteRule(next, this);
                                break;
                            }
                            if (next.payload instanceof SensorResource) {
                                processed = executor.deleteSensor(next, this);
                                break;
                            }
                            if (next.payload instanceof Light) {
                                processed = executor.deleteLight(next, this);
                                break;
                            }
                            if (next.payload instanceof ItemGroup) {
                                processed = executor.deleteGroup(next, this);
                                break;
                            }
                            break;
                        case SAVE:
                            if (next.payload instanceof Bridge) {
                                processed = executor.updateBridgeConfiguration(next, this);
                                break;
                            }
                            // MultiLight and MultiLightSource are tested before Light, so a
                            // payload that is both goes to updateLightOrScene.
                            if (next.payload instanceof MultiLight || next.payload instanceof MultiLightSource) {
                                processed = executor.updateLightOrScene(next, this);
                            } else if (next.payload instanceof Light) {
                                processed = executor.updateLight(next, this);
                            }
                            break;
                        case CREATE:
                            // Each payload class maps to one dispatcher call; any other payload
                            // leaves processed false and fails.
                            if (next.payload instanceof BridgeEvent) {
                                processed = executor.saveSchedule(next, this);
                            } else if (next.payload instanceof SceneInfo) {
                                processed = executor.updateSensorConfig(next, this);
                            } else if (next.payload instanceof Rule) {
                                processed = executor.updateRule(next, this);
                            } else if (next.payload instanceof SensorResource) {
                                processed = executor.updateSensor(next, this);
                            } else if (next.payload instanceof ItemGroup) {
                                processed =executor.updateGroupState(next, this);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // True only means dispatch started. The outcome arrives through onTaskFailed
                // or onTaskSucceeded.
                if(processed) {
                    next.status = TaskStatus.EXECUTING;
                } else {
                    // A task that could not start is dropped at once and the queue is freed, so
                    // the next pass moves on to the following task.
                    next.status = TaskStatus.FAILED;
                    removeFromQueue(next);
                    // Group reporting runs only when hasErrorMessage holds, since errorMessage
                    // supplies the group id that notifyTransactionFailed uses.
                    if (next.hasErrorMessage()) {
                        notifyTransactionFailed(next);
                    }
                    markIdle();
                }
            }
        }

        // A RetryTask is posted whether or not a task was sent, so an empty queue is still polled
        // every retryDelay ms.
        if (!this.stopped) {
            mainHandler.postDelayed(new RetryTask(this), retryDelay);
        }
    }

    private boolean canProcess() {
        return !busy && !pendingTransactions.isEmpty();
    }

    /**
     * True if the last dispatch attempt was at most 2000 ms ago. Example: last attempt at 10000,
     * now 11500, gives 1500, which is true.
     */
    public final boolean isRecentlyExecuted() {
        return (float) (System.currentTimeMillis() - lastExecutionTime) <= 2000.0F;
    }

    public final boolean isBusy() {
        return busy;
    }

    private void markBusy() {
        ViewUtils.logError();
        busy = true;
    }

    /**
     * Package-visible so that WatchdogTask can release the queue.
     */
    final void markIdle() {
        ViewUtils.logError();
        busy = false;
    }

    /**
     * Adds one task and returns whether it was queued. Invalid tasks and bare LightState payloads
     * are refused. For a replaceable priority, Light commands are first trimmed against queued
     * ones, and BridgeEvents that duplicate a queued event are dropped.
     */
    public final boolean enqueue(CommandTask transaction) {
        boolean added = false;
        boolean valid = CommandTask.isValid(transaction) && !(transaction.payload instanceof LightState);

        if (valid) {
            Object payload = transaction.payload;
            // Only replaceable tasks are trimmed or deduplicated; all others are appended
            // unchanged.
            boolean actionRequired = TaskPriority.isReplaceable(transaction.priority);

            if (actionRequired) {
                if (transaction.payload instanceof Light) {
                    Light newState = (Light) payload;
                    int overlapCount = 0;

                    // A light that is not in the bridge cache is not queued and false is returned.
                    if (!BridgeCacheHelper.isCached(newState)) {
                        String message = "Light execution skipped: " + newState.getUniqueId();
                        ViewUtils.logDebug();
                        return added;
                    }

                    // Drop values that an already queued command for the same light sets anyway.
                    // A command being sent is passed over: its request has left, and its light may
                    // be the caller's own, already holding these new values (a recipe preview).
                    Iterator iter = pendingTransactions.iterator();
                    while (iter.hasNext()) {
                        CommandTask task = (CommandTask) iter.next();

                        if (TaskPriority.isReplaceable(task.priority) && task.status != TaskStatus.EXECUTING) {
                            if (task.payload instanceof Light) {
                                Light oldState = (Light) task.payload;

                                // Counts the queued replaceable commands for the same light id.
                                if (newState.getUniqueId().equals(oldState.getUniqueId())) {
                                    overlapCount++;
                                    // On the second match, that older command is removed outright
                                    // and the scan stops, while the new command is still added.
                                    // Example: with A1 and A2 queued for light A and A3 arriving,
                                    // A1 trims A3, A2 is removed, and A3 joins the queue.
                                    if (overlapCount >= 2) {
                                        String message = "Light state removed: Light " + oldState.getUniqueId();
                                        ViewUtils.logDebug();

                                        removeFromQueue(task);
                                        break;
                                    }

                                    if (overlapCount == 1) {
                                        // The task's payload is replaced by the copy2 result, and
                                        // trimming applies to that result's light state.
                                        newState = newState.copy2();
                                        transaction.payload = newState;
                                        LightState oldstate = oldState.getLightState();
                                        LightState newLightstate = newState.getLightState();
                                        // If either side has no light state, nothing is trimmed
                                        // and the scan goes on, so a later match can still remove
                                        // an older command.
                                        if ((oldstate == null) || (newLightstate == null)) {
                                            continue;
                                        }
                                        // Each field whose value equals the queued one is nulled,
                                        // since the queued command already sets it. Example:
                                        // queued bri 100 and hue 200, new bri 100 and hue 300,
                                        // leaves only hue 300 in the new command.
                                        if ((newLightstate.getBrightness() != null) && (newLightstate.getBrightness().equals(oldstate.getBrightness()))) {
                                            newLightstate.setBrightness((Integer)null);
                                            String message = "Brightness removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getHue() != null) && (newLightstate.getHue().equals(oldstate.getHue()))) {
                                            newLightstate.setHue(null);
                                            String message = "Hue removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getSaturation() != null) && (newLightstate.getSaturation().equals(oldstate.getSaturation()))) {
                                            newLightstate.setSaturation(null);
                                            String message = "Saturation removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }
                                        if ((newLightstate.getX() != null) && (newLightstate.getX().equals(oldstate.getX()))) {
                                            newLightstate.setX(null);
                                            String message = "X removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getY() != null) && (newLightstate.getY().equals(oldstate.getY()))) {
                                            newLightstate.setY(null);
                                            String message = "Y removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getBaseColorTemperature() != null) && (newLightstate.getBaseColorTemperature().equals(oldstate.getBaseColorTemperature()))) {
                                            newLightstate.setBaseColorTemperature(null);
                                            String message = "Ct removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getOn() != null) && (newLightstate.getOn().equals(oldstate.getOn()))) {
                                            newLightstate.setOn((Boolean)null);
                                            String message = "On removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getAlertMode() != null) && (newLightstate.getAlertMode().equals(oldstate.getAlertMode()))) {
                                            newLightstate.setAlertMode((AlertType)null);
                                            String message = "LightAlertMode removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        if ((newLightstate.getEffect() != null) && (newLightstate.getEffect().equals(oldstate.getEffect()))) {
                                            newLightstate.setEffect(null);
                                            String message = "LightEffectMode removed: Light " + oldState.getUniqueId();
                                            ViewUtils.logDebug();
                                        }

                                        // When every field matched, the new command adds nothing,
                                        // so it is not queued and false is returned.
                                        if (!newLightstate.hasAnyState()) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ((transaction.payload instanceof BridgeEvent) && mergeDuplicateEvent(transaction)) {
                    ViewUtils.warn();
                    return false;
                }
            }

            added = pendingTransactions.add(transaction);
        }
        return added;
    }

    /**
     * Wraps each non-null command in a CommandTask tagged with a fresh random group id, queues
     * them all, and records the group and its listener under that id, which is returned. These
     * tasks bypass enqueue, so its validity checks and trimming do not apply. The listener is
     * called once, when the whole group has left the queue.
     */
    public final String submitTransactions(List commands, TaskType action, int priority, IndexedListListener listener) {
        String transactionId = UUID.randomUUID().toString();
        transactionCallbacks.put(transactionId, listener);
        List transactions = new ArrayList();
        for (Object command : commands) {
            if (command != null) {
                transactions.add(new CommandTask(command, action, priority, transactionId));
            }
        }

        pendingTransactions.addAll(transactions);
        transactionGroups.put(transactionId, transactions);
        String message = "addAll: Transaction added to queue with Id= "
                + ((CommandTask) transactions.get(0)).errorMessage;
        ViewUtils.logDebug();

        return transactionId;
    }

    final boolean removeFromQueue(CommandTask transaction) {
        return pendingTransactions.remove(transaction);
    }

    /**
     * Scans the whole queue for a task whose errorMessage equals the id; a hit means the group
     * still has pending members.
     */
    private boolean hasTransactionWithId(String transactionId) {
        Iterator iter = pendingTransactions.iterator();
        while (iter.hasNext()) {
            CommandTask task = (CommandTask) iter.next();
            if (task.errorMessage != null && task.errorMessage.equals(transactionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the head without removing it; an exception while peeking is logged and null is
     * returned.
     */
    private CommandTask peekNextTransaction() {
        try {
            if (pendingTransactions.size() > 0) {
                return (CommandTask) pendingTransactions.peek();
            }
        } catch (Exception error) {
            error.toString();
            ViewUtils.warn();
        }
        return null;
    }


    /**
     * Drops every queued BridgeEvent with the given description, including the task that just
     * reported back if it is still queued. Busy is held during the scan and cleared afterwards.
     */
    private void removeBridgeEvents(String description) {
        markBusy();
        List transactionsToRemove = new ArrayList();
        Iterator iter = pendingTransactions.iterator();
        while (iter.hasNext()) {
            CommandTask task = (CommandTask) iter.next();
            if (!(task.payload instanceof BridgeEvent)) {
                continue;
            }
            if (((BridgeEvent) task.payload).getDescription().equals(description)) {
                transactionsToRemove.add(task);
            }
        }

        if (transactionsToRemove.size() > 0) {
            pendingTransactions.removeAll(transactionsToRemove);
        }
        markIdle();
    }

    // True when an event with the same description and name is already queued
    private boolean mergeDuplicateEvent(CommandTask transaction) {
        if ((transaction.payload instanceof BridgeEvent)) {
            BridgeEvent newEvent = (BridgeEvent) transaction.payload;
            Iterator iter = pendingTransactions.iterator();
            do {
                if (!iter.hasNext()) {
                    return false;
                }
                CommandTask task = (CommandTask) iter.next();
                if (((task.payload instanceof BridgeEvent))
                        && (newEvent.getDescription().equals(((BridgeEvent) task.payload).getDescription()))
                        && (newEvent.getName().equals(((BridgeEvent) task.payload).getName()))) {
                    break;
                }
            } while (true);

            canProcess();
            return true;
        }
        return false;
    }

    /**
     * Dispatcher callback for a task that did not succeed. The task is either marked failed for
     * good or left in the queue as RETRYING; since RETRYING is not EXECUTING, a later pass sends
     * it again.
     */
    @Override
    public final void onTaskFailed(CommandTask transaction) {
        if (retryDelay < 1000) {
            retryDelay += 250;
        }

        // The count rises before isRetryLimitReached is read, so this failure counts toward the
        // limit.
        transaction.retryCount++;
        boolean canBeRemovedOnFailure = TaskPriority.isRemoveOnFailure(transaction.priority);
        boolean reachedMaxFailures = transaction.isRetryLimitReached();
        boolean isInvalidCommand = transaction.hasFatalError();

        // A task gives up when it is removable on failure and has used up its retries, or when
        // hasFatalError holds. A task that is not removable on failure keeps retrying until a
        // fatal error.
        if ((canBeRemovedOnFailure && reachedMaxFailures) || isInvalidCommand) {
            // Grouped tasks leave the queue now; others stay until RetryTask removes them on the next tick.
            failedTransaction = transaction;
            transaction.status = TaskStatus.FAILED;
            if (transaction.hasErrorMessage()) {
                removeFromQueue(transaction);
                notifyTransactionFailed(transaction);
            } else {
                ViewUtils.logDebug();
            }
        } else {
            transaction.status = TaskStatus.RETRYING;
            String message = "retryCommand" + " canBeRemovedOnFailure "
                    + canBeRemovedOnFailure + " "
                    + TaskPriority.isRemoveOnFailure(transaction.priority) + " reachedMaxFailures "
                    + reachedMaxFailures + " isInvalidCommand " + isInvalidCommand;
            ViewUtils.logDebug();
        }

        // An invalid BridgeEvent also purges every queued event with the same description, whether
        // or not this task was set to retry.
        if ((transaction.payload instanceof BridgeEvent) && ((BridgeEvent)transaction.payload).isInvalid()) {
            ViewUtils.logDebug();
            removeBridgeEvents(((BridgeEvent) transaction.payload).getDescription());
        }

        // The flag is freed last, after all queue changes, so the next pass sees the final state.
        markIdle();
    }

    /**
     * Resets the back-off, removes the task, reports the group if this was its last queued member,
     * and follows up on BridgeEvents.
     */
    @Override
    public final void onTaskSucceeded(CommandTask transaction) {
        retryDelay = 40;

        transaction.status = TaskStatus.SUCCEEDED;
        removeFromQueue(transaction);

        if (transaction.hasErrorMessage()) {
            ViewUtils.logDebug();

            String transactionId = transaction.errorMessage;
            if (!hasTransactionWithId(transactionId)) {
                ViewUtils.logDebug();
                List executedTransactions = (List) transactionGroups.get(transactionId);
                // A failure recorded earlier turns the group report into a failure even though
                // this last member succeeded. Example: in a group of two, the first fails with
                // code 5 while the second waits; when the second succeeds, listeners get onListAt
                // with 5.
                Integer failedCode = (Integer) failedGroups.remove(transactionId);
                if (failedCode != null) {
                    onListAt(executedTransactions, failedCode);
                } else {
                    onList(executedTransactions);
                }
                transactionGroups.remove(transactionId);
            }
        }

        BridgeEvent schedule;
        if (transaction.payload instanceof BridgeEvent) {
            if (((BridgeEvent) transaction.payload).isInvalid()) {
                ViewUtils.warn();
                removeBridgeEvents(((BridgeEvent) transaction.payload).getDescription());
            } else if (((BridgeEvent) transaction.payload).isHandled()) {
                String message = "Schedule from portal is disabled, so enable it again: " + transaction.payload.toString();
                ViewUtils.logDebug();
                schedule = ((BridgeEvent) transaction.payload);
                schedule.resetHandled();
                BridgeManager.getInstance().createItem(schedule);
            }
        }
        markIdle();
    }

    /**
     * Reports the group as failed at once if no member remains queued; otherwise it stores the
     * code in failedGroups so that the last member's result reports the failure. Callers remove
     * the failed task first, or it would count as still pending.
     */
    private void notifyTransactionFailed(CommandTask transaction) {
        ViewUtils.logDebug();

        String transactionId = transaction.errorMessage;
        if (!hasTransactionWithId(transactionId)) {
            ViewUtils.logDebug();
            List executedTransactions = (List) transactionGroups.get(transactionId);
            onListAt(executedTransactions, transaction.errorCode);
            transactionGroups.remove(transactionId);
            failedGroups.remove(transactionId);
        } else {
            failedGroups.put(transactionId, transaction.errorCode);
            ViewUtils.logDebug();
        }
    }

    /**
     * Reports a group's success to its callback and to all listeners; a null or empty list is
     * ignored.
     */
    @Override
    public final void onList(List transactions) {
        if ((transactions != null) && (transactions.size() > 0)) {
            String message = "onSuccessfulTransaction: Id= " + ((CommandTask) transactions.get(0)).errorMessage;
            ViewUtils.logDebug();

            notifyListeners(true, transactions, 0);
        }
    }

    /**
     * Reports a group's failure with its code in the same way; a null or empty list is only
     * logged.
     */
    @Override
    public final void onListAt(List transactions, int errorCode) {
        if ((transactions != null) && (transactions.size() > 0)) {
            String message = "onFailedTransaction: Id= " + ((CommandTask) transactions.get(0)).errorMessage;
            ViewUtils.logDebug();
            notifyListeners(false, transactions, errorCode);
        } else {
            String message = "onFailedTransaction: " + transactions;
            ViewUtils.logDebug();
        }
    }

    /**
     * Null and already registered listeners are ignored, so each listener hears about a group
     * once.
     */
    public final void addListener(IndexedListListener listener) {
        if ((listener != null) && (!listeners.contains(listener))) {
            listeners.add(listener);
        }
    }

    /**
     * Reads the group id from the first task and calls that group's own callback once before
     * forgetting it, then tells every registered listener. A group without a callback still
     * reaches the listeners.
     */
    @SuppressWarnings("rawtypes")
    private void notifyListeners(boolean successful, List transactions, int errorCode) {
        String transactionId = ((CommandTask) transactions.get(0)).errorMessage;
        IndexedListListener listener = (IndexedListListener) transactionCallbacks.get(transactionId);
        if (listener != null) {
            if (successful) {
                listener.onList(transactions);
            } else {
                listener.onListAt(transactions, errorCode);
            }
            transactionCallbacks.remove(transactionId);
        } else {
            ViewUtils.logDebug();
        }
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            IndexedListListener response = (IndexedListListener) iter.next();
            if (response != null) {
                if (successful) {
                    response.onList(transactions);
                } else {
                    response.onListAt(transactions, errorCode);
                }
            }
        }
    }

    /**
     * Drops all pending tasks, including one that is executing, and frees the busy flag. A result
     * that arrives later for a dropped task finds nothing to remove.
     */
    public final void clear() {
        markBusy();
        pendingTransactions.clear();
        markIdle();
    }
}
