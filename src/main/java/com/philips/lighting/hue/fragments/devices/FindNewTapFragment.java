/*
 * Shows the screen for adding a new tap switch: building the view starts a tap sensor search, and
 * the back button returns to the connect-devices screen. Two listeners are held in final fields.
 * The same instances that onCreate and onResume register are then removed in onDestroy, with the
 * sensor listener going to LightSearchManager and the rule listener to SensorRuleManager.
 * updateTitle and getTitleResId both use the same title string resource.
 */
package com.philips.lighting.hue.fragments.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.rules.ProgrammingListener;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.views.devices.FindNewTapView;
import com.philips.lighting.hue.views.settings.LightSearchManager;
import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

public class FindNewTapFragment extends SettingsBaseFragment
{
    private final SceneSelectionListener settingsListener = new BackPressHandler(this);
    private final ProgrammingListener connectionListener = new NameCallback(this);

    public static FindNewTapFragment newInstance()
    {
        return new FindNewTapFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The search starts every time a view is built, before the view object itself is created,
        // so a rebuilt view starts a new search.
        enableTapMode();
        return new FindNewTapView(hostActivity);
    }

    @Override
    public final boolean onBackPressed()
    {
        // hostActivity can be null once the fragment is detached, and then only the base handling
        // runs. The pop happens before the base class handles the press, and the result returned
        // is the base class's.
        if (hostActivity != null)
        {
            FragmentNavigator.popToTag(ViewUtils.getClassName(ConnectDevicesFragment.class), hostActivity);
        }
        return super.onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LightSearchManager.getInstance(getActivity()).addSensorListener(settingsListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SensorRuleManager.getInstance().addListener(connectionListener);
    }

    public final void enableTapMode()
    {
        LightSearchManager.getInstance(getActivity()).searchSensors(SensorType.Tap);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Both removals reuse the instances from the final fields, which lets each manager match
        // them to the earlier add calls.
        LightSearchManager.getInstance(getActivity()).removeSensorListener(settingsListener);
        SensorRuleManager.getInstance().removeListener(connectionListener);
    }

    @Override
    protected final void updateTitle()
    {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyDevices);
    }

    @Override
    public final int getTitleResId()
    {
        return R.string.TXT_Settings_MyDevices;
    }
}
