/*
 * Prepares the cache for a bridge connection on a background thread and then completes the
 * connection. doInBackground holds the manager's lock while it migrates the database, initialises
 * service items for the bridge and waits for scene callbacks; if the service manager is not
 * initialised, it cancels instead. onPostExecute acts only when not cancelled: it marks the
 * connection pending, records the first-ever connection, updates the stored state and hands
 * control back to the ConnectionStarter.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class ConnectTask extends BackgroundTask
{
    final ConnectionState state;
    final Bridge bridge;
    final LightCacheManager manager;
    final ConnectionStarter callback;
    
    ConnectTask( LightCacheManager manager, Bridge bridge, ConnectionState state, ConnectionStarter callback )
    {
        this.manager = manager;
        this.bridge = bridge;
        this.state = state;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground( Object[] params ) 
    {
        android.os.Process.setThreadPriority( 9 );
        // Locking on the manager keeps this initialisation from overlapping any other code that
        // synchronises on the same manager.
        synchronized (this.manager)
        {
            if ( HueServiceManager.getInstance().isInitialized() )
            {
                DatabaseManager.getInstance().migrateDatabase();
                HueServiceManager.getInstance().initializeItems( this.bridge, true, true );
                SceneLibrary.awaitCallbacks();
            }
            else
            {
                cancel( true );
            }
        }
        return null;
    }
        
    @Override
    public final void onPostExecute( Object result )
    {
        if ( !cancelled.get() )
        {
            manager.onConnectionPending( this.state );
            AppSettings.getInstance( manager.context );
            if ( !AppSettings.wasEverConnected() )
            {
                AppSettings.getInstance( manager.context );
                AppSettings.setEverConnected();
            }
            manager.updateConnectionState( this.bridge, this.state );
            callback.connecting = false;
            callback.connect();
        }
    }
}
