/*
 * DAO for the BRIDGE table, mapping a Bridge and its configuration to columns. The identifier
 * column depends on the shared DatabaseVersion: below version 10 the identifier is written to and
 * read from mac_address, and otherwise bridge_id, so getColumns and toContentValues must choose
 * alike. save updates when the Bridge already has an id and otherwise inserts via replace in a
 * transaction. Lookups return -1 or null when nothing matches, and fromCursor reads by position,
 * so both column arrays must keep the same order.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.DatabaseVersion;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.LinkedList;
import java.util.List;

public final class BridgeTable extends BaseTable
{
    public BridgeTable( SQLiteDatabase database )
    {
        super( database );
    }

    public final Long save( Bridge bridge )
    {
        Long id;
        
        if ( bridge.getId() != null )
        {
            updateRow( bridge );
            // On update, the Bridge's own id is returned whether or not a row matched.
            id = bridge.getId();
        }
        else
        {
            id = insertRow( bridge );
        }
        
        return id;
    }
    
    public final void update( Bridge bridge )
    {
            updateRow( bridge );
    }
    
    public final long insert( Bridge bridge )
    {
        return insertRow( bridge );
    }
    
    private void updateRow( Bridge bridge )
    {
        updateById( bridge.getId(), BridgeTable.toContentValues( bridge ) );
    }
    
    private Long insertRow( Bridge bridge )
    {
        database.beginTransaction();
        // replace returns the new row ID, or -1 on error.
        Long id = database.replace( "BRIDGE", null, BridgeTable.toContentValues( bridge ) );
        database.setTransactionSuccessful();
        database.endTransaction();
        
        return id;
    }
    
    /**
     * Column order must match the indexes 0 to 5 read in fromCursor.
     */
    private static final String[] columnsBridgeId =
        { "_id", "sw_version", "zigbee_channel", "name", "ip_address", "bridge_id" };
    
    private static final String[] columnsMacAddress =
        { "_id", "sw_version", "zigbee_channel", "name", "ip_address", "mac_address" };
    
    private static String[] getColumns()
    {
        
        // With version 9, or the unset -1, isVersionBelow10 is true and index 5 reads mac_address;
        // with version 10 it reads bridge_id.
        if ( DatabaseVersion.getInstance().isVersionBelow10() ){
            return columnsMacAddress;
        }else{
            return columnsBridgeId;
        }
    }
    
    public final Long findIdByMacAddress( String macAddress ) {
        
        // The given value is placed in the configuration's bridgeId, so the lookup below queries
        // the bridge_id column whatever the version; new Bridge() must supply a non-null
        // configuration or this line throws NullPointerException.
        Bridge bridge = new Bridge();
        bridge.configuration.setBridgeId( macAddress );
        
        return findIdByBridgeId( bridge );
    }
    
    public final Long findIdByBridgeId( Bridge bridge )
    {
        long id = -1;
        
        if ( bridge.configuration != null )
        {

            // A null channel is set to 0 on the caller's own Bridge before the lookup, so the
            // argument is changed as a side effect.
            if ( bridge.configuration.channel == null )
            {
                bridge.configuration.setChannel( 0 );
            }
            
            // sqlEscapeString quotes the value and escapes embedded quotes; a null configuration
            // skips the query and returns -1.
            Cursor cursor = database.query( "BRIDGE", new String[] {  "_id" }, "bridge_id = " + DatabaseUtils.sqlEscapeString( bridge.configuration.bridgeId ), null, null, null, null );

            if ( cursor.moveToFirst() )
            {
            	id = cursor.getLong( 0 );
            }
        
            cursor.close();
        }
        
        return id;
    }
    
    public final Bridge findById( Long id )
    {
        Bridge bridge = null;
        
        // A null id builds "_id = null", which matches no row in SQL, so the result is null.
        Cursor cursor = database.query( "BRIDGE", getColumns(), "_id = " + id, null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            bridge = BridgeTable.fromCursor( cursor );
        }
        
        cursor.close();
        return bridge;
    }
    
    public final Bridge findByBridgeId( String bridgeId )
    {
        Bridge bridge = null;
        
        // Unlike findById, this always reads columnsBridgeId, whatever the version.
        Cursor cursor = database.query( "BRIDGE", columnsBridgeId, "bridge_id = " + DatabaseUtils.sqlEscapeString( bridgeId ), null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            bridge = BridgeTable.fromCursor( cursor );
        }
        
        cursor.close();
        return bridge;
    }
    
    public final long findIdByIpAddress( String ipAddress )
    {
        long id = -1;
        if ( ipAddress != null )
        {
            // A null address is left as is, giving "ip_address = null", which matches no row, so
            // -1 is returned.
            ipAddress = DatabaseUtils.sqlEscapeString( ipAddress );
        }
        Cursor cursor = database.query( "BRIDGE", new String[] {  "_id" }, "ip_address = " + ipAddress, null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            id = cursor.getLong( 0 );
        }
        
        cursor.close();
        return id;
    }
    
    public final List< Bridge > findAll()
    {
        List< Bridge > bridges = new LinkedList< Bridge >();
        Bridge bridge = null;
        
        Cursor cursor = database.query( "BRIDGE", getColumns(), null, null, null, null, null );
        
        // No ORDER BY is given, so rows come in the database's order; an empty table yields an
        // empty list.
        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            { 
                
                bridge = BridgeTable.fromCursor( cursor );
                bridges.add( bridge );
                cursor.moveToNext();
            }
        }
        
        cursor.close();
        return bridges;
    }
    
    private static Bridge fromCursor( Cursor cursor )
    {
        Bridge bridge = new Bridge();
        
        bridge.setId( cursor.getLong( 0 ) );
        
        bridge.configuration.setSoftwareVersion( cursor.getString( 1 ) );
        // The isNull check keeps a NULL channel as null instead of a number.
        bridge.configuration.setChannel( ( cursor.isNull( 2 ) ? null : cursor.getInt( 2 ) ) );
        
        bridge.configuration.setName( cursor.getString( 3 ) );
        bridge.configuration.setIpAddress( cursor.getString( 4 ) );
        bridge.configuration.setBridgeId( cursor.getString( 5 ) );
        
        return bridge;
    }
    
    private static ContentValues toContentValues( Bridge bridge )
    {
        ContentValues values = new ContentValues();
        
        // On insert the id is null, so _id is written as NULL.
        values.put( "_id", bridge.getId() );
        
        values.put( "sw_version", bridge.configuration.getSoftwareVersion() );
        values.put( "zigbee_channel", bridge.configuration.channel );
        values.put( "name", bridge.configuration.name );
        values.put( "ip_address", bridge.configuration.getIpAddress() );
        // This branch must agree with getColumns, or rows would be written to one column and read
        // from the other.
        if ( DatabaseVersion.getInstance().isVersionBelow10() ){ 
            values.put( "mac_address", bridge.configuration.bridgeId );
        }else{
            values.put( "bridge_id", bridge.configuration.bridgeId );
        }
        
        return values;
    }

    @Override
    protected final String getTableName()
    {
    
        return "BRIDGE";
    }
    
}
