package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

/**
 * Listener for the selection of controlled lights in the collection slider.
 */
public interface SelectionListener {

    /** A non functional implementation that does nothing. */
    public static final SelectionListener NO_OP = new NoOpSelectionListener();

    /**
     * Called after controlled {@code lights} have been selected or deselected.
     * @param lights The affected lights.
     * @param isSelected true if lights have been selected, false otherwise.
     */
    public void onSelectionChanged(List<Light> lights, boolean isSelected);

}
