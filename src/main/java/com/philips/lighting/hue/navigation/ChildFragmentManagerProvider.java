/*
 * Adapts a dialog fragment to the FragmentManagerProvider interface by handing out that fragment's
 * child fragment manager whenever one is requested.
 */
package com.philips.lighting.hue.navigation;

import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.customcontrols.sceneevent.FragmentManagerProvider;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

public final class ChildFragmentManagerProvider implements FragmentManagerProvider
{
	final ReviewDialogFragment fragment;
	
	public ChildFragmentManagerProvider(ReviewDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final FragmentManager getFragmentManager()
	{
		// The manager is fetched from the fragment on every call rather than stored, so it follows
		// the fragment's current child manager.
		return fragment.getChildFragmentManager();
	}

}
