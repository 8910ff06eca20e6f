package com.philips.lighting.hue.views.intro.animation;

import com.b.a.ao;
import com.b.a.av;

/**
 * The Integer cast only holds for animations built from Integer values, as createIntAnimation
 * does.
 */
final class CompatListener implements av
{
    final CompatAnimation owner;

    final IndexListener listener;

    CompatListener(CompatAnimation owner, IndexListener l)
    {
        this.owner = owner;
        listener = l;
    }

    @Override
    public final void a(ao anim)
    {
        listener.onIndexChanged((Integer) anim.g());
    }
}
