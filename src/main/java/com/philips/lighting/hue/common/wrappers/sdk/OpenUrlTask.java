/*
 * Runnable that opens a URL in an external browser through the application context, or shows a
 * notification when no activity can take it.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class OpenUrlTask
  implements Runnable
{
  final BridgeEventListener listener;
  final String url;

  OpenUrlTask(BridgeEventListener paramBridgeEventListener, String paramString)
  {
    listener = paramBridgeEventListener;
    url = paramString;
  }
  
  @Override
  public final void run()
  {
    Uri localUri = Uri.parse(url);
    Intent localIntent = new Intent("android.intent.action.VIEW");
    // NEW_TASK is needed because the activity is started from the application context rather than
    // from an activity.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    localIntent.addCategory("android.intent.category.DEFAULT");
    localIntent.addCategory("android.intent.category.BROWSABLE");
    localIntent.setDataAndType(localUri, "text/html");
    // A missing context and an intent that no activity resolves both lead to the
    // FB_UNABLE_OPEN_URL_IN_BROWSER notification, in place of a startActivity failure.
    if ((BridgeSdkWrapper.appContext != null) && (localIntent.resolveActivity(BridgeSdkWrapper.appContext.getPackageManager()) != null))
    {
      BridgeSdkWrapper.appContext.startActivity(localIntent);
      return;
    }
    NotificationFacade.show(NotificationType.FB_UNABLE_OPEN_URL_IN_BROWSER);
  }
}
