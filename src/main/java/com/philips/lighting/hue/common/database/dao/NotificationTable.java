/*
 * Persists ObjectMetadata notifications in the NOTIFICATION table, one row per notification with
 * the timestamp field used as the row id, and reads them back. save either updates the row in
 * place or writes it with replace. Every lookup builds a Cursor and maps rows through fromCursor,
 * either directly or through readAll, which closes the cursor. Dates go through the DateFormats
 * and DateParser instances created in the constructor, so toContentValues and fromCursor stay
 * symmetric. The extras Bundle is stored as the raw bytes of a marshalled Parcel.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.format.DateFormats;
import com.philips.lighting.hue.common.notification.format.DateParser;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.LinkedList;
import java.util.List;

public final class NotificationTable extends BaseTable
{
    /**
     * fromCursor reads columns by index 0 to 4, so reordering this array changes which field each
     * getter fills.
     */
    private final static String[] columns = new String[]
    {
        "_id", "issued_date", "is_read", "type", "extras"
    };

    /**
     * toContentValues uses this to turn the created date into issued_date text, and fromCursor
     * reads it back with dateParser.
     */
    private DateFormats           dateFormatter;
    private DateParser            dateParser;

    public NotificationTable( final SQLiteDatabase db )
    {
        super( db );
        dateFormatter = new DateFormats();
        dateParser = new DateParser();
    }

    @Override
    protected final String getTableName()
    {
        return "NOTIFICATION";
    }

    /**
     * A non-null timestamp is the row id: that row is updated and the timestamp returned, for
     * example 42 returns 42 without going through replace. Otherwise the row is written with
     * replace inside a transaction, and the id that replace reports is returned, which is -1 if
     * the write failed.
     */
    public final long save( final ObjectMetadata notification )
    {
        long id;
        if ( notification.timestamp != null )
        {
            id = notification.timestamp;
            updateById( notification.timestamp, toContentValues( notification ) );
        }
        else
        {
            database.beginTransaction();
            id = database.replace( getTableName(), null, toContentValues( notification ) );
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        return id;
    }

    /**
     * Returns an empty ObjectMetadata, not null, when no row has this _id.
     */
    public final ObjectMetadata findById( final long id )
    {
        ObjectMetadata notification = new ObjectMetadata();
        Cursor cursor = database.query( getTableName(), columns, "_id" + "=" + id, null, null, null, null );
        if ( cursor.moveToFirst() )
        {
            notification = fromCursor( cursor );
        }

        cursor.close();
        return notification;
    }

    /**
     * Unlike findById, this returns null when nothing matches; it runs the full findByType query
     * and keeps only the first row.
     */
    public final ObjectMetadata findFirstByType( final NotificationType type )
    {
        List< ObjectMetadata > list = findByType( type );
        return ( list.size() > 0 ) ? list.get( 0 ) : null;
    }

    /**
     * An invalid type gives false, because findByType returns an empty list for it without
     * querying.
     */
    public final boolean hasType( final NotificationType type )
    {
        return !( findByType( type ).isEmpty() );
    }

    /**
     * An invalid type returns a new empty list without querying; otherwise the type's numeric code
     * goes straight into the where clause.
     */
    public final List< ObjectMetadata > findByType( final NotificationType type )
    {
        if ( !NotificationType.isValid( type ) )
        {
            return new LinkedList< ObjectMetadata >();
        }

        Cursor cursor = database.query( getTableName(), columns, "type" + "=" + type.getCode(), null, null, null, null );
        return readAll( cursor );
    }

    private List< ObjectMetadata > queryAll()
    {
        Cursor cursor = database.query( getTableName(), columns, null, null, null, null, null );
        return readAll( cursor );
    }

    /**
     * Loads every row, then drops those whose status is UNKNOWN.
     */
    public final List< ObjectMetadata > getKnownNotifications()
    {
        List< ObjectMetadata > list = new LinkedList< ObjectMetadata >();
        for ( ObjectMetadata notif : queryAll() )
        {
            if ( notif.status != NotificationType.UNKNOWN )
            {
                list.add( notif );
            }
        }
        return list;
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst succeeds and the -1 starting value is
     * always overwritten.
     */
    public final int getCount()
    {
        int count = -1;
        Cursor cursor = database.rawQuery( "select count(*) from " + getTableName(), null );
        cursor.moveToFirst();
        count = cursor.getInt( 0 );
        cursor.close();
        return count;
    }

    /**
     * Counts rows with is_read 0 and a type code other than the second bound argument.
     * toContentValues stores the selected flag as a boolean, which SQLite keeps as 0 or 1, so
     * unread rows match 0.
     */
    public final int getUnreadCount()
    {
        int count = -1;

        String[] arguments = new String[]
        {
            "0", "14"
        };

        Cursor cursor = database.rawQuery( "select count(*) from " + getTableName() + " where is_read = ? and type <> ?", arguments );
        cursor.moveToFirst();
        count = cursor.getInt( 0 );
        cursor.close();
        return count;
    }

    /**
     * Maps one row by position in columns, and is_read counts as true only when it is exactly 1.
     * The extras blob is unmarshalled into a fresh Parcel, and the position is rewound to 0 before
     * readBundle, because unmarshall leaves it at the end. The Parcel is then recycled.
     */
    private ObjectMetadata fromCursor( final Cursor cursor )
    {
        final ObjectMetadata notification = new ObjectMetadata();
        notification.timestamp = cursor.getLong( 0 );
        notification.created = dateParser.parseDateTime( cursor.getString( 1 ) );
        notification.setSelected( cursor.getInt( 2 ) == 1 );
        notification.status = NotificationType.fromCode( cursor.getInt( 3 ) );

        byte[] bytes = cursor.getBlob( 4 );
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall( bytes, 0, bytes.length );
        parcel.setDataPosition( 0 );
        notification.extras = parcel.readBundle();
        parcel.recycle();
        return notification;
    }

    /**
     * The selected field is unboxed with booleanValue, so it must be non-null. The extras are
     * written with writeToParcel and stored as marshalled bytes, the layout readBundle expects in
     * fromCursor.
     */
    private ContentValues toContentValues( final ObjectMetadata notification )
    {
        final ContentValues values = new ContentValues();
        values.put( "_id", notification.timestamp );
        values.put( "issued_date", dateFormatter.formatDateTime( notification.created ) );
        values.put( "is_read", notification.selected.booleanValue() );
        values.put( "type", notification.status.getCode() );

        Parcelable p = notification.extras;
        Parcel parcel = Parcel.obtain();
        p.writeToParcel( parcel, 0 );
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        values.put( "extras", bytes );
        return values;
    }

    /**
     * Walks from the first row until past the last, so an empty cursor gives an empty list. The
     * cursor is closed here and must not be reused by callers.
     */
    private List< ObjectMetadata > readAll( final Cursor cursor )
    {
        final List< ObjectMetadata > result = new LinkedList< ObjectMetadata >();
        if ( cursor.moveToFirst() )
        {
            while ( !cursor.isAfterLast() )
            {
                result.add( fromCursor( cursor ) );
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

}
