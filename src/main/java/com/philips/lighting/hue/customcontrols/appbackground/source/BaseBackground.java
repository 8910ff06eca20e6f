package com.philips.lighting.hue.customcontrols.appbackground.source;

/**
 * The base background class for all backgrounds. It provides default implementations for some methods.
 */
public abstract class BaseBackground implements BackgroundSource
{
    /**
     * Defaults are plain and no cleanup. Sources that hold bitmaps override reset.
     */
    @Override
    public boolean isPlain()
    {
        return true;
    }
    
    @Override
    public void reset()
    {
        // No smart cleanup needs to be done.
    }

}
