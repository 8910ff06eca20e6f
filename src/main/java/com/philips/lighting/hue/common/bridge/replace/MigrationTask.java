package com.philips.lighting.hue.common.bridge.replace;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.dao.BridgeTable;
import com.philips.lighting.hue.common.helpers.DatabaseUtils2;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * The Class MigrationTask.
 */
final class MigrationTask extends BackgroundTask
{

    /** The parent bridge migrator. */
    final BridgeMigrator owner;

    /** The bridge to migrate. */
    final Bridge         bridge;

    /**
     * Instantiates a new migration task.
     * 
     * @param owner
     *            the parent bridge migrator
     * @param v2Bridge
     *            the bridge to migrate
     */
    MigrationTask(BridgeMigrator owner, Bridge v2Bridge)
    {
        this.owner = owner;
        this.bridge = v2Bridge;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        ViewUtils.noOpD();

        try
        {
            // The snapshot is taken before any row is touched, so the copy holds the state from
            // before migration.
            owner.backupDatabase(true);

            // Any exception from here on skips the remaining steps and is swallowed by the catch.
            String v1BridgeId = bridge.configuration.replacesBridgeId;
            Bridge v1Bridge = DatabaseManager.getInstance().getBridgeDao().findByBridgeId(v1BridgeId);
            long bridgeId = DatabaseManager.getInstance().getBridgeDao().findIdByBridgeId(bridge);
            ViewUtils.noOpD();
            // V2 bridge
            bridgeId = DatabaseManager.getInstance().getBridgeId(bridge);
            bridge.setId(bridgeId);
            // Clean data
            BridgeMigrator.clearBridgeData(bridge, bridgeId);

            BridgeTable bridgeDao = DatabaseManager.getInstance().getBridgeDao();
            // Delete V2 Bridge
            DatabaseUtils2.setForeignKeysEnabled(DatabaseManager.getInstance().database, false);
            ViewUtils.noOpD();

            // Foreign key checks were switched off just above, so this delete and the row id swap
            // below are not checked against rows that reference these ids. Checks are switched
            // back on after the insert.
            bridgeDao.deleteById(bridge.getId());

            // Set V1 bridge id to v2
            long v2brid = bridge.getId();
            // Swaps row ids so the V2 bridge takes over the V1 row and the V1 bridge is reinserted
            // under the freed V2 id. For example, with V1 as row 3 and V2 as row 7, V2 becomes row
            // 3 and V1 becomes row 7.
            bridge.setId(v1Bridge.getId());
            ViewUtils.noOpD();

            bridgeDao.update(bridge);

            // Set V2 id to V1
            v1Bridge.setId(v2brid);
            bridgeDao.insert(v1Bridge);

            DatabaseUtils2.setForeignKeysEnabled(DatabaseManager.getInstance().database, true);

            String prevBridgeId = v1Bridge.configuration.bridgeId;
            String newBridgeId = bridge.configuration.bridgeId;

            // Update shared preferences
            ViewUtils.noOpD();

            // Move the schedule migration attempts to the new bridge id
            com.philips.lighting.hue.prefs.AppSettings A168prefs = com.philips.lighting.hue.prefs.AppSettings.getInstance(owner.context);
            // Each preference pair copies the value from the old bridge id to the new one, then
            // resets the old key to 0 or false. Order matters: resetting first would copy the
            // reset value.
            A168prefs.setScheduleMigrationAttempts(A168prefs.getScheduleMigrationAttempts(prevBridgeId), newBridgeId);
            A168prefs.setScheduleMigrationAttempts(0, prevBridgeId);

            // Migrate all remaining bridge specific keys
            AppSettings bsprefs = AppSettings.getInstance(owner.context);

            bsprefs.setUserAcceptedSceneSharing(bsprefs.isUserAcceptedSceneSharing(prevBridgeId), newBridgeId);
            bsprefs.setUserAcceptedSceneSharing(false, prevBridgeId);

            bsprefs.setDefaultScenesGenerated(bsprefs.isDefaultScenesGenerated(prevBridgeId), newBridgeId);
            bsprefs.setDefaultScenesGenerated(false, prevBridgeId);

            bsprefs.setDefaultScenePositionsSet(bsprefs.isDefaultScenePositionsSet(prevBridgeId), newBridgeId);
            bsprefs.setDefaultScenePositionsSet(false, prevBridgeId);

            bsprefs.wasMigrationForBridge(newBridgeId, bsprefs.getMigrationForBridge(prevBridgeId));
            bsprefs.wasMigrationForBridge(prevBridgeId, 0);

            bsprefs.setLastPortalConnection(newBridgeId);

            // Recorded as done for the new bridge id only once every step above succeeded, so a
            // failed migration is not taken for a finished one.
            AppSettings.getInstance(owner.context).isBridgeDataMigrationDone(bridge.configuration.bridgeId);
        }
        catch (Exception e)
        {
            // Switch foreign key checks back on in case a step above left them off
            DatabaseUtils2.setForeignKeysEnabled(DatabaseManager.getInstance().database, true);
            ViewUtils.noOpB();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        ViewUtils.noOpD();
        // Both completion paths take the post-migration snapshot and then run the callback. The
        // caller is therefore notified even on cancellation.
        owner.backupDatabase(false);
        owner.callback.run();
    }

    @Override
    public final void onCancelled()
    {
        ViewUtils.noOpD();
        owner.backupDatabase(false);
        owner.callback.run();
    }

}
