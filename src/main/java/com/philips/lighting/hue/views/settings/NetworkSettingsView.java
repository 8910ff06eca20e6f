/*
 * Edits a bridge's network settings in a scroll view. The constructor builds a toggle and a field
 * group for the fixed address, and another pair for the proxy, keeping each field in a map by its
 * key. One touch listener and one checked listener, both given this view, serve the toggles and
 * fields. loadSettings copies the bound configuration into the controls until the first allowed
 * touch marks the page as edited. buildConfiguration reads the controls back onto a copy of that
 * configuration. Binding a bridge or configuration doesn't load it; loadSettings must be called
 * afterwards.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.scene.settings.NetworkField;

import java.util.EnumMap;
import java.util.Map;

/**
 * The bridge's network settings: DHCP or a fixed address (IP, netmask, gateway) and an optional
 * HTTP proxy (server, port). Edits need a local connection.
 */
public final class NetworkSettingsView extends ScrollView
{
    /**
     * Holds one field for each of the five keys added in the constructor; load and build look them
     * up with no null check.
     */
    private final Map<NetworkField, EditText> fields = new EnumMap<>(NetworkField.class);
    private final Switch dhcpToggle;
    private final Switch proxyToggle;
    private final LinearLayout addressGroup;
    private final LinearLayout proxyGroup;
    private BridgeConfiguration configuration;
    /**
     * Set only by handleTouch and never cleared in this class, so once the user touches a control
     * the loaded values are no longer overwritten.
     */
    private boolean edited;

    public NetworkSettingsView(final Context context)
    {
        super(context);
        // A scroll view takes a single child, so every control goes into this one column.
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        addView(content);

        final CompoundButton.OnCheckedChangeListener checkedListener = new NetworkCheckedChangeListener(this);
        final View.OnTouchListener touchListener = new NetworkTouchListener(this);

        dhcpToggle = new Switch(context);
        dhcpToggle.setId(R.id.tgleBtn_Dhcp);
        dhcpToggle.setText("DHCP");
        dhcpToggle.setOnTouchListener(touchListener);
        content.addView(dhcpToggle);
        addressGroup = new LinearLayout(context);
        addressGroup.setOrientation(LinearLayout.VERTICAL);
        content.addView(addressGroup);
        addField(addressGroup, NetworkField.IP_ADDRESS, touchListener);
        addField(addressGroup, NetworkField.NETWORK_MASK, touchListener);
        addField(addressGroup, NetworkField.GATEWAY, touchListener);

        proxyToggle = new Switch(context);
        proxyToggle.setId(R.id.tgleBtn_http);
        proxyToggle.setText("HTTP proxy");
        proxyToggle.setOnTouchListener(touchListener);
        content.addView(proxyToggle);
        proxyGroup = new LinearLayout(context);
        proxyGroup.setOrientation(LinearLayout.VERTICAL);
        content.addView(proxyGroup);
        addField(proxyGroup, NetworkField.PROXY, touchListener);
        addField(proxyGroup, NetworkField.PORT, touchListener);

        // The checked listener is attached last, after both groups exist; the start state below
        // matches the unchecked toggles, with the address fields shown and the proxy fields
        // hidden.
        dhcpToggle.setOnCheckedChangeListener(checkedListener);
        proxyToggle.setOnCheckedChangeListener(checkedListener);
        setDHCPSettingVisibility(false);
        setHTTPProxySettingsVisibility(false);
        TypefaceHelper.applyBookFont(this);
    }

    private void addField(final LinearLayout group, final NetworkField field, final View.OnTouchListener touchListener)
    {
        final TextView label = new TextView(getContext());
        label.setText(field.getLabelResId());
        group.addView(label);
        final EditText edit = new EditText(getContext());
        edit.setSingleLine(true);
        edit.setInputType(field.getInputType());
        // Caps the text at the key's maximum length; this replaces any filters the field had.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(field.getMaxLength()) });
        if (field.getAllowedChars() != null)
        {
            // Only keys with a set of allowed characters get this listener, which then accepts
            // just those characters.
            edit.setKeyListener(DigitsKeyListener.getInstance(field.getAllowedChars()));
        }
        edit.setOnTouchListener(touchListener);
        group.addView(edit);
        fields.put(field, edit);
    }

