/*
 * Reads the bridge configuration on a background thread with a GET to the delegator's base URL
 * plus "config". The reply then either produces an error through the notifier, or is deserialized
 * into a Device2 that is handed to the CompletionCallback by a NotifyCompleteTask. Every notifier
 * call is guarded by a null check, so without a notifier the fetch runs and reports nothing.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.c;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyCompleteTask;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class ConfigFetcher extends Thread
{
  ConfigFetcher(LocalBridgeDelegator connection, HueEventNotifier callback, CompletionCallback listener)
  {
    this.connection = connection;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    try
    {
      String url = this.connection.getBaseUrl().append("config").toString();

      String jsonResponse = new HttpClient2().get(url);

      if (jsonResponse == null) { if (callback != null) callback.notifyIndexedError(listener, 46, null); return;
      }
      ResponseSerializer.getInstance();
      final List<HueError> errors = ResponseSerializer.getErrors(jsonResponse);
      // Only the first error of the reply is reported; any further errors are dropped.
      if (errors.size() != 0) {
        HueError error = errors.get(0);
        if (callback != null) callback.notifyIndexedError(listener, error.code, error.message); 
      }
      else
      {
        Device2 info = SerializerRegistry.getInstance().getDeviceSerializer().deserialize(new c(jsonResponse));

        // Success is delivered only when both notifier and listener are present; if either is null
        // the parsed Device2 is discarded.
        if ((callback != null) && (listener != null)) { new ActionExecutor(new NotifyCompleteTask(callback, listener, info)).execute(null);
        }

      }

    }
    catch (Exception exception)
    {
      if (callback != null) callback.notifyIndexedError(listener, 42, exception.getMessage()); 
    }
  }
  final HueEventNotifier callback;
  final CompletionCallback listener;
  final LocalBridgeDelegator connection;
}
