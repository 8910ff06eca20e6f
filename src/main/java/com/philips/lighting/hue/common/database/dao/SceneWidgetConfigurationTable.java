package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.wigets.scene.SceneWidgetConfig;

/**
 * One row per widget: saveWidget deletes a widget's rows before inserting its new row.
 */
public class SceneWidgetConfigurationTable extends BaseTable
{
    private static final String   logTag = SceneWidgetConfigurationTable.class.getSimpleName();

    /**
     * Index order read when building the existing config in saveWidget.
     */
    private final static String[] columns = new String[]
                                          {
        "widget_id", "bridge_id", "column_num", "row_num"
    };

    public SceneWidgetConfigurationTable( SQLiteDatabase database )
    {
        super( database );
    }

    @Override
    protected final String getTableName()
    {
        return "SCENE_WIDGET_CONFIGURATION";
    }

    /**
     * Returns -1 when the widget has no row. moveToNext from the initial position lands on the
     * first row.
     */
    public final Long findBridgeIdByWidgetId( final int widgetId )
    {
        Cursor cursor = database.query( getTableName(), new String[]
        {
            "bridge_id"
        }, "widget_id = " + widgetId, null, null, null, null );
        Long bridgeIdFound = (long)-1;
        if ( cursor.moveToNext() )
        {
            bridgeIdFound = cursor.getLong( 0 );
        }
        cursor.close();
        return bridgeIdFound;
    }

    /**
     * Save SceneWidget to database. This keeps the existing values of the column and row columns. To force row values use {@link #saveWidget(int, Long, int, int)}
     * 
     * @param widgetId
     * @param bridgeId
     */
    public final SceneWidgetConfig saveWidgetBridge( int widgetId, Long bridgeId )
    {
        // Passing 0 for both makes saveWidget keep the stored column and row.
        return saveWidget( widgetId, bridgeId, 0, 0 );
    }

    /**
     * Saves the widget configuration into database. Removes any older configuration for the same widget. RowId and ColumnId will only be set if both are non-zero.<br/>
     * If bridgeId is -1 the bridge of the older configuration is used; if there is none, no entity will be added and the older configuration is returned.
     * 
     * @param widgetId
     * @param bridgeId
     * @param columnId
     * @param rowId
     */
    public final SceneWidgetConfig saveWidget( int widgetId, Long bridgeId, int columnId, int rowId )
    {
        // find current values
        Cursor cursor = database.query( getTableName(), columns, "widget_id = " + widgetId, null, null, null, null );
        // Stays null when the widget has no stored row.
        SceneWidgetConfig existingConfig = null;
        if ( cursor.moveToNext() )
        {
            existingConfig = new SceneWidgetConfig( cursor.getInt( 0 ), cursor.getLong( 1 ), cursor.isNull( 2 ) ? 0 : cursor.getInt( 2 ),
                cursor.isNull( 3 ) ? 0 : cursor.getInt( 3 ) );
        }
        cursor.close();

        // delete all entries for widgetId
        database.beginTransaction();
        // The old rows are removed before deciding whether to insert. A call with bridgeId -1 and
        // no stored bridge therefore leaves the widget with no row.
        database.delete( getTableName(), "widget_id = " + widgetId, null );
        database.setTransactionSuccessful();
        database.endTransaction();

        // Returned unchanged when no row is inserted: either the old config or null.
        SceneWidgetConfig result = existingConfig;

        // fall back to the stored bridge
        if ( bridgeId == -1 && existingConfig != null )
        {
            bridgeId = existingConfig.bridgeId;
        }

        // dont save if no bridge available
        if ( bridgeId != -1 )
        {
            ContentValues values = new ContentValues();
            // If either value is 0, both are replaced as a pair, so a stored position is never
            // mixed with a new one.
            if ( ( columnId == 0 ) || ( rowId == 0 ) )
            {
                if ( existingConfig != null )
                {
                    columnId = existingConfig.columnNum;
                    rowId = existingConfig.rowNum;
                }
                else
                {
                    columnId = 0;
                    rowId = 0;
                }
            }
            values.put( "widget_id", widgetId );
            values.put( "bridge_id", bridgeId );
            values.put( "column_num", columnId );
            values.put( "row_num", rowId );
            database.beginTransaction();
            database.insert( getTableName(), null, values );
            database.setTransactionSuccessful();
            database.endTransaction();
            result = new SceneWidgetConfig( widgetId, bridgeId, columnId, rowId );
        }
        else
        {
            ViewUtils.logError();
        }

        return result;

    }

}
