/*
 * Refresh listener that asks the given review dialog to refresh its TITLE_BAR section;
 * BridgeEventDialog hands it to the event screen.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.fragments.events.RefreshListener;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

final class TitleBarCallback implements RefreshListener
{

	final ReviewDialogFragment dialog;

	TitleBarCallback(ReviewDialogFragment parent)
	{
		this.dialog = parent;
	}

	@Override
	public final void refresh()
	{
		dialog.refreshSection(PageLayout.TITLE_BAR);
	}
}
