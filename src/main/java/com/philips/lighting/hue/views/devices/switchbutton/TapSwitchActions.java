/*
 * Builds the reprogramming rules for a tap switch from one item: the first "on" item of primary,
 * as found by DeviceLabelUtils. This happens only when the resource found under primary.name is a
 * SwitchSensor and that item differs from secondary. A ReprogramRuleGenerator then makes the
 * rules, from the resolved scene for type 2 or from the raw item list for type 1. Any other type
 * uses RuleProvider.EMPTY, which adds nothing. buildState is overridden to build a NORMAL scene
 * for the active bridge instead of the base class's hidden scene.
 */
package com.philips.lighting.hue.views.devices.switchbutton;

import android.content.res.Resources;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.rules.ReprogramRuleGenerator;
import com.philips.lighting.hue.common.rules.RuleProvider;
import com.philips.lighting.hue.common.utilities.DeviceLabelUtils;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.LinkedList;
import java.util.List;

/*
 * Builds the reprogramming rules for a switch.
 */
public class TapSwitchActions extends SwitchActionBase {
    private static final String tag = TapSwitchActions.class.getSimpleName();

    private final Resources resources;

    public TapSwitchActions(DeviceGroup existingTap, DeviceGroup newTap, Resources resources) {
        super(existingTap, newTap);
        this.resources = resources;
    }

    public final DeviceListEntry buildActions() {
        DeviceListEntry deviceSet = new DeviceListEntry(this.primary.name);
        deviceSet.subtitle = this.primary.key;

        List members = new LinkedList();

        BridgeDataRepository dataRepository = BridgeDataRepository.getInstance();
        SensorResource resource = dataRepository.findLight(this.primary.name);

        // When the resource is not a SwitchSensor, members stays empty.
        if (resource instanceof SwitchSensor) {
            DeviceSummary first = DeviceLabelUtils.findFirstOnItem(this.primary);
            // hasChanged reads first.target, so findFirstOnItem must return an entry here.
            if (this.hasChanged(first)) {
                RuleProvider provider;
                if (first.type == 2) {
                    final SwitchSensor sensor = (SwitchSensor) resource;
                    final LightCollection lg = this.resolveState(first);
                    provider = new ReprogramRuleGenerator(sensor, this.resources, lg);
                } else if (first.type == 1) {
                    provider = new ReprogramRuleGenerator((SwitchSensor) resource, this.resources, first.items);
                } else {
                    provider = RuleProvider.EMPTY;
                }

                // Every rule the provider returns is added as a member, in the order the provider
                // returns them.
                members.addAll(provider.getRules());
            } else {
                ViewUtils.noOpD();
            }
        }

        deviceSet.members = members;

        return deviceSet;
    }

    /**
     * The scene is tied to the bridge id of the bridge that is active in LightCacheManager.
     */
    @Override
    protected final LightCollection buildState(DeviceSummary entry) {
        return new SceneThumbnails(HueApplication.getAppContext()).buildScene(entry.items, SceneType.NORMAL,
                DatabaseManager.getInstance().getBridgeId(LightCacheManager.getInstance().getActiveBridge()));
    }

}
