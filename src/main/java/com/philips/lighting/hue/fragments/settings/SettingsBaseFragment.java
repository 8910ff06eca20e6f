/*
 * Base class for settings screens. It lazily creates one action bar helper per fragment and
 * returns it as the presenter. On every resume it calls an overridable updateTitle hook. The
 * showTitle and addAction helpers drive the activity's menu helper, and they skip the title on
 * tablet layouts. The tablet check is computed once and cached.
 */
package com.philips.lighting.hue.fragments.settings;

import android.content.res.Resources;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarConfigurable;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.IntCallback;
import com.philips.lighting.hue.activity.actionbar.MenuPopulator;
import com.philips.lighting.hue.activity.actionbar.SaveRefreshDeleteActionBarHelper;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;

public class SettingsBaseFragment extends HueBaseFragment {

    /**
     * Created on first request and then reused, so every call returns the same helper for this
     * fragment.
     */
    private SaveRefreshDeleteActionBarHelper actionBarHelper;
    /**
     * A boxed Boolean, so null means the layout has not been checked yet.
     */
    private Boolean isLargeScreen;

    @Override
    public ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        return getActionBarHelper(activity);
    }

    final SaveRefreshDeleteActionBarHelper getActionBarHelper(HueBaseFragmentActivity activity) {
        if (actionBarHelper == null) {
            this.actionBarHelper = new SaveRefreshDeleteActionBarHelper(activity);
        }
        return actionBarHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses override updateTitle to call showTitle; the default does nothing, so the
        // title is left as it is.
        updateTitle();
    }

    protected void updateTitle() {}

    private Boolean isLargeScreen(Resources resources) {
        if (isLargeScreen == null) {
            // Evaluated once per fragment instance; later resource changes are not picked up.
            this.isLargeScreen = FragmentNavigator.isTabletLayout(resources);
        }
        return isLargeScreen;
    }

    public boolean isTopLevel() {
        // Defaults to false; subclasses override it to return true.
        return false;
    }

    protected final void showTitle(int titleRes) {
        final HueContentActivity activity = hostActivity;
        final ActionBarMenu helper = activity.getMenuHelper();

        // On a tablet layout the title is not set, but actions are still hidden.
        if (!isLargeScreen(activity.getResources())) {

            helper.setTitleResource(titleRes);
        }

        helper.hideActions();
    }

    /**
     * Resolves the string and then goes through addActionText into addActionFull, with no menu
     * populator.
     */
    protected final void addActionRes(Runnable runnable, int drawable, int title) {
        String label = hostActivity.getString(title);
        addActionText(runnable, drawable, label);
    }

    protected final void addActionText(Runnable runnable, int drawable, String title) {
        addActionFull(runnable, drawable, title, null);
    }

    protected final void addActionMenu(Runnable runnable, int title, MenuPopulator menuPopulator) {

        final String label = hostActivity.getString(title);
        // Menu actions always pass the delete_action menu resource as the drawable value.
        addActionFull(runnable, R.menu.delete_action, label, menuPopulator);
    }

    private void addActionFull(Runnable runnable, int drawable, String title, MenuPopulator menuPopulator) {

        final HueContentActivity activity = hostActivity;
        final ActionBarMenu helper = activity.getMenuHelper();

        // Each optional interface is checked separately, so a helper lacking one still gets the
        // title and showActions.
        if (helper instanceof IntCallback) {
            ((IntCallback) helper).onValueSelected(drawable);
        }

        if (helper instanceof ActionBarConfigurable) {
            ((ActionBarConfigurable) helper).setActionRunnable(runnable);
            ((ActionBarConfigurable) helper).setMenuPopulator(menuPopulator);
        }

        if (!isLargeScreen(activity.getResources())) {

            helper.setTitle(title);
        }

        helper.showActions();
    }

    public int getTitleResId() {
        // 0 stands for no title resource unless a subclass overrides it.
        return 0;
    }
}
