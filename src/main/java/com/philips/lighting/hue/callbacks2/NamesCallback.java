/*
 * Does not extend DataCallback; it delivers either a list or a string error.
 */
package com.philips.lighting.hue.callbacks2;

import java.util.List;

public interface NamesCallback
{
    public abstract void onNamesReceived(List pResourceList);

    public abstract void onError(String pError);
}
