/*
 * Shows a bridge event in a review dialog sized to the content area. An AutoSwitchFragment built
 * for the event is wrapped in an ActionSettingsFragment presenter, which is switched to MAIN mode
 * and attached to the dialog. The dialog is then shown through the running activity's fragment
 * manager.
 */
package com.philips.lighting.hue.navigation;

import android.graphics.Point;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.sceneevent.AutoSwitchFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.sceneschedule.ActionMode;
import com.philips.lighting.hue.fragments.sceneschedule.ActionSettingsFragment;

public final class BridgeEventDialog
{

	public static void showBridgeEvent(final BridgeEvent event)
	{
		final Point contentSize = com.philips.lighting.hue.imaging.DisplayUtils.getContentSize();

		ReviewDialogFragment dialog = ReviewDialogFragment.newSizedInstance(contentSize.x, contentSize.y);
		// The title-bar callback holds the dialog, so the event screen can ask the dialog to
		// refresh its title bar.
		AutoSwitchFragment autoSwitch = new AutoSwitchFragment(event, HueContentActivity.getInstance(),
				new TitleBarCallback(dialog));
		ActionSettingsFragment presenter = new ActionSettingsFragment(autoSwitch);
		// The mode is set before the presenter is attached, so the dialog receives it already in
		// MAIN mode.
		presenter.switchMode(ActionMode.MAIN);
		dialog.setPresenter(presenter);
		// The ReviewDialogFragment class name serves as the fragment tag.
		dialog.show(HueContentActivity.getInstance().getSupportFragmentManager(),
				ViewUtils.getClassName(ReviewDialogFragment.class));
	}

}
