/*
 * Validates the scene editor's model and saves it as a schedule or timer event when the user
 * confirms the auto-switch editor. run checks the free event-slot count first. It then copies the
 * view's name into the model. If isActiveNow holds and the model has edits, run builds an
 * EventBundle of light collection, scene info and a single bridge event, shows a saving HUD and
 * hands the bundle to ScheduleSaver. ScheduleSaver's completion reaches finish through
 * SaveClickCallback; finish dismisses the fragment, then runs the review dialog's dismiss task on
 * tablets or queues a back press elsewhere. Models that fail validation get a feedback
 * notification instead.
 */
package com.philips.lighting.hue.actions;

import android.util.Pair;
import android.view.inputmethod.InputMethodManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeEventFactory;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.bridge.listeners.CachedNameProvider;
import com.philips.lighting.hue.common.bridge.listeners.LazyNameProvider;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventBundle;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.sceneevent.AutoSwitchFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.scenes.SceneEditorState;
import com.philips.lighting.hue.views.AutoSwitchView;

import java.util.List;

public final class SceneSaveTask implements Runnable {

    private final AutoSwitchFragment fragment;

    private final AutoSwitchView autoSwitchView;

    /**
     * Package-visible so BackPressRunner can press back on it.
     */
    final HueContentActivity activity;

    public SceneSaveTask(AutoSwitchFragment autoSwitchFragment, HueContentActivity hueContentActivity, AutoSwitchView autoSwitchView) {
        this.fragment = autoSwitchFragment;
        this.activity = hueContentActivity;
        this.autoSwitchView = autoSwitchView;
    }

