/*
 * Drives bridge updates: a software update through the SDK, and a firmware side-load that posts a
 * raw resource to the bridge's updater endpoint and then polls until the bridge is ready. Each
 * side-load failure hides the updating HUD and posts an update-failed dialog; closing it re-enters
 * updateFirmware on a worker thread, so failures loop through DialogRunnable,
 * SideLoadFailureCallback and SideLoadRetryRunnable. UI work goes through the main-looper handler,
 * while uploads and polls block their calling thread.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.ContextListener;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.MultipartUploader;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.LightApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SideLoadUpdater {

    static final String tag = SideLoadUpdater.class.getSimpleName();
    /**
     * Starts as NO_OP and setState maps null to NO_OP, so ConfigFetchCallable calls it without a
     * null check.
     */
    ContextListener state = ContextListener.NO_OP;
    /**
     * Set when a software request is sent or an upload is answered; cleared by the software
     * callback's pending and error results, by runUploadWithHud and at the end of pollForUpdate.
     */
    boolean updating = false;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public final void setState(ContextListener aState) {
        state = aState == null ? ContextListener.NO_OP : aState;
    }

    public final void updateSoftware(BridgeStateListener listener, final Bridge bridge) {
        ViewUtils.noOpD();
        LightApi api = BridgeConnectionManager.getInstance().getBridgeConnection();
        // Returns before updating is set, so a missing connection leaves nothing to reset.
        if (SdkCommandDispatcher.isNotConnected(api)) {
            ViewUtils.noOpA();
            return;
        }
        updating = true;
        final BridgeStateListener target = listener;
        api.request(new SoftwareUpdateCallback(this, target, bridge));
    }

    public final void updateFirmware(String fileName, String url, String username, Context context, int file) {
        Bridge bridge = BridgeManager.getInstance().getCurrentBridge();
        // If firmware updates are already enabled the upload runs on the caller's thread now;
        // otherwise the flag is saved first and FirmwareUploadCallback starts the upload once the
        // save answers.
        if (bridge.configuration.firmwareUpdateEnabled) {
            uploadFirmwareFile(fileName, url, username, context, file);
            return;
        }
        bridge.configuration.setFirmwareUpdateEnabled(true);
        BridgeManager.getInstance().saveItemWithCallback(bridge,
                new FirmwareUploadCallback(this, fileName, url, username, context, file));
    }

    /**
     * Blocks on network I/O and, through pollForUpdate, on sleeps lasting minutes, so
     * UploadRunnable and SideLoadRetryRunnable call it from their own threads.
     */
    final void uploadFirmwareFile(String fileName, String url, String username, Context context, int file) {
        MultipartUploader upload;
        List<String> resp;
        // Opened before the try, so a missing resource id throws out of this method instead of
        // reaching the failure path.
        InputStream stream = context.getResources().openRawResource(file);
        int bytesRead;
        try {
            upload = new MultipartUploader(url, "UTF-8", username);
            String fileField = "firmwarefile";

            // The uploaded file name leaves out the "raw" prefix and its separator.
            String uploadName = fileName;
            // E.g. "raw/bridge.fw" is uploaded as "bridge.fw"; a name of 4 characters or fewer, or
            // one not starting with "raw", is sent unchanged.
            if (fileName != null && fileName.length() > 4 && fileName.startsWith("raw")) {
                uploadName = fileName.substring(4);
            }

            String fieldValue = "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + uploadName + "\"";
            // Part header: boundary line, disposition, content type and the empty line that ends
            // the headers; the writer is flushed before raw bytes go to output so the header is
            // sent first.
            upload.writer.append("--").append(upload.boundary).append("\r\n");
            upload.writer.append(fieldValue).append("\r\n");
            upload.writer.append("Content-Type: application/octet-stream").append("\r\n");
            upload.writer.append("\r\n");
            upload.writer.flush();
            // Each write uses the count read rather than 4096, since the last chunk is usually
            // shorter.
            byte[] buffer = new byte[4096];
            while (true) {
                bytesRead = stream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                upload.output.write(buffer, 0, bytesRead);
            }

            upload.output.flush();

            stream.close();

            upload.writer.flush();
            // Only a first reply line containing "Upload OK" counts as success; a null, empty or
            // other reply takes the failure path.
            resp = upload.finish();
            updating = true;
            if (resp != null && resp.size() > 0) {
                String str2 = " Bridge Response is " + resp.get(0);
                ViewUtils.noOpC();
                if (resp.get(0).contains("Upload OK")) {
                    // Bridge ids that isV2BridgeId accepts are polled through their config
                    // endpoint; others use BridgeUpdateChecker.
                    pollForUpdate(username, fileName, context, file,
                            BridgeMigrationManager.isV2BridgeId(BridgeConnectionManager.getInstance().getBridge().configuration.bridgeId) ? new ConfigReadyPoller(this, url, username, context) : new BridgeUpdateChecker(this, url, username, context));
                } else {
                    runUploadWithHud(fileName, username, context, file);
                }
            } else {
                runUploadWithHud(fileName, username, context, file);
            }
        } catch (IOException ex) {
            String strx = "IO Exception in updateBridgeFirmware (SideLoading): " + ex.getMessage();
            strx += " fileName = " + fileName + " url = " + url + " username = " + username;
            ViewUtils.noOpA();
            strx = Log.getStackTraceString(ex);
            ViewUtils.noOpA();
            runUploadWithHud(fileName, username, context, file);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Hides the updating HUD, posts the failure dialog, restarts the bridge's heartbeat if no
     * activity is started, and clears updating.
     */
    final void runUploadWithHud(String fileName, String username, Context context, int file) {
        ViewUtils.noOpD();
        NotificationServiceHolder.getInstance().getService().hide(NotificationType.HUD_UPDATING);
        showSideLoadFailure(fileName, username, context, file);
        if (!ActivityTracker.getInstance().started) {
            BridgeConnectionManager.getInstance().removeBridge();
        }
        updating = false;
    }

    // Checks the bridge every 8 seconds until it reports ready or the upload timeout has passed.
    private void pollForUpdate(final String username, final String fileName, final Context context, final int file, ReadyPoller readyAlgorithm) {
        // Integer division gives the attempt count: 120000 / 8000 = 15, and 300000 / 8000 = 37,
        // dropping the last half interval.
        int timeOut = (int) (getUploadTimeout(BridgeConnectionManager.getInstance().getBridge()) / 8000);
        boolean isReady = false;
        for (int poller = 0; poller < timeOut; poller++) {
            try {
                // Each attempt waits first, so the first check comes 8 seconds after the upload.
                Thread.sleep(8000);
                isReady = readyAlgorithm.isReady(poller);
                if (isReady) {
                    // On the first ready answer the context listener is notified on the main
                    // thread and polling stops.
                    handler.post(new ConfigFetchRunnable(this, context));
                    break;
                }
            } catch (InterruptedException exception1) {
                String str = "InterruptedException: " + exception1.getMessage();
                ViewUtils.noOpA();
            } catch (MalformedURLException exception2) {
                String str2 = "MalformedURLException: " + exception2.getMessage();
                ViewUtils.noOpA();
            } catch (IOException exception3) {
                String str3 = "IOException: " + exception3.getMessage();
                ViewUtils.noOpA();
            } catch (Exception exception4) {
                String str4 = "Exception: " + exception4.getMessage();
                ViewUtils.noOpA();
            }
        }
        // The HUD is hidden whatever the result; isReady is true only if the loop broke on a ready
        // answer.
        NotificationServiceHolder.getInstance().getService().hide(NotificationType.HUD_UPDATING);
        if (!isReady) {
            showSideLoadFailure(fileName, username, context, file);
        } else {
            ViewUtils.noOpD();
        }

        updating = false;
        // Runs on the main thread and restarts the bridge's heartbeat whether or not the bridge
        // became ready.
        handler.post(new HudDismissRunnable(this));
    }


    /**
     * Posts to the main thread, so worker threads can call it.
     */
    private void showSideLoadFailure(final String fileName, final String username, final Context context, final int file) {
        final Runnable runnable = new DialogRunnable(this, fileName, username, context, file);
        handler.post(runnable);
    }

    /**
     * Total polling budget in milliseconds: 120000 by default, 300000 when isV2BridgeId accepts
     * the bridge id.
     */
    public static long getUploadTimeout(Bridge bridge) {
        long timeOut = 120000;
        if (BridgeMigrationManager.getInstance().isV2BridgeId(bridge.configuration.bridgeId)) {
            timeOut = 300000;
        }
        return timeOut;
    }

    /**
     * GET with an 8-second connect limit on the URL as adjusted by withBridgePort; the connection
     * is released in finally whether the call succeeds or throws.
     */
    public static int getResponseCode(String url) throws IOException {
        URL obj = new URL(com.philips.lighting.hue.sdk.localbridge.HttpClient2.withBridgePort(url));
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("GET");
        con.setConnectTimeout(8000);
        try {
            con.connect();
            return con.getResponseCode();
        } finally {
            con.disconnect();
        }
    }

    public final boolean isUpdating() {
        return updating;
    }
}
