package com.philips.lighting.hue.views.intro.slides2;

import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Base slide controller holding the {@link #enabled} flag, the animator and the intro controller.
 */
public abstract class BaseSlideController implements SlideController {
	/**
	 * Timer and ticker callbacks only post or draw while this is false; onPageChanged sets it per
	 * page.
	 */
	protected boolean enabled = true;

	protected final IntroAnimator animator;
    protected final IntroController controller;

	protected BaseSlideController(IntroAnimator animator, IntroController controller) {
		this.animator = animator;
		this.controller = controller;
	}
}
