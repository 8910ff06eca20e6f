/*
 * Container for the settings screen: it reads an OpenSettingsMode from its arguments, passes it
 * once to a SettingsMainFragment shown on the left, and routes back presses through whatever page
 * sits in content_right of its child fragment manager. Its title is set in onViewCreated and again
 * on each resume, and one lazily built action bar helper serves both presenter methods. The open
 * mode lives in the field until the main fragment exists, after which getOpenMode asks the main
 * fragment instead.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.activity.actionbar.DrawerSaveRefreshDeleteActionBarHelper;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.NavigationHost;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;
import com.philips.lighting.hue.views.settings.SettingsHolderView;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

public class SettingsHolderFragment extends HueBaseFragment implements NavigationHost {
    /**
     * Null until parseOpenMode runs; reset to NO_ACTION once the main fragment has been created.
     */
    private OpenSettingsMode openMode;
    /**
     * Assigned in onViewCreated, which onBackPressed relies on when it forwards the press to this
     * page.
     */
    private SettingsMainFragment mainFragment;
    private SettingsHolderView holderView;
    private DrawerSaveRefreshDeleteActionBarHelper activityRouter;

    public static SettingsHolderFragment newInstance(final OpenSettingsMode openMode) {
        SettingsHolderFragment holderFragment = new SettingsHolderFragment();
        Bundle args = new Bundle();
        args.putParcelable("openSettingsMode", openMode);
        holderFragment.setArguments(args);
        return holderFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        hostActivity.setTitle(R.string.TXT_SideBar_Settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseOpenMode();
    }

    /**
     * Before onViewCreated the mode comes from the arguments; afterwards it is whatever the main
     * fragment still holds, which becomes NO_ACTION after that fragment's onResume.
     */
    public final OpenSettingsMode getOpenMode() {
        OpenSettingsMode mode;
        if (mainFragment == null) {
            parseOpenMode();
            mode = openMode;
        } else {
            mode = mainFragment.getOpenMode();
        }
        return mode;
    }

    /**
     * Reads the arguments only while the field is null and falls back to NO_ACTION when the key is
     * missing; the arguments must have been set, as newInstance does.
     */
    private void parseOpenMode() {
        if (openMode == null) {
            openMode = getArguments().getParcelable("openSettingsMode");
            if (openMode == null) {
                openMode = OpenSettingsMode.NO_ACTION;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holderView = new SettingsHolderView(getActivity());
        return holderView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HueBaseFragmentActivity activity = (HueBaseFragmentActivity) getActivity();
        ActionBarMenu menuHelper = activity.getMenuHelper();
        menuHelper.setTitleResource(R.string.TXT_SideBar_Settings);
        if (ViewUtils.isDebugSigned(activity)) {
            menuHelper.showActions();
        } else {
            menuHelper.hideActions();
        }

        HueContentActivity activity2 = (HueContentActivity) getActivity();
        // The main fragment receives the mode read in onCreate and is shown on the left. The mode is
        // handed over once; views created later start without a target page.
        mainFragment = SettingsMainFragment.newInstance(openMode);
        openMode = OpenSettingsMode.NO_ACTION;
        // The arguments are overwritten too, because parseOpenMode reads them again whenever the
        // field is null, for example in an instance recreated from these arguments.
        getArguments().putParcelable("openSettingsMode", openMode);
        FragmentNavigator.showOnLeft(mainFragment, activity2);
    }

    @Override
    public final boolean onBackPressed() {
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        HueBaseFragment actionable = (HueBaseFragment) childFragmentManager.findFragmentById(R.id.content_right);
        // A missing child counts as handled, so the press falls through to the main fragment.
        boolean onBack = actionable != null ? actionable.onBackPressed() : true;

        // pop the child back stack, unless there is no child fragment or it is top level;
        // then the main settings fragment handles the back press
        if (onBack) {
            boolean topLevel = actionable == null ? true : false;
            if (actionable != null && actionable instanceof SettingsBaseFragment) {
                topLevel = ((SettingsBaseFragment) actionable).isTopLevel();
            }
            // Example: a SettingsBaseFragment child with isTopLevel() false has its entry popped
            // and the method returns false; AboutFragment or FindBridgeFragment return true there,
            // so the main fragment takes the press and this returns true.
            if (topLevel) {
                mainFragment.onBackPressed();
                return true;
            }
            childFragmentManager.popBackStack();
        }

        // Also reached when the child's own onBackPressed returns false, in which case nothing is
        // popped.
        return false;
    }

    /**
     * May return null when content_right is empty.
     */
    public final HueBaseFragment getCurrentFragment() {
        return (HueBaseFragment) this.getChildFragmentManager().findFragmentById(R.id.content_right);
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        return getRouter(activity);
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase(HueBaseFragmentActivity activity) {
        return getRouter(activity);
    }

    public final boolean usesDrawerHelper() {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener() {
        return DrawerListenerHolder.LISTENER;
    }

    /**
     * Navigation controllers are ignored by this container.
     */
    @Override
    public final void setNavigationController(NavigationController navigationController) {

    }

    @Override
    public final NavigationSection getNavigationItem() {
        return NavigationSection.Settings;
    }

    /**
     * The helper is created once, with the first activity passed, and reused by createPresenter
     * and getPresenterForBase afterwards.
     */
    private DrawerSaveRefreshDeleteActionBarHelper getRouter(HueBaseFragmentActivity activity) {
        if (activityRouter == null) {
            activityRouter = new DrawerSaveRefreshDeleteActionBarHelper(activity);
        }
        return activityRouter;
    }

    @Override
    public final boolean isNavigable() {
        return false;
    }

    @Override
    public final void onHostAttached(HueContentActivity activity) {
        // Closing waits until the activity is resumed and goes through this fragment's
        // onBackPressed.
        activity.runWhenResumed(new CloseSettingsRunnable(this));
    }
}
