/*
 * Abstract base for the table DAOs: it holds the shared SQLiteDatabase and offers delete and
 * update by _id on the table each subclass names through getTableName. Each operation runs in its
 * own transaction.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTable
{
    protected final SQLiteDatabase database;
    
    public BaseTable( SQLiteDatabase database )
    {
        this.database = database;
    }
    
    protected abstract String getTableName();

    public void deleteById( long id )
    {
        database.beginTransaction();
        // A missing id deletes nothing and raises no error.
        database.delete( getTableName(), "_id = " + id, null );
        database.setTransactionSuccessful();
        database.endTransaction();
    }   

    /**
     * Updates the row with this _id in its own transaction, which ends even when the update throws.
     */
    protected final void updateById( Object id, ContentValues values )
    {
        database.beginTransaction();
        try
        {
            database.update( getTableName(), values, "_id = " + id, null );
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
    
}