    /**
     * Network settings change only over a local connection.
     */
    static boolean canEditNetworkSettings()
    {
        return LightCacheManager.getInstance().isLocalConnected();
    }

    static void showNetworkSettingsUnavailable()
    {
        NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
    }

    /** A field or toggle was touched while editing is allowed. */
    static void handleTouch(final NetworkSettingsView view)
    {
        view.edited = true;
    }

    public final void setBridge(final Bridge bridge)
    {
        configuration = bridge.configuration;
    }

    public final void setBridgeConfiguration(final BridgeConfiguration configuration)
    {
        this.configuration = configuration;
    }

    /** With DHCP on, the fixed address fields are hidden. */
    final void setDHCPSettingVisibility(final boolean dhcp)
    {
        addressGroup.setVisibility(dhcp ? View.GONE : View.VISIBLE);
    }

    final void setHTTPProxySettingsVisibility(final boolean proxy)
    {
        proxyGroup.setVisibility(proxy ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the bound configuration, unless the user has started editing.
     */
    public final void loadSettings()
    {
        if (configuration == null || edited)
        {
            return;
        }
        // A missing DHCP flag counts as off.
        final boolean dhcp = configuration.isDhcp != null && configuration.isDhcp;
        // setChecked fires the checked listener when the state changes, so loading can trigger it
        // too.
        dhcpToggle.setChecked(dhcp);
        setDHCPSettingVisibility(dhcp);
        fields.get(NetworkField.IP_ADDRESS).setText(text(configuration.ipAddress));
        fields.get(NetworkField.NETWORK_MASK).setText(text(configuration.netmask));
        fields.get(NetworkField.GATEWAY).setText(text(configuration.gateway));
        // The address "none" is shown as an empty field; the address is filled even while the
        // proxy toggle is off.
        fields.get(NetworkField.PROXY).setText("none".equals(configuration.proxyAddress) ? "" : text(configuration.proxyAddress));
        // The proxy counts as on only with a non-zero port: 8080 turns the toggle on and shows
        // "8080", while 0 or a missing port turns it off and leaves the port empty.
        final boolean proxy = configuration.proxyPort != null && configuration.proxyPort != 0;
        proxyToggle.setChecked(proxy);
        setHTTPProxySettingsVisibility(proxy);
        fields.get(NetworkField.PORT).setText(proxy ? String.valueOf(configuration.proxyPort) : "");
    }

    private static String text(final String value)
    {
        return value != null ? value : "";
    }

    /**
     * The bound configuration with the entered network settings: IP address, netmask, gateway,
     * proxy server and port.
     */
    public final BridgeConfiguration buildConfiguration()
    {
        // Starts from the bound configuration's copy(), or a blank configuration when none is
        // bound.
        final BridgeConfiguration result = configuration != null ? configuration.copy() : new BridgeConfiguration();
        final boolean dhcp = dhcpToggle.isChecked();
        result.setDhcp(dhcp);
        // The address fields are read even with DHCP on, while they are hidden.
        result.ipAddress = fields.get(NetworkField.IP_ADDRESS).getText().toString();
        result.netmask = fields.get(NetworkField.NETWORK_MASK).getText().toString();
        result.gateway = fields.get(NetworkField.GATEWAY).getText().toString();
        if (proxyToggle.isChecked())
        {
            result.proxyAddress = fields.get(NetworkField.PROXY).getText().toString();
            final String port = fields.get(NetworkField.PORT).getText().toString();
            // An empty port gives 0 and "8080" gives 8080; text that isn't a whole number in int
            // range throws NumberFormatException.
            result.proxyPort = port.isEmpty() ? 0 : Integer.valueOf(port);
        }
        else
        {
            // With the proxy off, the address and port are cleared to "" and 0, whatever the
            // fields hold.
            result.proxyAddress = "";
            result.proxyPort = 0;
        }
        return result;
    }
}
