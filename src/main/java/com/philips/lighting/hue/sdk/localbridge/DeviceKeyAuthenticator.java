/*
 * Acts as the KeyCallback used by BridgeConnector to obtain a key, posting a devicetype of the
 * form appName#deviceName to the bridge's /api/ endpoint. The connector's PeriodicTask drives
 * retries. A missing reply, an error coded 101 or an exception pauses it for 1000 ms while it is
 * enabled, and a received username resets it. onFailure drops the task and reports failure to the
 * shared HueEventNotifier. After an error-free reply the connector is asked to connect with the
 * bridge info.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.a_2;
import a.a.a.b;
import a.a.a.c;
import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.BridgeManager;
import com.philips.lighting.hue.sdk.auth.KeyCallback;
import com.philips.lighting.hue.sdk.timer.PeriodicTask;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

public final class DeviceKeyAuthenticator
  implements KeyCallback
{
  public DeviceKeyAuthenticator(BridgeConnector client, AccessPoint2 bridgeInfo)
  {
    this.client = client;
    this.bridgeInfo = bridgeInfo;
  }

  @Override
  public final void requestKey()
  {
    // Read once up front and used for every pause or reset below.
    PeriodicTask listener = client.listener;
    if (bridgeInfo == null) throw new IllegalArgumentException("Input parameter can't be null");

    c body;
    try
    {
      BridgeManager manager = BridgeManager.getInstance();
      String deviceName = manager.getDeviceName();
      String appName = manager.getApplicationName();

      Logger.debug("PHBridgeInternal", "postDeviceKey deviceID...");
      body = new c();
      body.a("devicetype", appName + "#" + deviceName);
      String jsonBody = body.toString();

      // The bridge's id is used as the host part of the URL.
      String url = "http://" + bridgeInfo.id + "/api/";

      String jsonResponse = new HttpClient2().post(jsonBody, url);

      if (jsonResponse == null) {
        if (listener.enabled) listener.pause(1000L); return;
      }
      ResponseSerializer.getInstance();
      final List<HueError> errors = ResponseSerializer.getErrors(jsonResponse);
      // Errors other than 101 cause neither a notification nor a pause.
      if (errors.size() != 0) {
        for (HueError error : errors)
        {
          if (error.code == 101) {
            HueEventNotifier callback = HueEventNotifier.instance;

            if (callback != null) callback.notifyError(101, error.message); 

            if (listener.enabled) listener.pause(1000L);
          }
        }
      }
      else {
        String username = null;
        try {
          a_2 response = new a_2(jsonResponse);

          // A username is looked for only when the parsed reply's a_3 has exactly one entry;
          // otherwise username stays null.
          if (response.a_3.size() == 1) {
            c sbody = response.a(0).m("success");
            if (sbody != null) { username = sbody.f("username");
            }
          }
        }
        catch (b parseException)
        {
          final HueEventNotifier callback = HueEventNotifier.instance;

          // A reply that cannot be parsed ends the attempt with code 52 and no pause, and the
          // connector is not asked to connect.
          if (callback != null) { callback.notifyError(52, "Unable to parse response");
          }
          return;
        }
        if (username != null)
        {
          if (listener != null) { listener.reset();
          }
          Logger.debug("PHBridgeInternal", "postDeviceKey() GOT A KEY!: ");

          bridgeInfo.ipAddress = username;
        }

        // Runs even when no username was found, so the connector is asked to connect with the
        // bridge info left unchanged.
        client.connect(bridgeInfo);
      }

    }
    catch (Exception exception)
    {
      if (listener.enabled) listener.pause(1000L);

      if (Logger.isErrorEnabled()) Logger.error("PHBridgeInternal", "Exception: " + exception);
    }
  }

  @Override
  public final void onFailure() {
    // The connector's periodic task is dropped before failure is reported with code 1158.
    client.listener = null;

    HueEventNotifier callback = HueEventNotifier.instance;

    if (callback != null) callback.notifyError(1158, "Authentication failed"); 
  }

  final BridgeConnector client;
  final AccessPoint2 bridgeInfo;
}
