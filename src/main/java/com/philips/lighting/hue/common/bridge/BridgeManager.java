package com.philips.lighting.hue.common.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.listeners2.AccessPointListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.bridge.listeners2.StringListListener;
import com.philips.lighting.hue.common.bridge.listeners2.VoidListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.bridge.listeners.BridgeBackgroundSearch;
import com.philips.lighting.hue.common.bridge.listeners.DelegatingListener;
import com.philips.lighting.hue.common.bridge.listeners.SideloadCleanupAction;
import com.philips.lighting.hue.common.scenes.listeners.SceneLoadListener;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.BlinkScene;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.LightStateEntry;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.pojos.TaskPriority;
import com.philips.lighting.hue.common.pojos.TaskType;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager;
import com.philips.lighting.hue.common.wrappers.sdk.SdkCommandDispatcher;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The manager that allows for queuing of commands to the sdk.
 * <p>
 * This manager will also take care of initialization if it is not being initialized by an
 * Activity.
 */
public class BridgeManager {
	static String TAG = BridgeManager.class.getSimpleName();
	private static BridgeManager INSTANCE = new BridgeManager();

	Handler mainHandler;
	BridgeStateCallback defaultPolicy = EmptyDefaults.emptyCallbacks;
	BridgeBackgroundSearch localConnector;
	/**
	 * Static, so the sdk bridge is shared by every caller. shutdown sets it to null, and most
	 * static helpers check it first.
	 */
	static BridgeConnectionManager sdkBridge = null;
	AccessPointListener bridgeListener;
	private BridgeConfigurationListener defaultCallback = EmptyDefaults.emptyBridgeConfigListener;
	private LightsChangeListener defaultObserver = EmptyDefaults.emptyState;
	private IndexedListListener stateListener;

	private BridgeManager() {
		// The handler is bound to the main looper whichever thread builds the singleton, so
		// delayed retries run there.
		mainHandler = new Handler(Looper.getMainLooper());
		bridgeListener = new LocalConnectionCallbacks(this);
		stateListener = new EmptyListListener(this);
	}

	/**
	 * Forwards the access point to the sdk bridge, if there is one.
	 * 
	 * @param point
	 *            the access point to hand over
	 */
	static void selectAccessPoint(final AccessPoint point) {
		// Before initialize or after shutdown the access point is silently dropped.
		if (null != sdkBridge) {
			sdkBridge.setAccessPoint(point);
		}
	}

	/**
	 * Gets the instance.
	 * 
	 * @return The BridgeManager singleton
	 */
	public static BridgeManager getInstance() {
		return INSTANCE;
	}

	private Context context = null;
	private TransactionQueue commandQueue = null;

	/**
	 * Initialize with the given Context.
	 * 
	 * @param _context
	 *            Activity Context
	 * @return true if it was properly initialized
	 */
	public final boolean initialize(final Context _context) {
		boolean initialized = false;
		if (null != _context) {
			context = _context;
			// The connector captures the policy set at this moment.
			localConnector = new BridgeBackgroundSearch(context, defaultPolicy);
			sdkBridge = BridgeConnectionManager.getInstance();
			sdkBridge.setConnectionListener(bridgeListener);
			SdkCommandDispatcher.getInstance().setUpdateSource(defaultObserver);
			SdkCommandDispatcher.getInstance().setConnectionState(defaultCallback);
			SdkCommandDispatcher.getInstance().setCallback(new SideloadCleanupAction());
			// Each call builds a new queue and connector, replacing the ones from a previous call.
			// initialize can run again from resume and startBridgeSearch.
			commandQueue = new TransactionQueue();
			commandQueue.addListener(stateListener);
			initialized = true;
		}
		else {
			ViewUtils.logDebug();
		}
		return initialized;
	}

	/**
	 * Is the bridge manager initialized
	 */
	public final boolean isInitialized() {
		// Both are needed. After shutdown the context is kept but the sdk bridge is null, so this
		// reports false.
		return sdkBridge != null && context != null;
	}

	/**
	 * Stops the command queue and releases the sdk bridge.
	 */
	public final boolean shutdown(final Context _context) {
		ViewUtils.logDebug();
		context = _context;
		if (null != commandQueue) {
			commandQueue.stop();
		}
		if (null != sdkBridge) {
			sdkBridge.destroy();
			sdkBridge = null;
		}
		localConnector = null;
		return true;
	}

	/**
	 * Initializes again if needed and connects to the last known bridge.
	 */
	public final boolean resume(final Context _context) {
		context = _context;
		// Initialization runs again only after shutdown or if it never happened.
		if (null == sdkBridge) {
			ViewUtils.logDebug();
			initialize(_context);
		}
		connectToLastKnownBridge();
		return true;
	}

