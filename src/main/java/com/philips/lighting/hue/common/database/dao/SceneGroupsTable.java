/*
 * Links scenes to groups in SCENE_GROUPS, one row per scene and group pair, each with its own _id.
 * save updates by id or inserts with replace. The finders query by scene id, by group id or by
 * both, and use fromCursor when whole links are needed. Lookups that find nothing return an empty
 * list or -1 rather than null.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.SceneGroupLink;

import java.util.LinkedList;
import java.util.List;

public final class SceneGroupsTable extends BaseTable
{
    private final static String[] columns =
                                  {
        "_id", "scene_id", "group_id"
    };

    public SceneGroupsTable( final SQLiteDatabase database )
    {
        super( database );
    }

    @Override
    protected final String getTableName()
    {
        return "SCENE_GROUPS";
    }

    /**
     * Returns nothing; a newly inserted link's id can be found afterwards with
     * findIdBySceneAndGroup.
     */
    public final void save( final SceneGroupLink sceneGroup )
    {
        if ( sceneGroup.id != null )
        {
            updateById( sceneGroup.id, toContentValues( sceneGroup ) );
        }
        else
        {
            database.beginTransaction();
            database.replace( getTableName(), null, toContentValues( sceneGroup ) );
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Returns one group id per link row, so a group linked twice to the scene appears twice;
     * findDistinctGroupIds removes such repeats.
     */
    public final List< Long > findGroupIdsBySceneId( final long sceneId )
    {
        final List< Long > result = new LinkedList< Long >();
        final Cursor cursor = database.query( getTableName(), columns, "scene_id" + " = " + sceneId, null, null, null, null );

        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            {
                result.add( fromCursor( cursor ).groupId );
                cursor.moveToNext();
            }
        }

        cursor.close();
        return result;
    }

    /**
     * Returns only the scene of the first matching link, or -1 boxed as a Long when the group has
     * no link.
     */
    public final Long findSceneIdByGroupId( final long groupId )
    {
        Cursor cursor = database.query( getTableName(), columns, "group_id" + " = " + groupId, null, null, null, null );
        Long scene = (long)-1;

        if ( cursor.moveToFirst() )
        {
            scene = fromCursor( cursor ).sceneId;
        }

        cursor.close();
        return scene;
    }

    /**
     * select distinct collapses repeated group ids, and the finally block closes the cursor even
     * if reading throws.
     */
    public final List< Long > findDistinctGroupIds( final long sceneId )
    {
        final List< Long > result = new LinkedList< Long >();

        String query = "select distinct " + "group_id" + " from " + getTableName() + " where " + "scene_id" + " = ?";

        final Cursor cursor = database.rawQuery( query, new String[]
        {
            String.valueOf( sceneId )
        } );
        try
        {
            if ( cursor.moveToFirst() )
            {
                while ( !cursor.isAfterLast() )
                {
                    result.add( cursor.getLong( 0 ) );
                    cursor.moveToNext();
                }
            }
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Both ids must match in the same row, for example scene 3 and group 7 give scene_id = 3 AND
     * group_id = 7; returns -1 when that pair is not stored.
     */
    public final long findIdBySceneAndGroup( final SceneGroupLink sceneGroup )
    {
        Cursor cursor = database.query( getTableName(), new String[]
        {
            "_id"
        }, "scene_id = " + sceneGroup.sceneId + " AND group_id = " + sceneGroup.groupId, null, null, null, null );
        long id = -1;

        if ( cursor.moveToFirst() )
        {
            id = cursor.getLong( 0 );
        }

        cursor.close();
        return id;
    }

    /**
     * Reads by position in columns: _id, scene_id, group_id.
     */
    private static SceneGroupLink fromCursor( final Cursor cursor )
    {
        final SceneGroupLink sceneGroup = new SceneGroupLink();
        sceneGroup.id = cursor.getLong( 0 );
        sceneGroup.sceneId = cursor.getLong( 1 );
        sceneGroup.groupId = cursor.getLong( 2 );
        return sceneGroup;
    }

    private static ContentValues toContentValues( final SceneGroupLink sceneGroup )
    {
        final ContentValues values = new ContentValues();
        values.put( "_id", sceneGroup.id );
        values.put( "scene_id", sceneGroup.sceneId );
        values.put( "group_id", sceneGroup.groupId );
        return values;
    }
}
