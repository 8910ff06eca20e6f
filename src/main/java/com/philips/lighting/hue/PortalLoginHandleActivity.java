/*
 * Short-lived activity that takes portal login and bridge migration intents, hands them to
 * LightCacheManager or BridgeMigrationManager, and finishes. onCreate feeds its launching intent
 * through onNewIntent. When HueServiceManager is initialized, onNewIntent checks the data URI for
 * the login prefix: a match is handled and the content activity is brought forward, and otherwise
 * a migration intent is dispatched. When the service manager is not initialized, the app's launch
 * intent is started instead.
 */
package com.philips.lighting.hue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Activity for capturing portal login intents.
 */
public class PortalLoginHandleActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);

      Intent intent= getIntent();
      if (intent != null)
      {
          onNewIntent(intent);
      }
      finish();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    setIntent(intent);

    if (HueServiceManager.getInstance().isInitialized())
    {
      PortalLoginHandleActivity.class.getSimpleName();
      intent.getDataString();
      ViewUtils.logDebug();
      
      boolean intentTriggeredApp = false;
      
      if (intent != null)
      {
        String intentString = intent.getDataString();
        
        if (intentString != null && intentString.startsWith("phandroidappl://sdk/login/"))
        {
          intentTriggeredApp = true;
        }
      }

      if (intentTriggeredApp)
      {
        LightCacheManager.getInstance().handlePortalIntent(intent);
        
        // With an activity registered in HueServiceManager, the existing HueContentActivity is
        // reordered to the front instead of the app being relaunched.
        if (HueServiceManager.getInstance().getActivity() != null)
        {
          Intent contentIntent = new Intent(this, HueContentActivity.class);
          contentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
  
          // Any non-zero flag on the incoming intent delays the start: a PendingIntent fires
          // through AlarmManager one second (1000 ms) after now on the RTC clock.
          if (intent.getFlags() != 0)
          {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, contentIntent.getFlags());
           
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, pendingIntent);
          }
          else
          {
            startActivity(contentIntent);
          }
        }
        else
        {
          // Just launch the app.
          startLauncher(getApplicationContext());
        }
      }
      else
      {
        // Check if the intent is a bridge migration intent
        if (BridgeMigrationManager.getInstance().isMigrationIntent(intent))
        {
          BridgeMigrationManager.getInstance().handleIntent(intent);
        }
      }
    }
    else
    {
      // Just launch the app.
      startLauncher(getApplicationContext());
    }

    super.onNewIntent(intent);
  }

  /**
   * Finishes ctx first when it is an Activity, then starts the package's launch intent.
   */
  private static void startLauncher(Context ctx)
  {
    if (ctx instanceof Activity)
    {
      ((Activity)ctx).finish();
    }

    ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
  }
}