	/**
	 * Submit an item to be executed on the bridge.
	 * 
	 * @param item
	 */
	public final boolean submit(final Object item) {
		boolean isSubmitted = false;
		// These scenes are queued with flags 0, so none of the priority bits used elsewhere apply.
		if (item instanceof AllOffScene || item instanceof BlinkScene) {
			isSubmitted = commandQueue.enqueue(new CommandTask(item, TaskType.EXECUTE, 0));
		}
		else if (item instanceof LightGroup) {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			List<Light> lights = ((LightGroup) item).getLights();
			LightState state = ((LightGroup) item).getLightState();
			Light light = null;
			// The enqueue sits in the for-update clause, so it runs once after each body pass and
			// queues the light just prepared. The result is true even for an empty group and
			// whatever each enqueue returns.
			for (Iterator<Light> iterator = lights.iterator(); iterator.hasNext(); commandQueue
				.enqueue(new CommandTask(light, TaskType.EXECUTE, flags))) {
				// Each queued task gets its own copy of the light with a copy of the group state,
				// so the group's own objects are not the ones queued.
				light = (Light) iterator.next().copy();
				light.applyState(state.copy());
			}

			isSubmitted = true;
		}
		else if (item instanceof LightCollection) {
			// Submitting a collection recalls the scene itself: its primary scene id.
			isSubmitted = recallScene((LightCollection) item, true);
		}
		else if (null != item) {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			isSubmitted = commandQueue.enqueue(new CommandTask(item, TaskType.EXECUTE, flags));
		}
		return isSubmitted;
	}

	/**
	 * Active scenes count as done, others are sent to the bridge.
	 * 
	 * @param item
	 */
	public final boolean deleteIfPossible(final Object item) {
		boolean toSend = false;
		if (item instanceof LightCollection) {
			LightCollection colItem = (LightCollection) item;
			if (colItem.isActive()) {
				toSend = true;
			}
			else {
				// Inactive scenes go through the same push path as createItem, with a no-op
				// listener.
				toSend = updateBridgeState(colItem);
			}
		}
		return toSend;
	}

	/**
	 * Mark the item as waiting for deletion and post a delete command to the bridge where needed.
	 * 
	 * @param item
	 */
	public final boolean deleteItem(final Object item) {
		if (!(item instanceof LightCollection)) {
			if (item instanceof HueItemEvent) {
				HueItemEvent itemEvent = (HueItemEvent) item;
				// Timers and schedules are only marked locally; no delete command is queued for
				// them.
				if (itemEvent instanceof TimerEvent || itemEvent instanceof ScheduleEvent) {
					BridgeEvent.markAll(itemEvent.getBridgeEvents(), SyncState.WAITING_DELETION);
				}
			}
			else if (item instanceof BridgeEvent) {
				BridgeEvent event = (BridgeEvent) item;
				String message = "deleteBridgeEvent: Deleting the schedule with id = "
					+ event.getHueId() + " with name =" + event.getName();
				ViewUtils.logInfo();
				int flags = TaskPriority.NORMAL_PRIORITY.getValue()
					| TaskPriority.REPLACEABLE.getValue()
					| TaskPriority.REMOVE_ON_FAILURE.getValue();
				event.setSyncState(SyncState.WAITING_DELETION);
				commandQueue.enqueue(new CommandTask(event,
					TaskType.DELETE, flags));
			}
		}
		// The result is true whatever the item, including a LightCollection, which is left
		// untouched.
		return true;
	}

	/**
	 * Create the given object.
	 * 
	 * @param item
	 */
	public final boolean createItem(final Object item) {
		boolean updated = false;
		if (item instanceof LightCollection) {
			updated = updateBridgeState((LightCollection) item);
		}
		else if (item instanceof BridgeEvent) {
			BridgeEvent event = (BridgeEvent) item;
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.IRREPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			// The event is marked CREATING before it is queued, so its state shows the pending
			// create even if enqueue fails.
			event.setSyncState(SyncState.CREATING);
			updated =
				commandQueue.enqueue(new CommandTask(event,
					TaskType.CREATE, flags));
		}
		return updated;
	}

	/**
	 * Save the given item.
	 * 
	 * @param item
	 */
	public final boolean saveItem(final Object item) {
		// Only Bridge and Light are saved; anything else returns false. 1 << 6 is the raw flag
		// value 64, not a TaskPriority constant.
		return item instanceof Bridge || item instanceof Light
			? commandQueue.enqueue(new CommandTask(item, TaskType.SAVE,
				(1 << 6)))
			: false;
	}

	/**
	 * Save the given item, notifying via callback.
	 * 
	 * @param item
	 * @param listener
	 */
	public final void saveItemWithCallback(final Object item,
		final IndexedListListener listener) {
		commandQueue.submitTransactions(Collections.singletonList(item),
			TaskType.SAVE, (1 << 6), listener);
	}

