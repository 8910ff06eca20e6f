/*
 * A Runnable, run on its own thread, that moves one or more items in lockstep along straight
 * lines. In each frame it sleeps FRAME_DELAY, sets each item's current point from its start, step
 * number and increments, and calls postInvalidate on the view. After the frames end it sends a
 * message to AnimationHandler on the main looper; the handler runs endAction and gives the items
 * back their earlier mappers.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PointAnimator
    implements Runnable
{

    PointAnimator(List list, ColorPickerView colorpickerview, Runnable runnable)
    {
        animations = new LinkedList();
        maxSteps = 0L;
        running = true;
        // The handler is bound to the main looper, so the end work runs on the UI thread while run
        // executes on the worker thread.
        handler = new AnimationHandler(this, Looper.getMainLooper());
        view = colorpickerview;
        endAction = runnable;
        initAnimations(list);
    }

    private void initAnimations(List list)
    {
        Context context = view.getContext();
        // Each step covers about 5 dp, converted to pixels for this device's screen.
        int i = ViewUtils.dipToPx(context, 5);
        PointAnimation pointanimation;
        // maxSteps is the largest step count of any item, so the loop runs long enough for the
        // item with the farthest to go.
        for(Iterator iterator = list.iterator(); iterator.hasNext(); maxSteps = Math.max(maxSteps, pointanimation.steps))
        {
            AnimationRequest animationrequest = (AnimationRequest)iterator.next();
            pointanimation = new PointAnimation(animationrequest.target, animationrequest.start, animationrequest.end, i);
            animations.add(pointanimation);
        }

    }

    @Override
    public void run()
    {
        try
        {
            for(int i = 1; i <= maxSteps; i++)
            {
                try
                {
                    Thread.sleep(FRAME_DELAY);
                    long step = i;
                    for(Iterator iterator = animations.iterator(); iterator.hasNext();)
                    {
                        PointAnimation pointanimation = (PointAnimation)iterator.next();
                        // On the first frame each item's mapper is switched to its live-point
                        // provider; from then on, drawing reads currentPoint.
                        if(step == 1L)
                            pointanimation.animator.setMapper(pointanimation.currentPointProvider);
                        // An item whose steps are used up before maxSteps is set to its end point
                        // and stays there.
                        if(step > pointanimation.steps)
                        {
                            pointanimation.currentPoint = pointanimation.endPoint;
                            continue;
                        }
                        Point point = pointanimation.currentPoint;
                        // The position is recomputed from the start point in each frame rather
                        // than added up, so float rounding does not build up. For example, start x
                        // 0, stepX 6 and frame 3 give x = 18.
                        int x = (int)((float)pointanimation.startPoint.x + pointanimation.stepX * (float)step);
                        float startY = pointanimation.startPoint.y;
                        point.set(x, (int)(pointanimation.stepY * (float)step + startY));
                    }

                    // postInvalidate is used because this code runs off the UI thread.
                    view.postInvalidate();
                }
                catch(Exception exception)
                {
                    // A failed frame is logged and the loop moves on to the next frame.
                    exception.getMessage();
                    ViewUtils.logError();
                }
            }
        }
        finally
        {
            // The finally block posts the end message and clears running even when the loop exits
            // with an exception.
            postEndAction();
            running = false;
        }
    }

    private void postEndAction()
    {
        try
        {
            // The message code 1 does not matter, because AnimationHandler treats every message
            // alike.
            if(endAction != null)
                handler.sendEmptyMessage(1);
        }
        catch(Exception exception)
        {
            exception.getMessage();
            ViewUtils.logError();
        }
    }

    public final boolean isRunning()
    {
        return running;
    }

    private static final String TAG = PointAnimator.class.getSimpleName();
    private static final long FRAME_DELAY;
    List animations;
    ColorPickerView view;
    Runnable endAction;
    private long maxSteps;
    /**
     * This field is volatile because the worker thread writes it while isRunning may read it from
     * other threads.
     */
    private volatile boolean running;
    private Handler handler;

    static 
    {
        // 1000 ms divided by 100 gives 10 ms between frames.
        FRAME_DELAY = TimeUnit.SECONDS.toMillis(1L) / 100L;
    }
}
