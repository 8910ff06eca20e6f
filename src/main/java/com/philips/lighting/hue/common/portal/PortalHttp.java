/*
 * Sends HTTP requests to the scene portal and turns each reply into a PortalResponse or a
 * PortalStatus. Plain GET, DELETE and streamed GET share one static Apache client. The methods
 * that send a body (raw bytes or a form field) each open their own HttpURLConnection. Reply codes
 * are mapped the same way throughout: 200 gives NONE (for the GET methods only when an entity is
 * present), 404 gives SCENE_API_UNKNOWN_ON_PORTAL and 410 gives
 * SCENE_API_VERSION_NO_LONGER_SUPPORTED. 400 gives SCENE_API_INVALID_DATA, but only in the
 * body-sending methods, and any other code gives SCENE_API_NO_CONNECTION. Text bodies are read as
 * UTF-8 lines, each followed by the platform line separator.
 */
package com.philips.lighting.hue.common.portal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class PortalHttp {
    /**
     * Shared by executeGet, executeDelete and getStream, so each reply's content should be fully
     * read or closed before that connection is reused; getStream leaves this to whoever takes the
     * stream.
     */
    private static DefaultHttpClient httpClient = new DefaultHttpClient();

    /**
     * On 200 with an entity, the whole body is read through readStream into response.body and
     * status becomes NONE. On 200 without an entity, or after any exception, body and status keep
     * whatever a new PortalResponse holds.
     */
    public static PortalResponse executeGet(String url) {
        HttpGet httpRequest = new HttpGet(url);
        PortalResponse response = new PortalResponse();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    response.body = readStream(entity.getContent());
                    response.status = PortalStatus.NONE;
                }
            } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                response.status = PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL;
            } else if (statusCode == HttpStatus.SC_GONE) {
                response.status = PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED;
            } else {
                response.status = PortalStatus.SCENE_API_NO_CONNECTION;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Aborting releases the shared client's connection after a failed exchange.
            httpRequest.abort();
        }
        return response;
    }

    /**
     * Writes dataToSend unchanged with the given method and Content-Type, such as the multipart
     * body built in ScenePortal.sendScene. Body and NONE are set only on 200; other codes set only
     * the mapped status, and any exception makes the method return null, so callers must check for
     * null.
     */
    public static PortalResponse sendRequestWithBody(byte[] dataToSend, String url, String constentType, String requestMethod) {
        HttpClient client = new DefaultHttpClient();
        PortalResponse response = null;
        try {
            client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            // Connect timeout in milliseconds: 120 * 1000 = 120000, that is two minutes.
            con.setConnectTimeout(120 * 1000);
            con.setRequestMethod(requestMethod);
            con.setRequestProperty("Content-Type", constentType);
            con.connect();

            // The body is written and its stream closed before getResponseCode, which then waits
            // for the server's reply.
            OutputStream os = con.getOutputStream();
            os.write(dataToSend);
            os.close();

            int responseCode = con.getResponseCode();
            response = new PortalResponse();
            InputStream is;
            BufferedReader bReader;
            StringBuffer sBuffer;
            String liString;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = (InputStream) con.getContent();
                bReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                sBuffer = new StringBuffer("");
                String lineSeparator = System.getProperty("line.separator");
                // Appends the separator after every line, including the last, so a reply of lines
                // "a" and "b" becomes "a" + sep + "b" + sep; when readLine returns null the reader
                // is closed and the response is returned at once.
                do {
                    liString = bReader.readLine();
                    if (liString != null) {
                        sBuffer.append(liString).append(lineSeparator);
                    } else {
                        bReader.close();
                        String responseString = sBuffer.toString();
                        if (responseString != null) {
                            response.body = responseString;
                            response.status = PortalStatus.NONE;
                        }
                        return response;
                    }
                } while (true);
            }
            is = con.getErrorStream();
            if (is != null) {
                bReader = new BufferedReader(new InputStreamReader(is));
                for (String line = bReader.readLine(); line != null; line = bReader.readLine()) {
                    System.out.println(line);
                }
            }
            if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                response.status = PortalStatus.SCENE_API_INVALID_DATA;
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                response.status = PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL;
            } else if (responseCode == HttpURLConnection.HTTP_GONE) {
                response.status = PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED;
            } else {
                response.status = PortalStatus.SCENE_API_NO_CONNECTION;
            }
            return response;
        } catch (ClientProtocolException e) {
            // Every failure path falls through to return null, so no status reaches the caller.
            e.toString();
            ViewUtils.noOpD();
        } catch (IOException e) {
            e.toString();
            ViewUtils.noOpD();
        } catch (Exception e) {
            e.toString();
            ViewUtils.noOpD();
        }
        return null;
    }

    /**
     * Reads an InputStream, passed as Object and cast here, as UTF-8 text with the platform
     * separator after each line. Returns null for a null argument or when decoding or reading
     * fails; once the reader exists it is closed in finally, which also closes the stream.
     */
    private static String readStream(Object res) {
        String contentString = null;
        if (res != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader((InputStream) res, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                do {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append(NL);
                } while (true);
                contentString = sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contentString;
    }

    /**
     * The entity is consumed before the status is checked so that the shared client's connection
     * is free for later requests. 200 gives NONE, 410 and 404 map as elsewhere, and any other code
     * or an IOException gives SCENE_API_NO_CONNECTION.
     */
    public static PortalStatus executeDelete(String url) {
        HttpDelete httpRequest = new HttpDelete(url);
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                entity.consumeContent();
            }
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return PortalStatus.NONE;
            }
            if (statusCode == HttpStatus.SC_GONE) {
                return PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED;
            }
            if (statusCode == HttpStatus.SC_NOT_FOUND) {
                return PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL;
            }
        } catch (IOException e) {
            e.printStackTrace();
            httpRequest.abort();
        }
        return PortalStatus.SCENE_API_NO_CONNECTION;
    }

    /**
     * Sends dataToSend as a single form field named sceneinfo, URL-encoded as UTF-8, so the JSON
     * {"a":1} goes out as sceneinfo=%7B%22a%22%3A1%7D. Replies are handled as in
     * sendRequestWithBody, except that the error stream is not read and only MalformedURLException
     * and IOException are caught, each giving null.
     */
    public static PortalResponse sendFormPost(String dataToSend, String url, String constentType, String requestMethod) {
        HttpClient client = new DefaultHttpClient();
        PortalResponse response = null;
        client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setConnectTimeout(120 * 1000);
            con.setRequestMethod(requestMethod);
            String data = URLEncoder.encode(dataToSend, "UTF-8");
            con.setRequestProperty("Content-Type", constentType);
            byte[] content = ("sceneinfo=" + data).getBytes("UTF-8");
            con.connect();

            OutputStream os = con.getOutputStream();
            os.write(content);
            os.close();

            int responseCode = con.getResponseCode();
            response = new PortalResponse();
            InputStream is;
            BufferedReader bReader;
            StringBuffer sBuffer;
            String liString;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = (InputStream) con.getContent();
                bReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                sBuffer = new StringBuffer("");
                String lineSeparator = System.getProperty("line.separator");
                do {
                    liString = bReader.readLine();
                    if (liString != null) {
                        sBuffer.append(liString).append(lineSeparator);
                    } else {
                        bReader.close();
                        String responseString = sBuffer.toString();
                        if (responseString != null) {
                            response.body = responseString;
                            response.status = PortalStatus.NONE;
                        }
                        return response;
                    }
                } while (true);
            }
            // Non-200 replies get only a status here; response.body stays as created.
            if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                response.status = PortalStatus.SCENE_API_INVALID_DATA;
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                response.status = PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL;
            } else if (responseCode == HttpURLConnection.HTTP_GONE) {
                response.status = PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED;
            } else {
                response.status = PortalStatus.SCENE_API_NO_CONNECTION;
            }
            return response;
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Works like executeGet but keeps the entity's open InputStream in response.stream instead of
     * reading it. The caller owns that stream and must close it, as ScenePortal.getImage does;
     * until then the shared client's connection stays in use.
     */
    public static PortalResponse getStream(String url) {
        HttpGet httpRequest = new HttpGet(url);
        PortalResponse response = new PortalResponse();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    response.stream = entity.getContent();
                    response.status = PortalStatus.NONE;
                }
            } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                response.status = PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL;
            } else if (statusCode == HttpStatus.SC_GONE) {
                response.status = PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED;
            } else {
                response.status = PortalStatus.SCENE_API_NO_CONNECTION;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            httpRequest.abort();
        }
        return response;
    }
}
