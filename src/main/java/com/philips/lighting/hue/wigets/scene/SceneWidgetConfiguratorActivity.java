/*
 * Configuration screen for a scene widget. It reads the widget id and an editing flag from the
 * launching intent, caps the number of selectable scenes at the smaller of the widget's cell count
 * and the preview cache limit, and restores any stored selection into a SceneSelectionView. Scenes
 * come from SceneDataSource and selection changes arrive through SceneListListener. Loading and
 * finishing run as tasks on a CallableRunner with a device session; storeSelection writes the
 * scene list and bridge, and sendUpdateBroadcast asks the widget's own provider class to redraw
 * it. An analytics session spans onCreate to onDestroy.
 */
package com.philips.lighting.hue.wigets.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.schedule.GroupSource;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.database.dao.SceneWidgetConfigurationTable;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.PreferencesStore;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.SceneSelectionView;
import com.philips.lighting.hue.views.scenepicker.ItemsListener;

import java.util.List;

public class SceneWidgetConfiguratorActivity extends ActionBarActivity {
    static final String TAG = SceneWidgetConfiguratorActivity.class.getSimpleName();

    /**
     * Read from EXTRA_APPWIDGET_ID; stays 0 when the launching intent carries no such extra.
     */
    int widgetId;

    /**
     * Maximum number of scenes that can be selected for this widget.
     */
    int maxSelectable;

    /**
     * Whether an already placed widget is being edited.
     */
    boolean editing;

    /**
     * Stays null when no widget id was supplied or there are no scenes; onBackPressed and
     * updateSceneCounter check for that.
     */
    private SceneSelectionView sceneAdapter;

    CallableRunner taskRunner;

    /**
     * Taken from the configuration of the bridge found for lastBridgeId; stays null when no real
     * bridge is found.
     */
    String bridgeIp;

    /**
     * Saved alongside the scene list in storeSelection as the widget's bridge.
     */
    Long lastBridgeId;

    private final ItemsListener sceneSelectedListener = new SceneListListener(this);

    private final GroupSource sceneSource = new SceneDataSource(this);

    private TextView scenesCounter;

    static SceneWidgetConfigurationTable getWidgetBridgeDao() {
        return DatabaseManager.getInstance().getWidgetDao();
    }

    /** Stores the selected scenes and the bridge for the configured widget. */
    static void storeSelection(final SceneWidgetConfiguratorActivity activity, final List sceneIds) {
        ViewUtils.noOpD();
        // Replaces the widget's whole scene list rather than appending to it, then records which
        // bridge the widget belongs to.
        DatabaseManager.getInstance().getSceneWidgetDao().replaceScenesForWidget(activity.widgetId, sceneIds);
        DatabaseManager.getInstance().getWidgetDao().saveWidgetBridge(activity.widgetId, activity.lastBridgeId);
        // Logs one Widget_Added event per selected scene, tagged with that scene's type name.
        for (Long sceneId : (List<Long>) sceneIds) {
            LightCollection scene = DatabaseManager.getInstance().getScene(sceneId.longValue());
            AppAnalytics.getInstance().logSingleParamEvent("Widget_Added", "type", AppAnalytics.getSceneTypeName(scene.getType()));
        }
    }

    /**
     * Maps the last local bridge identifier from AppSettings to a bridge row id;
     * AppSettings.getInstance is called first with the application context, before the static
     * getter.
     */
    static Long findLastBridgeId(final SceneWidgetConfiguratorActivity activity) {
        AppSettings.getInstance(activity.getApplicationContext());
        return DatabaseManager.getInstance().getBridgeDao().findIdByMacAddress(AppSettings.getLastLocalBridgeIdentifier());
    }

