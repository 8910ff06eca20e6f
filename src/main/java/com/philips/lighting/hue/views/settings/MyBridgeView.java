/*
 * Shows the bridge settings as a text line over a list of options. The view keeps the bound
 * configuration. refreshBridgeInfo writes its name, address and software version to the text line
 * and passes the name and time zone to the options adapter, which itself gets this view. Entered
 * names don't change the configuration here; they go out through the events listener. The static
 * checks let callers test for a local connection and show the notice when it's missing.
 */
package com.philips.lighting.hue.views.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.adapters.MyBridgeAdapter;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.listeners.TextListener;

/**
 * The bridge settings page: a line with the bridge's address and software, then the options
 * (name, update check, clean-up, time zone, network, channel, migration).
 */
public final class MyBridgeView extends LinearLayout
{
    final MyBridgeAdapter optionsAdapter;
    /**
     * Never null: it starts as TextListener.EMPTY and a null from the setter puts that back, so
     * setBridgeName can call it without a check.
     */
    TextListener eventsListener = TextListener.EMPTY;
    private final TextView bridgeInfo;
    private final ListView optionsList;
    private Bridge bridge;
    private BridgeConfiguration configuration;

    public MyBridgeView(final Activity activity)
    {
        super(activity);
        setOrientation(VERTICAL);
        final int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bridgeInfo = new TextView(activity);
        bridgeInfo.setPadding(padding, padding, padding, padding);
        addView(bridgeInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionsList = new ListView(activity);
        optionsAdapter = new MyBridgeAdapter(this, activity);
        optionsList.setAdapter(optionsAdapter);
        optionsList.setOnItemClickListener(new MyBridgeItemClickListener(this));
        // Lets focusable views inside the rows take focus instead of the row itself.
        optionsList.setItemsCanFocus(true);
        addView(optionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypefaceHelper.applyBookFont(this);
    }

    /**
     * The options work only over a local connection.
     */
    static boolean canUseBridgeOptions()
    {
        // Reads the shared light cache manager, so the answer can change between calls.
        return LightCacheManager.getInstance().isLocalConnected();
    }

    static void showBridgeOptionsUnavailable()
    {
        NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
    }

    public final void setMyBridge(final Bridge bridge)
    {
        this.bridge = bridge;
        // Throws on a null bridge; the configuration taken from it replaces any set earlier.
        this.configuration = bridge.configuration;
        refresh();
        refreshBridgeInfo();
    }

    public final void setMyBridgeEventsListener(final TextListener listener)
    {
        eventsListener = listener != null ? listener : TextListener.EMPTY;
    }

    public final void setMyBridgeConfiguration(final BridgeConfiguration configuration)
    {
        // Only stores it; the text line and adapter keep the old values until refreshBridgeInfo
        // runs.
        this.configuration = configuration;
    }

    /** The bridge's name; empty before a bridge is bound. */
    public final String getBridgeName()
    {
        return configuration != null && configuration.name != null ? configuration.name : "";
    }

    /** Hands an entered name on to the listener. */
    public final void setBridgeName(final String name)
    {
        // getBridgeName keeps returning the old name until a new configuration is bound.
        eventsListener.onSubmit(name);
    }

    /** The bridge's time zone id, or null before a bridge is bound. */
    public final String getTimeZone()
    {
        return configuration != null ? configuration.timeZoneId : null;
    }

    /** Shows the bound configuration's address and software version. */
    public final void refreshBridgeInfo()
    {
        if (configuration == null)
        {
            bridgeInfo.setText("");
            // Leaves the adapter's name and time zone as they were.
            return;
        }
        bridgeInfo.setText(getBridgeName() + "\n" + (configuration.ipAddress != null ? configuration.ipAddress : "")
            + (configuration.softwareVersion != null ? "  " + configuration.softwareVersion : ""));
        optionsAdapter.setBridgeName(getBridgeName());
        optionsAdapter.setTimezone(getTimeZone());
    }

    public final void refresh()
    {
        optionsAdapter.notifyDataSetChanged();
    }

    /** Leaves the name field: the keyboard goes away. */
    public final void endEditing()
    {
        hideKeyboard();
    }

    final void hideKeyboard()
    {
        final InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
