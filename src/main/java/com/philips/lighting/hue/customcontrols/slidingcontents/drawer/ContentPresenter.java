/*
 * Something that owns a view and refreshes it from a collection plus the kind of change.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.view.View;

import java.util.Collection;

public interface ContentPresenter
{
    public abstract View getView();

    public abstract void update(Collection collection, ChangeType changeType);
}
