/*
 * Runs one minute after MigrationFragment starts loading; if the page is still loading, it stops
 * it, shows the error text and marks the fragment as timed out.
 */
package com.philips.lighting.hue.fragments;

final class MigrationTimeoutTask
    implements Runnable
{

    final MigrationFragment fragment;

    MigrationTimeoutTask(MigrationFragment migrationfragment)
    {
        super();
        fragment = migrationfragment;
    }

	@Override
	public final void run()
	{
        // A load that has already finished or failed has cleared loading, so the task then does
        // nothing.
        if(fragment.loading)
        {
            fragment.stopLoading();
            fragment.updateViewVisibility(false, false);
            fragment.timedOut = true;
        }
		
	}
}
