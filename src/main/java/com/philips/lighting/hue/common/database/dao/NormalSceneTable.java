package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.SceneImage;

/**
 * 
 * Saves Normal Scene data to the database.
 * 
 */

public final class NormalSceneTable extends BaseTable
{
    /**
     * Index order read in findBySceneId.
     */
    private final static String[] columns =
                                  {
        "_id", "image", "scene_id"
    };

    public NormalSceneTable( final SQLiteDatabase database )
    {
        super( database );
    }

    @Override
    protected final String getTableName()
    {
        return "NORMAL_SCENE";
    }

    /**
     * Save the Normal Scene to the database.
     * 
     * @param sceneImage
     *            the SceneImage object to save to the database
     * @return The ID the Normal Scene was stored with.
     */
    public final long save( final SceneImage sceneImage )
    {
        // replace keys on _id, which is the sequence number, so saving the same scene again
        // overwrites its row.
        long id;

        database.beginTransaction();
        id = database.replace( getTableName(), null, toContentValues( sceneImage ) );
        database.setTransactionSuccessful();
        database.endTransaction();

        return id;
    }

    /**
     * Retrieves the Scene from the database, based on the Scene by the Sequence identifier
     * 
     * @param sceneId
     *            The Sequence number of the scene you would like to have returned
     * @return a SceneImage object, an empty object wil be returned when no Scene with the given sceneId was found.
     */
    public final SceneImage findBySceneId( final long sceneId )
    {
        // Stays an empty SceneImage, not null, when no row matches.
        SceneImage sceneImage = new SceneImage();
        Cursor cursor = database.query( getTableName(), columns, "scene_id = " + sceneId, null, null, null, null );

        if ( cursor.moveToFirst() )
        {
            sceneImage = new SceneImage();
            sceneImage.setSequenceNumber( cursor.getLong( 0 ) );
            sceneImage.setImageUrl( cursor.getString( 1 ) );
            // Column 2 is scene_id; its value is what setTimeout receives.
            sceneImage.setTimeout( cursor.getLong( 2 ) );
        }

        cursor.close();
        return sceneImage;
    }

    /**
     * Builds the content values of a row in the normal scene table.
     * 
     * @param sceneImage
     *            The SceneImage object to return the ContentValues for.
     * @return The ContentValues holding the id, image and scene id of the sceneImage.
     */
    private ContentValues toContentValues( final SceneImage sceneImage )
    {
        final ContentValues values = new ContentValues();
        values.put( "_id", sceneImage.getSequenceNumber() );
        values.put( "image", sceneImage.getImageUrl() );
        // scene_id gets the same sequence number as _id, so findBySceneId with that number finds
        // this row.
        values.put( "scene_id", sceneImage.getSequenceNumber() );
        return values;
    }
}
