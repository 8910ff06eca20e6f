/*
 * Notified when an EditText's back key is released; the result is ignored.
 */
package com.philips.lighting.hue.views.custom;

public interface OnBackListener
{
    public boolean onBack(EditText editText);
}
