/*
 * Receives a colour to draw with; StrokeBarPainter implements it to repaint the thumb outline.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

interface ColorCallback {
    
    void draw(int c);
}