	/**
	 * Create the given item, notifying via callback
	 * 
	 * @param toCreate
	 * @param listener
	 */
	public final boolean createWithCallback(final com.philips.lighting.model.ItemGroup toCreate,
		final IndexedListListener listener) {

		int flags = TaskPriority.NORMAL_PRIORITY.getValue()
			| TaskPriority.REPLACEABLE.getValue()
			| TaskPriority.REMOVE_ON_FAILURE.getValue();

		commandQueue.submitTransactions(Collections.singletonList(toCreate),
			TaskType.CREATE, flags, listener);
		// The result is always true, whatever transaction id submitTransactions returns.
		return true;
	}

	/**
	 * Update the bridge state for the given scene.
	 * 
	 * @param toRemove
	 */
	private boolean updateBridgeState(final LightCollection toRemove) {
		return updateBridgeStateWithCallback(toRemove, LightListListener.NO_OP2);
	}

	/**
	 * Update the bridge state for the given scene, reporting via callback.
	 * 
	 * @param toCreate
	 * @param listener
	 *            callback for completion
	 */
	public final boolean updateBridgeStateWithCallback(final LightCollection toCreate,
		final LightListListener listener) {
		boolean submitted = true;
		boolean result = false;
		final Bridge b = getCurrentBridge();

		// getCurrentBridge() falls back to an empty bridge, so isAvailable() can be called without
		// a null check.
		if (b.isNotPlaceholder()) {
			boolean hasSecondaryTransition = toCreate.getSecondaryTransitionTime() > 0;
			boolean hasPrimaryTransition = toCreate.getPrimaryTransitionTime() > 0;

			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			if (!toCreate.isPredefined() && !toCreate.isLocked()) {
				boolean anySent;
				if (SceneThumbnails.isNonEmpty(toCreate.getPrimarySceneId())) {
					if (isMissingOnBridge(toCreate.getLightIds(), toCreate.getPrimarySceneId())) {
						commandQueue
							.submitTransactions(Collections.singletonList(SceneThumbnails
								.buildSceneGroup(toCreate, false, 0)), TaskType.CREATE, flags, listener);
					}
					else {
						// When the scene already exists, the listener is completed at once. It can
						// hear once per scene id handled, up to four times in one call, each
						// through either the queue or onComplete.
						listener.onLightsReset();
					}
					anySent = true;
				}
				else {
					anySent = false;
				}

				if (hasPrimaryTransition
					&& SceneThumbnails.isNonEmpty(toCreate.getPrimaryTransitionSceneId())) {
					if (isMissingOnBridge(toCreate.getLightIds(), toCreate.getPrimaryTransitionSceneId())) {
						commandQueue.submitTransactions(Collections.singletonList(SceneThumbnails
							.buildSceneGroup(toCreate, false, toCreate.getPrimaryTransitionTime())),
							TaskType.CREATE, flags, listener);
					}
					else {
						listener.onLightsReset();
					}
					anySent = true;
				}

				if (SceneThumbnails.isNonEmpty(toCreate.getSecondarySceneId())) {
					if (isMissingOnBridge(toCreate.getLightIds(), toCreate.getSecondarySceneId())) {
						commandQueue.submitTransactions(Collections.singletonList(SceneThumbnails
							.buildSceneGroup(toCreate, true, toCreate.getSecondaryTransitionTime())),
							TaskType.CREATE, flags, listener);
					}
					else {
						// the scene is already on the bridge, so recall it directly
						submit(SceneThumbnails.buildSceneGroup(toCreate, true,
							toCreate.getSecondaryTransitionTime()));
						listener.onLightsReset();
					}
					anySent = true;
				}

				// Transition scenes are only considered when their time is above zero.
				if (hasSecondaryTransition
					&& SceneThumbnails.isNonEmpty(toCreate.getSecondaryTransitionSceneId())) {
					if (isMissingOnBridge(toCreate.getLightIds(), toCreate.getSecondaryTransitionSceneId())) {
						commandQueue.submitTransactions(Collections.singletonList(SceneThumbnails
							.buildSceneGroup(toCreate, true, toCreate.getSecondaryTransitionTime())),
							TaskType.CREATE, flags, listener);
					}
					else {
						submit(SceneThumbnails.buildSceneGroup(toCreate, true,
							toCreate.getSecondaryTransitionTime()));
						listener.onLightsReset();
					}
				}
				else {
					// This assignment only happens when the secondary transition scene is skipped.
					// When that scene is handled, submitted stays true.
					submitted = anySent;
				}
			}
			else {
				// Predefined or locked scenes are never pushed, yet the imprint and modified flags
				// below are still cleared.
				submitted = false;
			}
			// These flags are cleared whenever the bridge is available, even when nothing was
			// queued. With an unavailable bridge they are left as they were and the result is
			// false.
			toCreate.setImprint(false);
			toCreate.setModified(false);
			result = submitted;
		}
		return result;
	}

