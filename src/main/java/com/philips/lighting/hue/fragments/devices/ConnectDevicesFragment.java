/*
 * Settings screen offering two device types to connect. The tap entry opens a FindNewTapFragment
 * through ShowSceneSelectorListener, and the dimmer entry goes through ShowNewSoftwareListener.
 * When the active bridge is unreachable the dimmer entry is drawn at 0.25 alpha. Its click
 * listener is still attached, and it checks reachability again on each click.
 */
package com.philips.lighting.hue.fragments.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;

/**
 * Shows the options for connecting new devices to the Hue bridge.
 */
public class ConnectDevicesFragment extends SettingsBaseFragment
{
    
    /**
     * Constructs a new {@link ConnectDevicesFragment}.
     */
    public static ConnectDevicesFragment newInstance()
    {
        return new ConnectDevicesFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The presenter is created in onCreate, before any view exists, and is set to show the
        // home button as up.
        ActionBarMenu actionBarHelper = createPresenter((HueBaseFragmentActivity)hostActivity);
        actionBarHelper.showHomeAsUp();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, layout parameters from container are not applied to the inflated
        // root.
        View rootview = inflater.inflate(R.layout.connect_new_devices_layout, null);
        
        // The book font is applied only to the subtree under the option text view.
        TypefaceHelper.applyBookFontToTree(rootview.findViewById(R.id.connect_new_devices_option_text));
        
        ViewGroup hueTap = (ViewGroup)rootview.findViewById(R.id.hue_tap_device);
        hueTap.setOnClickListener(new ShowSceneSelectorListener(this));
        
        ViewGroup hueDimmer = (ViewGroup)rootview.findViewById(R.id.hue_dimmer_device);
        
        TextView dimmerSwitchTextView = (TextView)rootview.findViewById(R.id.dimmer_switch_text_view);
        ImageView dimmerImage = (ImageView)rootview.findViewById(R.id.dimmer_image_view);
        
        // Reachability is read only once, while the view is built. The alpha does not follow later
        // changes, but the click listener reads it again when tapped.
        boolean reachable = LightCacheManager.getInstance().getActiveBridge().isReachable();
        
        if (!reachable)
        {
            // The text view's alpha is lowered, while for the row and image the background alpha
            // is lowered.
            ViewUtils.setViewAlpha(dimmerSwitchTextView, .25f);
            ViewUtils.setBackgroundAlpha(hueDimmer, .25f);
            ViewUtils.setBackgroundAlpha(dimmerImage, .25f);
        }
        else
        {
            ViewUtils.setViewAlpha(dimmerSwitchTextView, 1f);
            ViewUtils.setBackgroundAlpha(hueDimmer, 1f);
            ViewUtils.setBackgroundAlpha(dimmerImage, 1f);
        }
        
        // The listener is attached in both branches, so a dimmed entry still reacts to taps.
        hueDimmer.setOnClickListener(new ShowNewSoftwareListener(this));
        return rootview;
    }
    
    @Override
    protected final void updateTitle()
    {
        super.updateTitle();
        // Uses the same string resource that getTitleResId returns, so the shown title and the
        // reported title id agree.
        showTitle(R.string.TXT_Settings_MyDevices_Connect);
    }
    
    @Override
    public final int getTitleResId()
    {
        return R.string.TXT_Settings_MyDevices_Connect;
    }
}
