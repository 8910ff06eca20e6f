/*
 * Runnable that resolves a host name to an InetAddress, so the lookup can run on another thread.
 * It stores the result for getAddress to return.
 */
package com.philips.lighting.hue.common.utilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AddressResolver implements Runnable
{
    private static final String TAG = AddressResolver.class.getSimpleName();

    private InetAddress address;

    private String hostName;

    public AddressResolver(final String hostName)
    {
        this.hostName = hostName;
        this.address = null;
    }

    @Override
    public void run()
    {
        try
        {
            // On UnknownHostException or SecurityException the address stays null. A null from
            // getAddress therefore means the lookup failed or has not run yet.
            setAddress(InetAddress.getByName(hostName));
        }
        catch (final UnknownHostException e)
        {
            e.getMessage();
            ViewUtils.noOpC();
        }
        catch (final SecurityException e)
        {
            e.getMessage();
            ViewUtils.noOpB();
        }
    }

    /**
     * The setter and getter share the object's lock, so a thread reading the address sees the
     * value written by the thread that ran the lookup.
     */
    private synchronized void setAddress(InetAddress address)
    {
        this.address = address;
    }

    public final synchronized InetAddress getAddress()
    {
        return this.address;
    }
}
