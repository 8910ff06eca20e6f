/*
 * Drives the sensor editing screen. The constructor looks up the switch sensor by uid, builds a
 * DeviceGroup model with its rules and preselects one button entry. It also makes a working copy
 * and a TimerController; if the loader has no bridge data, sensor stays null. getEditSensorView
 * lazily builds the view bound to the model, and setActionHandler routes mode-detail clicks to a
 * SensorAction. startPolling and stopPolling drive a one-second timer, and wrapWithSave returns a
 * runnable that saves first. The two callbacks fill the selected entry with a light list or with a
 * light collection's sequence number.
 */
package com.philips.lighting.hue.fragments.sensorui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.DeviceLabelUtils;
import com.philips.lighting.hue.customcontrols.timer.TimerController;
import com.philips.lighting.hue.customcontrols.timer.EventTimerTask;
import com.philips.lighting.hue.support.NameProvider;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.fragments.sensorui.actions.SensorAction;
import com.philips.lighting.hue.fragments.sensorui.view.EditSensorView;
import com.philips.lighting.hue.fragments.sensorui.view.SensorViewFactory;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.hue.views.devices.switchbutton.SwitchButtonLoader;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class SensorEditFragment implements TimezoneListCallback, PojoCallback
{
    /**
     * Used for resources, system services and building views.
     */
    private final Context context;

    /**
     * Built lazily by getEditSensorView and cleared by stopPolling, so the next getEditSensorView
     * call builds and binds a fresh view.
     */
    private EditSensorView editSensorView = null;

    /**
     * Created only when a sensor was found; startPolling and stopPolling use it without a null
     * check, so both need a sensor.
     */
    private TimerController customControls;

    /**
     * Null when the loader had no bridge data; getEditSensorView then returns null and
     * SaveAndRunRunnable just runs its follow-up.
     */
    public DeviceGroup sensor;

    // Working copy of the sensor model, compared with the original when saving
    DeviceGroup sensorCopy;

    final InputMethodManager inputMethodManager;

    /**
     * Reads the name from the edit view when the save runs, not when the provider is built.
     */
    final NameProvider nameProvider = new SensorNameProvider(this);

    /**
     * Starts as the no-op listener and is replaced through setActionHandler.
     */
    View.OnClickListener clickListener = EmptyDefaults.emptyClickListener;

    /**
     * Attached to the view once; it reads clickListener on every click.
     */
    private final View.OnClickListener modeDetailsClickListener = new SensorClickForwarder(this);

    public SensorEditFragment(Context context, String uid) {
        this.context = context;

        // The light found for uid is cast to SwitchSensor, so the uid must name a switch sensor or
        // the cast throws ClassCastException.
        SwitchSensor switchSensor = (SwitchSensor) BridgeDataRepository.getInstance().findLight(uid);

        SwitchButtonLoader loader = new SwitchButtonLoader(switchSensor, context);
        DeviceGroup deviceGroup;
        if (loader.bridge != null) {
            deviceGroup = new DeviceGroup(loader.bridge.getExtra());
            // name is the sensor's bridge id: rules, renames and lookups address the sensor by it.
            deviceGroup.name = uid;
            // Title holds the unique id, key the display name and expanded the ready flag;
            // EditSensorView shows key in the name field, and expanded decides reachability.
            deviceGroup.title = loader.bridge.getUniqueId();
            deviceGroup.setKey(loader.bridge.getName());
            deviceGroup.setExpanded(loader.bridge.ready);
            loader.loadSwitchRules(deviceGroup, loader.bridge.getExtra());
            List entries = deviceGroup.entries;
            // Selection order: for a tap switch with a positive last-event timestamp, the rule
            // that matches that button; for a dimmer, the item from
            // DeviceLabelUtils.findFirstOnItem; otherwise the first entry; with no entries,
            // nothing is selected.
            SensorType sensorType = SensorType.fromSensor(loader.bridge);
            // Preselect the entry matching the last pressed button of a tap switch
            if (sensorType == SensorType.Tap && entries.size() > 0 && loader.bridge.getTimestamped().getValue() != null
                    && loader.bridge.getTimestamped().getValue().intValue() > 0
                    && SensorType.fromSensor(loader.bridge) != SensorType.Dimmer
                    && SwitchButtonLoader.findRuleFor(loader.bridge, entries) != null) {
                deviceGroup.setSelected(SwitchButtonLoader.findRuleFor(loader.bridge, entries));
            } else if (sensorType == SensorType.Dimmer) {
                deviceGroup.setSelected(DeviceLabelUtils.findFirstOnItem(deviceGroup));
            } else if (entries.size() > 0) {
                deviceGroup.setSelected((DeviceSummary) entries.get(0));
            }
        } else {
            deviceGroup = null;
        }
        sensor = deviceGroup;

        if(sensor != null){
            sensorCopy = new DeviceGroup(sensor, context);
            customControls = new TimerController(sensor);
        }
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Gives the handler the current sensor, so call this after construction; null restores the
     * no-op listener, and clicks then do nothing.
     */
    public final void setActionHandler(SensorAction actionHandler) {
        if (actionHandler != null) {
            actionHandler.setSensor(sensor);
            clickListener = actionHandler;
        } else {
            clickListener = EmptyDefaults.emptyClickListener;
        }
    }

    public final String getSensorName() {
        EditSensorView view = getEditSensorView();
        // Empty string when there is no sensor and therefore no view.
        return view != null ? view.getSensorName() : "";
    }

    public final String getModeCaption() {

        // Without a sensor or device the type is Unknown, and the caption is empty.
        SensorType sensorType = sensor != null && sensor.device != null?
                SensorType.fromModelId(sensor.getDeviceId()):
                SensorType.Unknown;

        if(sensorType == SensorType.Tap)
        {
            return context.getResources().getString(R.string.TXT_Settings_MyDevices_CommissionTap_Caption);
        }
        else if(sensorType == SensorType.Dimmer)
        {
            return context.getResources().getString(R.string.TXT_Settings_MyDevices_CommissionDimmer_Caption);
        }
        return "";
    }

    public final EditSensorView getEditSensorView()
    {
        if (editSensorView == null && sensor != null)
        {
            // The view kind comes from the device label; the factory attaches a tap or dimmer
            // picture before the model is bound.
            editSensorView = new SensorViewFactory(context).transform(sensor.device.getLabel());
            editSensorView.setSensorModel(sensor);
            // The model is bound first, so the name field, mode buttons and sensor state are
            // filled before any click can arrive.
            editSensorView.setModeDetailsClickListener(modeDetailsClickListener);
        }
        return editSensorView;
    }

    /**
     * Runs EventTimerTask once right away, then every 1000 ms at a fixed rate. Needs a sensor,
     * since customControls is only created when one was found.
     */
    public final void startPolling() {
        TimerController.setFlag(true);
        // The timer task gets the type from the device label of the sensor the controller was
        // built with.
        SensorType sensorType = SensorType.fromModelId(customControls.device.device.getLabel());
        customControls.timer = new Timer();
        customControls.timer.scheduleAtFixedRate(new EventTimerTask(customControls, sensorType), 0, 1000);
    }

    public final void stopPolling() {
           // cancel stops the schedule and purge removes cancelled tasks; the flag is cleared
           // either way.
           if (customControls.timer != null)
            {
                customControls.timer.cancel();
                customControls.timer.purge();
            }
            TimerController.setFlag(false);
        // Dropping the view makes the next getEditSensorView build and bind a new one.
        editSensorView = null;

    }

    public final Runnable wrapWithSave(Runnable next){
        // Nothing is saved here; saving happens when the returned runnable is run.
        return new SaveAndRunRunnable(this, next);
    }

    @Override
    public final void onListReceived(List list) {

        // Needs a sensor with a selected entry; the received list becomes that entry's items.
        sensor.selected.setItems(list);

        HashMap buttonParams = AppAnalytics.buildButtonParams(sensor.selected);

        SensorType sensorType = SensorType.fromModelId(sensor.getDeviceId());

        // Tap and Unknown log the same lights-off event and Dimmer logs its own; any other type
        // logs nothing.
        switch (sensorType)
        {
            case Tap:
                AppAnalytics.getInstance().logEvent("Settings_SwitchLightsOffSelected", buttonParams);
                break;
            case Dimmer:
                AppAnalytics.getInstance().logEvent("Settings_DimmerSwitchLightsSelected", buttonParams);
                break;
            case Unknown:
                AppAnalytics.getInstance().logEvent("Settings_SwitchLightsOffSelected", buttonParams);
                break;
        }
    }

    @Override
    public final void onPojoReceived(LightCollection lightCollection) {
        // The sequence number becomes the selected entry's id; DimmerSensorAction later opens
        // SelectSceneFragment with that id.
        sensor.selected.setId(lightCollection.getSequenceNumber().longValue());
    }

}
