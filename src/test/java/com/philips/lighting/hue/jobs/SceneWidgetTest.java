package com.philips.lighting.hue.jobs;

import android.app.IntentService;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.wigets.scene.HueSceneWidgetProvider;
import com.philips.lighting.hue.wigets.scene.SceneWidgetConfiguratorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: a home-screen scene widget is configured with a scene, shows it, and a tap recalls it on the bridge. */
public class SceneWidgetTest extends HostsTestBase {
    private static final String RECALL = "com.philips.lighting.hue.common.services.ACTION_RECALL_SCENE";

    @Test
    public void configuredWidgetRecallsItsScene() throws Exception {
        launchConnected();
        // The launcher places a 1x1 scene widget and opens its configurator.
        AppWidgetManager widgets = AppWidgetManager.getInstance(context());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context(), HueSceneWidgetProvider.class);
        shadowOf(widgets).addInstalledProvider(info);
        int widgetId = 7;
        shadowOf(widgets).bindAppWidgetId(widgetId, info.provider);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        SceneWidgetConfiguratorActivity configurator = Robolectric.buildActivity(SceneWidgetConfiguratorActivity.class, configure).setup().get();
        idle();

        // Pick the second scene of the list (the first is all-off).
        ListView scenes = findList(configurator.findViewById(android.R.id.content));
        int row = 0;
        while (!scenes.getAdapter().getItem(row).getClass().getSimpleName().equals("SceneItem")) row++;
        row++;
        scenes.performItemClick(scenes.getAdapter().getView(row, null, scenes), row, scenes.getAdapter().getItemId(row));
        waitFor("configuration stored", () -> !DatabaseManager.getInstance().getSceneWidgetDao().findSceneIdsByWidgetId(widgetId).isEmpty());
        List stored = DatabaseManager.getInstance().getSceneWidgetDao().findSceneIdsByWidgetId(widgetId);
        assertEquals(1, stored.size());
        assertTrue("the configurator is done", configurator.isFinishing());

        // The provider draws the scene tile, which takes taps.
        waitFor("widget drawn", () -> shadowOf(widgets).getViewFor(widgetId) != null);
        View tile = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.widget);
        assertTrue("the scene tile takes taps", tile.hasOnClickListeners());

        // A tap sends the PendingIntent the widget bound to the tile (request code widget * 1000 + scene).
        long sceneId = (Long) stored.get(0);
        PendingIntent bound = PendingIntent.getService(context(), (int) (widgetId * 1000 + sceneId),
                new Intent(RECALL).setPackage(context().getPackageName()), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the widget bound the recall to the tile", bound);
        bound.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RECALL, tap.getAction());
        assertEquals(sceneId, tap.getLongExtra("SCENE_ID", -1));
        ResolveInfo handler = context().getPackageManager().resolveService(tap, 0);
        assertNotNull("the manifest names a service for " + RECALL, handler);

        // The system runs the service the manifest names; the scene's light states reach the bridge.
        Service service = Robolectric.buildService(Class.forName(handler.serviceInfo.name).asSubclass(Service.class), tap).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, tap);
        // Light 1 starts at bri 200 / ct 370; the scene keeps bri 207 / ct 462 for it.
        waitFor("scene recalled on the bridge", () -> {
            JSONObject state = bridgeResource("lights/1/state");
            return state.optInt("bri") == 207 && state.optInt("ct") == 462;
        });
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