	/**
	 * Does the scene still have to be created on the bridge
	 * 
	 * @param mappedScenes
	 *            the ids of the scene's lights
	 * @param toCreateOn
	 *            the scene id on the bridge
	 * @return true if the bridge lacks the scene or its lights differ
	 */
	private static boolean isMissingOnBridge(final List mappedScenes, final String toCreateOn) {
		// && binds tighter than ||, so this reads (bridge present and lacking the scene) or (the
		// bridge's copy of the scene has different lights). A scene that exists but whose lights
		// differ is therefore created again.
		return sdkBridge != null && !sdkBridge.containsId(toCreateOn)
			|| !SceneThumbnails.haveSameItems(sdkBridge.getEntriesById(toCreateOn), mappedScenes);
	}

	/**
	 * Is the object on this bridge
	 * 
	 * @param item
	 */
	public static boolean isOnBridge(final BridgeEvent item) {
		// Without an sdk bridge every event counts as on the bridge.
		return null != sdkBridge ? BridgeCacheHelper.matchesEvent(item, sdkBridge) : true;
	}

	public static SdkStateProvider getStateProvider() {
		return sdkBridge;
	}

	public static int getFreeEventSlots() {
		// The count is not clamped. 37 used slots give 63 free, and more than 100 used gives a
		// negative number.
		return 100 - BridgeCacheHelper.countItems();
	}

	/**
	 * Delete all events cached on the bridge
	 * 
	 * @param listener
	 */
	public final boolean deleteAllEvents(final ProgressListener listener) {
		return deleteEvents(BridgeCacheHelper.getBridgeItems(sdkBridge), listener);
	}

	/**
	 * Delete a set of events cached on the bridge
	 * 
	 * @param toDelete
	 * @param listener
	 */
	public final boolean deleteEvents(final List toDelete, final ProgressListener listener) {
		// True only when the queue returned a transaction id. Empty input yields null and so
		// false.
		return submitEventDeletion(toDelete, new DelegatingListener(listener)) != null;
	}

	/**
	 * Delete all schedules cached on the bridge
	 * 
	 * @param listener
	 */
	public final boolean deleteAllSchedules(final ProgressListener listener) {
		return deleteSchedules(getSdkAccessPoint().getResourceCache().getScheduleList(), listener);
	}

	/**
	 * Delete all rules cached on the bridge (the rules clean-up), through the sensors' delete
	 * 
	 * @param listener
	 */
	public final boolean deleteAllSensors(final ProgressListener listener) {
		return deleteSensors(getSdkAccessPoint().getResourceCache().getRuleList(), listener);
	}

	/**
	 * Delete a set of schedules from the bridge
	 * 
	 * @param toDelete
	 * @param listener
	 */
	public final boolean deleteSchedules(final List toDelete, final ProgressListener listener) {
		boolean success = true;
		final IndexedListListener submit = new DelegatingListener(listener);
		String id = null;
		if (null == toDelete || toDelete.isEmpty()) {
			success = false;
			ViewUtils.logDebug();
			// Empty input still completes the listener, with an empty list and index -1, so anyone
			// waiting on it is released.
			submit.onListAt(Collections.emptyList(), -1);
		}
		else {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			id = commandQueue.submitTransactions(toDelete, TaskType.DELETE, flags, submit);
		}
		// False on empty input; otherwise true exactly when a transaction id came back.
		return success ? id != null : success;
	}

	/**
	 * Delete a set of sensors, or of rules (the rules clean-up), from the bridge
	 * 
	 * @param toDelete
	 * @param listener
	 */
	public final boolean deleteSensors(final List toDelete, final ProgressListener listener) {
		boolean success = true;
		final IndexedListListener submit = new DelegatingListener(listener);
		String id = null;
		if (null == toDelete || toDelete.isEmpty()) {
			success = false;
			ViewUtils.logDebug();
			// Empty input still completes the listener, with an empty list and index -1.
			submit.onListAt(Collections.emptyList(), -1);
		}
		else {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			id = commandQueue.submitTransactions(toDelete, TaskType.DELETE, flags, submit);
		}
		return success ? id != null : success;
	}

	/**
	 * Is the bridge manager using the update mode
	 */
	public static boolean isUpdating() {
		return null != sdkBridge && SdkCommandDispatcher.getInstance().isInitializedCheck();
	}

