/*
 * Finds the database helper at runtime rather than by a compile-time reference. getHelper reads a
 * class name from the meta-data entry under a fixed key through ReflectionHelper, loads that
 * class, looks up its getInstance method and invokes it with the application context. Reflection
 * failures during the call are logged and rethrown unchecked.
 */
package com.philips.lighting.hue.common.database;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.ReflectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DatabaseHelperLocator
{
	private static final String TAG = DatabaseHelperLocator.class.getSimpleName();

	private final Context context;

	public DatabaseHelperLocator( Context context )
	{
		this.context = context;
	}

	public final SQLiteOpenDatabaseHelper getHelper()
	{
		String databaseHelperName = ReflectionHelper.getMetaDataString( "com.philips.lighting.hue.DATABASE_HELPER", context );
		
		Class< ? > databaseHelperClass = ReflectionHelper.loadClassByName( databaseHelperName );
		
		Method method = ReflectionHelper.findContextMethod( databaseHelperClass, "getInstance" );
		return invokeFactory( method );
	}

	private SQLiteOpenDatabaseHelper invokeFactory( Method method )
	{
		try
		{
			// Passing null as the receiver requires getInstance to be static; the result is cast,
			// so it must return a SQLiteOpenDatabaseHelper or a ClassCastException follows.
			return (SQLiteOpenDatabaseHelper)method.invoke( null, context.getApplicationContext() );
		}
		catch( IllegalAccessException e )
		{
			String message = "Database helper factory method is not public: getInstance " + e.getMessage();
			ViewUtils.logError();
			// Both failures are wrapped in RuntimeException, so callers of getHelper see only
			// unchecked exceptions with the original cause attached.
			throw new RuntimeException( e );
		}
		catch( InvocationTargetException e )
		{
			String message = "Failed to invoke database helper factory method: getInstance " + e.getMessage();
			ViewUtils.logError();
			throw new RuntimeException( e );
		}
	}
}
