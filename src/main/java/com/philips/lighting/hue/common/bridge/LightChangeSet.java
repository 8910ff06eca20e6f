/*
 * Mutable pair of untyped lists, held in public fields and stored as the references passed in.
 */
package com.philips.lighting.hue.common.bridge;

import java.util.List;

public final class LightChangeSet {
    public List firstList;
    public List secondList;

    public LightChangeSet(List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }
}
