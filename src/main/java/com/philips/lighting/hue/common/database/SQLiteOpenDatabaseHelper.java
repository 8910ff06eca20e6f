/*
 * Base SQLiteOpenHelper that keeps a Context so subclasses can run SQL scripts stored as raw
 * resources. executeScript reads the whole resource into a string, splits it on semicolons, strips
 * whole-line comments and line breaks from each piece, and runs every non-empty piece in order on
 * the given database. IO and SQL failures are logged and rethrown as RuntimeException.
 */
package com.philips.lighting.hue.common.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.IOException;
import java.io.InputStream;

public abstract class SQLiteOpenDatabaseHelper extends SQLiteOpenHelper
{
	private static final String TAG = SQLiteOpenDatabaseHelper.class.getSimpleName();

	private final Context context;

	public SQLiteOpenDatabaseHelper( Context context, String name, int version )
	{
		// A null CursorFactory makes the helper use the default cursors.
		super( context, name, null, version );
		this.context = context;
	}

	public final void executeScript( SQLiteDatabase db, int resourceId ) 
	{
		try 
		{
			Resources resources = context.getResources();
			InputStream inputStream = resources.openRawResource( resourceId );
			
			// The resource is read with one read into a buffer sized by available() and decoded
			// with the platform default charset.
			byte[] buffer = new byte[ inputStream.available() ];
			inputStream.read( buffer );
			inputStream.close();
			
			String script = new String( buffer );
			// Splitting on every semicolon means a statement must not contain one inside itself,
			// such as in a string literal or trigger body.
			String[] lines = script.trim().split( ";" );
			
            for ( String line : lines )
            {
                // Only lines that start with optional whitespace and then "--" are removed; for
                // "-- x\nCREATE TABLE t (a)" the result is "CREATE TABLE t (a)", while a trailing
                // "--" after SQL on the same line stays.
                String preparedLine = line.replaceAll( "(?m)^\\s*--.*$", "" ).replaceAll( "\\r|\\n", " " ).trim();
                
            	// Whole-line "--" comments are removed and line breaks become spaces, so pieces left
            	// empty are skipped.
            	if ( !preparedLine.isEmpty() && !preparedLine.startsWith( "--" ) )
            	{
            		// An SQLException stops the loop, so statements after the failing one are not
            		// run.
            		db.execSQL( preparedLine );  
            	}
            }  
		} 
		catch( IOException e )
		{
			e.getMessage();
			ViewUtils.logError();
			throw new RuntimeException( e );
		}
		catch( SQLException e )
		{
			e.getMessage();
			ViewUtils.logError();
			throw new RuntimeException( e );
		}
	}
}
