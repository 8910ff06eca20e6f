package com.philips.lighting.hue.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.DatabaseVersion;
import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;
import com.philips.lighting.hue.common.database.dao.BridgeTable;
import com.philips.lighting.hue.common.database.dao.SceneAbstractTable;
import com.philips.lighting.hue.common.helpers.DatabaseUtils2;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.base.ContextRunner;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.database.upgrade.AppContextHolder;
import com.philips.lighting.hue.database.upgrade.BridgeMigrator;
import com.philips.lighting.hue.database.upgrade.LightMigrator;
import com.philips.lighting.hue.database.upgrade.SceneEventMigrator;
import com.philips.lighting.hue.database.upgrade.SceneWidgetMigrator;
import com.philips.lighting.hue.database.upgrade.TableMigrator;
import com.philips.lighting.hue.database.upgrade.WidgetsMigrator;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenDatabaseHelper {

	private Context context4;

	/**
	 * Each call builds a new helper rather than returning a cached one. The application context is
	 * passed in, so the helper holds that context and not the caller's.
	 */
	public static DatabaseHelper getInstance(Context context) {

		DatabaseHelper instance = new DatabaseHelper(context.getApplicationContext());
		return instance;
	}

	private DatabaseHelper(Context context) {
		// The database name and the target version both come from AppSettingsProvider. That
		// version is the newVersion that onUpgrade later publishes.
		super(context, AppSettingsProvider.getDatabaseName(), AppSettingsProvider.getVersion());
		this.context4 = context;
	}

	/**
	 * The script id comes from AppSettingsProvider.getOffset(). The default branch of onUpgrade
	 * reuses this method after dropping every table, so the script has to build the whole schema
	 * on its own.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		
		// Create tables
		executeScript(database, AppSettingsProvider.getOffset());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// DAOs must be bound to the database under upgrade before any step runs. Steps 3 and 5
		// read and write through DatabaseManager's scene, bridge and geofencing accessors.
		DatabaseManager.getInstance().initDaos(db, context4);
		DatabaseVersion dbVersion = DatabaseVersion.getInstance();
		// The old version stays published for the whole chain. It is replaced at the end only if
		// no step throws.
		dbVersion.setVersion(oldVersion);
		// From version 3 on, each step falls through to the next one
		switch (oldVersion) {
			// Example: oldVersion 5 runs cases 5, 6, 7, 8 and 9, then breaks. oldVersion 2 runs
			// only the full script and breaks, skipping every later step.
			case 0:
			case 1:
			case 2: {
				// Very old schemas are not migrated: the complete schema script runs and the
				// install is flagged as fresh.
				executeScript(db, R.raw.hue_database);
				// The instance is obtained with the context before the static setter is used. The
				// returned value is not kept.
				AppSettings.getInstance(context4);
				AppSettings.setFreshInstall(true);
				break;
			}
			case 3: {
				// The last argument is true only when the target version is 6 or higher. Example:
				// 3 to 5 gives false, so scenes get no bridge id below; 3 to 10 gives true.
				TableMigrator tableMigrator = new TableMigrator(this, db, context4, newVersion >= 6);
				tableMigrator.helper.executeScript(tableMigrator.database, R.raw.hue_database_update_to1_2_create_notification_table);
				tableMigrator.helper.executeScript(tableMigrator.database, R.raw.hue_database_update_to1_2_create_devices_table);
				tableMigrator.runMigration(R.raw.hue_database_update_to1_2_create_lights_table);
				// The select * copy needs LIGHT_TEMP, built by the script above, to have the same
				// column count and order as the old LIGHT.
				tableMigrator.database.execSQL("insert into LIGHT_TEMP select * from LIGHT");
				tableMigrator.replaceTable("LIGHT", "LIGHT_TEMP");
				tableMigrator.runMigration(R.raw.hue_database_update_to1_2_create_scenes_table);
				// Only the ten columns in TableMigrator.sceneColumns are copied. Any other column
				// of SCENE_ABSTRACT_TEMP takes its column default.
				String sceneColumns = DatabaseUtils2.joinStringsWithPrefix(tableMigrator.sceneColumns, null);
				tableMigrator.database.execSQL("insert into SCENE_ABSTRACT_TEMP(" + sceneColumns + " ) select " + sceneColumns + " from SCENE_ABSTRACT");
				tableMigrator.replaceTable("SCENE_ABSTRACT", "SCENE_ABSTRACT_TEMP");
				if (tableMigrator.hasBridgeIdColumn) {
					SceneAbstractTable sceneAbstractTable = DatabaseManager.getInstance().getSceneDao();
					String ipAddress = BridgeConnectionHelper.getLocalBridgeIp(tableMigrator.context);
					BridgeTable bridgeTable = DatabaseManager.getInstance().getBridgeDao();
					// The bridge id is chosen in three tiers. First the stored bridge with the
					// local bridge IP. Failing that (-1), the first stored bridge. With no bridges
					// stored, 1. Example: no IP match and stored bridges with ids 7 and 9 gives 7.
					long bridgeId = bridgeTable.findIdByIpAddress(ipAddress);
					if (bridgeId == -1L) {
						List<Bridge> bridges = bridgeTable.findAll();
						bridgeId = bridges.size() != 0 ? bridges.get(0).getId().longValue() : 1L;
					}
					sceneAbstractTable.assignBridgeId(bridgeId);
				}
				tableMigrator.runMigration(R.raw.hue_database_update_to1_2_create_app_config_table);
				String pageColumns = DatabaseUtils2.joinStrings(tableMigrator.pageColumns);
				tableMigrator.database.execSQL("insert into PAGE_TEMP(" + pageColumns + " ) select " + pageColumns + " from PAGE");
				tableMigrator.replaceTable("PAGE", "PAGE_TEMP");
				// Marks the app as updated from the 1.1 schema. BridgeResetHandler queries
				// isUpdatedFrom11 on this same prefs class.
				com.philips.lighting.hue.prefs.AppSettings.getInstance(tableMigrator.context.getApplicationContext()).preferences.putBoolean("appUpdatedFrom1_1Version", true);
			}
			case 4: {
				// Step 4 only creates the widgets table. The migrator just carries the helper and
				// the database.
				WidgetsMigrator widgetsMigrator = new WidgetsMigrator(this, db);
				widgetsMigrator.helper.executeScript(widgetsMigrator.database, R.raw.hue_database_update_to1_3_create_widgets_table);
			}
			case 5:
				// Rebuilds the scene, event and bridge tables and reworks geofencing events. It
				// needs the DAOs bound at the top of this method.
				new SceneEventMigrator(this, db, context4).migrate();
			case 6:
				ContextRunner.create(new AppContextHolder(context4).context).run();
			case 7: {
				LightMigrator lightMigrator = new LightMigrator(this, db);
				lightMigrator.helper.executeScript(lightMigrator.database, R.raw.hue_database_update_to_1_6_create_light_temp_table);
				String lightColumns = DatabaseUtils2.joinStrings(lightMigrator.columns);
				lightMigrator.database.execSQL("insert into LIGHT_TEMP(" + lightColumns + " ) select " + lightColumns + " from LIGHT");
				// Rows copied from the old LIGHT all get the NORMAL_LIGHT ordinal as their
				// light_role.
				lightMigrator.database.execSQL("update LIGHT_TEMP set light_role = " + LightKind.NORMAL_LIGHT.ordinal());
				// The old table name comes first and the temp table second, the same order
				// replaceTable takes.
				DatabaseUtils2.renameTable(lightMigrator.database, "LIGHT", "LIGHT_TEMP");
				lightMigrator.helper.executeScript(lightMigrator.database, R.raw.hue_database_update_to_1_6_create_multi_light_tables);
				lightMigrator.helper.executeScript(lightMigrator.database, R.raw.hue_database_update_to_1_6_alter_scene_widget_conf_table);
			}
			case 8: {
				SceneWidgetMigrator sceneWidgetMigrator = new SceneWidgetMigrator(this, db);
				sceneWidgetMigrator.helper.executeScript(sceneWidgetMigrator.database, R.raw.hue_database_update_to_1_7_create_scenes_to_widgets_table);
				sceneWidgetMigrator.helper.executeScript(sceneWidgetMigrator.database, R.raw.hue_database_update_to_1_7_create_widgets_to_bridge_table);
				// migrate runs after both mapping tables exist and before SCENE_WIDGET_CONF is
				// dropped on the next line.
				sceneWidgetMigrator.migrate();
				DatabaseUtils2.dropTable(sceneWidgetMigrator.database, "SCENE_WIDGET_CONF");
				sceneWidgetMigrator.helper.executeScript(sceneWidgetMigrator.database, R.raw.hue_database_update_to_1_7_create_grouped_lights_table);
				String groupedLightColumns = DatabaseUtils2.joinStrings(sceneWidgetMigrator.columns);
				sceneWidgetMigrator.database.execSQL("insert into GROUPED_LIGHTS_TEMP(" + groupedLightColumns + " ) select " + groupedLightColumns + " from GROUPED_LIGHTS");
				DatabaseUtils2.renameTable(sceneWidgetMigrator.database, "GROUPED_LIGHTS", "GROUPED_LIGHTS_TEMP");
			}
			case 9:
				new BridgeMigrator(this, db, context4).migrate();
				// This break ends the chain. Without it, every upgrade from 3 to 9 would fall into
				// the default branch and wipe the database.
				break;
			default:
				// Any old version outside 0 to 9 loses its data: every table is dropped and
				// onCreate builds the schema again.
				executeScript(db, R.raw.hue_drop_tables);
				onCreate(db);
				break;
		}
		dbVersion.setVersion(newVersion);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
			// Synchronous writes are turned off when DatabaseManager reports the database as
			// created, and NORMAL is used otherwise. In SQLite, OFF skips syncing to disk, trading
			// durability for speed.
			if (DatabaseManager.getInstance().isDatabaseCreated()) {
				db.execSQL("PRAGMA synchronous=OFF");
			} else {
				db.execSQL("PRAGMA synchronous=NORMAL");
			}
		}
	}
	
}
