package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.common.pojos.MediaStoreItem;

/**
 * Listener which defines a contract to notify an object that a media store item has been loaded.
 * 
 */
public interface MediaItemListener
{
    /**
     * No failure callback is defined, so only loaded items are reported.
     */
    void onMediaItemSelected(MediaStoreItem pItem);
}
