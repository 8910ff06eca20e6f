/*
 * Performs blocking HTTP GET and POST requests and returns the whole response body as a string, or
 * null on failure. Both methods first call openConnection, which stores a new HttpURLConnection in
 * a field and applies the request method and timeouts. They then read either the normal or the
 * error stream, depending on the status code. The finally blocks close the reader and disconnect
 * whatever connection the field holds, so one instance should serve one request at a time.
 */
package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.sdk.util.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PortalHttpClient
{
    private String logTag = "PHPortalHttpClient";
    /**
     * Set by openConnection and read by both request methods; it is not cleared after disconnect,
     * so it keeps referring to the last request's connection.
     */
    HttpURLConnection connection;

    /**
     * Builds the connection but does not connect; callers call connect themselves. Connect and
     * read timeouts default to 20000 ms each and are replaced by the BridgeManager values when
     * that singleton exists.
     */
    private void openConnection(final String reqURL, final String requestMenthod) throws IOException
    {
        // Query strings carry the portal token, so they are left out of the log
        final int queryStart = reqURL == null ? -1 : reqURL.indexOf('?');
        Logger.debug(logTag, "openConnection with URL:" + (queryStart < 0 ? reqURL : reqURL.substring(0, queryStart)));
        int connectTimeout = 20000;
        int readTimeout = 20000;

        if (BridgeManager.instance != null)
        {
            connectTimeout = BridgeManager.instance.connectTimeout;
            readTimeout = BridgeManager.instance.readTimeout;
        }

        // A malformed URL throws here, and each caller's catch turns that into a null result.
        final URL url = new URL(reqURL);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(requestMenthod);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
    }

    /**
     * Returns the body for any status that supplies one, so callers get error bodies as well as
     * 200 responses and must check the content themselves.
     */
    public final String httpGet(final String reqURL)
    {
        String response = null;
        BufferedReader reader = null;
        try
        {
            this.openConnection(reqURL, "GET");

            if (connection != null)
            {
                connection.connect();
                int respCode = connection.getResponseCode();
                InputStream is;

                // Only 200 reads the input stream; every other status, including other 2xx codes,
                // reads getErrorStream, which can be null and then gives a null result.
                if (respCode == HttpURLConnection.HTTP_OK)
                {
                    is = connection.getInputStream();
                }
                else
                {
                    is = connection.getErrorStream();
                }

                if (is != null)
                {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    final StringBuffer result = new StringBuffer("");
                    // Each line, the last included, gets the platform line separator appended, so
                    // a body "a\nb" comes back as "a", separator, "b", separator.
                    final String eol = System.getProperty("line.separator");
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line + eol);
                    }
                    // Closed here and again in finally; a second close of a BufferedReader has no
                    // effect.
                    reader.close();

                    response = result.toString();
                }
                else
                {
                    // Returning from inside try still runs finally, so the connection is
                    // disconnected, but the response log below is skipped.
                    return response;
                }
            }
            else
            {
                return response;
            }
        }
        catch (Exception exception)
        {
            // Errors are not rethrown and are only printed when logging is on, so the caller just
            // receives null.
            if (Logger.isEnabled())
            {
                exception.printStackTrace();
            }
        }
        finally
        {
            // The connection is disconnected whether or not a reader was opened.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ex)
                {
                    if (Logger.isEnabled())
                    {
                        ex.printStackTrace();
                    }
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Logs the full body, whatever the server returned.
        Logger.debug(logTag, "Bridge Response : " + response);
        return response;
    }

    /**
     * Sends data as a UTF-8 request body and reads the reply the same way httpGet does; the data
     * string is logged unfiltered at debug level first.
     */
    public final String httpPost(final String data, final String reqURL)
    {
        String response = null;
        Logger.debug(logTag, "DATA : " + data);

        BufferedReader reader = null;
        try
        {
            this.openConnection(reqURL, "POST");

            if (connection != null)
            {
                connection.setDoInput(true);
                // setDoOutput has to be true before connect, or getOutputStream is refused for
                // this connection.
                connection.setDoOutput(true);
                connection.connect();

                OutputStream outputStream = connection.getOutputStream();
                if (outputStream != null)
                {
                    final OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
                    writer.write(data);
                    writer.flush();
                    // Closing the writer closes the request stream, which completes the body
                    // before the status is asked for.
                    writer.close();
                }
                else
                {
                    return response;
                }

                // getResponseCode waits for the reply, up to the read timeout, before the body can
                // be read.
                int respCode = connection.getResponseCode();
                InputStream is;

                if (respCode == HttpURLConnection.HTTP_OK)
                {
                    is = connection.getInputStream();
                }
                else
                {
                    is = connection.getErrorStream();
                }

                if (is != null)
                {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    final StringBuffer result = new StringBuffer("");
                    final String eol = System.getProperty("line.separator");
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line + eol);
                    }
                    reader.close();

                    response = result.toString();
                }
                else
                {
                    return response;
                }
            }
            else
            {
                return response;
            }
        }
        catch (Exception exception)
        {
            if (Logger.isEnabled())
            {
                exception.printStackTrace();
            }
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ex)
                {
                    if (Logger.isEnabled())
                    {
                        ex.printStackTrace();
                    }
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        Logger.debug(logTag, "Bridge Response : " + response);
        return response;
    }

}
