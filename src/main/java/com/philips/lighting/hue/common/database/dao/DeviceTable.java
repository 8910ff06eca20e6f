/*
 * DAO for the DEVICE table, built from Device objects. Columns map as _id to sequenceNumber,
 * ordering to kind, linked_id to parentId, device_type to the category ordinal and bridge_id to
 * lastSeen, in both directions. save updates when the sequence number is set and not -1, otherwise
 * inserts without _id, and in both cases writes the resulting id back into the Device.
 * findByBridgeId returns every row for one bridge value, sorted by ordering.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.schedule.DeviceType;

import java.util.ArrayList;

public final class DeviceTable extends BaseTable
{
    public DeviceTable( SQLiteDatabase database )
    {
        super( database );
    }

    public final Long save( Device device )
    {
        Long id;
        
        // Both null and -1 mean the device has no row yet.
        if ( device.getSequenceNumber() != null && device.getSequenceNumber() != -1 )
        {
            id = device.getSequenceNumber(); 
            updateById( device.getSequenceNumber(), DeviceTable.toContentValues( device ) );
        }
        else
        { 
            database.beginTransaction();
            ContentValues values = DeviceTable.toContentValues( device );
            // Dropping _id leaves the database to pick the row ID, which replace returns.
            values.remove( "_id" );
            id = database.replace( "DEVICE", null, values );
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        
        // If replace fails, id is -1, so the device is marked unsaved again and a later save
        // inserts once more.
        device.setSequenceNumber( id );
        
        return id;
    }
        
    private static final String[] columns =
        { "_id", "ordering", "linked_id", "device_type", "bridge_id" };
    
 public final ArrayList< Device > findByBridgeId( Long bridgeId )
    {
        ArrayList< Device > devices = new ArrayList< Device >();
        Device device;
        
        // A null bridgeId builds "bridge_id = null", which matches no row, so an empty list is
        // returned.
        Cursor cursor = database.query( "DEVICE", columns, "bridge_id = " + bridgeId, null, null, null, "ordering ASC" );
        
        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            {
                device = new Device();
                
                device.setSequenceNumber( cursor.getLong( 0 ) );
                
                device.setKind( cursor.getInt( 1 ) );
                
                device.setParentId( cursor.getLong( 2 ) );
                
                // The stored number indexes DeviceType.values(): 1 gives LIGHT, and a value
                // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
                device.setCategory( ( DeviceType.values()[cursor.getInt( 3 )] ) );
                
                device.setLastSeen( cursor.getLong( 4 ) );
                
                // adding to list
                devices.add( device );
                
                cursor.moveToNext();
                
            }
        }
        cursor.close();
        
        return devices;
    }    

    private static ContentValues toContentValues( Device device )
    {        
        ContentValues values = new ContentValues();
        
        values.put( "_id", device.getSequenceNumber() );
        values.put( "ordering", device.getKind() );
        values.put( "linked_id", device.getParentId() );
        // getCategory must not be null, and because the ordinal is stored, enum order fixes the
        // meaning of saved rows.
        values.put( "device_type", device.getCategory().ordinal() );
        values.put( "bridge_id", device.getLastSeen() );
        
        return values;
    }

    @Override
    protected final String getTableName()
    {
    
        return "DEVICE";
    }
    
}
