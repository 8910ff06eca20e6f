/*
 * Final step of the wizard, run through TaskHelper.execute from
 * DimmerSetupFragment.setApplyAction. It quiets the current page, pops navigation back to the
 * devices screen, and then completes the given callback.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.TaskHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;

final class SetupDoneRunnable implements Runnable
{
    final DimmerSetupFragment fragment;
    final Runnable callback;

    SetupDoneRunnable( final DimmerSetupFragment Fragment, final Runnable Callback )
    {
        this.fragment = Fragment;
        this.callback = Callback;
    }

    @Override
    public final void run()
    {
        // On the search screens this hides the spinner, and because the runnable is empty, nothing
        // runs as the apply action.
        this.fragment.page.setApplyAction( EmptyDefaults.emptyRunnable );

        FragmentNavigator.popToTag( ViewUtils.getClassName( DevicesFragment.class ), HueContentActivity.getInstance() );

        // Completing last means the callback runs after the navigation pop.
        TaskHelper.complete( this.callback );
    }
}