	/**
	 * Recall the scene on the bridge if the bridge knows it, else send its lights one by one.
	 * 
	 * @param toUpdate
	 * @param isFullUpdate
	 */
	public final boolean recallScene(final LightCollection toUpdate,
		final boolean isFullUpdate) {
		boolean submitted = true;
		Bridge b = getCurrentBridge();

		if (b.isNotPlaceholder()) {
			final String immutableId;
			final String sceneId;
			// isFullUpdate picks the primary scene id, otherwise the secondary one. The old id is
			// kept in immutableId to detect whether rebuilding changed it.
			if (isFullUpdate) {
				immutableId = toUpdate.getPrimarySceneId();
				sceneId = SceneThumbnails.createOnSceneId(toUpdate, 0);
				toUpdate.setPrimarySceneId(sceneId);
			}
			else {
				immutableId = toUpdate.getSecondarySceneId();
				sceneId = SceneThumbnails.createOffSceneId(toUpdate, 0);
				toUpdate.setSecondarySceneId(sceneId);
			}
			boolean contains = sdkBridge.containsId(sceneId);
			if (contains) {
				int flags = TaskPriority.NORMAL_PRIORITY.getValue()
					| TaskPriority.REPLACEABLE.getValue()
					| TaskPriority.REMOVE_ON_FAILURE.getValue();
				// submit an update to the bridge
				submitted =
					commandQueue.enqueue(new CommandTask(SceneThumbnails.buildSceneGroup(
						toUpdate, !isFullUpdate, 0), TaskType.EXECUTE, flags));
			}
			else {
				// If the bridge lacks the scene, each light is sent on its own, and submitted
				// stays true.
				submitItems(toUpdate);
			}

			// Ids are rebuilt only for a non-null, non-negative sequence number, and only when the
			// id changed or the scene was missing.
			if (null != toUpdate.getSequenceNumber()
				&& toUpdate.getSequenceNumber() >= 0L
				&& (!sceneId.equals(immutableId) || !contains)) {

				if (null != toUpdate.getPrimarySceneId()
					&& !"".equals(toUpdate.getPrimarySceneId())) {
					toUpdate.setPrimarySceneId(SceneThumbnails.createOnSceneId(toUpdate, 0));
				}
				// Only an empty secondary id is rebuilt here; a null one is left null.
				if ("".equals(toUpdate.getSecondarySceneId())) {
					toUpdate.setSecondarySceneId(SceneThumbnails.createOffSceneId(toUpdate, 0));
				}
				if (null != toUpdate.getSecondarySceneId()
					&& !toUpdate.getSecondarySceneId().isEmpty()) {
					HueServiceManager.getInstance().saveWithParams(toUpdate,
						LightCollection.createUpdateFlags());
				}
			}
		}
		else {
			// With no available bridge the lights are still queued one by one, and the result is
			// true.
			submitItems(toUpdate);
		}
		return submitted;
	}

	private static void submitItems(final LightCollection info) {
		for (HueItem item : (List<HueItem>) info.getLightItems()) {
			if (null != item) {
				INSTANCE.submit(item);
			}
		}
	}

	/**
	 * Send the light states of all lights in the scene of the given info.
	 * 
	 * @param info
	 */
	public final void applySceneInfo(final SceneInfo info) {
		final int flags = TaskPriority.NORMAL_PRIORITY.getValue()
			| TaskPriority.REPLACEABLE.getValue()
			| TaskPriority.REMOVE_ON_FAILURE.getValue();
		Light light;

		// Without details nothing is sent.
		if (null != info.details) {
			Iterator elements = info.details.getMembers().iterator();
			while (elements.hasNext()) {
				final Object entity = elements.next();
				if (entity instanceof MultiLightSource) {

					MultiLightSource source = (MultiLightSource) entity;

					Iterator toCreate = source.getWrappedLights().iterator();
					while (toCreate.hasNext()) {
						light = (Light) toCreate.next();
						// A multi-light source's state is written into each light before sending.
						// Lights from a LightGroup keep their own state.
						light.applyState(source.getLightState());
						submitLightState(info, flags, light);
					}
				}
				else if (entity instanceof Light) {

					light = (Light) entity;
					submitLightState(info, flags, light);
				}
				else if (entity instanceof LightGroup) {

					LightGroup group = (LightGroup) entity;
					Iterator toCreate = group.getLights().iterator();
					while (toCreate.hasNext()) {
						light = (Light) toCreate.next();
						submitLightState(info, flags, light);
					}
				}
			}

		}
		else {
			ViewUtils.logDebug();
		}
	}

