/*
 * Wraps another PopupContent and forwards every getter to it unchanged. Subclasses can override
 * only the icon, title and the two actions, because the other getters are final.
 */
package com.philips.lighting.hue.customcontrols;

import android.graphics.drawable.Drawable;

public class DelegatingPopupContent implements PopupContent {

    /**
     * Set once in the constructor. A null value makes every getter throw NullPointerException.
     */
    protected final PopupContent wrapped;

    public DelegatingPopupContent(PopupContent wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Drawable getIcon() {
        return wrapped.getIcon();
    }

    @Override
    public final Drawable getSecondaryIcon() {
        return wrapped.getSecondaryIcon();
    }

    @Override
    public String getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public final String getSubtitle() {
        return wrapped.getSubtitle();
    }

    @Override
    public Runnable getPrimaryAction() {
        return wrapped.getPrimaryAction();
    }

    @Override
    public Runnable getSecondaryAction() {
        return wrapped.getSecondaryAction();
    }

    @Override
    public final boolean isDismissible() {
        return wrapped.isDismissible();
    }

    @Override
    public final boolean isEnabled() {
        return wrapped.isEnabled();
    }

    @Override
    public final String getFooterText() {
        return wrapped.getFooterText();
    }
}
