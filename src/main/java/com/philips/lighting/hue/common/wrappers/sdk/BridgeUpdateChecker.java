/*
 * Polls the bridge's configuration and reports ready once its swupdate section has notify set to
 * true. isReady builds the config address from the poller's updater URL and fetches it as JSON. It
 * returns false for a null response or for any exception.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.replace.JsonHttpClient;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import org.json.JSONObject;

public final class BridgeUpdateChecker extends DefaultReadyPoller
{
    final SideLoadUpdater owner2;

    public BridgeUpdateChecker( SideLoadUpdater owner1, String theUrl, String theUsername, Context theContext )
    {
        super( owner1, theUrl, theUsername, theContext );
        owner2 = owner1;
    }

    @Override
    public final boolean isReady( int pollCounter1 )
    {
        boolean ready = false;

        JsonHttpClient client = new JsonHttpClient( SideLoadUpdater.tag );

        try
        {
            String newUrl = url.replace( "updater", "api/" + username + "/config" );

            ViewUtils.noOpC();

            JSONObject json = client.fetchJson( newUrl );

            if ( json != null )
            {
                JSONObject swupdate = json.getJSONObject( "swupdate" );
                if ( swupdate != null )
                {
                    ready = swupdate.getBoolean( "notify" );
                    ViewUtils.noOpD();
                }

            }

            return ready;

        }
        catch ( Exception e )
        {

            // org.json getters throw when swupdate or notify is absent, so a missing key ends here
            // and yields false.
            ViewUtils.noOpB();

            return ready;
        }
    }
}
