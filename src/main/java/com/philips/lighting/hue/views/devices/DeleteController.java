package com.philips.lighting.hue.views.devices;

/**
 * Provides hooks for delete management.
 */
public interface DeleteController {
    /**
     * An implementation is expected to run one of the two actions, since only they clear the
     * item's deleting flag.
     */
    void deleteItem(DeviceItem item, Runnable onItemDeletedAction, Runnable onItemDeleteFailedAction);

    void onItemsRemoved();

    void onItemsReloaded();

    /**
     * No-op implementation, to be used by default.
     */
    DeleteController NONE = new NoOpDeleteController();
}
