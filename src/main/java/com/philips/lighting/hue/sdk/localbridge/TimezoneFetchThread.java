/*
 * Fetches the bridge's time-zone names with a GET to <baseUrl>info/timezones from a background
 * thread and passes the names found by the given NamedResourceSerializer to a NamesCallback. No
 * response gives onError("Data not found"). An exception is logged when logging is enabled and
 * passed to onError as "Exception: " followed by the exception text.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.sdk.clip.NamedResourceSerializer;
import com.philips.lighting.hue.sdk.util.log.Logger;

import java.util.List;

final class TimezoneFetchThread extends Thread
{
    final NamedResourceSerializer parser;
    final NamesCallback listener;

    final LocalBridgeDelegator owner;

    TimezoneFetchThread(LocalBridgeDelegator localbridgedelegator, NamesCallback callback, NamedResourceSerializer namedresourceparser)
    {
        super();
        owner = localbridgedelegator;
        listener = callback;
        parser = namedresourceparser;
    }

    @Override
    public final void run()
    {
        try
        {
            String s = (new StringBuilder()).append(owner.getBaseUrl().append("info/timezones").toString()).toString();
            HttpClient2 httpclient = new HttpClient2();
            String s1 = httpclient.get(s);
            if(s1 == null)
            {
                if(listener != null)
                {
                    listener.onError("Data not found");
                    return;
                }
            } else
            if(listener != null)
            {
            	List<String> namelist = parser.findByName(s1);
                listener.onNamesReceived(namelist);
            }
        }
        catch(Exception exception)
        {
            // The exception is logged first, so it is recorded even when no callback is set.
            if(Logger.isEnabled())
            {
                Logger.log("PHLocalBridgeDelegator1_0", (new StringBuilder()).append("Exception: ").append(exception).toString());
            }
            if(listener != null)
            {
                listener.onError((new StringBuilder()).append("Exception: ").append(exception).toString());
            }
        }
    }
}
