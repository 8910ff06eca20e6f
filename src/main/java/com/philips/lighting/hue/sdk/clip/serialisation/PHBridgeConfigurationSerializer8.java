/*
 * Its two overrides are final. deserialize adds the factory-new flag, a replaced bridge's id and
 * the backup migration status to the Device2 from PHBridgeConfigurationSerializer7. serialize
 * writes the migration phase back under "backup". On input, the phase text is matched against five
 * known values regardless of case, and on output it is written in lower case.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;
import com.philips.lighting.model.MigrationPhase;
import com.philips.lighting.model.MigrationStatus;

public class PHBridgeConfigurationSerializer8 extends PHBridgeConfigurationSerializer7 {
    @Override
    public final Device2 deserialize(c jsonResponse) {
        MigrationPhase phase;
        Device2 bridge = super.deserialize(jsonResponse);
        if (bridge == null) {
            return null;
        }
        c jsonConfig = jsonResponse;
        if (jsonConfig.g("config")) {
            jsonConfig = jsonConfig.e("config");
        }
        if (jsonConfig.g("factorynew")) {
            // The factory-new flag is stored in active2.
            bridge.active2 = jsonConfig.b("factorynew");
        }
        if (jsonConfig.g("replacesbridgeid")) {
            // The id of the bridge being replaced is stored in info.
            bridge.info = jsonConfig.n("replacesbridgeid");
        }
        if (jsonConfig.g("backup")) {
            MigrationStatus status = bridge.migration;
            // An existing MigrationStatus is updated in place. So a backup that only has an
            // errorcode keeps the phase already held, and a new status is created only when the
            // bridge has none.
            if (status == null) {
                status = new MigrationStatus();
            }
            c backup = jsonConfig.e("backup");
            if (backup.g("status")) {
                String migrationPhaseString = backup.n("status");
                // A null or empty status string clears the phase to null.
                if (migrationPhaseString == null || migrationPhaseString.isEmpty()) {
                    phase = null;
                } else {
                    // Matching ignores case, so "StartMigration" gives STARTMIGRATION, while any
                    // text other than the five known values also sets the phase to null.
                    phase = migrationPhaseString.equalsIgnoreCase("idle") ? MigrationPhase.IDLE : migrationPhaseString.equalsIgnoreCase("startmigration") ? MigrationPhase.STARTMIGRATION : migrationPhaseString.equalsIgnoreCase("fileready_disabled") ? MigrationPhase.FILEREADY_DISABLED : migrationPhaseString.equalsIgnoreCase("prepare_restore") ? MigrationPhase.PREPARE_RESTORE : migrationPhaseString.equalsIgnoreCase("restoring") ? MigrationPhase.RESTORING : null;
                }
                status.phase = phase;
            }
            if (backup.g("errorcode")) {
                status.code = backup.c("errorcode");
            }
            // The status is assigned back so that a newly created object becomes attached to the
            // bridge.
            bridge.migration = status;
        }
        return bridge;
    }

    @Override
    public final c serialize(Device2 bridge) {
        c json = super.serialize(bridge);
        MigrationStatus status = bridge.migration;
        if (status != null) {
            // Only the phase is written; status.code is not sent, and a null phase still adds a
            // "backup" entry with nothing in it.
            c backup = new c();
            MigrationPhase phase = status.phase;
            if (phase != null) {
                // When toString returns the constant name, RESTORING is written as "restoring",
                // which deserialize maps back to RESTORING.
                backup.b("status", phase.toString().toLowerCase());
            }
            json.b("backup", backup);
        }
        return json;
    }
}
