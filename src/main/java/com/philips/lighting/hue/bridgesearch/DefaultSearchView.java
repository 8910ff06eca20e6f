/*
 * Base search view whose progress and access-point display do nothing and which always allows the
 * retry popup.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.pojos.AccessPoint;

import java.util.List;

public abstract class DefaultSearchView implements SearchView2
{

    @Override
    public void showProgress()
    {
    }

    @Override
    public boolean canRetry()
    {
        return true;
    }

    @Override
    public void showAccessPoints( List< AccessPoint > accessPoints )
    {
    }
}
