/*
 * Groups Animation2 objects so they start and cancel together as one set.
 */
package com.philips.lighting.hue.views.intro.animation;

public interface AnimationSet2
{
    void setDuration();

    void playTogether(Animation2... animations);

    void start();

    void cancel();
}
