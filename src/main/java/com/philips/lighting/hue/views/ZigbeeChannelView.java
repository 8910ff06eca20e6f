/*
 * Settings view for moving the bridge's Zigbee radio to another channel. refresh() reads the
 * channel from the active bridge's configuration, highlights it among the icons for channels 11,
 * 15, 20 and 25, and sets the explanation texts. Tapping start asks LightCacheManager to switch to
 * the next channel in a fixed rotation and starts a 30-second timer. When the timer fires,
 * ChannelChangeTimeoutTask posts ChannelChangeCompleteRunnable to the UI thread, which sets
 * changeCompleted and calls refresh(). That refresh shows the done state once. The blink button
 * saves a BlinkScene.
 */
package com.philips.lighting.hue.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.BlinkScene;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.drawables.ChannelDrawableFactory;
import com.philips.lighting.hue.sdk.util.Utilities;
import com.philips.lighting.hue.views.devices.DeviceSelectionProvider;
import com.philips.lighting.hue.views.devices.TapSensorView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZigbeeChannelView extends RelativeLayout implements View.OnClickListener {
    /**
     * Package-visible so ChannelChangeTimeoutTask can post to this activity's UI thread.
     */
    Activity activity;
    private Button blinkButton;
    /**
     * Set by ChannelChangeCompleteRunnable just before refresh(). refresh consumes it and resets
     * it to false, so later refreshes show the normal text again.
     */
    boolean changeCompleted;
    private Bridge bridge;
    private TextView infoText;
    /**
     * Computed once at construction. It picks which text branch refresh uses and is not
     * re-evaluated afterwards.
     */
    private boolean hasLights;
    private ImageView channel11View;
    private ImageView channel15View;
    private ImageView channel20View;
    private ImageView channel25View;
    private TapSensorView tapSensorView;
    private TextView tapInfoText;
    /**
     * -1 until refresh reads a channel from the bridge. The text branches in refresh run only for
     * a value above 0.
     */
    private int zigbeeChannel;

    private ZigbeeChannelView(Activity activity, byte unused) {
        super(activity, null, 0);
        this.zigbeeChannel = -1;
        this.hasLights = false;
        this.changeCompleted = false;
        this.activity = activity;
        ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.channelchange, this);
        // Must be set before the refresh() below, which reads it.
        this.hasLights = !new DeviceSelectionProvider().getDeviceItems(getContext()).isEmpty();
        this.blinkButton = (Button) findViewById(R.id.button_blink_channel_change);
        this.infoText = (TextView) findViewById(R.id.txt_channel_change_info);
        this.tapInfoText = (TextView) findViewById(R.id.txt_channel_change_info_tap);
        this.tapSensorView = (TapSensorView) findViewById(R.id.sensor_view);
        this.channel11View = (ImageView) findViewById(R.id.channel_11);
        this.channel15View = (ImageView) findViewById(R.id.channel_15);
        this.channel20View = (ImageView) findViewById(R.id.channel_20);
        this.channel25View = (ImageView) findViewById(R.id.channel_25);
        TypefaceHelper.applyBookFont(this.infoText);
        TypefaceHelper.applyBookFont(this.tapInfoText);
        TypefaceHelper.applyBookFontToLabels(findViewById(R.id.txt_zigbee_channel_num));
        // Both buttons route to this view's onClick. The views are cached before refresh(), which
        // uses them.
        findViewById(R.id.button_start_channel_change).setOnClickListener(this);
        this.blinkButton.setOnClickListener(this);
        refresh();
    }

    public ZigbeeChannelView(Activity activity) {
        this(activity, (byte) 0);
    }

    public final void refresh() {
        // The bridge is re-read on every refresh and cached for the start button's channel
        // request.
        this.bridge = LightCacheManager.getInstance().getActiveBridge();
        // Without an active bridge or configuration, the previous channel is kept, so it can
        // remain -1 and every text branch is skipped.
        if (!(this.bridge == null || this.bridge.configuration == null)) {
            setZigbeeChannel(this.bridge.configuration.channel);
        }
        if (this.hasLights) {
            if (getZigbeeChannel() > 0) {
                if (this.changeCompleted) {
                    this.blinkButton.setVisibility(View.VISIBLE);
                    this.tapInfoText.setVisibility(View.VISIBLE);
                    // Requires Utilities.getSwitchDefinitions() to return at least one element, or
                    // get(0) throws.
                    SectionIndex config = (SectionIndex) Utilities.getSwitchDefinitions().get(0);
                    // The sensor view is looked up again here, replacing the reference cached in
                    // the constructor.
                    this.tapSensorView = (TapSensorView) findViewById(R.id.sensor_view);
                    this.tapSensorView.setVisibility(View.VISIBLE);
                    assert config != null;
                    this.tapSensorView.setSensorConfig(config);
                    // The key of the switch item whose index equals the current channel goes into
                    // the tap hint. If no item matches, both texts keep their previous content. If
                    // several match, the last one wins.
                    for (ButtonConfig channelConfig : (List<ButtonConfig>) config.getItems()) {
                        if (getZigbeeChannel() == channelConfig.getIndex()) {
                            String key = channelConfig.getKey();
                            this.tapSensorView.setSensorState(channelConfig);
                            this.infoText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_ExplainDone));
                            this.tapInfoText.setText(String.format(getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_ExplainDoneTap), new Object[]{key}));
                        }
                    }
                    // Cleared so that only the refresh right after completion shows the done
                    // state.
                    this.changeCompleted = false;
                } else {
                    // Before a change, both explanation strings are shown, joined by a blank line.
                    this.infoText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_Explain) + "\n\n" + getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_ExplainTap));
                }
            }
        } else if (getZigbeeChannel() > 0) {
            if (this.changeCompleted) {
                this.blinkButton.setVisibility(View.VISIBLE);
                this.infoText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_ExplainDone));
                this.changeCompleted = false;
            } else {
                this.infoText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_ChannelChange_Explain));
            }
        }
        // Each icon gets a drawable marked selected when its number equals the current channel.
        // Example: channel 15 selects only channel15View, and -1 selects none.
        ChannelDrawableFactory drawableFactory = new ChannelDrawableFactory(getContext());
        // API 16 and later use setBackground, older versions setBackgroundDrawable.
        if (SdkVersion.isApiAtLeast16()) {
            this.channel11View.setBackground(drawableFactory.createChannelDrawable(11, getZigbeeChannel() == 11));
        } else {
            this.channel11View.setBackgroundDrawable(drawableFactory.createChannelDrawable(11, getZigbeeChannel() == 11));
        }
        if (SdkVersion.isApiAtLeast16()) {
            this.channel15View.setBackground(drawableFactory.createChannelDrawable(15, getZigbeeChannel() == 15));
        } else {
            this.channel15View.setBackgroundDrawable(drawableFactory.createChannelDrawable(15, getZigbeeChannel() == 15));
        }
        if (SdkVersion.isApiAtLeast16()) {
            this.channel20View.setBackground(drawableFactory.createChannelDrawable(20, getZigbeeChannel() == 20));
        } else {
            this.channel20View.setBackgroundDrawable(drawableFactory.createChannelDrawable(20, getZigbeeChannel() == 20));
        }
        if (SdkVersion.isApiAtLeast16()) {
            this.channel25View.setBackground(drawableFactory.createChannelDrawable(25, getZigbeeChannel() == 25));
        } else {
            this.channel25View.setBackgroundDrawable(drawableFactory.createChannelDrawable(25, getZigbeeChannel() == 25));
        }
    }

    public int getZigbeeChannel() {
        return this.zigbeeChannel;
    }

    public void setZigbeeChannel(int i) {
        this.zigbeeChannel = i;
    }

    /**
     * Fixed rotation 11→20→15→25→11. Any other value, including -1, maps to 11. Example: current
     * 20 returns 15.
     */
    private int getNewZigbeeChannel() {
        switch (getZigbeeChannel()) {
            case 11:
                return 20;
            case 15:
                return 25;
            case 20:
                return 15;
            default:
                return 11;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_start_channel_change:
                AppAnalytics.getInstance();
                // Logs the channel in use before the change is requested.
                AppAnalytics.logSingleParamEvent("Settings_ChannelChangeStarted", "currChannel", String.valueOf(getZigbeeChannel()));
                NotificationFacade.show(NotificationType.HUD_CHANNEL_CHANGING);
                // Uses the bridge cached by the last refresh(), not a fresh lookup.
                LightCacheManager.getInstance().setZigbeeChannel(this.bridge, getNewZigbeeChannel());
                // A new Timer per tap. The wrapper runs the timeout task and cancels the timer in
                // finally, so the timer thread ends even if the task throws.
                final Timer timer = new Timer();
                final ChannelChangeTimeoutTask timeoutTask = new ChannelChangeTimeoutTask(this);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            timeoutTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 30000);
                return;
            case R.id.button_blink_channel_change:
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Settings_ChannelChangeBlinkLampsTapped", null);
                // Only saves a new BlinkScene. No view state changes here.
                LightCacheManager.getInstance().saveSensor(new BlinkScene());
                return;
            default:
                return;
        }
    }
}
