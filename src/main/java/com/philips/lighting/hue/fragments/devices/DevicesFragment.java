/*
 * Settings screen that lists either lights (type 1, titled TXT_Settings_MyLights) or devices (type
 * 2), chosen by the devicesTypeKey argument, and manages deletion mode and the action bar.
 * onCreateView builds a DeviceSelectionView whose store, item-click handler and provider are
 * picked by type. onStart registers listeners with the light cache, device, search and sensor-rule
 * managers, and onStop removes the same set. For type 2 it also enables sensor heartbeats and runs
 * a DevicePollTask every 500 ms from onStart until onDestroy. Listener callbacks end in
 * refreshDevicesList or RefreshRunnable, which recompute whether the action items are shown.
 */
package com.philips.lighting.hue.fragments.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.MenuPopulator;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.HeartBeatsManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners.LightsChangeListener;
import com.philips.lighting.hue.common.callback.BooleanListener;
import com.philips.lighting.hue.common.rules.ProgrammingListener;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.devicelist.DeviceItemClickListener;
import com.philips.lighting.hue.fragments.devicelist.RenameDeviceClickListener;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.views.devices.DeviceChangeCallback;
import com.philips.lighting.hue.views.devices.DeviceChangeHandler;
import com.philips.lighting.hue.views.devices.DeviceSelectionProvider;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;
import com.philips.lighting.hue.views.devices.DeviceStore;
import com.philips.lighting.hue.views.devices.DeviceStoreAdapter;
import com.philips.lighting.hue.views.devices.DevicesProvider;
import com.philips.lighting.hue.views.devices.BridgeIdDeviceStore;
import com.philips.lighting.hue.views.devices.ItemHost;
import com.philips.lighting.hue.views.devices.LightsViewProvider;
import com.philips.lighting.hue.views.SearchingTypeActions;
import com.philips.lighting.hue.views.settings.LightSearchManager;
import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Timer;

public class DevicesFragment extends SettingsBaseFragment implements BooleanListener, ConnectionStateListener, DeviceChangeCallback, ItemHost
{
    static final String TAG = DevicesFragment.class.getSimpleName();

    /**
     * Set in onCreateView and nulled in onDestroy, so callbacks that can run outside that span
     * test it for null first.
     */
    DeviceSelectionView devicesView;

    /**
     * Shared search manager obtained in onCreate. Its isSearching state blocks deletion in
     * DeleteMenuConfigurator and ToggleDeletionRunnable.
     */
    LightSearchManager settingsManager;
    private Timer refreshTimer;
    /**
     * 0 means not yet read; getDevicesType lazily copies devicesTypeKey from the arguments.
     * Listeners and updateDevicesViewProvider read this field directly, so they depend on that
     * call having happened.
     */
    int devicesType = 0;

    private final SceneSelectionListener settingsUpdateListener = new RefreshSettingsListener(this);

    private final SceneSelectionListener settingsRefreshListener = new SettingsCleanupListener(this);

    private final LightsChangeListener lightsListener = new LightsStateListener(this);

    private final LightsListener connectionListener = new LightCacheRefreshListener(this);

    private final ProgrammingListener deviceListListener = new DeviceListListener(this);

    private View.OnClickListener connectClickListener = new ConnectNewDevicesClickListener(this);

    /**
     * Shared by RefreshSettingsListener and SettingsCleanupListener, which both run it on the main
     * thread.
     */
    final Runnable refreshRunnable = new RefreshRunnable(this);

    private final Runnable deleteModeRunnable = new ToggleDeletionRunnable(this);

    private final MenuPopulator menuConfigurator = new DeleteMenuConfigurator(this);

