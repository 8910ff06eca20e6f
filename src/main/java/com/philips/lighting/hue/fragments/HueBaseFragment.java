/*
 * Base fragment for the app's content screens, tying Android lifecycle events to the
 * HueContentActivity host. onAttach stores the host, onActivityCreated marks this fragment as
 * current, and onResume records the main screen, refreshes the host and menu, and then runs any
 * pending action once. The host's ContentPanel is checked twice: when the view is created, where
 * it may be cleared immediately, and on resume, where clearing is deferred to the main thread.
 * Subclasses supply their action bar through createPresenter and a reusable view through
 * getRootView, which onDestroyView detaches from its parent.
 */
package com.philips.lighting.hue.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.EmptyMenuHandler;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.settings2.MainScreenTracker;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.lang.reflect.Field;
import java.util.Arrays;

public class HueBaseFragment
        extends Fragment
{
    /** The Constant tag. */
    private final String tag = "HueBaseFragment";

    /**
     * Static, so it turns transitions off for every fragment at once.
     */
    public static boolean animationsDisabled = false;

    protected boolean suppressed = false;

    private static boolean hasPendingAnimation = false;

    /**
     * Package-private so ClearPendingActionRunnable can run and reset it; never null because
     * setPendingAction maps null to noOp.
     */
    PendingAction pendingAction = PendingAction.noOp;

    public HueContentActivity hostActivity;

    public HueBaseFragment()
    {
        super();
    }

    public ActionBarMenu createPresenter(final HueBaseFragmentActivity aActivity)
    {
        return EmptyMenuHandler.EMPTY;
    }

    /**
     * Delegates to createPresenter with the current activity; subclasses cache their result, so
     * repeated calls return one instance.
     */
    public final ActionBarMenu getPresenter()
    {
        return this.createPresenter((HueBaseFragmentActivity) getActivity());
    }

    public boolean onBackPressed()
    {
        // true by default; BeyondFragment returns this after its own work.
        return true;
    }

    public final void showFragment(final HueBaseFragment aFragment)
    {
        // Does nothing before onAttach has set the host.
        if( hostActivity != null )
        {
            hostActivity.replaceFragment(aFragment, true);
        }
    }

    @Override
    public void onAttach(final Activity aActivity)
    {
        super.onAttach(aActivity);

        // The host must be a HueContentActivity, or this cast throws.
        hostActivity = (HueContentActivity) aActivity;

        final String fragmentName = ViewUtils.getFragmentName(this);
        hostActivity.removeFragmentTag(fragmentName);

        setColorLineHidden(false);

        final String message = "onAttach: " + getClass().getSimpleName();
        ViewUtils.logDebug();
    }

    @Override
    public void onCreate(final Bundle aSavedInstanceState)
    {
        final String message = "onCreate: " + getClass().getSimpleName();
        ViewUtils.logDebug();

        super.onCreate(aSavedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer, final Bundle aSavedInstanceState)
    {
        final String message = "onCreateView: " + getClass().getSimpleName();
        ViewUtils.logDebug();

        // Only view creation passes true, which lets a panel flagged shouldDismissOnResume be
        // cleared at once.
        onChanged(true);

        return super.onCreateView(aInflater, aContainer, aSavedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle aSavedInstanceState)
    {
        super.onActivityCreated(aSavedInstanceState);

        final String message = "onActivityCreated: " + getClass().getSimpleName();
        ViewUtils.logDebug();

        // Runs after the activity is created, so the host sees this fragment as current from then
        // on.
        hostActivity.setCurrentFragment(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final String message = "onStart: " + getClass().getSimpleName();
        ViewUtils.logDebug();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        MainScreenTracker.getInstance().saveLastActiveMainScreen(this, hostActivity.getApplicationContext());

        onChanged(false);

        hostActivity.onUpdate();
        hostActivity.refreshMenu(true);

        // Runs the action stored by setPendingAction once and then replaces it with noOp.
        MainThreadHelper.runOnMainThread(new ClearPendingActionRunnable(this));

        final String message = "onResume: " + getClass().getSimpleName();
        ViewUtils.logDebug();
    }

    /**
     * With a panel registered and aOnViewCreating true, it is cleared at once only if
     * shouldDismissOnResume agrees. With aOnViewCreating false it is always handed to the main
     * thread, where shouldDismiss decides.
     */
    private void onChanged(final boolean aOnViewCreating)
    {
        final ContentPanel panel = hostActivity.getFragmentInfo();

        if( panel != null )
        {
            if( aOnViewCreating && panel.shouldDismissOnResume(this) )
            {
                dismissPanel(panel);
            }
            else if( !aOnViewCreating )
            {
                MainThreadHelper.runOnMainThread(new DismissPanelRunnable(this, panel));
            }
        }
    }

    /**
     * Clears the host's panel only when the panel allows it; a ContentPanel allows it by default.
     */
    void dismissPanel(final ContentPanel aPanel)
    {
        if( aPanel.shouldDismiss(this) )
        {
            hostActivity.setFragmentInfo(null);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        final String message = "onPause: " + getClass().getSimpleName();
        ViewUtils.logDebug();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        final String message = "onStop: " + getClass().getSimpleName();
        ViewUtils.logDebug();
    }

    @Override
    public void onDestroyView()
    {
        final String message = "onDestroyView: " + getClass().getSimpleName();
        ViewUtils.logDebug();
        final View rootView = getRootView();

        // A root view reused across view creations would otherwise still belong to its old
        // container when added to a new one.
        if( rootView != null && rootView.getParent() != null && rootView.getParent() instanceof ViewGroup )
        {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        final String message = "onDestroy: " + getClass().getSimpleName();
        ViewUtils.logDebug();

        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        final String message = "onDetach: " + getClass().getSimpleName();
        ViewUtils.logDebug();

        try
        {
            // Nulls the support Fragment's private child fragment manager so a later access
            // creates a new one instead of reusing one bound to the detached activity; any
            // reflection failure is caught and only logged.
            final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }
        catch( final Exception e )
        {
            Arrays.toString(e.getStackTrace());
            ViewUtils.logError();
        }
    }

    /**
     * Gets the root view.
     *
     * @return the root view
     */
    protected View getRootView()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public Animation onCreateAnimation(final int aTransit, final boolean aEnter, final int aNextAnim)
    {
        Animation animation;

        // When animations are turned off, a zero-length animation replaces the default so the
        // transition ends at once.
        if( animationsDisabled )
        {
            animation = new ZeroDurationAnimation(this);
            animation.setDuration(0L);
        }
        else
        {
            animation = super.onCreateAnimation(aTransit, aEnter, aNextAnim);
        }

        return animation;
    }

    public NavigationSection getNavigationItem()
    {
        return NavigationSection.Unknown;
    }

    public boolean isNavigable()
    {
        return true;
    }

    public void onHostAttached(final HueContentActivity aActivity)
    {
    }

    public void configureMenu(final Menu aMenu)
    {
    }

    public boolean isDrawerEnabled()
    {
        return true;
    }

    /**
     * Acts only when the activity has a support action bar; the color line's visibility switches
     * between INVISIBLE and VISIBLE, so it keeps its space in the layout either way.
     */
    protected final void setColorLineHidden(final boolean aHidden)
    {
        if( ((HueContentActivity) getActivity()).getSupportActionBar() != null )
        {
            final int visibility = aHidden ? View.INVISIBLE : View.VISIBLE;
            getActivity().findViewById(R.id.hue_color_line).setVisibility(visibility);
        }
    }

    public final void setPendingAction( final PendingAction aPendingAction )
    {
        // Maps null to noOp so the runnable started in onResume can always call execute.
        if( aPendingAction != null ) 
        {
            pendingAction = aPendingAction;
        }
        else
        {
            pendingAction = PendingAction.noOp;
        }
    }

    public static Resources getAppResources()
    {
        return HueApplication.getAppContext().getResources();
    }

    protected static boolean isTabletLayout()
    {
        return ViewUtils.isTablet(HueApplication.getAppContext().getResources());
    }

    protected final void hideKeyboard()
    {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when a view has focus; HIDE_NOT_ALWAYS leaves it open if the
        // user opened it explicitly.
        if( inputMethodManager != null
                && getActivity() != null
                && getActivity().getCurrentFocus() != null )
        {
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
