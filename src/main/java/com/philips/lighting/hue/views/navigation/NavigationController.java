/*
 * Builds the navigation drawer and keeps its section list in step with the app's state. The
 * constructor creates the list and adds a footer that holds the notifications panel. It registers
 * that panel for notifications and attaches the list to the drawer layout at its start edge.
 * Connection, refresh, lights, groups and location events call refreshItems. On the UI thread,
 * refreshItems rebuilds the parallel sections and adapter lists and then checks the selected
 * section again. A click maps a row to its section, and showSection closes the drawer and opens
 * that section's screen. While locked is set, show and the touch-driven lock changes do nothing.
 */
package com.philips.lighting.hue.views.navigation;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners2.RefreshListener;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.ui.dispatch.FilteredItemListener;
import com.philips.lighting.hue.customcontrols.notifications.filter.BridgeNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.panel.NotificationsPanel;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.GeofencingFragment;
import com.philips.lighting.hue.fragments.LoginFragment;
import com.philips.lighting.hue.fragments.OtherAppsFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;
import com.philips.lighting.hue.fragments.settings.FriendsOfHueFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.views.navigation.actions.GeofenceAction;
import com.philips.lighting.hue.views.navigation.actions.NavigationActions;
import com.philips.lighting.hue.views.navigation.actions.TimersAndAlarmsAction;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: the list of sections the connection allows, kept current as the
 * connection, the lights and the location provider change. Picking a section opens its screen.
 */
