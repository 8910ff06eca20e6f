/*
 * A process-wide singleton that starts point animations on new background threads. It starts a
 * group animation only when no group is recorded, and a single animation only when none is
 * recorded under that item's name. Each PointAnimator gets an end runnable that runs the caller's
 * action and then clears the manager's record, so the slot can be used again.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnimationManager
{

    private AnimationManager()
    {
        runningAnimations = new ConcurrentHashMap();
    }

    public static synchronized AnimationManager getInstance()
    {
        return INSTANCE;
    }

    public final void animateGroup(List list, ColorPickerView colorpickerview, Runnable runnable)
    {
        // A group request made while a group is recorded is dropped, not queued; GroupEndRunnable
        // resets runningGroup.
        if(runningGroup == null)
        {
            runningGroup = new PointAnimator(list, colorpickerview, new GroupEndRunnable(this, runnable));
            (new Thread(runningGroup, "animateGroup")).start();
        }
    }

    public final void animateSingle(AnimationRequest animationrequest, Runnable runnable, ColorPickerView colorpickerview)
    {
        // Single animations are keyed by the target item's name, so items that share a name block
        // each other.
        String key = animationrequest.target.getName();
        PointAnimator running = (PointAnimator)runningAnimations.get(key);
        // A request for a name that is already animating is ignored, and its runnable is never
        // run.
        if(running == null)
        {
            PointAnimator animator = new PointAnimator(Collections.singletonList(animationrequest), colorpickerview, new SingleEndRunnable(this, runnable, key));
            runningAnimations.put(key, animator);
            (new Thread(animator, "animate")).start();
        }
    }

    private static final AnimationManager INSTANCE = new AnimationManager();
    Map runningAnimations;
    PointAnimator runningGroup;

}