    /**
     * Both values go into the arguments bundle, where onCreateView and getDevicesType read them
     * back.
     */
    public static DevicesFragment newInstance(boolean fromWhySoDark, int devicesType)
    {
        DevicesFragment fragment = new DevicesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_why_so_dark_key", fromWhySoDark);
        bundle.putInt("devicesTypeKey", devicesType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        settingsManager = LightSearchManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        HueContentActivity activity = hostActivity;
        DeviceStore devicestore;
        // Type 1 gets a BridgeIdDeviceStore and type 2 a DeviceStoreAdapter. Any other value falls
        // back to DeviceStore.NONE here, but the click-listener switch below throws for it.
        switch (getDevicesType())
        {
        case 1:
            devicestore = new BridgeIdDeviceStore();
            break;

        case 2:
            devicestore = new DeviceStoreAdapter();
            break;

        default:
            devicestore = DeviceStore.NONE;
            break;
        }
        devicesView = new DeviceSelectionView(activity, devicestore);
        devicesView.setOnConnectingNewDevicesClickListener(connectClickListener);
        devicesView.setDevicesType(getDevicesType());
        DeviceSelectionView deviceselectionview = devicesView;
        AdapterView.OnItemClickListener listener;
        switch (getDevicesType())
        {
        case 1:
            listener = new RenameDeviceClickListener(devicesView);
            break;

        case 2:
            listener = new DeviceItemClickListener(devicesView);
            break;

        default:
            throw new InvalidParameterException("Unknown type of devices!");
        }
        deviceselectionview.setOnItemClickListener(listener);
        devicesView.setOnDeletionModeChangeListener(this);
        // When opened with from_why_so_dark_key set, the screen starts a search at once with a
        // null serial list.
        if (getArguments().getBoolean("from_why_so_dark_key", false))
        {
            resetSettings();
        }
        // This must run after the switches above, because it reads the devicesType field that
        // getDevicesType has just cached.
        updateDevicesViewProvider();
        return devicesView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        SensorRuleManager sensorrulemanager = SensorRuleManager.getInstance();
        ProgrammingListener programminglistener;
        // Only type 2 registers the real programming listener; other types add NO_OP, and onStop
        // removes whichever one was added.
        if (getDevicesType() == 2)
        {
            programminglistener = deviceListListener;
        } else
        {
            programminglistener = ProgrammingListener.NO_OP;
        }
        sensorrulemanager.addListener(programminglistener);
        LightCacheManager.getInstance().addCacheListener(connectionListener);
        LightCacheManager.getInstance().addCacheEventListener(lightsListener);
        // Makes this fragment the DeviceManager's boolean listener until onStop resets it to
        // BooleanListener.NO_OP.
        DeviceManager.getInstance().setUpdateMode(this);
        settingsManager.addListener(settingsUpdateListener);
        settingsManager.addSensorListener(settingsRefreshListener);
        if (getDevicesType() == 2)
        {
            // Type 2 turns on sensor heartbeats and polls switch activity every 500 ms, with the
            // first run immediate. Any earlier timer is cancelled first, so a second onStart never
            // leaves two timers polling.
            setSearchActive(true);
            DevicePollTask pollTask = new DevicePollTask(devicesView);
            cancelPollTimer();
            refreshTimer = new Timer();
            refreshTimer.schedule(pollTask, 0L, 500L);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (devicesView != null)
        {
            devicesView.updateSearchingView();
            devicesView.refreshList();
        }
        // Connection-type updates arrive only between onResume and onPause, and are handled in
        // onStateChanged.
        LightCacheManager.getInstance().addConnectionTypeListener(this);
        updateActionBar();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LightCacheManager.getInstance().removeConnectionTypeListener(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        SensorRuleManager.getInstance().removeListener(getDevicesType() == 2 ? deviceListListener : ProgrammingListener.NO_OP);
        LightCacheManager.getInstance().removeCacheListener(connectionListener);
        LightCacheManager.getInstance().removeCacheEventListener(lightsListener);
        DeviceManager.getInstance().setUpdateMode(BooleanListener.NO_OP);
        settingsManager.removeListener(settingsUpdateListener);
        settingsManager.removeSensorListener(settingsRefreshListener);
        if (getDevicesType() == 2)
        {
            setSearchActive(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The poll timer keeps running after onStop and is cancelled here.
        cancelPollTimer();
        if (devicesView != null)
        {
            devicesView.reloadDevices();
        }
        // With devicesView cleared, later callbacks such as RefreshRunnable and onChanged skip
        // their view work.
        hostActivity = null;
        devicesView = null;
    }

    /**
     * Cancels the timer, purges its queue and forgets it; does nothing when no timer exists.
     */
    private void cancelPollTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private static void setSearchActive(boolean flag)
    {
        HeartBeatsManager.getInstance();
        HeartBeatsManager.setSensorHeartBeats(flag);
    }

    /**
     * Refreshes the searching indicator and starts a search with no serial list. It needs
     * devicesView, so call it only after onCreateView.
     */
    public final void resetSettings()
    {
        devicesView.updateSearchingView();
        settingsManager.startSearch((List) null);
    }

    /**
     * Rebuilds the action-bar menu through the presenter for hostActivity, so hostActivity must
     * still be set.
     */
    final void updateActionBar()
    {
        createPresenter((HueBaseFragmentActivity)hostActivity).refreshMenu();
    }

    public final SceneSelectionListener getSettingsListener()
    {
        return settingsUpdateListener;
    }

    /**
     * A connection-type change affects whether deletion is allowed, so the search progress and the
     * action-bar menu are refreshed.
     */
    @Override
    public final void onStateChanged(ConnectionState state)
    {
        if (devicesView != null)
        {
            devicesView.updateSearchingProgress();
        }
        updateActionBar();
    }

    /**
     * Action items are shown only when leaving deletion mode with devices present. Entering it
     * (flag true) always hides them.
     */
    @Override
    public final void onDeletionModeChanged(boolean flag)
    {
        boolean flag1;
        if (!flag && devicesView.hasDevices())
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        setMenuState(flag1);
    }

    /**
     * After a removal, deletion mode stays on only while devices remain and the bridge allows
     * deletion, so removing the last device leaves the mode.
     */
    @Override
    public final void onItemsRemoved()
    {
        if (devicesView != null)
        {
            boolean flag;
            if (devicesView.hasDevices() && canDeleteDevices())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            devicesView.setDeletionMode(flag);
        }
    }

    /**
     * For type 1 only, once the cache has finished loading over a local connection, this queues
     * the BYO_NO_LIGHTS_FOUND notice to run when the activity is resumed.
     */
    @Override
    public final void onItemsReloaded()
    {
        LightCacheManager lightcachemanager = LightCacheManager.getInstance();
        HueContentActivity activity = hostActivity;
        if (getDevicesType() == 1 && lightcachemanager.isLocalConnected() && !LightCacheManager.isLoadingCache() && activity != null)
        {
            activity.runWhenResumed(new NoLightsFoundRunnable(this));
        }
    }

    private void setMenuState(boolean flag)
    {
        ActionBarMenu controller = hostActivity.getMenuHelper();
        if (flag)
        {
            controller.showActions();
        } else
        {
            controller.hideActions();
        }
    }

    /**
     * Common refresh path for listener callbacks. It installs a provider if the view still has the
     * EMPTY one, refreshes the list and footer, then recomputes action visibility. false also
     * scrolls to the end, as after a selection in RefreshSettingsListener; true keeps the scroll
     * position.
     */
    final void refreshDevicesList(boolean flag)
    {
        if (devicesView.getDevicesViewProvider() == DevicesProvider.EMPTY)
        {
            updateDevicesViewProvider();
        }
        devicesView.refreshList();
        devicesView.updateFooterVisibility();
        if (!flag)
        {
            devicesView.scrollToEnd();
        }
        boolean flag1;
        // Actions appear only outside deletion mode, with devices present, on a bridge that allows
        // deletion.
        if (!devicesView.isDeleteModeActive() && devicesView.hasDevices() && canDeleteDevices())
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        setMenuState(flag1);
    }

    @Override
    public final void onChanged(boolean flag)
    {
        ViewUtils.noOpD();
        if (devicesView != null)
        {
            ViewUtils.noOpD();
            refreshDevicesList(flag);
        }
    }

    /**
     * Type 1 uses LightsViewProvider plus a DeviceChangeHandler that reports back to this
     * fragment. Type 2 uses DeviceSelectionProvider with no change listener, and other types
     * throw.
     */
    private void updateDevicesViewProvider()
    {
        if (devicesView != null)
        {
            DevicesProvider devicesprovider;
            switch (devicesType)
            {
            case 1:
                devicesprovider = new LightsViewProvider();
                break;

            case 2:
                devicesprovider = new DeviceSelectionProvider();
                break;

            default:
                throw new InvalidParameterException("Unknown type of devices!");
            }
            devicesView.setDevicesViewProvider(devicesprovider);
            if (devicesType == 1)
            {
                devicesView.setDeviceChangeListener(new DeviceChangeHandler(this));
            }
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        ((InputMethodManager)hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(devicesView.getWindowToken(), 0);
        boolean flag;
        if (devicesView != null && devicesView.getDeleteMode())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        // In deletion mode a back press only leaves that mode
        if (flag)
        {
            devicesView.setDeletionMode(false);
        }
        // In deletion mode this returns false without calling the base handler; otherwise it
        // returns the base handler's result.
        return !flag && super.onBackPressed();
    }

    /**
     * Installs the action menu, with deleteModeRunnable as the action and menuConfigurator to set
     * the delete icon state. Actions are then shown when devices exist and the bridge allows
     * deletion.
     */
    @Override
    protected final void updateTitle()
    {
        super.updateTitle();
        addActionMenu(deleteModeRunnable, getTitleString(), menuConfigurator);
        boolean flag;
        if (devicesView.hasDevices() && canDeleteDevices())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        setMenuState(flag);
    }

    private static boolean canDeleteDevices()
    {
        return LightCacheManager.getInstance().getActiveBridge().allowsDeletion();
    }

    @Override
    public final boolean isTopLevel()
    {
        return true;
    }

    @Override
    public final int getTitleResId()
    {
        return getTitleString();
    }

    /**
     * Maps type 1 and type 2 to their title strings and throws for any other value, including an
     * unset 0.
     */
    private int getTitleString()
    {
        switch (getDevicesType())
        {
        default:
            throw new InvalidParameterException("Unknown type of devices!");

        case 1:
            return R.string.TXT_Settings_MyLights;

        case 2:
            return R.string.TXT_Settings_MyDevices;
        }
    }

    /**
     * Reads the argument once and caches it. Because 0 marks "unset", an argument of 0 is re-read
     * on every call.
     */
    public final int getDevicesType()
    {
        if (devicesType == 0)
        {
            devicesType = getArguments().getInt("devicesTypeKey", 0);
        }
        return devicesType;
    }
}
