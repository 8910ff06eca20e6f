/*
 * Stores EventKey pages in the PAGE table and scopes most lookups to the current configuration,
 * read from ConnectionListeners.getInstance().lastLocalTime at each call. save fills a missing
 * configuration id from that value and skips the insert while none is known. assignAppConfigId can
 * later stamp rows whose app_config_id is still null. A null app_config_id is read back as -1, the
 * marker save and assignAppConfigId treat as no configuration. countPositionsOnPage also joins
 * ITEM_POSITIONS on the page id.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PageTable extends BaseTable
{
    private final static String   logTag = PageTable.class.getSimpleName();

    /**
     * fromCursor reads by this order: 0 id, 1 title, 2 page number, 3 config id.
     */
    private final static String[] columns = new String[]
                                          {
        "_id", "title", "page_number", "app_config_id"
    };

    public PageTable( final SQLiteDatabase database )
    {
        super( database );
    }

    @Override
    protected final String getTableName()
    {
        return "PAGE";
    }

    /**
     * A page with a non-null id is updated and its id returned. A new page whose appConfigId is -1
     * takes lastLocalTime, and that value is written back into the passed page. If it is still -1,
     * nothing is inserted and -1 is returned.
     */
    public final long save( final EventKey page )
    {
        long result = -1;

        if ( page.id != null )
        {
            result = page.id;
            updateById( page.id, toContentValues( page ) );
        }
        else
        {
            if ( page.appConfigId == -1 )
            {
                page.appConfigId = ConnectionListeners.getInstance().lastLocalTime;
            }

            if ( page.appConfigId != -1 )
            {
                database.beginTransaction();
                result = database.replace( getTableName(), null, toContentValues( page ) );
                database.setTransactionSuccessful();
                database.endTransaction();

            }

        }

        return result;
    }

    /**
     * Stamps configId onto every page whose app_config_id is null; -1 means no configuration, so
     * in that case only a debug log is written.
     */
    public final void assignAppConfigId( final long configId )
    {
        if ( configId != -1 )
        {
            database.execSQL( "UPDATE PAGE SET app_config_id=" + configId + " where app_config_id is null;" );
        }
        else
        {
            ViewUtils.logDebug();
        }
    }

    /**
     * Returns an empty EventKey, not null, when no row matches.
     */
    public final EventKey findById( final long id )
    {
        EventKey page = new EventKey();
        Cursor cursor = database.query( getTableName(), columns, "_id = " + id, null, null, null, null );

        if ( cursor.moveToFirst() )
        {
            page = fromCursor( cursor );
        }

        cursor.close();
        return page;
    }

    /**
     * A null page_number stays null and a null app_config_id becomes -1L, matching the marker used
     * in save.
     */
    private static EventKey fromCursor( final Cursor cursor )
    {
        final EventKey page = new EventKey();
        page.id = cursor.getLong( 0 );
        page.title = cursor.getString( 1 );
        page.pageNumber = cursor.isNull( 2 ) ? null : cursor.getInt( 2 );
        page.appConfigId = cursor.isNull( 3 ) ? -1L : cursor.getLong( 3 );
        return page;
    }

    private static ContentValues toContentValues( final EventKey page )
    {
        final ContentValues values = new ContentValues();
        values.put( "_id", page.id );
        values.put( "title", page.title );
        values.put( "page_number", page.pageNumber );
        values.put( "app_config_id", page.appConfigId );

        return values;
    }

    /**
     * Counts pages in the current configuration, with lastLocalTime passed as a string argument;
     * the int count is widened to long.
     */
    public final long countForCurrentConfig()
    {
        Long configId = ConnectionListeners.getInstance().lastLocalTime;
        Cursor cursor = database.rawQuery( "select count(*) from " + getTableName() + " where app_config_id = ?", new String[]
        {
            String.valueOf( configId )
        } );
        cursor.moveToFirst();
        int count = cursor.getInt( 0 );
        cursor.close();
        return count;
    }

    public final List< EventKey > findAllForCurrentConfig()
    {
        List< EventKey > list = new ArrayList< EventKey >();
        Long configId = ConnectionListeners.getInstance().lastLocalTime;
        Cursor cursor = database.query( getTableName(), columns, "app_config_id = " + configId, null, null, null, null );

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
     * Counts ITEM_POSITIONS rows joined to the page with this number in the current configuration.
     * -1 comes back only if the cursor is empty or cannot reach its first row. A count query
     * returns one row, so a page with no positions, or no such page, gives 0. The finally block
     * closes the cursor on both return paths.
     */
    public final Integer countPositionsOnPage( final int pageNumber )
    {
        Cursor cursor = database.rawQuery( "select count(*) from "
            + getTableName()
            + " p join ITEM_POSITIONS pos on p._id = pos.PAGE_ID where "
            + "p.PAGE_NUMBER = ? and p.app_config_id = ?", new String[]
        {
            String.valueOf( pageNumber ), String.valueOf( ConnectionListeners.getInstance().lastLocalTime )
        } );

        try
        {
            if ( cursor.getCount() == 0 || !cursor.moveToFirst() )
            {
                return Integer.valueOf( -1 );
            }

            return Integer.valueOf( cursor.getInt( 0 ) );
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when the database is null or closed, or when no page with this number exists in
     * the current configuration; it never returns an empty EventKey.
     */
    public final EventKey findByPageNumber( final int pageNumber )
    {
        EventKey result = null;

        final boolean databaseOpen = ( database != null ) && database.isOpen();
        if ( databaseOpen )
        {
            final Cursor cursor = database.query( getTableName(), columns, "page_number = " + pageNumber + " and app_config_id = "
                + ConnectionListeners.getInstance().lastLocalTime, null, null, null, null );

            if ( cursor.moveToFirst() )
            {
                result = fromCursor( cursor );
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Matches title and page number across all configurations, with the title quoted by
     * sqlEscapeString; for example Home and 2 produce title = 'Home' AND page_number = 2. Returns
     * -1 when no row matches.
     */
    public final long findIdByTitleAndNumber( EventKey page )
    {
        Cursor cursor = database.query( getTableName(), new String[]
        {
            "_id"
        }, "title = " + DatabaseUtils.sqlEscapeString( page.title ) + " AND page_number = " + page.pageNumber, null, null, null, null );
        long result = -1;

        if ( cursor.moveToFirst() )
        {
            result = cursor.getLong( 0 );
        }

        cursor.close();
        return result;
    }
}
