/*
 * Forwards the scene action bar's two callbacks to the owning sliding-contents fragment: starting
 * to create becomes startEditing, and saving becomes saveContents.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.activity.actionbar.SceneActions;

final class ContentsCallback implements SceneActions
{
    final SlidingContentsFragment fragment;

    ContentsCallback( SlidingContentsFragment slidingContentsFragment )
    {
        fragment = slidingContentsFragment;
    }

    @SuppressWarnings( "boxing" )
    @Override
    public final void onStartCreating()
    {
        fragment.startEditing();
    }

    @SuppressWarnings( "boxing" )
    @Override
    public final void onSave()
    {
        fragment.saveContents();
    }
}
