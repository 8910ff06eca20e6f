/*
 * Resolves one light's point in the background with a Transformer and reports it through its
 * listener as onEvent(light, point). The light is the first element of a HueItem array parameter.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.tasks.TaskWithListener;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;

public final class PointLoadTask extends TaskWithListener {
    public static final Point NO_POINT = new Point(-1,-1);

    private Transformer pointFinder;
    private HueItem light;
    
    public PointLoadTask(Transformer pointFinder) {
        this.pointFinder = pointFinder;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        this.light = ((HueItem[]) params)[0];
        // With no transformer, the result is NO_POINT, which is (-1,-1).
        return pointFinder != null ? (Point) pointFinder.transform(light) : NO_POINT;
    }

    @Override
    public final void onPostExecute(Object result) {
        Point point = (Point) result;
        // Once cancelled is set, the result is dropped and no event is sent.
        if (!cancelled.get()) {
            listener.onEvent(light, point);
        }
    }
}
