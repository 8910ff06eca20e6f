/*
 * Keeps a many-to-many mapping between widget ids and scene ids in SCENE_TO_WIDGET. Both lookup
 * directions share queryIds, which selects one column filtered on the other, and all deletes share
 * deleteWhere. replaceScenesForWidget rewrites a widget's whole scene list by deleting its rows
 * first and then inserting each id.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class SceneToWidgetTable extends BaseTable
{
    public SceneToWidgetTable( final SQLiteDatabase database )
    {
        super( database );
    }

    @Override
    protected final String getTableName()
    {
        return "SCENE_TO_WIDGET";
    }

    public final List< Long > findSceneIdsByWidgetId( final int widgetId )
    {
        return queryIds( widgetId, "scene_id", "widget_id" );
    }

    public final List< Long > findWidgetIdsBySceneId( final int sceneId )
    {
        return queryIds( sceneId, "widget_id", "scene_id" );
    }

    /**
     * On a fresh cursor, moveToNext moves to the first row, so an empty result simply skips the
     * loop. For example, findSceneIdsByWidgetId(5) selects scene_id where widget_id = 5.
     */
    private List< Long > queryIds( final int id, final String columnToQuery, final String columnToWhere )
    {
        final List< Long > list = new ArrayList< Long >();
        final Cursor cursor = database.query( getTableName(), new String[]
        {
            columnToQuery
        }, columnToWhere + " = " + id, null, null, null, null );

        while ( cursor.moveToNext() )
        {
            list.add( cursor.getLong( 0 ) );
        }

        cursor.close();
        return list;
    }

    /**
     * The delete commits in its own transaction before the inserts start, and an empty list leaves
     * the widget with no scenes. One ContentValues is reused, with scene_id overwritten on each
     * pass, so one row is inserted per list entry.
     */
    public final void replaceScenesForWidget( final int widgetId, final List< Long > sceneIds )
    {
        deleteWhere( "widget_id", widgetId );

        if ( !sceneIds.isEmpty() )
        {
            ContentValues values = new ContentValues();
            values.put( "widget_id", widgetId );

            database.beginTransaction();
            for ( Long sceneId : sceneIds )
            {
                values.put( "scene_id", sceneId );
                database.insert( getTableName(), null, values );
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Distinct widget ids that have at least one row in the table.
     */
    public final List< Long > findAllWidgetIds()
    {
        final List< Long > list = new ArrayList< Long >();
        Cursor cursor = database.rawQuery( "select distinct widget_id from " + getTableName(), null );
        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            {
                list.add( cursor.getLong( 0 ) );
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Removes every row whose column equals value, committed in one transaction.
     */
    private void deleteWhere( final String columnToWhere, final int value )
    {
        database.beginTransaction();
        database.delete( getTableName(), columnToWhere + " = " + value, null );
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public final void deleteByWidgetId( final int widgetId )
    {
        deleteWhere( "widget_id", widgetId );
    }

    public final void deleteBySceneId( final int sceneId )
    {
        deleteWhere( "scene_id", sceneId );
    }
}
