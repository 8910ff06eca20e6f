package com.philips.lighting.hue.common.bridge.replace;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The Class JsonHttpClient.
 */
public final class JsonHttpClient
{

    /** The class name for the log message tag. */
    private final String tag;

    /**
     * Instantiates a new json http client.
     * 
     * @param tag
     *            the class name for the log message tag
     */
    public JsonHttpClient(String tag)
    {
        this.tag = tag;
    }

    /**
     * Fetches the JSON object from the server.
     * 
     * @param urlPath
     *            The URL path
     * @return The JSON object response
     */
    public final JSONObject fetchJson(String urlPath)
    {
        JSONObject result = null;
        try
        {
            URL url = new URL(com.philips.lighting.hue.sdk.localbridge.HttpClient2.withBridgePort(urlPath));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // 8000 ms is 8 s. This limits only the time to connect.
            urlConnection.setConnectTimeout(8000);
            urlConnection.connect();

            try
            {
                int responseCode = urlConnection.getResponseCode();
                // Any status other than 200 leaves the result null.
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String jsonString = readStream(new BufferedInputStream(urlConnection.getInputStream()));
                    result = new JSONObject(jsonString);
                }
                else
                {
                    ViewUtils.noOpC();
                }
            }
            finally
            {
                // The connection is released whether reading succeeded or threw.
                urlConnection.disconnect();
            }
        }
        catch (Exception e)
        {
            // No-op
            ViewUtils.noOpB();
        }
        // Null covers every failure: a malformed URL, a network error, a non-200 status, or a body
        // that is not a JSON object. Callers must check for null.
        return result;
    }

    /**
     * Reads the json string response.
     * 
     * @param in
     *            The input stream
     * @return The json string
     * @throws IOException
     */
    private static String readStream(InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder result = new StringBuilder();
        String line;
        // readLine drops line breaks, so a multi-line body is joined into one string. JSON parsing
        // accepts this because raw line breaks can only appear there as whitespace.
        while ((line = reader.readLine()) != null)
        {
            result.append(line);
        }
        return result.toString();
    }

}
