package com.philips.lighting.hue.jobs;

import android.app.IntentService;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.services.ScenesWidgetService;
import com.philips.lighting.hue.wigets.scene.HueSceneWidgetProvider;
import com.philips.lighting.hue.wigets.scene.SceneWidgetConfiguratorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home-screen scene widgets, one of one cell and one resized to two cells, are configured with scenes, show
 * them, and a tap on each scene recalls it on the bridge.
 */
public class SceneWidgetTest extends HostsTestBase {
    private static final String RECALL = "com.philips.lighting.hue.common.services.ACTION_RECALL_SCENE";
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void configuredWidgetsRecallTheirScenes() throws Exception {
        launchConnected();
        // The launcher places a 1x1 scene widget and opens its configurator; the second scene of the list is picked.
        int widgetId = 7;
        List stored = configure(widgetId, 1);
        assertEquals(1, stored.size());

        // The provider draws the scene tile, which takes taps.
        waitFor("widget drawn", () -> shadowOf(widgets).getViewFor(widgetId) != null);
        View tile = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.widget);
        assertNotNull("the tile shows the scene", ((ImageView) tile).getDrawable());
        assertTrue("the scene tile takes taps", tile.hasOnClickListeners());

        // A tap sends the PendingIntent the widget bound to the tile (request code widget * 1000 + scene).
        long sceneId = (Long) stored.get(0);
        PendingIntent bound = PendingIntent.getService(context(), (int) (widgetId * 1000 + sceneId),
                new Intent(RECALL).setPackage(context().getPackageName()), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the widget bound the recall to the tile", bound);
        bound.send();
        recall(sceneId);

        // A second widget, placed at one cell and resized to 2x1 (the launcher's options-changed broadcasts), takes
        // two scenes of the same lamps and shows them in its grid.
        int wideId = 8;
        resize(wideId, 70, 100);
        resize(wideId, 150, 100);
        List pair = configure(wideId, 2);
        assertEquals(2, pair.size());
        waitFor("wide widget drawn", () -> shadowOf(widgets).getViewFor(wideId) != null
                && shadowOf(widgets).getViewFor(wideId).findViewById(R.id.widget_grid) != null);
        GridView grid = (GridView) shadowOf(widgets).getViewFor(wideId).findViewById(R.id.widget_grid);
        assertNotNull("the pencil", shadowOf(widgets).getViewFor(wideId).findViewById(R.id.widget_pencil));

        // The launcher fills the grid from the service of the widget's adapter, marking each item as a grid item; a
        // tap on a scene sends the grid's recall template with the scene's fill-in.
        Intent adapter = new Intent(context(), ScenesWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wideId);
        RemoteViewsService.RemoteViewsFactory items = Robolectric.buildService(ScenesWidgetService.class, adapter).create().get().onGetViewFactory(adapter);
        items.onCreate();
        items.onDataSetChanged();
        assertEquals(2, items.getCount());
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return items.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return items.getItemId(position); }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews item = items.getViewAt(position);
                item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return item.apply(parent.getContext(), parent);
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 150);
        for (int i = 0; i < 2; i++) {
            View item = grid.getChildAt(i);
            assertNotNull("the grid shows scene " + i, ((ImageView) item.findViewById(R.id.widget)).getDrawable());
            grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
            recall((Long) pair.get(i));
        }
    }

    /** Places the widget (unless placed) and picks that many scenes, from the second of the list, in its configurator. */
    private List configure(int widgetId, int count) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context(), HueSceneWidgetProvider.class);
        shadowOf(widgets).addInstalledProvider(info);
        if (widgets.getAppWidgetInfo(widgetId) == null) shadowOf(widgets).bindAppWidgetId(widgetId, info.provider);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        SceneWidgetConfiguratorActivity configurator = Robolectric.buildActivity(SceneWidgetConfiguratorActivity.class, configure).setup().get();
        idle();
        ListView scenes = find(configurator.findViewById(android.R.id.content), ListView.class);
        int row = 0;
        while (!scenes.getAdapter().getItem(row).getClass().getSimpleName().equals("SceneItem")) row++;
        for (int i = 1; i <= count; i++) {
            scenes.performItemClick(scenes.getAdapter().getView(row + i, null, scenes), row + i, scenes.getAdapter().getItemId(row + i));
        }
        waitFor("configuration stored", () -> DatabaseManager.getInstance().getSceneWidgetDao().findSceneIdsByWidgetId(widgetId).size() == count);
        assertTrue("the configurator is done", configurator.isFinishing());
        return DatabaseManager.getInstance().getSceneWidgetDao().findSceneIdsByWidgetId(widgetId);
    }

    /** The launcher gives the widget a size in dp (portrait: min width, max height) and tells its provider. */
    private void resize(int widgetId, int width, int height) {
        ComponentName provider = new ComponentName(context(), HueSceneWidgetProvider.class);
        if (widgets.getAppWidgetInfo(widgetId) == null) shadowOf(widgets).bindAppWidgetId(widgetId, provider);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width + 10);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height - 20);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        widgets.updateAppWidgetOptions(widgetId, size);
        context().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));
        idle();
    }

    /** Runs the service that the manifest names for the tap's intent and waits for the scene's states on the bridge. */
    private void recall(long sceneId) throws Exception {
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RECALL, tap.getAction());
        assertEquals(sceneId, tap.getLongExtra("SCENE_ID", -1));
        ResolveInfo handler = context().getPackageManager().resolveService(tap, 0);
        assertNotNull("the manifest names a service for " + RECALL, handler);
        Service service = Robolectric.buildService(Class.forName(handler.serviceInfo.name).asSubclass(Service.class), tap).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, tap);
        waitForRecall(DatabaseManager.getInstance().getScene(sceneId));
    }
}
