/*
 * Persists LightCollection scenes in SCENE_ABSTRACT and notifies a ChangeListener before each
 * delete. toContentValues and fromCursor share the column order of columns. Several fields are
 * stored under columns whose names differ from their accessors, such as isActive in
 * marked_for_deletion and getIdentifier in portal_scene, so both methods must change together.
 * Rows are split by bridge_id and a copy flag: findByBridgeId returns a bridge's non-copy scenes
 * and findCopyByBridgeId its first copy. assignBridgeId claims rows that have no bridge yet.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.sync.ChangeListener;
import com.philips.lighting.hue.common.pojos.LightCollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Saves scenes to the database.
 * 
 */
public final class SceneAbstractTable extends BaseTable
{
    /**
     * fromCursor reads these by position 0 to 15, so this order must stay aligned with its
     * getters.
     */
    private static final String[] columns = new String[]
                                          {
        "_id",
                "scene_type",
                "title",
                "default_scene_id",
                "portal_scene",
                "marked_for_deletion",
                "changes_for_portal",
                "last_updated",
                "changes_for_portal_image",
                "image_last_updated",
                "bridge_scene_id_on",
                "bridge_scene_id_off",
                "bridge_scene_id_on_fade",
                "bridge_scene_id_off_fade",
                "bridge_id",
                "copy"
    };

    /**
     * Never null after construction, because a null argument is replaced with ChangeListener.NONE;
     * the delete methods therefore call it without checks.
     */
    private ChangeListener    sceneMarkStore;

    /**
     * @param database
     *            The SQLiteDatabase to use as a data store.
     * @param sceneMarkStore
     *            A scene mark store which will be notified whenever a scene is deleted.
     */
    public SceneAbstractTable( SQLiteDatabase database, ChangeListener sceneMarkStore )
    {
        super( database );
        this.sceneMarkStore = ChangeListener.NONE;
        if ( sceneMarkStore != null )
        {
            this.sceneMarkStore = sceneMarkStore;
        }
    }

    @Override
    protected final String getTableName()
    {
        return "SCENE_ABSTRACT";
    }

    /**
     * Save the scene to the database. If the scene already has an id, the existing row with that _id is updated and the id is returned. <br>
     * Otherwise a new row is inserted and its row id is returned; the scene object itself is not changed.
     */
    public final long save( final LightCollection scene )
    {
        long timestamp;

        // A non-null sequence number is the row to update, and that number is returned as is.
        if ( scene.getSequenceNumber() != null )
        {
            timestamp = scene.getSequenceNumber();
            updateById( scene.getSequenceNumber(), toContentValues( scene ) );
        }
        else
        {
            // replace returns the new row id, or -1 if the write failed.
            database.beginTransaction();
            final long result = database.replace( getTableName(), null, toContentValues( scene ) );
            database.setTransactionSuccessful();
            database.endTransaction();

            timestamp = result;
        }

        return timestamp;
    }

    /**
     * The listener receives the id with mark flag false before the row is removed.
     */
    @Override
    public final void deleteById( final long id )
    {
        sceneMarkStore.onChanged( id, false );
        super.deleteById( id );
    }

    /**
     * Works like deleteById, but passes the caller's markFlag to the listener; both end in the
     * inherited deleteById.
     */
    public final void deleteWithMarkFlag( final long id, final boolean markFlag )
    {
        sceneMarkStore.onChanged( id, markFlag );
        super.deleteById( id );
    }

    /**
     * Gives every scene whose bridge_id is null this bridge id; scenes that already have one keep
     * it.
     */
    public final void assignBridgeId( final long bridgeId )
    {
        database.execSQL( "UPDATE SCENE_ABSTRACT SET bridge_id=" + bridgeId + " where bridge_id is null;" );
    }

    /**
     * Retrieves the unique scene from the database, based on its _id. If no such scene can be found null is returned.
     */
    public final LightCollection findById( final long id )
    {
        LightCollection scene = null;
        Cursor cursor = database.query( getTableName(), columns, "_id = " + id, null, null, null, null );
        if ( cursor.moveToFirst() )
        {
            scene = fromCursor( cursor );
        }

        cursor.close();
        return scene;
    }

