package com.philips.lighting.hue.connection;

import android.support.v4.app.DialogFragment;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.AccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to one of the found access points. A dialog that lists them is closed once one is
 * picked; after cancel nothing connects any more.
 */
public final class ConnectToAccessPointTask
{
    private final DialogFragment dialog;
    private final List<AccessPoint> accessPoints = new ArrayList<>();
    private boolean cancelled;

    /** dialog: the dialog to close on connect, or null. */
    public ConnectToAccessPointTask(final DialogFragment dialog)
    {
        this.dialog = dialog;
    }

    public final void setAccessPoints(final List accessPoints)
    {
        this.accessPoints.clear();
        if (accessPoints != null)
        {
            this.accessPoints.addAll(accessPoints);
        }
    }

    public final void connect(final AccessPoint accessPoint)
    {
        if (cancelled || !accessPoints.contains(accessPoint))
        {
            return;
        }
        LightCacheManager.getInstance().connectToAccessPoint(accessPoint);
        if (dialog != null && dialog.isAdded())
        {
            dialog.dismissAllowingStateLoss();
        }
    }

    public final void cancel()
    {
        cancelled = true;
    }
}