    @Override
    public final void run() {
        BridgeManager.getInstance();
        // Zero or fewer free slots stops everything here with the max-schedules notice.
        if (BridgeManager.getFreeEventSlots() <= 0) {
            NotificationFacade.show(NotificationType.FB_MAX_SCHEDULES);
        } else if (this.fragment != null && this.fragment.getModel() != null) {
            // The keyboard is hidden only when some view has focus, because its window token is
            // needed.
            if (this.activity.getCurrentFocus() != null) {
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
            }
            SceneEditorState model = this.fragment.getModel();
            // Copied before anything below reads model.name.
            model.setName(this.autoSwitchView.getCurrentAutoswitchName());
            // Models where isActiveNow is false drop to the checks at the end, which only report
            // why saving cannot proceed.
            if (model.isActiveNow()) {
                // An unchanged model has nothing to send, so the editor simply closes through
                // finish.
                if (model.dirty) {
                    EventBundle eventBundle = new EventBundle();
                    // Active models go through updateScene with the model's sceneId; inactive ones
                    // go through createTimedHiddenScene with its lights. Both receive the
                    // effective value.
                    eventBundle.lightCollection = model.active ? SceneThumbnails.updateScene(model.sceneId, model.getEffectiveValue()) : SceneThumbnails.createTimedHiddenScene(model.getLights(), model.getEffectiveValue());
                    SceneInfo sceneInfo;
                    // Scene info exists only when the model carries a light state. Its name is the
                    // light state id's prefix with the on or off suffix chosen by active, built
                    // with the brightness.
                    if (model.lightState != null) {
                        sceneInfo = new SceneInfo(model.lightState);
                        sceneInfo.version = model.getEffectiveValue();
                        sceneInfo.name = model.active ? SceneThumbnails.appendOnSuffix(model.brightness, SceneThumbnails.getIdPrefix(model.lightState.id)) : SceneThumbnails.appendOffSuffix(model.brightness, SceneThumbnails.getIdPrefix(model.lightState.id));
                    } else {
                        sceneInfo = null;
                    }
                    eventBundle.sceneInfo = sceneInfo;
                    Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
                    // The light collection is preferred; scene info is the fallback, and with
                    // neither there is no provider and no event.
                    ConnectionInfo lazyNameProvider;
                    if (eventBundle.lightCollection != null) {
                        lazyNameProvider = new LazyNameProvider(eventBundle.lightCollection);
                    } else if (eventBundle.sceneInfo != null) {
                        lazyNameProvider = new CachedNameProvider(eventBundle.sceneInfo, model.getEffectiveValue());
                    } else {
                        lazyNameProvider = null;
                    }
                    // False leads to the scene-was-deleted notice below instead of a save.
                    boolean created;
                    if (lazyNameProvider != null) {
                        List list;
                        // The model's stateListener chooses between a schedule event and a timer
                        // event.
                        if (model.stateListener == EventType.SCHEDULE_EVENT) {
                            ScheduleEvent event = new ScheduleEvent();
                            event.setName(model.name);
                            int time = model.getTotalMinutes();
                            // Active models fill the start time and start flag, inactive ones the
                            // end time and end flag; both copy enabled and the effective value
                            // into flags.
                            if (model.active) {
                                event.setEnabled(Boolean.valueOf(model.enabled));
                                event.setStartTime(Integer.valueOf(time));
                                event.setFlags(model.getEffectiveValue());
                                event.setStartEnabled(Boolean.valueOf(true));
                            } else {
                                event.setEndTime(Integer.valueOf(time));
                                event.setFlags(model.getEffectiveValue());
                                event.setEnabled(Boolean.valueOf(model.enabled));
                                event.setEndEnabled(Boolean.valueOf(true));
                            }
                            event.setDays(model.lightIds);
                            list = BridgeEventFactory.createScheduleEvents(lazyNameProvider, event, bridge);
                        } else {
                            TimerEvent event = new TimerEvent();
                            event.setName(model.name);
                            event.setWeekdays(Integer.valueOf(model.getTotalMinutes()));
                            event.setRepeating(Boolean.valueOf(true));
                            event.setActive(Boolean.valueOf(model.active));
                            event.setRecurrenceCount(Integer.valueOf(model.getEffectiveValue()));
                            list = BridgeEventFactory.createTimerEvents(lazyNameProvider, event, bridge);
                        }
                        // Only a single resulting event is kept; zero or several events leave
                        // bridgeEvent null.
                        eventBundle.bridgeEvent = list.size() == 1 ? (BridgeEvent) list.get(0) : null;
                        created = true;
                    } else {
                        created = false;
                    }
                    Pair pair = new Pair(eventBundle, Boolean.valueOf(created));
                    // On success the HUD dims the screen and ScheduleSaver takes over.
                    // SaveClickCallback later closes the editor and hides the HUD.
                    if (((Boolean) pair.second).booleanValue()) {
                        NotificationFacade.showWithDimming(NotificationType.HUD_SAVING, this.activity.getResources());
                        EventBundle eventBundle2 = (EventBundle) pair.first;
                        Transformer callback = new SaveClickCallback(this);
                        ScheduleSaver scheduleSaver = new ScheduleSaver(eventBundle2, this.fragment.getEvent(), callback);
                        scheduleSaver.refresh();
                        return;
                    }
                    // Reached when neither a light collection nor scene info could be built.
                    NotificationFacade.show(NotificationType.FB_SCENE_WAS_DELETED);
                    return;
                }
                finish();
            } else if (model.active && model.sceneId == -1) {
                NotificationFacade.show(NotificationType.FB_NO_SCENE_SELECTED);
            } else if (!model.hasValidScene()) {
                NotificationFacade.show(NotificationType.FB_NO_LAMPS);
            } else if (!model.active && model.getLights() != null && model.getLights().isEmpty()) {
                NotificationFacade.show(NotificationType.FB_NO_LIGHTS_SELECTED);
            }
        }
    }

    /**
     * Called directly for unchanged models and through SaveClickCallback after a save; the
     * fragment must be non-null.
     */
    final void finish() {
        this.fragment.dismiss();
        // Tablets close the flow with the review dialog's dismiss runnable; other screens queue a
        // back press through runWhenResumed.
        if (ViewUtils.isTablet(this.activity.getResources())) {
            ReviewDialogFragment.getDismissRunnable().run();
        } else {
            this.activity.runWhenResumed(new BackPressRunner(this));
        }
    }
}