public final class NavigationController implements ConnectionStateListener, RefreshListener, LightsListener,
    AdListener, GroupListener, AdapterView.OnItemClickListener
{
    private final HueDrawerLayout drawerLayout;
    private final HueContentActivity activity;
    private final NavigationActions actions;
    private final ListView panel;
    private final ArrayAdapter<String> adapter;
    /**
     * These are the sections shown, in adapter order: index i here is row i of the list.
     * onItemClick, markSelected and hasItem all rely on that match.
     */
    private final List<NavigationSection> sections = new ArrayList<>();
    /**
     * This is the section to check. It may be a section that is not offered now, in which case no
     * row is checked.
     */
    private NavigationSection selected;
    private final NotificationsPanel notificationsPanel;
    private final FilteredItemListener notificationListener;
    /**
     * Set only by setLocked. While it is true, show, beginDrag, finishDrag and the content-touch
     * methods leave the drawer mode alone, so a locked drawer stays closed.
     */
    private boolean locked;
    /**
     * Once release has run, refreshItems runnables still queued return without touching the list.
     */
    private boolean released;

    public NavigationController(final HueDrawerLayout drawerLayout, final HueContentActivity activity,
                                final NavigationSection selected)
    {
        this.drawerLayout = drawerLayout;
        this.activity = activity;
        this.selected = selected;
        this.actions = new NavigationActions(activity);

        // The list is built in code and added to the layout at the end of the constructor, so it
        // is the drawer view itself.
        panel = new ListView(activity);
        panel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        panel.setBackgroundColor(0xFF202020);
        // The adapter starts empty, and refreshItems fills it. The activated row layout displays
        // the checked state that markSelected sets.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        // The notifications panel sits under the sections and shows the kept (bridge) notifications.
        final LinearLayout notifications = new LinearLayout(activity);
        notifications.setOrientation(LinearLayout.VERTICAL);
        // Passing false for isSelectable keeps the footer from being picked. It sits at position
        // sections.size(), which onItemClick's range check also excludes.
        panel.addFooterView(notifications, null, false);
        notificationsPanel = new NotificationsPanel(activity, null, notifications);
        notificationListener = new FilteredItemListener(BridgeNotificationFilter.getInstance(), notificationsPanel);
        // The listener is registered here and removed in release, so the panel receives
        // notifications until release is called.
        NotificationDispatcher.getInstance().addListener(notificationListener);
        DatabaseManager.getInstance().addListener(notificationsPanel);
        panel.setAdapter(adapter);
        panel.setOnItemClickListener(this);
        panel.setOnTouchListener(new DrawerTouchListener(this, drawerLayout));
        // The drawer is 280 density-independent pixels wide and fills the height. For example, at
        // density 2.0 that is 560 pixels, and at 1.5 it is 420.
        final float density = activity.getResources().getDisplayMetrics().density;
        drawerLayout.addView(panel, new DrawerLayout.LayoutParams((int) (280 * density),
            DrawerLayout.LayoutParams.MATCH_PARENT, GravityCompat.START));
    }

    public final View getNavigationPanel()
    {
        return panel;
    }

    /**
     * Rebuilds the list from the sections that are available now; runs on the UI thread.
     */
    public final void refreshItems()
    {
        // Posting to the UI thread lets callers on any thread use this method; the adapter and the
        // list change only inside the runnable.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (released)
                {
                    return;
                }
                // Both lists are cleared and refilled together so that their indexes keep
                // matching.
                sections.clear();
                adapter.clear();
                for (final Object item : actions.getAvailableSections())
                {
                    final NavigationSection section = (NavigationSection) item;
                    final int title = getTitle(section);
                    // A section with no title (getTitle's default of 0) is left out of both lists,
                    // so it can never be shown or clicked.
                    if (title != 0)
                    {
                        sections.add(section);
                        adapter.add(activity.getString(title));
                    }
                }
                adapter.notifyDataSetChanged();
                // After a rebuild the checked row may have moved, so markSelected finds it by
                // section rather than by position. Example: removing Login from Scenes, Login,
                // Settings moves Settings from row 2 to row 1, and it stays checked.
                markSelected();
            }
        });
    }

    public final void selectItem(final NavigationSection section)
    {
        // The section is stored even when it is not offered, so it becomes checked if a later
        // refreshItems adds it.
        selected = section;
        markSelected();
    }

    private void markSelected()
    {
        // indexOf returns -1 when selected is null or not offered; in that case no row stays
        // checked.
        final int index = sections.indexOf(selected);
        if (index >= 0)
        {
            panel.setItemChecked(index, true);
        }
        else
        {
            panel.clearChoices();
        }
    }

    /**
     * True when the drawer now offers the section that shows screens of this class.
     */
    public final boolean hasItem(final Class<?> clazz)
    {
        // Only sections currently in the list count. A section that getFragmentClass maps to null
        // never matches, because clazz.equals(null) is false. clazz itself must not be null.
        for (final NavigationSection section : sections)
        {
            if (clazz.equals(getFragmentClass(section)))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // This check drops any position outside the sections, such as the notifications footer at
        // sections.size().
        if (position >= 0 && position < sections.size())
        {
            new SectionSelectionHandler(this, sections.get(position)).onSelected();
        }
    }

    /**
     * Closes the drawer and opens the section's screen; sections that need lights check the
     * connection first.
     */
    final void showSection(final NavigationSection section)
    {
        // The drawer is closed and the section checked before its screen is chosen. This happens
        // even for sections whose screen waits on runWhenConnected.
        drawerLayout.closeDrawer(panel);
        selectItem(section);
        switch (section)
        {
            case Scenes:
                activity.getActivityHelper().showScenes();
                break;
            case Lights:
                // Lights, LightRecipes, TimersAndAlarms and Geofence go through runWhenConnected;
                // the other sections replace the fragment at once.
                NavigationActions.runWhenConnected(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.getActivityHelper().showLightsFragment();
                    }
                });
                break;
            case LightRecipes:
                NavigationActions.runWhenConnected(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.getActivityHelper().showLightRecipes();
                    }
                });
                break;
            case TimersAndAlarms:
                NavigationActions.runWhenConnected(new TimersAndAlarmsAction(actions));
                break;
            case Geofence:
                NavigationActions.runWhenConnected(new GeofenceAction(actions));
                break;
            case Settings:
                activity.replaceFragment(FragmentNavigator.createSettingsFragment(OpenSettingsMode.NO_ACTION,
                    activity.getResources()), true);
                break;
            case Login:
                activity.replaceFragment(LoginFragment.newInstance(), true);
                break;
            case OtherAppsForHue:
                activity.replaceFragment(OtherAppsFragment.newInstance(), true);
                break;
            case FriendsOfHue:
                activity.replaceFragment(FriendsOfHueFragment.stopWebLoading(), true);
                break;
            // A section with no case here only closes the drawer and gets checked.
            default:
                break;
        }
    }

    /**
     * Returns a string resource id; 0 means the section gets no drawer row, and refreshItems
     * relies on that to leave it out.
     */
    private static int getTitle(final NavigationSection section)
    {
        switch (section)
        {
            case Scenes:
                return R.string.TXT_SideBar_Scenes;
            case Lights:
                return R.string.TXT_SideBar_Lights;
            case LightRecipes:
                return R.string.TXT_SideBar_LightRecipes;
            case TimersAndAlarms:
                return R.string.TXT_SideBar_AlarmsTimers;
            case Geofence:
                return R.string.TXT_SideBar_Geofencing;
            case Settings:
                return R.string.TXT_SideBar_Settings;
            case Login:
                return R.string.TXT_SideBar_LogInToPortal;
            case OtherAppsForHue:
                return R.string.TXT_SideBar_MoreApps;
            case FriendsOfHue:
                return R.string.TXT_SideBar_FriendsOfHue;
            default:
                return 0;
        }
    }

    /**
     * Maps a section to the fragment class that hasItem compares against. Sections without a case
     * return null and so never match.
     */
    private static Class<?> getFragmentClass(final NavigationSection section)
    {
        switch (section)
        {
            case Scenes:
                return DashboardFragment.class;
            case Lights:
                return SceneCreationFragment.class;
            case LightRecipes:
                return SceneRecipeFragment.class;
            case TimersAndAlarms:
                return TimersAndAlarmsFragment.class;
            case Geofence:
                return GeofencingFragment.class;
            case Settings:
                return SettingsMainFragment.class;
            case Login:
                return LoginFragment.class;
            case OtherAppsForHue:
                return OtherAppsFragment.class;
            case FriendsOfHue:
                return FriendsOfHueFragment.class;
            default:
                return null;
        }
    }

    public final void enableNavigation()
    {
        setLocked(false);
    }

    public final void disableNavigation()
    {
        setLocked(true);
    }

    public final void setLocked(final boolean locked)
    {
        this.locked = locked;
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut even against swipes. This call, unlike
        // beginDrag, sets the mode for every drawer in the layout.
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /** Opens the drawer, unless navigation is locked. */
    public final void show()
    {
        if (!locked)
        {
            drawerLayout.openDrawer(panel);
        }
    }

    public final void hide()
    {
        drawerLayout.closeDrawer(panel);
    }

    /**
     * A gesture in the list started: the drawer keeps it until its direction is known.
     */
    final void beginDrag()
    {
        // Locks only this panel open, so a gesture inside the list cannot close the drawer. It is
        // skipped while locked so the locked-closed mode is not replaced.
        if (!locked)
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, panel);
        }
    }

    final void finishDrag()
    {
        if (!locked)
        {
            // This must follow beginDrag, or the panel stays locked open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, panel);
        }
    }

    /**
     * A touch in the screen's sliding contents: the drawer keeps still until it is lifted.
     */
    public final void onContentTouchDown()
    {
        if (!locked)
        {
            // This sets the mode for every drawer. onContentTouchUp must follow, or the drawer
            // cannot be swiped open until it runs or setLocked(false) does.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public final void onContentTouchUp()
    {
        if (!locked)
        {
            // Checking locked here keeps a content touch from undoing disableNavigation.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public final void onLocationProviderChanged()
    {
        refreshItems();
    }

    public final void release()
    {
        // The flag is set first, so refreshItems runnables still queued on the UI thread see it
        // and stop.
        released = true;
        NotificationDispatcher.getInstance().removeListener(notificationListener);
        notificationsPanel.releaseAll();
        // Detaching the click and touch listeners means rows no longer open sections after
        // release.
        panel.setOnItemClickListener(null);
        panel.setOnTouchListener(null);
    }

    @Override
    public final void onStateChanged(final ConnectionState state)
    {
        refreshItems();
    }

    @Override
    public final void onRefresh()
    {
        refreshItems();
    }

    @Override
    public final void onLightsAdded(final List lights)
    {
        refreshItems();
    }

    @Override
    public final void onLightsRemoved(final List lights)
    {
        refreshItems();
    }

    /**
     * A single light's update leaves the section list as it is; only adding or removing lights
     * rebuilds it.
     */
    @Override
    public final void onLightUpdated(final Light light)
    {
    }

    @Override
    public final void onError(final int code, final String message)
    {
    }

    @Override
    public final void onStart()
    {
    }

    /**
     * Only a finished refresh rebuilds the list; start and cancel are ignored.
     */
    @Override
    public final void onFinish()
    {
        refreshItems();
    }

    @Override
    public final void onCancel()
    {
    }

    /**
     * An attempt still in progress changes nothing. Connected, failed, lost, bridge-changed and
     * authentication-required events each rebuild the list.
     */
    @Override
    public final void onConnecting()
    {
    }

    @Override
    public final void onConnected()
    {
        refreshItems();
    }

    @Override
    public final void onConnectionFailed()
    {
        refreshItems();
    }

    @Override
    public final void onConnectionLost()
    {
        refreshItems();
    }

    @Override
    public final void onBridgeChanged()
    {
        refreshItems();
    }

    @Override
    public final void onAuthenticationRequired()
    {
        refreshItems();
    }

    @Override
    public final void onGroupsAdded(final List group)
    {
        refreshItems();
    }

    @Override
    public final void onGroupsRemoved(final List group)
    {
        refreshItems();
    }

    /**
     * Scene events are ignored; only the group additions and removals above rebuild the list.
     */
    @Override
    public final void onScene(final MultiLight scene)
    {
    }
}
