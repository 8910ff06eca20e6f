package com.philips.lighting.hue.listeners;

/**
 * The settings screen's choices: each method opens one settings page. There is no shared empty
 * instance here, so every implementation must provide all eight methods.
 */
public interface ControlListener
{
    /** My bridge; true also opens its time zone page. */
    void onVisibilityChanged(boolean visible);

    /** Find a new bridge. */
    void onShow();

    /** My app. */
    void onHide();

    /** My lights; true starts a light search. */
    void onSelected(boolean navigable);

    /** Find new lights. */
    void onOpen();

    /** My devices. */
    void onClose();

    /** About. */
    void onUpdate();

    /** The intro. */
    void onRefresh();
}
