package com.philips.lighting.hue.common.bridge.replace;

import android.content.Context;
import android.os.Environment;

import com.philips.lighting.hue.activity.actionbar.FileCopier;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * The Class BridgeMigrator.
 */
public class BridgeMigrator
{

    /** The Constant TAG. */
    static final String TAG = BridgeMigrator.class.getSimpleName();

    /** The callback. */
    final Runnable callback;

    /** The context. */
    Context        context;

    /**
     * Instantiates a new bridge migrator.
     * 
     * @param callback
     *            the callback
     * @param context
     *            the context
     */
    public BridgeMigrator(Runnable callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Migrate V1 bridge data to V2.
     * 
     * @param bridge
     *            The V2 bridge.
     */
    public final void migrate(Bridge bridge)
    {
        // Runs on the shared background pool, not the caller's thread. The callback runs only when
        // the task finishes or is cancelled, after the post-migration snapshot.
        new MigrationTask(this, bridge).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Object[0]);
    }

    /**
     * Clear all data for a bridge.
     * 
     * @param bridge
     *            The bridge
     * @param bridgeId
     *            The bridge row id
     */
    static void clearBridgeData(Bridge bridge, long bridgeId)
    {
        // Clean bridge data
        ViewUtils.noOpD();

        // Deletes each scene stored for the bridge one at a time. With an empty list no scenes are
        // removed, and the page cleanup below still runs.
        for (HueItem item : (List<HueItem>) DatabaseManager.getInstance().getScenesForBridge(bridge))
        {
            DatabaseManager.getInstance().delete(item);
        }

        // Clean unused pages
        ViewUtils.noOpD();
        // Page cleanup is keyed by the app config of the given bridge row id, so the caller must
        // pass the id it already resolved for this bridge.
        DatabaseManager.getInstance().deleteEmptyPages(DatabaseManager.getInstance().getAppConfigId(bridgeId));
        ViewUtils.noOpD();
    }

    /**
     * Backup database.
     * 
     * @param beforeMigration
     *            if set to <code>true</code> we are backing up before migration, if set to
     *            <code>false</code> after
     **/
    void backupDatabase(boolean beforeMigration)
    {
        // Snapshots are taken only in debug-signed builds. In other builds this method does
        // nothing.
        if (ViewUtils.isDebugSigned(context))
        {
            String snapshotPrefix = beforeMigration ? "pre_migration_" : "post_migration_";

            File source = context.getDatabasePath(AppSettingsProvider.getDatabaseName());
            String snapshotName = snapshotPrefix + AppSettingsProvider.getDatabaseName();
            // The copy is written to the public Downloads directory with a prefix added to the
            // name. For example, a database named x.db is copied as pre_migration_x.db.
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), snapshotName);

            ViewUtils.noOpD();

            FileCopier.copyDirectory(source, dest);
        }
    }

}
