/*
 * Callback interface that receives a LightSelectionEvent when a fragment is selected.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.fragments.actions.LightSelectionEvent;

public abstract interface OnFragmentSelectedListener
{
    public abstract void onFragmentSelected(LightSelectionEvent lightselectionevent);
}