	private void submitLightState(final SceneInfo sequence,
		final int properties, final Light toCreate) {
		LightStateEntry entry;
		LightState state;
		entry = new LightStateEntry();
		state = toCreate.getLightState().copy();

		entry.lightId = toCreate.getUniqueId();
		// The transition time is overridden only for a positive version; otherwise the light's own
		// value stays.
		if (sequence.version > 0) {
			state.setTransitionTime(Integer.valueOf(sequence.version));
		}

		// the light is only switched on when the scene is not active and its state is on
		boolean turnOn = sequence.active || state.isOn();
		if (sequence.active) {
			turnOn = false;
		}

		state.setOn(Boolean.valueOf(turnOn));

		entry.lightState = state;
		entry.sceneId = sequence.id;

		String message = "LightState: " + entry.lightState.isOn();
		ViewUtils.logDebug();

		commandQueue.enqueue(new CommandTask(entry, TaskType.EXECUTE,
			properties));
	}

	/**
	 * Mark the events as deleting and submit their deletion to the bridge
	 * 
	 * @param toDelete
	 * @param listener
	 *            callback for completion
	 */
	final String submitEventDeletion(final List toDelete,
		final IndexedListListener listener) {
		String id = null;
		if (null == toDelete || toDelete.isEmpty()) {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
		else {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			id =
				commandQueue.submitTransactions(
					BridgeEvent.markAll(toDelete, SyncState.DELETING),
					TaskType.DELETE, flags, listener);
		}
		return id;
	}

	/**
	 * Submit a set of events to be created on the bridge
	 * 
	 * @param toCreate
	 * @param listener
	 */
	final String submitEventCreation(final List toCreate,
		final IndexedListListener listener) {
		String id = null;
		// size() <= 0 is the same as empty; the listener is completed with an empty list and index
		// -1.
		if (null == toCreate || toCreate.size() <= 0) {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
		else {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			id =
				commandQueue.submitTransactions(
					BridgeEvent.markAll(toCreate, SyncState.CREATING),
					TaskType.CREATE, flags, listener);
		}
		return id;
	}

	/**
	 * Submit a set of items to be created on the bridge
	 * 
	 * @param toCreate
	 * @param listener
	 */
	final String submitCreation(final List toCreate,
		final IndexedListListener listener) {
		String id = null;
		if (null == toCreate || toCreate.size() <= 0) {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
		else {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			id = commandQueue.submitTransactions(toCreate, TaskType.CREATE, flags, listener);
		}
		return id;
	}

	/**
	 * Create a new sensor on the bridge
	 * 
	 * @param actual
	 * @param listener
	 */
	public final void createSensor(final com.philips.lighting.sensor.SensorResource actual,
		final IndexedListListener listener) {
		if (null != actual) {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			List toCreate = new LinkedList();
			toCreate.add(actual);
			commandQueue.submitTransactions(toCreate, TaskType.CREATE, flags, listener);
		}
		else {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
	}

	/**
	 * Delete the sensor from the bridge
	 * 
	 * @param actual
	 * @param listener
	 */
	public final void deleteSensor(final com.philips.lighting.sensor.SensorResource actual,
		final IndexedListListener listener) {
		if (null != actual) {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			List toCreate = new LinkedList();
			toCreate.add(actual);
			commandQueue.submitTransactions(toCreate, TaskType.DELETE, flags, listener);
		}
		else {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
	}

	/**
	 * Delete the light from the bridge
	 * 
	 * @param actual
	 * @param listener
	 */
	public final void deleteLight(final Light actual, final IndexedListListener listener) {
		if (null != actual) {
			int flags = TaskPriority.NORMAL_PRIORITY.getValue()
				| TaskPriority.REPLACEABLE.getValue()
				| TaskPriority.REMOVE_ON_FAILURE.getValue();
			List toCreate = new LinkedList();
			toCreate.add(actual);
			commandQueue.submitTransactions(toCreate, TaskType.DELETE, flags, listener);
		}
		else {
			ViewUtils.logDebug();
			listener.onListAt(Collections.emptyList(), -1);
		}
	}

	/**
	 * Retrieve bridge id based on context
	 */
	public final String getLocalBridgeIdentifier() {
		return BridgeConnectionHelper.getLocalBridgeIdentifier(context);
	}

	/**
	 * Retrieve bridge data age based on context
	 */
	public final long getLocalBridgeDate() {
		return BridgeConnectionHelper.getLocalBridgeDate(context);
	}

	final void storeBridge(final Bridge valid) {
		// Saving needs a real bridge with both a non-empty IP and a non-empty id. Otherwise the
		// stored values stay as they were.
		if (null != valid && valid.isNotPlaceholder()
			&& null != valid.configuration.ipAddress
			&& null != valid.configuration.bridgeId
			&& !"".equals(valid.configuration.ipAddress)
			&& !"".equals(valid.configuration.bridgeId)) {
			BridgeConnectionHelper.setLocalBridgeIp(valid.configuration.ipAddress, context);
			BridgeConnectionHelper.setBridgeIdentifier(valid.configuration.bridgeId, context);
		}
	}

	/**
	 * Try to connect to the last known local bridge.
	 * 
	 * @return false if there is no known bridge to connect to
	 */
	public final boolean connectToLastKnownBridge() {
		// When already connected, the method returns true without reconnecting.
		if (!isConnectedToBridge()) {
			AccessPoint localIdentity = EmptyDefaults.emptyAccessPoint;
			if (context != null) {
				String address =
					BridgeConnectionHelper.getLocalBridgeIp(context);

				String scope = BridgeConnectionHelper.getLocalBridgeIdentifier(context);

				// Without a stored address the default access point is kept, and the method
				// returns false.
				if (!"".equals(address)) {
					localIdentity = new AccessPoint(address, "", "", scope);
				}
			}
			if (localIdentity.isNotDefault()) {
				connectToAccessPoint(localIdentity);
				AppAnalytics.getInstance();
				AppAnalytics.setUserIdentity(localIdentity.getSecurity(),
					localIdentity.getPassword());
			}
			else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Are we connected to the bridge
	 */
	public static boolean isConnectedToBridge() {
		return null != sdkBridge && sdkBridge.isSdkConnected();
	}

	/**
	 * Are the state commands completed
	 */
	public final boolean isCommandQueueIdle() {
		return null != commandQueue && commandQueue.isQueueEmpty();
	}

	/**
	 * Scan the network looking for bridges. Retries after 500 ms if the sdk bridge is not ready.
	 * 
	 * @param cb
	 *            The callback
	 */
	public final void startBridgeSearch(final ListUpdateListener cb,
		final boolean isAuthenticated, final boolean notify, final boolean autoconnect) {
		// Initializing again reuses the stored context; if that is null, initialize does nothing.
		if (!isInitialized()) {
			ViewUtils.logDebug();
			initialize(context);
		}
		ViewUtils.logDebug();
		if (sdkBridge != null) {
			LightCacheManager.getInstance();
			// The search starts here only when the sdk bridge exists and the app is not in the
			// foreground. Otherwise the request is posted to the main looper for 500 ms later.
			if (!LightCacheManager.isAppInForeground()) {
				sdkBridge.startBridgeSearch(cb, isAuthenticated, notify, autoconnect);
				return;
			}
		}
		mainHandler.postDelayed(new ConnectionUpdateTask(this, cb, isAuthenticated, notify,
			autoconnect), 500L);
	}

	/**
	 * Connect the sdk bridge to the given access point
	 * 
	 * @param access
	 *            The accesspoint to use
	 */
	public static boolean connectToAccessPoint(final AccessPoint access) {
		return null != sdkBridge ? sdkBridge.connect(access) : false;
	}

	/**
	 * Blocks the calling thread with Thread.sleep for up to about five seconds, so it must not run
	 * on the main thread. Being synchronized, concurrent callers wait for each other in turn.
	 */
	public final synchronized boolean waitForConnection() {
		boolean bridgeConnected = false;
		if (connectToLastKnownBridge()) {
			int i = 0;
			// check every 100ms until connected or about 5 seconds have passed
			while (true) {
				try {
					Thread.sleep(100L);
					// The counter only advances after an uninterrupted sleep. The loop exits once
					// i reaches 51, about 51 × 100 ms = 5.1 s. An interrupt ends the wait at
					// once.
					i++;
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return bridgeConnected;
				}
				// A shutdown during the wait nulls the sdk bridge; the method then returns false
				// at once.
				if (null == sdkBridge) {
					return bridgeConnected;
				}
				if (isConnectedToBridge() || i > 50) {
					ViewUtils.logDebug();
					break;
				}
			}
		}
		else {
			ViewUtils.logDebug();
		}
		// The loop also ends on timeout, so the connection is checked again here.
		if (null != sdkBridge && isConnectedToBridge()) {
			bridgeConnected = true;
		}
		return bridgeConnected;
	}

	/**
	 * Store the current bridge and disconnect from it
	 */
	public final void refreshCurrentBridge() {
		storeBridge(getCurrentBridge());
		disconnectBridge();
	}

	/**
	 * Disconnect from all bridges
	 */
	public static void disconnectBridge() {
		ViewUtils.logDebug();
		if (null != sdkBridge) {
			sdkBridge.disconnectAll();
		}
	}

	/**
	 * Stop searching for new bridges
	 */
	public static void stopSdkSearch() {
		ViewUtils.logDebug();
		if (null != sdkBridge) {
			sdkBridge.stopSearch();
		}
	}

	/**
	 * Get the currently connected bridge
	 */
	public static Bridge getCurrentBridge() {
		return null != sdkBridge ? sdkBridge.getBridge() : EmptyDefaults.emptyBridge;
	}

	/**
	 * Get the sdk bridge
	 */
	private static com.philips.lighting.model.BridgeConnection getSdkAccessPoint() {
		// This is null without an sdk bridge, and callers chain calls on the result.
		return null != sdkBridge ? sdkBridge.getBridgeConnection() : null;
	}

	/**
	 * Set a state listener for the given bridge
	 * 
	 * @param scope
	 *            The bridge to set
	 * @param cb
	 *            The callback
	 */
	public static void registerBridgeStateListener(final Bridge scope, final BridgeStateListener cb) {
		SdkCommandDispatcher.getInstance().registerEventListener(cb, scope);
	}

	public static boolean isDispatcherBusy() {
		return SdkCommandDispatcher.isInitialized();
	}

	public final void refreshCommandQueue() {
		ViewUtils.logDebug();
		if (null != commandQueue) {
			commandQueue.clear();
		}
	}

	/**
	 * Quickly turn on or off the lights associated with this scene
	 * 
	 * @param scene
	 * @param listener
	 */
	public static boolean sendSceneCommand(final List scene, final LightsListener listener) {
		SdkCommandDispatcher.getInstance();
		return SdkCommandDispatcher.sendSceneCommand(scene, listener);
	}

	public static boolean requestScenes(final SceneLoadListener listener) {
		SdkCommandDispatcher.getInstance();
		return SdkCommandDispatcher.sendUpdateRequest(listener);
	}

	/**
	 * Start a background search for the local bridge when nothing else is going on
	 */
	public final void autoConnectIfNeeded() {
		// A background search starts only when the dispatcher is idle, initialize has created the
		// connector, and no activity is started. The sdk bridge must also not be searching,
		// connecting or connected.
		if (!SdkCommandDispatcher.isInitialized() && null != localConnector
			&& !(null != sdkBridge && sdkBridge.isSearching())
			&& !ActivityTracker.getInstance().started
			&& !(null != sdkBridge && sdkBridge.isConnecting())
			&& !BridgeManager.isConnectedToBridge()) {
			ViewUtils.logDebug();
			startBridgeSearch(localConnector, true,
				false, localConnector.isConnected());
		}
	}

	/**
	 * Reset the bridge connector
	 */
	public static void resetSdkBridge() {
		// This call, like the other unguarded sdk bridge calls below, needs initialize() and no
		// shutdown since, because sdkBridge is null otherwise.
		sdkBridge.resetStateListener();
	}

	/**
	 * Set the created bridge listener
	 * 
	 * @param listener
	 */
	public static void setBridgeListener(final BridgeListener listener) {
		sdkBridge.setBridgeListener(listener);
	}

	/**
	 * Set the policy used by the background search created on initialization.
	 * 
	 * @param policy
	 */
	public final void setDefaultPolicy(final BridgeStateCallback policy) {
		// The policy is only read when initialize builds a new background search; an existing
		// connector keeps the old one.
		defaultPolicy = policy != null ? policy : EmptyDefaults.emptyCallbacks;
	}

	/**
	 * Set the default bridge configuration listener
	 * 
	 * @param defaultCallback
	 */
	public final void setBridgeConfigurationListener(
		final BridgeConfigurationListener defaultCallback) {
		this.defaultCallback =
			null == defaultCallback
				? EmptyDefaults.emptyBridgeConfigListener
				: defaultCallback;
		// Unlike the lights listener, this one is pushed to the dispatcher at once.
		SdkCommandDispatcher.getInstance().setConnectionState(this.defaultCallback);
	}

	/**
	 * Set the listener for light changes used on initialization
	 * 
	 * @param defaultObserver
	 */
	public final void setLightsChangeListener(final LightsChangeListener defaultObserver) {
		// The observer reaches the dispatcher only in initialize, so a change takes effect on the
		// next initialization.
		this.defaultObserver =
			defaultObserver == null ? EmptyDefaults.emptyState : defaultObserver;
	}

	/**
	 * Set the value in the sdk bridge
	 * 
	 * @param portalUrl
	 */
	public static void setPortalUrl(final String portalUrl) {
		sdkBridge.setPortalUrl(portalUrl);
	}

	public final void searchBridges(final String portalUrl,
		final String portalPath, String portalException,
		final int timeout) {
		SdkCommandDispatcher.getInstance().startUpdate(portalUrl, portalPath, portalException,
			this.context, timeout);
	}

	/**
	 * @param cb
	 */
	public static boolean requestIds(final StringListListener cb) {
		return BridgeCacheHelper.requestNames(cb);
	}

	public static void setUpdateState(final UpdateState state) {
		// The ordinal is sent, so reordering the UpdateState constants changes the value passed.
		sdkBridge.getBridgeConnection().getResourceCache().getDevice().getState().setUpdateState(state);
	}

	public static void setStateListener(final VoidListener listener) {
		sdkBridge.setStateListener(listener);
	}

	public static void stopSdkBridge() {
		if (null != sdkBridge) {
			sdkBridge.disconnectBridge();
		}
	}
}
