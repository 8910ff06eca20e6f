/*
 * Saves the edited switch setup before a follow-up action runs. run builds a SwitchBindings pair
 * from the fragment's sensor and its working copy. It turns that pair into a DeviceListEntry
 * according to the sensor type, shows a saving HUD and records the selected button. It then
 * applies the entered name and passes the entry to GroupCleanup with a SaveCompletion that carries
 * the wrapped runnable. When there is no sensor, or the type gives no entry, the wrapped runnable
 * runs at once and nothing is saved.
 */
package com.philips.lighting.hue.fragments.sensorui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.actions.GroupCleanup;
import com.philips.lighting.hue.support.NameProvider;
import com.philips.lighting.hue.support.SaveCompletion;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.hue.views.devices.switchbutton.SensorSwitchActions;
import com.philips.lighting.hue.views.devices.switchbutton.SwitchBindings;
import com.philips.lighting.hue.views.devices.switchbutton.TapSwitchActions;

final class SaveAndRunRunnable
        implements Runnable
{
    /**
     * Fragment whose sensor, working copy, name provider and input manager are read each time run
     * executes.
     */
    final SensorEditFragment fragment;
    /**
     * Follow-up action: on the save path it goes into SaveCompletion instead of being run here,
     * and on the other paths it is run directly.
     */
    final Runnable runnable;

    SaveAndRunRunnable(SensorEditFragment fragment1, Runnable runnable1)
    {
        fragment = fragment1;
        runnable = runnable1;
    }

    @Override
    public final void run()
    {
        if (fragment.sensor != null)
        {
            // Closes the keyboard of the edit view before saving; getEditSensorView builds that
            // view first if it does not exist yet.
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getEditSensorView().getView().getWindowToken(), 0);
            Resources resources = HueApplication.getAppContext().getResources();
            NameProvider nameProvider = fragment.nameProvider;
            SwitchBindings bindings = new SwitchBindings(fragment.sensor, fragment.sensorCopy, resources);
            // Only Tap and Dimmer produce an entry; any other type takes the default case, so
            // nothing is saved and the follow-up runs directly.
            SensorType sensorType = SensorType.fromModelId(bindings.primary.device.getLabel());
            DeviceListEntry deviceListEntry;
            switch (sensorType)
            {
                case Tap:
                    deviceListEntry = new SensorSwitchActions(bindings.primary, bindings.secondary, bindings.resources).buildActions();
                    break;
                case Dimmer:
                    deviceListEntry = new TapSwitchActions(bindings.primary, bindings.secondary, bindings.resources).buildActions();
                    break;
                default:
                    deviceListEntry = null;
                    break;
            }
            if (deviceListEntry != null)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("HUD_CUSTOM_TITLE_RESOURCE", R.string.TXT_HUD_Sending);
                NotificationFacade.showWithExtras(NotificationType.HUD_SAVING, bundle);
                Context context = HueApplication.getAppContext();
                String subtitle = fragment.sensor.title;
                String key = fragment.sensor.selected.target.getKey();
                // Remembers the selected button's target key under the prefix joined with the
                // sensor title, so a sensor titled X stores it under SensorLastEditedButtons
                // followed by X.
                AppSettings.getInstance(context).preferences.putString("SensorLastEditedButtons".concat(subtitle), key);
                // Start time handed to SaveCompletion together with the sensor and the follow-up.
                long currentTime = System.currentTimeMillis();
                String name = nameProvider.getName();
                // A blank name keeps the entry's existing subtitle, so an emptied name field does
                // not rename the sensor.
                if (ViewUtils.isNotBlank(name))
                {
                    deviceListEntry.subtitle = name;
                }
                (new GroupCleanup(deviceListEntry, new SaveCompletion(currentTime, fragment.sensor, runnable))).applyUpdate();
                return;
            } else
            {
                runnable.run();
                return;
            }
        } else
        {
            runnable.run();
            return;
        }
    }
}
