/*
 * Shows the intro slides and, when opened on first run, hides the action bar and prepares a bridge
 * search. A static factory stores the first-run flag in the arguments, and onCreate reads it back
 * to build the IntroView and the BridgeSearchController and, on first run, to post a startup check
 * 300 ms later. onBridgeSearchFinished takes the number of bridges found, logs it on first run,
 * and gives the intro its final action: a start action or a message action. The flag also picks
 * which action bar helper createPresenter returns.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.actionbar.ListActionBarHelper;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.bridgesearch.SearchView2;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.views.intro.IntroView;

import java.util.ArrayList;
import java.util.List;

public class IntroFragment extends HueBaseFragment
{

    static final String TAG = IntroFragment.class.getSimpleName();

    IntroView introView;

    BridgeSearchController bridgeSearcher;

    /**
     * Created only on first run, so it stays null when the intro is opened any other way.
     */
    List bridges;

    private ActionBarMenu activityConnector;

    boolean firstRun;

    /**
     * Set in onCreate when the argument flag differs from firstRun, so that createPresenter builds
     * a new helper once even if one already exists.
     */
    private boolean needsRefresh;

    /**
     * These listeners are created once per fragment instance; the two click listeners are handed
     * to the IntroView by onBridgeSearchFinished.
     */
    private final SearchView2 bridgeSearchCallback = new IntroBridgeListCallback( this );

    final ListUpdateListener connectionListener = new IntroLoadListener( this );

    final View.OnClickListener continueClickListener = new IntroStartClickListener( this );

    final View.OnClickListener skipClickListener = new ConnectBridgeClickListener( this );

    static void onBridgeSearchFinished( IntroFragment fragment, int bridgeCount )
    {
        ViewUtils.logDebug();
        // The bridge count is logged only on first run, but the final action is chosen in every
        // case.
        if ( fragment.firstRun )
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent( "Intro_ConnectionEstablished", "bridgesFound", Integer.toString( bridgeCount ) );
        }
        // For example, a count of 2 shows the start action with continueClickListener, and a count
        // of 0 shows the message action with skipClickListener.
        if ( bridgeCount > 0 )
        {
            fragment.introView.showStartAction( fragment.continueClickListener );
        }
        else
        {
            fragment.introView.showMessageAction( fragment.skipClickListener );
        }
    }

    static void disableIntro( IntroFragment fragment )
    {
        // Stores "NeedShowIntro" as false in the app preferences.
        AppSettings.getInstance( fragment.hostActivity ).preferences.putBoolean( "NeedShowIntro", false );
    }

    /**
     * Despite its name, this is the factory: it creates a fresh instance whose arguments carry
     * "IS_FIRST_RUN", which onCreate reads.
     */
    public static IntroFragment onChanged( boolean isFirstRun )
    {
        IntroFragment instance = new IntroFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean( "IS_FIRST_RUN", isFirstRun );
        instance.setArguments( arguments );
        return instance;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Bundle arguments = getArguments();
        // Falls back to the saved state when no arguments were set; one of the two bundles must be
        // non-null, because getBoolean is called on the result without a check.
        if ( arguments == null )
        {
            arguments = savedInstanceState;
        }
        boolean isFirstRun = arguments.getBoolean( "IS_FIRST_RUN" );
        // firstRun starts as false, so a first-run flag of true marks needsRefresh on the first
        // create.
        if ( isFirstRun != firstRun )
        {
            firstRun = isFirstRun;
            needsRefresh = true;
        }
        // The view is built here rather than in onCreateView, so onCreateView and getRootView
        // return this same instance.
        introView = new IntroView( getActivity(), firstRun );
        bridgeSearcher = new BridgeSearchController( hostActivity, bridgeSearchCallback );
        if ( firstRun )
        {
            bridges = new ArrayList();
            // The startup check runs only on first run, 300 ms after creation (see
            // startDelayedCheck).
            startDelayedCheck();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // On first run the bar and the color line are hidden here; onDetach shows the action bar
        // again through showActionBar.
        if ( firstRun )
        {
            ActionBarActivity fragmentActivity = ( ActionBarActivity )getActivity();
            ActionBar actionbar = fragmentActivity.getSupportActionBar();

            getActivity().findViewById( R.id.hue_color_line ).setVisibility( View.GONE );
            actionbar.hide();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if ( firstRun )
        {
            // Counts as connected only when an active bridge exists and the light cache is not
            // empty; otherwise "notConnected" is logged.
            if ( LightCacheManager.getInstance().getActiveBridge() != null
                    && !LightCacheManager.getCachedLights().isEmpty() )
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent( "Intro_IntroFromStartupCompleted", "how", "connected" );
            }
            else
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent( "Intro_IntroFromStartupCompleted", "how", "notConnected" );
            }
            showActionBar();
        }
    }

    final void showActionBar()
    {
        if ( firstRun )
        {
            ActionBarActivity fragmentActivity = ( ActionBarActivity )getActivity();
            ActionBar actionbar = fragmentActivity.getSupportActionBar();
            actionbar.show();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        getPresenter().setTitleResource( R.string.TXT_Settings_Intro );
        return introView;
    }

    @Override
    protected final View getRootView()
    {
        return introView;
    }

    @Override
    public final ActionBarMenu createPresenter( HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        // The helper is built lazily and rebuilt once when needsRefresh is set:
        // ListActionBarHelper on first run and ActionBarHelper2 otherwise. The flag is then
        // cleared, so later calls reuse the same helper.
        if ( activityConnector == null || needsRefresh )
        {
            if ( firstRun )
            {
                activityConnector = new ListActionBarHelper( hueBaseFragmentActivity );
            }
            else
            {
                activityConnector = new ActionBarHelper2( hueBaseFragmentActivity );
            }

            if ( needsRefresh )
            {
                needsRefresh = false;
            }
        }
        return activityConnector;
    }

    @Override
    public void onDestroy()
    {
        // Releases the intro view and then walks its tree to drop drawables and bitmaps before a
        // garbage collection is requested.
        super.onDestroy();
        introView.release();
        recycleViewTree( introView );
        System.gc();
    }

    /**
     * Walks the tree depth-first: it detaches each background drawable's callback, clears the
     * bitmap of an ImageView, recurses into every child of a ViewGroup, and clears each view's
     * animation.
     */
    private void recycleViewTree( View view )
    {
        if ( view.getBackground() != null )
        {
            view.getBackground().setCallback( null );
        }
        if ( view instanceof ImageView )
        {
            ( ( ImageView )view ).setImageBitmap( null );
        }
        else if ( view instanceof ViewGroup )
        {
            ViewGroup viewGroup = ( ViewGroup )view;
            for ( int i = 0; i < viewGroup.getChildCount(); i++ )
            {
                recycleViewTree( viewGroup.getChildAt( i ) );
            }
        }
        view.clearAnimation();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
        // The slides are reset on every configuration change, because this fragment keeps its view
        // instead of inflating a new one.
        introView.resetSlides();
    }

    @Override
    public final boolean onBackPressed()
    {
        // Logged only when the intro is not a first run; the page index is reported plus one, so
        // currentPage 0 is logged as pageNr "1".
        if ( !firstRun )
        {
            int pageNumber = introView.getStatesHandler().currentPage + 1;
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent( "Intro_IntroFromMenuClosed", "pageNr", Integer.toString( pageNumber ) );
        }
        return super.onBackPressed();
    }

    final void startDelayedCheck()
    {
        // new Handler() binds to the calling thread's looper, so the runnable runs on the thread
        // that called onCreate.
        new Handler().postDelayed( new IntroStartupRunnable( this ), 300 );
    }
}
