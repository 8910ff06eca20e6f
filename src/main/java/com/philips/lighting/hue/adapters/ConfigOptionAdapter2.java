/*
 * Builds the rows of a settings list from SettingsItem values. Each row is inflated once per view
 * type and its text views are cached in a ConfigOptionViewHolder2 tag. On every bind the row's
 * label is set, some rows are faded by connection state, and the bridge row also shows the current
 * bridge's formatted IP address. Bridge and connection state come from the shared
 * LightCacheManager singleton.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AddressFormatter;
import com.philips.lighting.hue.scene.SettingsLabels;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.ui.ViewConstants;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for displaying list of configuration and settings options.
 */
public class ConfigOptionAdapter2 extends ArrayAdapter
{
    
    private final List options;
    private final LayoutInflater inflater;
    private final Context context;
    
    /**
     * Options whose rows are faded when there is no local bridge connection.
     */
    private static final Set dimmedOptions;
    
    static
    {
        dimmedOptions = new HashSet();
        
        dimmedOptions.add(SettingsItem.MY_BRIDGE);
        dimmedOptions.add(SettingsItem.MY_LIGHTS);
        dimmedOptions.add(SettingsItem.MY_DEVICES);
    }
    
    /**
     * 
     * @param context Context
     * @param options List of options
     */
    public ConfigOptionAdapter2(final Context context, final List options)
    {
        super(context, R.id.listOptions, options);
        this.options = options;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    /**
     * Two view types keep the bridge row, which has a detail text, from being recycled for a
     * one-line row or the reverse.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is MY_BRIDGE, matching the config_option_with_details layout inflated below;
        // every other option uses type 1.
        return options.get(position) == SettingsItem.MY_BRIDGE ? 0 : 1;
    }
    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        View ret = convertView;
        ConfigOptionViewHolder2 viewHolder;
        SettingsItem option = (SettingsItem)options.get(position);
        
        if (ret == null)
        {
            viewHolder = new ConfigOptionViewHolder2();
            
            // The MY_LIGHTS case and the default inflate the same single-line layout, leaving
            // detailText null.
            switch (option)
            {
                case MY_BRIDGE:
                    ret = this.inflater.inflate(R.layout.config_option_with_details, null);
                    assert ret != null;
                    viewHolder.optionText = (TextView)ret.findViewById(R.id.TextViewConfigOption);
                    viewHolder.detailText = (TextView)ret.findViewById(R.id.TextViewConfigDetail);
                    break;
                case MY_LIGHTS:
                    ret = this.inflater.inflate(R.layout.config_option_list_item, null);
                    assert ret != null;
                    viewHolder.optionText = (TextView)ret.findViewById(R.id.TextViewConfigOption);
                    break;
                default:
                    ret = this.inflater.inflate(R.layout.config_option_list_item, null);
                    assert ret != null;
                    viewHolder.optionText = (TextView)ret.findViewById(R.id.TextViewConfigOption);
                    break;
            }
            
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            ret.setTag(viewHolder);
            
            TypefaceHelper.applyBookFont(ret);
        }
        else
        {
            viewHolder = (ConfigOptionViewHolder2)ret.getTag();
        }
        
        if (ConfigOptionAdapter2.dimmedOptions.contains(option))
        {
            LightCacheManager cacheManager = LightCacheManager.getInstance();
            float alpha;
            // Full enabled alpha when connected locally, 0.25 otherwise.
            if (cacheManager.isLocalConnected())
            {
                alpha = ViewConstants.ENABLED_ALPHA;
            }
            else
            {
                alpha = 0.25f;
            }
            
            ViewUtils.setAlpha(viewHolder.optionText, alpha);
            if (option == SettingsItem.MY_BRIDGE)
            {
                ViewUtils.setAlpha(viewHolder.detailText, alpha);
            }
            else if (option == SettingsItem.MY_DEVICES)
            {
                // The devices row is also faded to 0.25 when the current bridge lacks device
                // support, even while connected locally; this overrides the alpha set just above.
                if (!cacheManager.getCurrentBridge().supportsDevices())
                {
                    ViewUtils.setAlpha(viewHolder.optionText, 0.25f);
                }
            }
        }
        
        String optionString = SettingsLabels.getLabel(option, this.context.getResources());
        
        // Null-checked because the holder's text views come from findViewById.
        if (viewHolder.optionText != null)
        {
            viewHolder.optionText.setText(optionString);
        }
        
        switch (option)
        {
            case MY_BRIDGE:
                if (viewHolder.detailText != null)
                {
                    // Reads the IP address from the current bridge's configuration and formats it
                    // with AddressFormatter for display.
                    String bridgeIpAddress = LightCacheManager.getInstance().getCurrentBridge().configuration.ipAddress;
                    viewHolder.detailText.setText(AddressFormatter.format(bridgeIpAddress));
                }
                break;
            default:
                break;
        }
        
        return ret;
    }

}
