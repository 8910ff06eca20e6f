/*
 * DAO for the APP_CONFIG table, writing a TimeValue's id and bridgeId to the _id and bridge_id
 * columns. save updates the row through BaseTable.updateById when the id is set, and otherwise
 * inserts with replace in a transaction and returns the new row id. findIdByBridgeId returns the
 * first matching _id, or -1 when no row matches.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.TimeValue;

public final class AppConfigTable extends BaseTable
{
    public AppConfigTable( SQLiteDatabase database )
    {
        super( database );
    }

    public final Long save( TimeValue timeValue )
    {
        Long id;
        
        if ( timeValue.id != null )
        {
            id = timeValue.id; 
            // The caller's id is returned even if the update matched no row.
            updateById( timeValue.id, AppConfigTable.toContentValues( timeValue ) );
        }
        else
        { 
            database.beginTransaction();
            // replace returns the new row ID, or -1 on error, and that value becomes the result.
            id = database.replace( "APP_CONFIG", null, AppConfigTable.toContentValues( timeValue ) );
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        
        return id;
    }
    
    public final long findIdByBridgeId( long bridgeID )
    {
        long id = -1;
        
        // The long is concatenated straight into the WHERE clause, so no quoting is needed.
        Cursor cursor = database.query( "APP_CONFIG", new String[] {  "_id" }, "bridge_id = " + bridgeID, null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            id = cursor.getLong( 0 );
        }
        
        cursor.close();
        return id;
    }
    
    private static ContentValues toContentValues( TimeValue timeValue )
    {
        ContentValues values = new ContentValues();
        
        values.put( "_id", timeValue.id );
        values.put( "bridge_id", timeValue.bridgeId );
        
        return values;
    }

    @Override
    protected final String getTableName()
    {
        return "APP_CONFIG";
    }      
}
