/*
 * Base fragment for a screen built from a content area and a sliding drawer whose contents
 * subclasses supply through initContents. onCreateView inflates a portrait or landscape layout,
 * wires the contents' views into a DrawerController, routes the layout's touches through
 * TouchDelegateTask and TouchDelegateListener, and applies the app background before and after the
 * first layout. The same ScenesActionBarHelper serves as presenter, as base presenter and as a
 * connection listener, and its scene actions call back into startEditing and saveContents. On
 * tablets, an orientation change releases the contents and re-attaches the fragment so that the
 * other layout is inflated.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.activity.actionbar.ScenesActionBarHelper;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.MultiDirectionSlidingDrawer;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.SlidingPanelController;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerContentController;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.DrawerController;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.HandleTouchListener;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

import java.util.Iterator;
import java.util.List;

public abstract class SlidingContentsFragment extends HueBaseFragment implements View.OnTouchListener, ConnectionStateListener, SlidingPanelController, ContentsListener, NavigationHost
{
    /**
     * Seeded in onCreate with the cached lights; its mode chooses the fallback title in
     * getSceneTitle.
     */
    protected SlidingContentsModel drawerHelper = new SlidingContentsModel();

    /**
     * Last orientation seen; onConfigurationChanged compares against it to detect a rotation.
     */
    protected int orientation;

    protected DrawerController contentsPresenter;

    protected DrawerContentController slidingContents;

    protected DelegatingRelativeLayout slidingLayout;

    protected ScenesActionBarHelper contentController;

    /**
     * Drawer handle listener that TouchDelegateListener takes over when a touch-down cannot end a
     * drag in the contents.
     */
    View.OnTouchListener touchListener;

    protected NavigationController navigationListener;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        LightCacheManager.getInstance();
        List lights = ListUtils.cloneAll( LightCacheManager.getCachedLights() );
        drawerHelper.addItems( lights );
        orientation = getOrientation();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Both listeners are removed again in onDestroyView, so each view creation registers them
        // once.
        LightCacheManager.getInstance().addConnectionTypeListener( this );
        LightCacheManager.getInstance().addConnectionTypeListener( getContentController( ( HueBaseFragmentActivity )getActivity() ));

        LayoutInflater cachedInflater = LayoutInflater.from( hostActivity );
        final boolean isPortrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
        // The portrait layout is used in portrait or on a non-tablet layout; only a tablet in
        // landscape gets the landscape layout.
        if ( isPortrait || !isTabletLayout() )
        {
            slidingLayout = ( DelegatingRelativeLayout )cachedInflater.inflate( R.layout.sliding_contents_portrait_layout, null );
        }
        else
        {
            slidingLayout = ( DelegatingRelativeLayout )cachedInflater.inflate( R.layout.sliding_contents_landscape_layout, null );
            // In simplified mode the landscape top drawer content is given zero width, and the
            // bottom content fills the width.
            if ( ColorUtils.isSimplifiedMode() )
            {
                RelativeLayout topDrawerLayout = ( RelativeLayout )slidingLayout.findViewById( R.id.top_drawer_content );
                RelativeLayout bottomDrawerLayout = ( RelativeLayout )slidingLayout.findViewById( R.id.bottom_drawer_content );
                ViewUtils.setLayoutWidth( topDrawerLayout, 0 );
                ViewUtils.setLayoutWidth( bottomDrawerLayout, ViewGroup.LayoutParams.MATCH_PARENT );
            }
        }

        contentsPresenter = new DrawerController( slidingLayout );

        MultiDirectionSlidingDrawer drawer = ( MultiDirectionSlidingDrawer ) slidingLayout.findViewById( R.id.bottom_drawer );
        touchListener = new HandleTouchListener( drawer );

        // initContents must assign slidingContents, because the lines below read from it without
        // a null check.
        initContents( savedInstanceState );

        // A view inflated with a null root has no layout params, so match-parent params are
        // supplied in that case.
        RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams )slidingLayout.getLayoutParams();
        if ( params == null )
        {
            params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        }
        slidingLayout.setLayoutParams( params );

        // The contents' arrow, handle, content view, offset applier and progress are handed to the
        // drawer controller, all taken from the slidingContents that initContents set.
        contentsPresenter.setHandleContent( slidingContents.getArrowView() );
        contentsPresenter.setTopContent( slidingContents.createHandleView() );
        contentsPresenter.setBottomContent( slidingContents.createContentView() );
        contentsPresenter.setOffsetApplier( slidingContents.getOffsetApplier() );
        contentsPresenter.setTopOffset( slidingContents.getProgress() );

        // The layout asks TouchDelegateTask whether a drag may start and passes touches to
        // TouchDelegateListener; releaseSlidingContents restores the default task.
        slidingLayout.setIsDelegatingRequestedTask( new TouchDelegateTask( this ));
        slidingLayout.setOnTouchDelegate( new TouchDelegateListener( this ));

        getContentController( ( HueContentActivity )getActivity() ).sceneActions = new ContentsCallback( this );

        // The background is applied once now; if that returns false, LayoutReadyRunnable tries
        // again after layout with a forced refresh.
        boolean showingAppBackground = onChanged( false );
        ViewUtils.runOnLayout( slidingLayout, new LayoutReadyRunnable( this, showingAppBackground ));

        super.onCreateView( inflater, container, savedInstanceState );

        return slidingLayout;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LightCacheManager.getInstance().removeConnectionTypeListener( this );
        LightCacheManager.getInstance().removeConnectionTypeListener( contentController );
        releaseSlidingContents();
    }

    protected abstract void initContents( Bundle savedInstanceState );

    @Override
    public boolean onTouch( View dragHandle, MotionEvent event )
    {
        // Default: touches forwarded through ForwardingTouchListener are not consumed.
        return false;
    }

    protected void onSlidingContentsReady()
    {
    }

    protected boolean usesAppBackground()
    {
        return true;
    }

    @Override
    public boolean isNavigable()
    {
        return true;
    }

    protected abstract BackgroundSource createBackground( boolean forceRefresh );

    /**
     * Returns true only when this fragment uses the app background and createBackground gives a
     * non-null source, which is then set on the host activity; otherwise the host is left
     * unchanged.
     */
    protected final boolean onChanged( boolean forceRefresh )
    {
        boolean showAppBackground = false;
        if ( usesAppBackground() )
        {
            BackgroundSource source = createBackground( forceRefresh );
            if ( source != null )
            {
                hostActivity.setState( source, false );
                showAppBackground = true;
            }
        }
        return showAppBackground;
    }

    protected abstract List getChangedLights();

    /**
     * Returns true only when all of these hold: simplified mode is off, the scene's collection is
     * missing or empty or holds a white item, isNavigable is false, and getChangedLights is
     * non-empty. With the default isNavigable of true it returns false, so only subclasses that
     * override isNavigable can get true.
     */
    protected final boolean shouldShowBackground()
    {
        boolean showBackground = true;

        List lightPointIds = getChangedLights();
        boolean hasLightPoints = !( lightPointIds == null || lightPointIds.isEmpty() );
        if ( !ColorUtils.isSimplifiedMode() )
        {
            // getSceneId gives -1 when no scene id was passed in the arguments.
            long sceneId = getSceneId();
            LightCollection lightCollection = HueServiceManager.getInstance().loadById( sceneId, LightCollection.class );
            // true when there is no collection, it is empty, or one of its lights lacks color support
            boolean hasNonColorLight;
            if ( lightCollection == null || lightCollection.getLights().size() <= 0 )
            {
                hasNonColorLight = true;
            }
            else
            {
                hasNonColorLight = false;
                Iterator iterator = lightCollection.getLights().iterator();
                while ( iterator.hasNext() )
                {
                    // The first white item found is enough; the loop stops there.
                    if ( ColorUtils.isWhiteItem( ( HueItem )iterator.next() ) )
                    {
                        hasNonColorLight = true;
                        break;
                    }
                }
            }
            if ( hasNonColorLight && !isNavigable() && hasLightPoints )
            {
                return showBackground;
            }
        }

        return false;
    }

    @Override
    public void onResume()
    {
        // The host is marked before super.onResume runs.
        hostActivity.markSkipBackStackCheck();

        super.onResume();
        // Requires slidingContents to have been set by initContents.
        slidingContents.registerServices();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // slidingContents is null after releaseSlidingContents, which onConfigurationChanged runs
        // before detaching this fragment.
        if (slidingContents != null)
        {
            slidingContents.unregisterServices();
        }
    }

    protected abstract void startEditing();

    protected abstract void saveContents();

    protected boolean isDrawerOpenOnStart()
    {
        return false;
    }

    private void releaseSlidingContents()
    {
        // Acts only when both the layout and the contents exist, and nulls both afterward, so a
        // second call (onDestroyView followed by onDestroy) does nothing.
        boolean inflated = slidingLayout != null && slidingContents != null;
        if (inflated)
        {
            // Restores the default drag task so the layout stops consulting this fragment.
            slidingLayout.setIsDelegatingRequestedTask( DelegatingRelativeLayout.DEFAULT_TASK );
            slidingContents.unregisterServices();
            slidingContents.release();
            slidingContents = null;
            slidingLayout = null;
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

        int newOrientation = getOrientation();
        // Only tablets change layout with orientation; on phones only the stored orientation is
        // updated.
        if ( isTabletLayout() && orientation != newOrientation )
        {
            // The color line is hidden when the drawer starts open and shown otherwise, matching
            // what onStart will do.
            if ( isDrawerOpenOnStart() )
            {
                setColorLineHidden( true );
            }
            else
            {
                setColorLineHidden( false );
            }

            if ( !( isDetached() ) )
            {
                releaseSlidingContents();
                slidingLayout = null;
                // Detaching and re-attaching runs onCreateView again with the new orientation;
                // commitAllowingStateLoss lets this commit even after the state has been saved.
                getFragmentManager().beginTransaction().detach( this ).attach( this ).commitAllowingStateLoss();
            }
        }
        // Updated in every case, so a later rotation is compared against the current orientation.
        orientation = newOrientation;
    }

    @Override
    protected final View getRootView()
    {
        return slidingLayout;
    }

    @Override
    public final ActionBarMenu createPresenter( final HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        return getContentController( hueBaseFragmentActivity );
    }

    /**
     * Creates the helper on first use and keeps it, so the activity passed first is the one it is
     * built with.
     */
    private ScenesActionBarHelper getContentController( final HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        if ( contentController == null )
        {
            contentController = new ScenesActionBarHelper( hueBaseFragmentActivity );
        }
        return contentController;
    }

    protected static int getOrientation()
    {
        return HueApplication.getAppContext().getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // On tablet layouts the review dialog's dismiss runnable is run before the contents are
        // released.
        if ( isTabletLayout() )
        {
            ReviewDialogFragment.getDismissRunnable().run();
        }
        releaseSlidingContents();
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase( final HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        return getContentController( hueBaseFragmentActivity );
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener()
    {
        return DrawerListenerHolder.LISTENER;
    }

    @Override
    public final void onStateChanged( ConnectionState connection )
    {
        // A connection change can arrive before the helper exists; in that case there is no menu
        // to refresh.
        if ( contentController != null )
        {
            contentController.refreshMenu();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The color line hidden here is shown again in onDetach.
        if ( isDrawerOpenOnStart() )
        {
            setColorLineHidden( true );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        setColorLineHidden( false );
    }

    @Override
    public final void expandDrawer()
    {
        // The three drawer methods use contentsPresenter, which exists only after onCreateView.
        contentsPresenter.expand();
    }

    @Override
    public final void collapseDrawer()
    {
        contentsPresenter.collapse();
    }

    @Override
    public final boolean isDrawerExpanded()
    {
        return contentsPresenter.isDrawerOpen();
    }

    /**
     * Uses the stored scene's description when the database is ready and the scene is found;
     * otherwise it picks a string by drawerHelper's mode, and for a mode without a case it returns
     * an empty string.
     */
    public final String getSceneTitle()
    {
        String title = "";
        long sceneId = getSceneId();
        HueItem scene = null;
        if (DatabaseManager.getInstance().isReady())
        {
            scene = DatabaseManager.getInstance().getScene( sceneId );
        }
        if ( scene != null )
        {
            title = scene.description;
        }
        else
        {
            int titleResId = 0;
            switch ( drawerHelper.mode )
            {
                case LIGHTS_CONTROLLING:
                    titleResId = R.string.TXT_SideBar_Lights;
                    break;
                case RECIPE_EDITION:
                    titleResId = R.string.TXT_SideBar_LightRecipes;
                    break;
                // Editing and creating a scene share one caption.
                case SCENE_EDITION:
                case SCENE_CREATION:
                    titleResId = R.string.TXT_Scenes_NewCaption;
                    break;
                default:
                    break;
            }
            if ( titleResId != 0 )
            {
                title = HueApplication.getAppContext().getResources().getString( titleResId );
            }
        }
        return title;
    }

    protected final long getSceneId()
    {
        Bundle bundle = getArguments();
        // Returns -1 when there are no arguments or no "SCENE_ID" entry.
        return bundle != null ? bundle.getLong( "SCENE_ID", -1 ) : -1;
    }

    public void updateTitle()
    {
        String title = getSceneTitle();
        hostActivity.setTitle( title );
    }

    /**
     * The editor reports a change of the focused or attached item: the title follows it.
     */
    @Override
    public void onContentsChanged()
    {
        updateTitle();
    }

    @Override
    public void setNavigationController( NavigationController listener )
    {
        navigationListener = listener;
    }
}