    /** Asks the widget's own provider to redraw the configured widget. */
    static void sendUpdateBroadcast(final SceneWidgetConfiguratorActivity activity) {
        // Looks up the provider class registered for this widget, so the update goes to that exact
        // provider (for example the 4x1 subclass) rather than to a fixed class.
        String className = AppWidgetManager.getInstance(activity.getApplicationContext()).getAppWidgetInfo(activity.widgetId).provider
                .getClassName();
        // If Class.forName fails, the stack trace is printed and no broadcast is sent.
        try {
            Class providerClass = Class.forName(className);
            Intent intent = new Intent(activity.getApplicationContext(), providerClass);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{activity.widgetId});
            activity.sendBroadcast(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    static PreferencesStore getPreferenceStore(final SceneWidgetConfiguratorActivity activity) {
        return PreferencesStore.getInstance(activity.getApplicationContext());
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first, because the loading task below and later saves run on it.
        taskRunner = new CallableRunner(getApplicationContext());

        // Paired with the endSession call in onDestroy.
        AppAnalytics.getInstance().startSession(getApplicationContext());

        Intent intent = getIntent();

        // Without an EXTRA_APPWIDGET_ID extra, no content view is set and only the action bar is
        // configured below.
        if (intent.getExtras() != null && intent.getExtras().containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {

            /** Resolve id and editing state **/
            widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            // editing_action marks the reconfiguration of a placed widget, which changes what
            // onBackPressed does.
            editing = intent.getBooleanExtra("editing_action", false);

            WidgetDimensions.trySaveGaps(getApplicationContext(), widgetId);

            ViewUtils.noOpD();

            taskRunner.runWithDeviceSession(new LoadSceneSelectionTask(this));

            // A null result or the shared empty-default bridge leaves bridgeIp unset.
            Bridge b = DatabaseManager.getInstance().getBridgeDao().findById(lastBridgeId);
            if (b != null && b != EmptyDefaults.emptyBridge) {
                bridgeIp = b.configuration.bridgeId;
            }

            ViewUtils.noOpD();

            // For example, 8 cells with a cache limit of 6 give maxSelectable 6, and 4 cells with
            // the same limit give 4.
            int cellCount = WidgetDimensions.getCellCount(getApplicationContext(), widgetId);
            int limit = RemoteViewsCacheConfig.getCacheSizeLimit();
            maxSelectable = Math.min(cellCount, limit);

            // With no scenes to offer, a fixed layout replaces the picker and sceneAdapter stays
            // null.
            if (sceneSource.getGroups().isEmpty()) {
                setContentView(R.layout.no_scenes_for_select_layout);
            } else {
                /** Retrieve and bind scene layouts */
                sceneAdapter = new SceneSelectionView(this, sceneSource, maxSelectable);
                sceneAdapter.setSceneSelectedListener(sceneSelectedListener);

                List storedSelectedSceneIds = DatabaseManager.getInstance().getSceneWidgetDao()
                        .findSceneIdsByWidgetId(widgetId);
                if (!storedSelectedSceneIds.isEmpty()) {
                    // An oversized stored selection is cut from its end. For example, 7 stored ids
                    // with maxSelectable 4 give an excess of 3, and the do-while removes the last
                    // three ids. The do-while is entered only when the excess is at least 1.
                    if (storedSelectedSceneIds.size() > maxSelectable) {
                        int howMuchExcess = storedSelectedSceneIds.size() - maxSelectable;
                        do {
                            storedSelectedSceneIds.remove(storedSelectedSceneIds.size() - 1);
                        } while (--howMuchExcess > 0);
                    }
                    sceneAdapter.setSelectedSceneIds(storedSelectedSceneIds);
                }

                setContentView(sceneAdapter);
            }
        }

        // Runs whether or not a widget id was supplied, and requires a support action bar; a null
        // one would throw here.
        ActionBar supportActionBar = getSupportActionBar();

        // show the title
        supportActionBar.setDisplayShowTitleEnabled(true);

        // turn off the "back" button
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        // With both calls, the home icon neither shows the up arrow nor reacts to taps.
        supportActionBar.setHomeButtonEnabled(false);

        supportActionBar.setIcon(R.drawable.transp_icon);

        // Goes through the overridden setTitle below, which also applies the book typeface.
        setTitle(R.string.TXT_Devices_ProgramLamps_Scene_Caption);

        Drawable actionBarBackgroundDrawable = getResources().getDrawable(R.drawable.navigation_bar);
        supportActionBar.setBackgroundDrawable(actionBarBackgroundDrawable);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first stops repeated calls from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.edit_widget_actions, menu);
        // The counter is the action view of the scenes_counter item; until this runs,
        // scenesCounter is null and updateSceneCounter shows nothing.
        scenesCounter = (TextView)MenuItemCompat.getActionView(menu.findItem(R.id.scenes_counter));
        TypefaceHelper.applyBookFont(scenesCounter);

        updateSceneCounter();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        AppAnalytics.getInstance().endSession(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void setTitle(final CharSequence title) {

        // Apply the app typeface to the action bar title view
        int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        // Falls back to the app's own R.id.action_bar_title when the platform has no android
        // action_bar_title id.
        if (titleId == 0) {
            titleId = R.id.action_bar_title;
        }
        // If no title view is found, only the typeface is skipped; the title text is still set by
        // super.
        if (titleId != 0) {
            TextView titleView = (TextView)getWindow().findViewById(titleId);
            if (titleView != null) {
                titleView.setTypeface(TypefaceHelper.getBookTypeface(getApplicationContext()));
            }
        }
        super.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // While editing, the current selection is saved through FinishConfigurationTask. For a new
        // widget, RESULT_CANCELED with the widget id is returned, which tells the host the widget
        // was not configured.
        if (editing) {
            if (sceneAdapter != null) {
                saveSelection(sceneAdapter.getSelectedSceneIds());
            }
        } else {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(Activity.RESULT_CANCELED, resultValue);
        }
    }

    final void updateSceneCounter() {
        // The counter shows only when more than one scene can be chosen; for example, 2 selected
        // out of a limit of 6 reads "2/6".
        if (scenesCounter != null && maxSelectable > 1) {
            if (sceneAdapter != null) {
                int selectedScenesCount = sceneAdapter.getSelectedSceneIds().size();
                ViewUtils.noOpD();
                scenesCounter.setText(selectedScenesCount + "/" + maxSelectable);
            }
        }
    }

    /**
     * Hands the list to a FinishConfigurationTask on the device-session task runner.
     */
    final void saveSelection(final List sceneidsList) {
        taskRunner.runWithDeviceSession(new FinishConfigurationTask(this, sceneidsList));
    }
}
