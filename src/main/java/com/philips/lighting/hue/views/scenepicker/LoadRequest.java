/*
 * Pairs a scene with the ImageView that receives its thumbnail; it is queued on SceneThumbLoader's
 * pending stack and read by LoaderThread and ImageSetter.
 */
package com.philips.lighting.hue.views.scenepicker;

import android.widget.ImageView;

import com.philips.lighting.hue.common.pojos.LightCollection;

/**
 * Represents a scene thumbnail pending load request.

 */
final class LoadRequest
{
    final SceneThumbLoader loader;
    
    public LightCollection scene;
    public ImageView view;

    LoadRequest(SceneThumbLoader loader, LightCollection scene, ImageView view)
    {
        this.loader = loader;
    	this.scene = scene;
		this.view = view;
    }
}