    /**
     * IS NOT 1 also matches rows whose copy is null, which copy <> 1 would skip. An empty list
     * comes back when nothing matches.
     */
    public final List< LightCollection > findByBridgeId( final long bridgeId )
    {
        final List< LightCollection > list = new ArrayList< LightCollection >();

        final Cursor cursor = database.query( getTableName(), columns, "bridge_id" + " = " + bridgeId + " and " + "copy" + " IS NOT 1", null, null, null, null );

        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            {
                list.add( fromCursor( cursor ) );
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Returns the first scene that is a copy with the bridge id from the database, or null if there is none.
     */
    public final LightCollection findCopyByBridgeId( final long bridgeId )
    {
        LightCollection scene = null;
        // Only rows stored with copy 1 match; with several matches, the first one the query yields
        // is returned, and no ORDER BY is given.
        Cursor cursor = database.query( getTableName(), columns, "bridge_id" + " = " + bridgeId + " and " + "copy" + " = 1", null, null, null, null );
        if ( cursor.moveToFirst() )
        {
            scene = fromCursor( cursor );
        }

        cursor.close();
        return scene;
    }

    /**
     * Nullable integers and dates become null, null bridge scene ids become an empty string, and a
     * null bridge_id becomes -1. Flag columns are true only when they hold exactly 1. Dates are
     * epoch milliseconds, so 1000 in last_updated becomes new Date(1000) as the start time.
     */
    private static LightCollection fromCursor( final Cursor cursor )
    {
        final LightCollection scene = new LightCollection();
        scene.setSequenceNumber( cursor.getLong( 0 ) );
        scene.setSceneType( ( cursor.isNull( 1 ) ) ? null : cursor.getInt( 1 ) );
        scene.description = cursor.getString( 2 );
        scene.setDefaultSceneId( ( cursor.isNull( 3 ) ) ? null : cursor.getInt( 3 ) );
        scene.setIdentifier( cursor.getLong( 4 ) );
        scene.setActive( cursor.getInt( 5 ) == 1 );
        scene.setLocked( cursor.getInt( 6 ) == 1 );
        scene.setStartTime( cursor.isNull( 7 ) ? null : new Date( cursor.getLong( 7 ) ) );
        scene.setHidden( cursor.getInt( 8 ) == 1 );
        scene.setImageLastUpdated( cursor.isNull( 9 ) ? null : new Date( cursor.getLong( 9 ) ) );
        scene.setBridgeSceneIdOn( cursor.isNull( 10 ) ? "" : cursor.getString( 10 ) );
        scene.setBridgeSceneIdOff( cursor.isNull( 11 ) ? "" : cursor.getString( 11 ) );
        scene.setBridgeSceneIdOnFade( cursor.isNull( 12 ) ? "" : cursor.getString( 12 ) );
        scene.setBridgeSceneIdOffFade( cursor.isNull( 13 ) ? "" : cursor.getString( 13 ) );
        scene.setBridgeId( cursor.isNull( 14 ) ? -1 : cursor.getLong( 14 ) );
        scene.setCopy( cursor.getInt( 15 ) == 1 );

        return scene;
    }

    /**
     * Dates are written as getTime() milliseconds or null. The scene type is written as its enum
     * ordinal, so reordering that enum changes what stored rows mean, and getType() must be
     * non-null.
     */
    private static ContentValues toContentValues( final LightCollection scene )
    {
        final ContentValues values = new ContentValues();
        values.put( "_id", scene.getSequenceNumber() );
        values.put( "scene_type", scene.getType().ordinal() );
        values.put( "title", scene.description );
        values.put( "default_scene_id", scene.getDefaultSceneId() );
        values.put( "portal_scene", scene.getIdentifier() );
        values.put( "marked_for_deletion", scene.isActive() );
        values.put( "changes_for_portal", scene.isLocked() );
        values.put( "last_updated", scene.getStartTime() != null ? scene.getStartTime().getTime() : null );
        values.put( "changes_for_portal_image", scene.isHidden() );
        values.put( "image_last_updated", scene.getImageLastUpdated() != null ? scene.getImageLastUpdated().getTime() : null );
        values.put( "bridge_scene_id_on", scene.getBridgeSceneIdOn() );
        values.put( "bridge_scene_id_off", scene.getBridgeSceneIdOff() );
        values.put( "bridge_scene_id_on_fade", scene.getBridgeSceneIdOnFade() );
        values.put( "bridge_scene_id_off_fade", scene.getBridgeSceneIdOffFade() );
        values.put( "bridge_id", scene.getBridgeIdValue() );
        values.put( "copy", scene.isCopy() );
        return values;
    }
}
