/*
 * Syncs light scenes with the scene portal: it lists, fetches, creates, updates and deletes scenes
 * and downloads scene images. Each URL is built from three parts: the value of LightCacheManager's
 * getPortalUsername as the prefix, a scenes path, and the discovery id passed in as the token.
 * Every method makes one PortalHttp call, then either returns the result or reports it through a
 * SceneSyncCallback. SceneJsonMapper maps the JSON and converts timestamps with the Context given
 * to the constructor. A 410 reply while listing scenes starts the shared SceneSharingController.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenePortal {
    /**
     * Collection path: prefix P and token T give P/api/v4/scenes/?token=T, used to list scenes and
     * to create new ones.
     */
    private static String scenesPath = "/api/v4/scenes/?token=";

    /**
     * Single-scene URL built from prefix, scene id and token: P, 42 and T give
     * P/api/v4/scenes/42?token=T, used to fetch, update and delete.
     */
    private static String sceneUrlFormat = "%s/api/v4/scenes/%s?token=%s";

    /**
     * Passed to SceneJsonMapper.toDate and SceneSharingController.getInstance, and used to open
     * image files in buildMultipartBody.
     */
    private Context context = null;

    private final String tag = ScenePortal.class.getSimpleName();

    public ScenePortal(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the reply has no body, otherwise a list holding one LightCollection per
     * array element. id, defaultSID and lastModifiedDate are each set only when present, because
     * optString gives an empty string for a missing key. Parse failures are caught and the list
     * built so far is returned: an unparseable array yields an empty list, and a bad id in the
     * third element yields only the first two scenes.
     */
    public final List getAllScenes(String identifierDiscoveryId) {
        String url = LightCacheManager.getInstance().getPortalUsername() + scenesPath + identifierDiscoveryId;
        ViewUtils.noOpD();
        List list = null;
        try {
            PortalResponse portalResponse = PortalHttp.executeGet(url);
            if (portalResponse.body != null) {
                list = new ArrayList();
                JSONArray jsonArray = new JSONArray(portalResponse.body);
                for (int childPosition = 0; childPosition < jsonArray.length(); childPosition++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(childPosition);
                    LightCollection scene = new LightCollection();
                    String portalIdString = jsonObject.optString("id");
                    if (portalIdString.length() > 0) {
                        scene.setIdentifier(Long.parseLong(portalIdString));
                    }
                    String defaultSIDString = jsonObject.optString("defaultSID");
                    if (defaultSIDString.length() > 0) {
                        scene.setDefaultSid(Integer.valueOf(Integer.parseInt(defaultSIDString)));
                    }
                    String lastModifiedDateString = jsonObject.optString("lastModifiedDate");
                    if (lastModifiedDateString.length() > 0) {
                        scene.setStartTime(SceneJsonMapper.toDate(Long.parseLong(lastModifiedDateString), this.context));
                    }
                    list.add(scene);
                }
            } else if (PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED.equals(portalResponse.status)) {
                SceneSharingController.getInstance(this.context).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null id returns SCENE_API_INVALID_DATA without sending anything; otherwise the DELETE
     * status is returned unchanged.
     */
    public final PortalStatus deleteDeviceFromScene(Long sceneId, String identifierDiscoveryId) {
        ViewUtils.noOpD();
        if (sceneId == null) {
            return PortalStatus.SCENE_API_INVALID_DATA;
        }
        String url = String.format(sceneUrlFormat, new Object[]{LightCacheManager.getInstance().getPortalUsername(), sceneId, identifierDiscoveryId});
        ViewUtils.noOpD();
        return PortalHttp.executeDelete(url);
    }

    /**
     * An identifier of -1 marks a scene not yet on the portal, which is POSTed to the collection
     * URL; any other id is PUT to that scene's URL. The callback receives onSceneUpdated with an
     * error status, onSceneUpdated with SCENE_API_INVALID_DATA_RECEIVED when no lastModifiedDate
     * comes back, or onTimestampChanged with the portal id and date. It is not called when no
     * request is made, when PortalHttp returns null, or when the reply is not JSON.
     */
    public final void sendScene(LightCollection scene, String identifierDiscoveryId, SceneSyncCallback callback) {
        String sceneUrl;
        String requestMethod;
        ViewUtils.noOpD();

        Long sceneId = scene.getIdentifier();
        if (sceneId.equals(Long.valueOf(-1))) {
            // New scene: create it on the portal
            ViewUtils.noOpD();
            sceneUrl = LightCacheManager.getInstance().getPortalUsername() + scenesPath + identifierDiscoveryId;
            requestMethod = "POST";
        } else {
            // Scene already exists on the portal: update it
            ViewUtils.noOpD();
            sceneUrl = String.format(sceneUrlFormat, new Object[]{LightCacheManager.getInstance().getPortalUsername(), sceneId, identifierDiscoveryId});
            requestMethod = "PUT";
        }
        ViewUtils.noOpD();
        String scenePortalJsonString = SceneJsonMapper.toJson(scene).toString();
        PortalResponse portalResponse = null;
        // Image scenes are sent as multipart with the image file when being created, or when
        // hidden and holding an image URL; otherwise only the JSON goes as a form field. Scenes of
        // neither type send nothing.
        if (scene instanceof SceneImage) {
            // The same boundary must appear in the Content-Type header and between the parts so
            // the server can split the body.
            String boundaryString = "0xKhTmLbOuNdArY";
            String header = "multipart/form-data; boundary=" + boundaryString;
            if (requestMethod.equals("POST")
                    || (scene.isHidden() && ((SceneImage) scene).getImageUrl() != null)) {
                ViewUtils.noOpD();
                byte[] body = buildMultipartBody(scenePortalJsonString, boundaryString, ((SceneImage) scene).getImageUrl());
                // A null body means the image file could not be read, so no request is sent.
                if (body != null) {
                    portalResponse = PortalHttp.sendRequestWithBody(body, sceneUrl, header, requestMethod);
                }
            } else {
                ViewUtils.noOpD();
                header = "application/x-www-form-urlencoded; charset=utf-8";
                portalResponse = PortalHttp.sendFormPost(scenePortalJsonString, sceneUrl, header, requestMethod);
            }
        } else if (scene instanceof LightRecipe) {
            String header = "application/x-www-form-urlencoded; charset=utf-8";
            portalResponse = PortalHttp.sendFormPost(scenePortalJsonString, sceneUrl, header, requestMethod);
        }
        if (portalResponse != null) {
            if (portalResponse.status != PortalStatus.NONE) {
                callback.onSceneUpdated(portalResponse.status);
            } else if (portalResponse.body != null) {
                try {
                    JSONObject jsonObject = new JSONObject(portalResponse.body);
                    // optLong gives 0 when id is absent, and that 0 is passed on to
                    // onTimestampChanged.
                    Long portalId = jsonObject.optLong("id");
                    String timeStampString = jsonObject.optString("lastModifiedDate");
                    if (timeStampString == null || timeStampString.length() == 0) {
                        callback.onSceneUpdated(PortalStatus.SCENE_API_INVALID_DATA_RECEIVED);
                    } else {
                        Date date = SceneJsonMapper.toDate(Long.parseLong(timeStampString), this.context);
                        callback.onTimestampChanged(portalId.longValue(), date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Builds a multipart body holding the scene JSON and the image file read from app storage
    private byte[] buildMultipartBody(String jsonBody, String boundary, String imageUrl) {
        byte[] imageData;
        InputStream inputStream = null;
        try {
            // openFileInput treats imageUrl as a file name in the app's private storage; the file
            // is copied fully into memory in 1024-byte chunks.
            inputStream = context.openFileInput(imageUrl);
            byte[] buffer = new byte[1024];
            int buffLen = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((buffLen = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, buffLen);
            }
            imageData = bos.toByteArray();
            // Body layout: boundary line, sceneinfo part holding the JSON, boundary line,
            // sceneimage part headers ending with the image length and a blank line, raw image
            // bytes, then the closing boundary with its trailing dashes.
            String contentStartBoundary = "\r\n--" + boundary + "\r\n";
            // sceneinfo
            String sceneInfoDisposition = contentStartBoundary + "Content-Disposition: form-data; name=\"sceneinfo\"\r\n\r\n";
            String content = sceneInfoDisposition + jsonBody;
            String imgStartBoundary = content + "\r\n--" + boundary + "\r\n";
            String imgContentDisposition = imgStartBoundary + "Content-Disposition: form-data; name=\"sceneimage\"; filename=\"presetimage.jpg\"\r\n";
            String imgContentType = imgContentDisposition + "Content-Type: application/octet-stream\r\n";
            String imgContentTransferEncoding = imgContentType + "Content-Transfer-Encoding: binary\r\n";
            String imgContentLength = imgContentTransferEncoding + "Content-Length: " + imageData.length + "\r\n\r\n";
            String contentEndBoundary = "\r\n--" + boundary + "--\r\n";
            ViewUtils.noOpD();
            String imageDataString = new String(imageData);
            ViewUtils.noOpD();
            ViewUtils.noOpD();
            // Headers are encoded as UTF-8 while the image bytes are copied in unchanged, so no
            // charset touches the binary data. For a 3000-byte image the array is the header
            // bytes, plus 3000, plus a 23-byte footer made of CRLF, two dashes, the 15-character
            // boundary, two dashes and CRLF.
            byte[] paramsData = imgContentLength.getBytes("UTF-8");
            byte[] footerData = contentEndBoundary.getBytes("UTF-8");
            byte[] tmpData = new byte[paramsData.length + imageData.length + footerData.length];
            System.arraycopy(paramsData, 0, tmpData, 0, paramsData.length);
            System.arraycopy(imageData, 0, tmpData, paramsData.length, imageData.length);
            System.arraycopy(footerData, 0, tmpData, paramsData.length + imageData.length, footerData.length);
            imageDataString = new String(tmpData);
            ViewUtils.noOpD();
            return tmpData;
        } catch (IOException e) {
            // On a read failure imageData becomes null and null is returned, so sendScene sends
            // nothing.
            e.printStackTrace();
            imageData = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageData;
    }

    /**
     * The parsed JSON goes to onJsonReceived only when status is NONE and a body exists; otherwise
     * onSceneUpdated receives the status, which is itself NONE if a 200 came back without a
     * readable body. A body that is not JSON is only logged and no callback is made.
     */
    public final void fetchScene(Long portalId, String identifierDescriptionId, SceneSyncCallback callback) {
        ViewUtils.noOpD();
        String url = String.format(sceneUrlFormat, new Object[]{LightCacheManager.getInstance().getPortalUsername(), portalId, identifierDescriptionId});
        PortalResponse portalResponse = PortalHttp.executeGet(url);
        if (portalResponse.status == PortalStatus.NONE && portalResponse.body != null) {
            try {
                callback.onJsonReceived(new JSONObject(portalResponse.body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.onSceneUpdated(portalResponse.status);
        }
    }

    /**
     * Prefixes https:, so imageUrl is expected to start with //. The result is null unless the
     * request succeeds and BitmapFactory can decode the data. Any returned stream is closed
     * afterwards, which frees the shared client's connection.
     */
    public final Bitmap getImage(String imageUrl) {
        ViewUtils.noOpD();
        Bitmap bitmapImage = null;

        PortalResponse portalResponse = PortalHttp.getStream("https:" + imageUrl);
        if (portalResponse.status == PortalStatus.NONE && portalResponse.stream != null) {
            bitmapImage = BitmapFactory.decodeStream(portalResponse.stream);
        }
        if (portalResponse.stream != null) {
            try {
                portalResponse.stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmapImage;
    }
}
