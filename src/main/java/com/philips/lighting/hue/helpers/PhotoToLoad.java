/*
 * Holds one pending thumbnail request: the item to load, the view to fill, and the activity whose
 * UI thread will show the result.
 */
package com.philips.lighting.hue.helpers;

import android.app.Activity;
import android.widget.ImageView;

import com.philips.lighting.hue.common.pojos.MediaStoreItem;

/** Task for the queue */
final class PhotoToLoad
{
    final ThumbnailLoader owner;
    
    /**
     * The worker compares this item's uuid with the view's tag before showing the result.
     */
    public MediaStoreItem item;
    public ImageView      view;
    public Activity       activity;
    
    
    public PhotoToLoad( ThumbnailLoader owner, MediaStoreItem u, ImageView i, Activity a )
    {
        this.owner = owner;
        
        this.item = u;
        this.view = i;
        this.activity = a;
    }
}
