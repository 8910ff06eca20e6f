/*
 * Sends a multipart/form-data POST to a bridge address. The constructor opens the connection with
 * the boundary content type and a hue-whitelist header and exposes its output stream and writer;
 * callers write the parts through them, separated by the public boundary. finish then writes the
 * closing boundary, sends the body and returns the response lines. finish must come last and only
 * once, because it closes the writer.
 */
package com.philips.lighting.hue.common.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class MultipartUploader
{
    // Generate a boundary string
    public final String boundary;

    private HttpURLConnection connection;

    public OutputStream output;

    // Writer that will be used to write properties down the stream
    public PrintWriter writer;

    public MultipartUploader(final String requestURL, final String charset, final String hueWhitelist) throws IOException
    {
        boundary = "===" + System.currentTimeMillis() + "===";

        try
        {
            connection = (HttpURLConnection)new URL(com.philips.lighting.hue.sdk.localbridge.HttpClient2.withBridgePort(requestURL)).openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Both the read and the connect timeout are 60 seconds.
            connection.setReadTimeout(60 * 1000);
            connection.setConnectTimeout(60 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // hueWhitelist
            connection.setRequestProperty("hue-whitelist", hueWhitelist);

            output = connection.getOutputStream();
            // The writer flushes by itself on println; charset sets the encoding of the text
            // written through it.
            writer = new PrintWriter(new OutputStreamWriter(output, charset), true);

        }
        catch (final IOException e)
        {
            final String errorMessage = e.getClass().getSimpleName() + ": " + e.getMessage();
            ViewUtils.noOpA();

            // The exception is rethrown, so no uploader is created when the connection cannot be
            // opened.
            throw e;
        }
    }

    public final List finish() throws IOException
    {
        final List response = new ArrayList();

        writer.append("\r\n").flush();

        // End of multipart/form-data.
        writer.append("--").append(boundary).append("--").append("\r\n");
        // Closing the writer also closes the request body, which has to be complete before
        // getResponseCode sends it and waits for the reply.
        writer.close();

        // Checks server's status code first
        final int status = connection.getResponseCode();
        // Only 200 counts as success. Any other status, other 2xx codes included, releases the
        // connection and throws an IOException such as "Server returned non-OK status: 500".
        if (status == HttpURLConnection.HTTP_OK)
        {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            // Each line of the response body is stored without its line terminator.
            while ((line = reader.readLine()) != null)
            {
                response.add(line);
            }
            reader.close();
            output.close();
            connection.disconnect();
        }
        else
        {
            final InputStream errorStream = connection.getErrorStream();
            if (errorStream != null)
            {
                errorStream.close();
            }
            connection.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }

        return response;
    }
}
