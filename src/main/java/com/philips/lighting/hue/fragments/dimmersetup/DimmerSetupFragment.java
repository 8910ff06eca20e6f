/*
 * Host of the dimmer setup wizard. It holds the current DimmerStep, builds a panel for it in
 * createPage, and acts as the DimmerSetupListener its screens call to move on. The flow runs from
 * tips to option choice to dimmer search; option 2 continues to the lights search and, when
 * needed, the lights tip. Finishing goes through setApplyAction, which runs SetupDoneRunnable on
 * TaskHelper.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.common.helpers.TaskHelper;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.pagecallbacks.PageCallbacks;
import com.philips.lighting.hue.fragments.sceneschedule.ModeSwitchingFragment;
import com.philips.lighting.hue.fragments.sceneschedule.ScreenPage;

public final class DimmerSetupFragment extends ModeSwitchingFragment implements DimmerSetupListener
{
    /**
     * Stays UNKNOWN until chooseOption runs, and DimmersSearchCallback.onStart does nothing for
     * UNKNOWN.
     */
    private DimmerOption chosenOption = DimmerOption.UNKNOWN;

    private final PageCallbacks callbackListener = new DimmerSetupForwarder( this );

    public DimmerSetupFragment()
    {
        this.defaultMode = DimmerStep.CONNECT_DIMMER_TIPS;
        switchMode( DimmerStep.CONNECT_DIMMER_TIPS );
    }

    @Override
    protected final ScreenPage createPage()
    {
        BaseSettingsPanel screen;
        // Builds a new panel for the current mode; each screen except the lights tip receives this
        // fragment as its listener.
        switch ( (DimmerStep)this.mode )
        {
            case CONNECT_DIMMER_TIPS:
                screen = new ConnectDimmerTipsFragment( this );
                break;
            case CHOICE_OPTIONS:
                screen = new ChoiceOptionsFragment( this );
                break;
            case DIMMERS_SEARCH:
                screen = new DimmersSearchFragment( this );
                break;
            case LIGHTS_SEARCH:
                screen = new LightsSearchFragment( this );
                break;
            case LIGHTS_SEARCH_TIP:
                screen = new LightsTipFragment();
                break;
            default:
                screen = new BaseSettingsPanel();
                break;
        }
        return screen;
    }

    @Override
    public final void chooseOption( final DimmerOption Option )
    {
        // Stored before switching, because the dimmer search callback reads it through
        // getChosenOption when the search starts.
        this.chosenOption = Option;
        switchMode( DimmerStep.DIMMERS_SEARCH );
    }

    @Override
    public final void setTitleBarMode( final ReviewDialogFragment ReviewDialog )
    {
        super.setTitleBarMode( ReviewDialog );
        // DimmerSetupForwarder registers itself again as the host's lifecycle each time the dialog
        // resets.
        ReviewDialog.setLifecycle( this.callbackListener );
    }

    @Override
    public final DimmerOption getChosenOption()
    {
        return this.chosenOption;
    }

    @Override
    public final void showChoiceOptions()
    {
        switchMode( DimmerStep.CHOICE_OPTIONS );
    }

    @Override
    public final void showLightsSearch()
    {
        switchMode( DimmerStep.LIGHTS_SEARCH );
    }

    @Override
    public final void showLightsTip()
    {
        switchMode( DimmerStep.LIGHTS_SEARCH_TIP );
    }

    @Override
    public final boolean canGoBack()
    {
        return true;
    }

    @Override
    public final void setApplyAction( final Runnable Apply )
    {
        // Apply is not run here; SetupDoneRunnable passes it to TaskHelper.complete after it has
        // left the wizard.
        TaskHelper.execute( new SetupDoneRunnable( this, Apply ) );
    }
}
