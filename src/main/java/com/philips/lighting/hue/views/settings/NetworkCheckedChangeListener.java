/*
 * Routes toggle changes in the network settings view by the toggle's resource id. The DHCP toggle
 * and the HTTP proxy toggle each pass their new checked state to the matching visibility setter on
 * the view; any other button is ignored.
 */
package com.philips.lighting.hue.views.settings;

import android.widget.CompoundButton;

import com.philips.lighting.hue.R;

final class NetworkCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /** Constructor that keeps a reference to the owning view. */
    NetworkCheckedChangeListener(final NetworkSettingsView theView) {
        this.networkSettingsView = theView;
    }

    /** The view this listener belongs to. */
    private final NetworkSettingsView networkSettingsView;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Switching on the id lets one listener instance serve both toggles.
        switch (buttonView.getId()) {
        case R.id.tgleBtn_Dhcp:
            this.networkSettingsView.setDHCPSettingVisibility(isChecked);
            break;
        case R.id.tgleBtn_http:
            this.networkSettingsView.setHTTPProxySettingsVisibility(isChecked);
            break;
        default:
            break;
        }
    }
}
