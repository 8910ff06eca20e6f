package com.philips.lighting.hue.views.devices;

/**
 * Told when the device list enters or leaves deletion mode, when items were removed from it and
 * when it was loaded again.
 */
public interface DeletionModeListener
{
    DeletionModeListener NONE = new DeletionModeListener()
    {
        @Override
        public void onDeletionModeChanged(final boolean deletionMode)
        {
        }

        @Override
        public void onItemsRemoved()
        {
        }

        @Override
        public void onItemsReloaded()
        {
        }
    };

    void onDeletionModeChanged(boolean deletionMode);

    void onItemsRemoved();

    void onItemsReloaded();
}
