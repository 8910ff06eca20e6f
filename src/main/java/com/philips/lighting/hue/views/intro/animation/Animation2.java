/*
 * Wraps one animation from either animation backend behind a single interface. getTarget exposes
 * the underlying animator object for animation sets.
 */
package com.philips.lighting.hue.views.intro.animation;

public interface Animation2
{
    Animation2 NO_OP = new NoOpIntroListener();

    void addUpdateListener(IndexListener listener);

    void cancel();

    Object getTarget();

    void reverse();

    void setDuration(long durationMs);

    void setRepeatCount(int repeat);

    void start();
}
