/*
 * DAO for the COLOR_PICKER_PROPERTIES table, storing ColorPickerProperties. The object's startTime
 * is used as the row _id and its endTime as light_state_id, both when writing and when reading.
 * save updates by that id when it is set and otherwise inserts via replace; findByLightStateId
 * rebuilds an object from the first matching row. toContentValues writes -1 or the ordinal of
 * UNKNOWN_AREA when the position, colour or area is absent.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public final class ColorPickerTable extends BaseTable
{
    public ColorPickerTable( SQLiteDatabase database )
    {
        super( database );
    }

    public final void save( ColorPickerProperties colorPickerProperties )
    {
        if ( colorPickerProperties.getStartTime() != null )
        {   
            // startTime is the key passed to updateById as _id.
            updateById( colorPickerProperties.getStartTime(), ColorPickerTable.toContentValues( colorPickerProperties ) );
        }
        else
        { 
            database.beginTransaction();
            // The id returned by replace is discarded, so save gives the caller no id, unlike the
            // other tables.
            database.replace( "COLOR_PICKER_PROPERTIES", null, ColorPickerTable.toContentValues( colorPickerProperties ) );
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    // Using LightState ID
    public final long findIdByLightStateId( long lightStateID )
    {
        long id = -1;
        
        // Returns -1 when no row has this light_state_id.
        Cursor cursor = database.query( "COLOR_PICKER_PROPERTIES", new String[] {  "_id" }, "light_state_id = " + lightStateID, null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            id = cursor.getLong( 0 );
        }
        
        cursor.close();
        return id;
    }
    
    /**
     * Order must match the cursor indexes 0 to 8 read in findByLightStateId.
     */
    private static final String[] columns =
        { "_id", "x_loc", "y_loc", "red", "green", "blue", "light_state_id", "area_type","area_order" };
    
    public final ColorPickerProperties findByLightStateId( long lightStateId )
    {
        ColorPickerProperties colorPickerProperties = null;
        
        Cursor cursor = database.query( "COLOR_PICKER_PROPERTIES", columns, "light_state_id = " + lightStateId, null, null, null, null );
        
        if ( cursor.moveToFirst() )
        {
            colorPickerProperties = new ColorPickerProperties();
            
            colorPickerProperties.setStartTime( cursor.getLong( 0 ) );
            
            // A position is always created, so a stored -1,-1 comes back as PointF(-1, -1) rather
            // than null.
            colorPickerProperties.setPosition( new PointF( cursor.getFloat( 1 ), cursor.getFloat( 2 ) ) );
            
            int red = cursor.getInt( 3 );
            int green = cursor.getInt( 4 );
            int blue = cursor.getInt( 5 );
            
            // Any negative component is turned into -1; a stored -5 reads back as -1, and a
            // missing colour returns as Color(-1, -1, -1), not null.
            if( red < 0 ){
                red = -1;
            }
            
            if( green < 0 ){
                green = -1;
            }
            
            if( blue < 0 ){
                blue = -1;
            }
            
            colorPickerProperties.setPrimaryColor( new Color( red, green, blue ) );
                
            // light_state_id is read back into endTime, the field it was written from.
            colorPickerProperties.setEndTime( cursor.getLong( 6 ) );
            
            // The stored area ordinal goes to setAreaFromIndex; a NULL column stays null, but a
            // row saved without an area holds the ordinal of UNKNOWN_AREA.
            colorPickerProperties.setAreaFromIndex( ( cursor.isNull( 7 ) ? null : cursor.getInt( 7 ) ) );
            
            colorPickerProperties.setIndex( ( cursor.isNull( 8 ) ? null : cursor.getInt( 8 ) ) );
        }
        
        cursor.close();
        return colorPickerProperties;
    }
    
    private static ContentValues toContentValues( ColorPickerProperties colorPickerProperties )
    {        
        ContentValues values = new ContentValues();
        
        values.put( "_id", colorPickerProperties.getStartTime() );
        // With no position, both coordinates are written as -1.0.
        values.put( "x_loc", colorPickerProperties.getPosition() != null ? colorPickerProperties.getPosition().x : -1.0f);
        values.put( "y_loc", colorPickerProperties.getPosition() != null ? colorPickerProperties.getPosition().y : -1.0f);
        values.put( "red", colorPickerProperties.getPrimaryColor() != null ? colorPickerProperties.getPrimaryColor().red : -1 );
        values.put( "green", colorPickerProperties.getPrimaryColor() != null ? colorPickerProperties.getPrimaryColor().green : -1 );
        values.put( "blue", colorPickerProperties.getPrimaryColor() != null ? colorPickerProperties.getPrimaryColor().blue : -1 );
        values.put( "light_state_id", colorPickerProperties.getEndTime() );
        // Areas are stored as ordinals, so reordering AreaType constants changes the meaning of
        // existing rows.
        values.put( "area_type", colorPickerProperties.getArea() != null ? colorPickerProperties.getArea().ordinal() : AreaType.UNKNOWN_AREA.ordinal());
        values.put( "area_order", colorPickerProperties.getIndex() );
        
        return values;
    }

    @Override
    protected final String getTableName()
    {
    
        return "COLOR_PICKER_PROPERTIES";
    } 
    
    
}
