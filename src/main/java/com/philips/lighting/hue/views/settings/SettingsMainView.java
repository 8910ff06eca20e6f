/*
 * Main settings menu: a list of seven fixed entries whose taps become calls on a configuration
 * listener supplied by the host. The bridge, lights and devices entries proceed only while a local
 * bridge connection exists; otherwise a local-only notification is shown. The list adapter is
 * created lazily by refresh, which also sizes the list to the summed height of its rows, and
 * reload calls refresh first if no adapter exists yet. setConfigurationViewListener must be called
 * before any tap, because the click handling uses the listener without a null check.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ConfigOptionAdapter2;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.listeners.ControlListener;
import com.philips.lighting.hue.scene.settings.SettingsItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * View showing the menu of the configuration screen
 * 
 */
public class SettingsMainView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private ListView optionsList = null;
    private ConfigOptionAdapter2 adapter = null;
    /**
     * Package-visible so the tasks created on tap can reach the listener.
     */
    ControlListener configurationListener = null;

    /**
     * Static and shared, so every adapter this class creates, in any instance, is built from the
     * same entries.
     */
    private static final List menuItems = new LinkedList();
    static {
        menuItems.add(SettingsItem.MY_BRIDGE);
        menuItems.add(SettingsItem.FIND_NEW_BRIDGE);
        menuItems.add(SettingsItem.MY_LIGHTS);
        menuItems.add(SettingsItem.MY_DEVICES);
        menuItems.add(SettingsItem.MY_APP);
        menuItems.add(SettingsItem.ABOUT);
        menuItems.add(SettingsItem.INTRO);
    }

    private View.OnTouchListener touchListener = new TouchPassthroughListener(this);

    public SettingsMainView(Context context) {
        this(context, null);
    }

    public SettingsMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.configscreen, this);
        optionsList = (ListView) findViewById(R.id.listOptions);
        optionsList.setTextFilterEnabled(true);
        optionsList.setOnItemClickListener(this);
        optionsList.setOnTouchListener(touchListener);
        TypefaceHelper.applyBookFont(this);
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long arg3) {
        SettingsItem item = null;
        // Switching on the adapter view's id means only clicks from the options list are handled;
        // a click from any other list does nothing.
        int itemId = adapterView.getId();

        switch (itemId) {

        case R.id.listOptions:
            ConfigOptionAdapter2 adapter = (ConfigOptionAdapter2) adapterView.getAdapter();
            // The cast assumes the adapter was built from menuItems, so every position yields a
            // SettingsItem.
            item = (SettingsItem) adapter.getItem(position);
            switch (item) {
            case MY_BRIDGE:
                // Wrapped in runWhenConnected so the task runs only with a local connection.
                runWhenConnected(new MyBridgeSelectedRunnable(this));
                break;
            case MY_LIGHTS:
                runWhenConnected(new MyLightsSelectedRunnable(this));
                break;
            case MY_DEVICES:
                runWhenConnected(new BridgeSoftwareCheck(this));
                break;
            case MY_APP:
                AppAnalytics.getInstance().logEvent("Settings_MyAppSelected", (Map) null);
                // The remaining entries skip the connection check and log their own analytics
                // event before calling the listener.
                configurationListener.onHide();
                break;
            case FIND_NEW_BRIDGE:
                AppAnalytics.getInstance().logEvent("Settings_FindBridgeSelected", (Map) null);
                configurationListener.onShow();
                break;
            case ABOUT:
                AppAnalytics.getInstance().logEvent("Settings_AboutHueSelected", (Map) null);
                configurationListener.onUpdate();
                break;
            case INTRO:
                AppAnalytics.getInstance().logEvent("Settings_IntroSelected", (Map) null);
                configurationListener.onRefresh();
                break;
            default:
                break;
            }
            break;
        }
    }

    /**
     * Runs the task at once on the calling thread when the cache reports a local connection;
     * otherwise the task is dropped and the user sees the local-only notification.
     */
    private static void runWhenConnected(Runnable runnable) {
        if (LightCacheManager.getInstance().isLocalConnected()) {
            runnable.run();
        } else {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }

    /**
     * Sets a listener for configuration activities.
     * 
     * @param configurationListener
     *            Listener for configuration activities
     */
    public void setConfigurationViewListener(ControlListener configurationListener) {
        this.configurationListener = configurationListener;
    }

    public final void refresh() {
        // Either way the list ends up with one adapter built from menuItems. On the first call the
        // list has no adapter, so the else branch creates one; later calls find both adapters
        // present and only notify the existing one.
        if (optionsList == null || optionsList.getAdapter() != null) {
            if (adapter != null) {
                // Adapter already created so just notify it when details change
                adapter.notifyDataSetChanged();
            } else {
                // Need to make a new adapter
                adapter = new ConfigOptionAdapter2(getContext(), menuItems);
                optionsList.setAdapter(adapter);
            }
        } else {
            // Need to make a new adapter
            adapter = new ConfigOptionAdapter2(getContext(), menuItems);
            optionsList.setAdapter(adapter);
        }
        if (optionsList != null) {
            // Runs after every refresh so the list height follows the current rows.
            setListViewHeightBasedOnChildren(optionsList);
        }
    }

    /**
     * Measures each row unconstrained (measure(0, 0) is UNSPECIFIED mode), adds the heights, then
     * adds one divider per row plus one. Example: 7 rows of 100 px with 2 px dividers give 700 + 2
     * × 8 = 716 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int listViewHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // No recycled view is passed, so each row is built from scratch just to be measured.
            View listItem = listAdapter.getView(i, null, listView);
            assert listItem != null;
            listItem.measure(0, 0);
            listViewHeight += listItem.getMeasuredHeight();
        }
        // Setting the correct List Height after getting the total list view
        // height.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        assert layoutParams != null;
        layoutParams.height = listViewHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 1));
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Reloads the internal list of options.
     */
    public final void reload() {
        // refresh creates the adapter when it is missing, so the notify below always has an
        // adapter to act on.
        if (adapter == null) {
            refresh();
        }
        adapter.notifyDataSetChanged();
    }
}
