/*
 * Runs a list of appliers in insertion order, passing each the same animator, percent and flag; an
 * empty list does nothing. Subclasses such as BrightnessSyncGroup fill the protected list
 * directly.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Applier that encapsulates a group of appliers.
 */
public class CompositeApplier implements OffsetApplier
{
    protected List appliers;

    public CompositeApplier()
    {
        appliers = new LinkedList();
    }

    public CompositeApplier(OffsetApplier... offsetAppliers)
    {
        appliers = new LinkedList();
        // Entries are added as given, in argument order.
        for (OffsetApplier offsetApplier : offsetAppliers)
        {
            appliers.add(offsetApplier);
        }

    }

    @Override
    public final void apply(IntroAnimator animator, int percent, boolean fast)
    {
        for (Iterator iterator = appliers.iterator(); iterator.hasNext();)
        {
            OffsetApplier applier = (OffsetApplier) iterator.next();
            applier.apply(animator, percent, fast);
        }

    }

}
