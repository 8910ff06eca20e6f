/*
 * Turns a generic refresh notification into a refresh request for the title bar section of the
 * dialog fragment it wraps.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.fragments.events.RefreshListener;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

public final class TitleBarCallback2 implements RefreshListener
{
	final ReviewDialogFragment fragment;
	
	public TitleBarCallback2(ReviewDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void refresh()
	{
		// Passes TITLE_BAR, so the request names only that one section of the page layout.
		fragment.refreshSection(PageLayout.TITLE_BAR);
	}

}
