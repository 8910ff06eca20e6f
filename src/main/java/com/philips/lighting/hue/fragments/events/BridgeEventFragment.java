/*
 * Hosts the editor for one bridge event, which is loaded from BridgeEventCache by id or created
 * fresh with the stored type. onAttach builds the AutoSwitchFragment helper and gives it a
 * StateRefresher and a SceneEventNavigator. onCreateView wires the helper's toolbar action and a
 * SceneSaveTask into the single SaveActionsMenuHandler. The callback interfaces forward their data
 * straight to the helper. Because onCreateView uses the helper, onAttach must run before it.
 */
package com.philips.lighting.hue.fragments.events;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.actions.SceneSaveTask;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SaveActionsMenuHandler;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.customcontrols.sceneevent.AutoSwitchFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.IntCallback;
import com.philips.lighting.hue.fragments.ListConsumer;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.schedule.EventFormatter;
import com.philips.lighting.hue.views.AutoSwitchView;

import java.util.List;
import java.util.Map;

public class BridgeEventFragment extends HueBaseFragment implements TimezoneListCallback, PojoCallback, ListConsumer, IntCallback {
    /**
     * Holds this fragment, so refresh can reach the helper and the controller.
     */
    private final RefreshListener refreshListener = new StateRefresher(this);
    private SaveActionsMenuHandler controller;
    /**
     * Package-private so StateRefresher can read it; it is null until onAttach.
     */
    AutoSwitchFragment sceneEventHelper;
    private View root;

    /**
     * Only the event's id and the ordinal of its kind are stored. loadEvent maps the ordinal back
     * through EventType.values(), so it stays valid only while the enum's order is the same.
     */
    public static BridgeEventFragment newInstance(BridgeEvent event) {
        Bundle newArguments = new Bundle();
        newArguments.putString("BRIDGE_EVENT_HUE_ID", event.getHueId());
        newArguments.putInt("BRIDGE_EVENT_TYPE", event.getEventKind().ordinal());
        BridgeEventFragment fragment = new BridgeEventFragment();
        fragment.setArguments(newArguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        String event = getArguments().getString("BRIDGE_EVENT_HUE_ID");
        BridgeEvent bridgeEvent = loadEvent(event);
        sceneEventHelper = new AutoSwitchFragment(bridgeEvent, hostActivity, refreshListener);
        sceneEventHelper.setListener(new SceneEventNavigator(sceneEventHelper.getModel()));
        // Refreshing right away sets the save state before any view exists.
        refreshListener.refresh();
    }

    // Load event, or create a new one of the requested type
    private BridgeEvent loadEvent(String event) {
        // On a cache miss, a new event is created and named with the caption of its type from the
        // arguments.
        BridgeEvent bridgeEvent = BridgeEventCache.getInstance().getEvent(event);
        if (bridgeEvent == null) {
            bridgeEvent = new BridgeEvent();
            EventType eventType = EventType.values()[getArguments().getInt("BRIDGE_EVENT_TYPE")];
            String name = EventFormatter.getEventTypeCaption(eventType, hostActivity.getResources());
            bridgeEvent.setName(name);
            bridgeEvent.setEventType(eventType);
        }
        return bridgeEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getController creates the handler on first use, so controller is non-null when
        // saveAction is assigned below.
        getController(hostActivity).setActionRunnable(sceneEventHelper.createToolbar().getSecondaryAction());
        root = sceneEventHelper.getContentView();

        SceneSaveTask saveTask = new SceneSaveTask(sceneEventHelper, hostActivity, (AutoSwitchView) root);
        controller.saveAction = saveTask;

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListener.refresh();
    }

    @Override
    protected final View getRootView() {
        return root;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        return getController(activity);
    }

    /**
     * The handler is created lazily, once; later calls ignore the activity argument and return the
     * same handler.
     */
    public final SaveActionsMenuHandler getController(HueBaseFragmentActivity activity) {
        if (controller == null) {
            controller = new SaveActionsMenuHandler(activity);
        }
        return controller;
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true. Cancel analytics are logged only when the helper is not dismissed.
        // The event is reloaded here, and a cache miss still yields the stored type, so the kind
        // check holds for new events too.
        hideKeyboard();

        if (sceneEventHelper != null && !sceneEventHelper.isDismissed()) {
            BridgeEvent event = loadEvent(getArguments().getString("BRIDGE_EVENT_HUE_ID"));
            if (EventType.TIMER_EVENT.equals(event.getEventKind())) {
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Timer_Cancelled", (Map) null);
            } else if (EventType.SCHEDULE_EVENT.equals(event.getEventKind())) {
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Alarm_Cancelled", (Map) null);
            }
        }
        return true;
    }

    @Override
    public final void accept(List list) {
        sceneEventHelper.accept(list);
    }

    @Override
    public final void accept(int value) {
        sceneEventHelper.accept(value);
    }

    @Override
    public final void onPojoReceived(LightCollection collection) {
        sceneEventHelper.onPojoReceived(collection);
    }

    @Override
    public final void onListReceived(List list) {
        sceneEventHelper.onListReceived(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the helper's view after the fragment's own view teardown.
        sceneEventHelper.clearView();
    }
}
