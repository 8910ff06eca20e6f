package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.SoftwareUpdate;

/**
 * Adds the software update state ("swupdate": updatestate 0 no update, 1 downloading, 2 ready to
 * install, 3 installing; notify once an update is done; autoupdate, the user's agreement to
 * automatic updates, which the app switches on only) to what the parent reads and writes.
 */
public class PHBridgeConfigurationSerializer3 extends PHBridgeConfigurationSerializer2 {
    @Override
    public Device2 deserialize(c jsonResponse) {
        Device2 bridge = super.deserialize(jsonResponse);
        if (bridge == null) return null;
        c swupdate = configOf(jsonResponse).m("swupdate");
        if (swupdate != null && swupdate.g("updatestate")) {
            SoftwareUpdate update = bridge.active != null ? bridge.active : new SoftwareUpdate();
            int state = swupdate.c("updatestate");
            UpdateState[] states = {UpdateState.NO_UPDATE, UpdateState.UPDATE_DOWNLOADING, UpdateState.UPDATE_READY_FOR_INSTALL, UpdateState.INSTALLING_UPDATES};
            update.state = state >= 0 && state < states.length ? states[state] : UpdateState.NO_UPDATE;
            update.autoUpdate = swupdate.g("autoupdate") && swupdate.b("autoupdate");
            update.finished = swupdate.g("notify") && swupdate.b("notify");
            bridge.active = update;
        }
        return bridge;
    }

    @Override
    public c serialize(Device2 bridge) {
        c json = super.serialize(bridge);
        if (bridge.active != null && bridge.active.state == UpdateState.INSTALLING_UPDATES) {
            json.b("swupdate", new c().a("updatestate", 3));
        } else if (bridge.active != null && bridge.active.autoUpdate) {
            json.b("swupdate", new c().b("autoupdate", true));
        }
        return json;
    }
}
