/*
 * Builds the bridge-finding page: two full-width, centred buttons, one wired to a search click
 * listener and one to a select click listener, each given this view. The two callbacks are
 * package-private fields so those listeners can read them. The IP prompt itself runs through the
 * shared popup manager.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.listeners2.SimpleCallback;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;
import com.philips.lighting.hue.navigation.StringCallback;

/**
 * The find-bridge page: one button searches the network for bridges, the other asks for a
 * bridge's IP address.
 */
public final class FindNewBridgeView extends LinearLayout
{
    /**
     * Set through setOnSearchRequestListener; null until then.
     */
    SimpleCallback searchRequestListener;
    StringCallback inputSuccessListener;

    public FindNewBridgeView(final Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sixteen density-independent pixels in whole pixels; for example, density 2.0 gives 32.
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        final Button searchButton = new Button(context);
        searchButton.setId(R.id.manual_search);
        searchButton.setText(R.string.TXT_Settings_FindBridge);
        searchButton.setOnClickListener(new BridgeSearchClickListener(this));
        addView(searchButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final Button ipButton = new Button(context);
        ipButton.setText(R.string.TXT_PU_BridgeIP_Caption);
        ipButton.setOnClickListener(new BridgeSelectClickListener(this));
        addView(ipButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypefaceHelper.applyBookFont(this);
    }

    /** True while the popup that asks for the bridge's IP address is showing. */
    public final boolean isEnterIpViewVisible()
    {
        // Asks the app-wide popup manager, so it is true for any IP-entry popup that is showing,
        // not only one this view opened.
        return PopupManager.getInstance().isShowing() && PopupManager.getInstance().getCurrentType() == PopupType.PU_ENTER_IP;
    }

    /** Asks for the bridge's IP address. */
    public final void showEnterIpView()
    {
        // The callback is passed as it is at this moment, so set it before calling; setting a new
        // one later doesn't reach a popup already shown.
        PopupManager.getInstance().showEnterIp(inputSuccessListener);
    }

    public final void setOnSearchRequestListener(final SimpleCallback listener)
    {
        searchRequestListener = listener;
    }

    public final void setOnInputSuccessListener(final StringCallback listener)
    {
        inputSuccessListener = listener;
    }
}
