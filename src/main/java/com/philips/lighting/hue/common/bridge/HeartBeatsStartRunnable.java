/*
 * Main-thread runnable that start() posts; when run, it calls stop() on the manager it holds.
 */
package com.philips.lighting.hue.common.bridge;

final class HeartBeatsStartRunnable
    implements Runnable
{
    final HeartBeatsManager manager;

    HeartBeatsStartRunnable(HeartBeatsManager heartbeatsmanager)
    {
        manager = heartbeatsmanager;
    }

    @Override
    public final void run()
    {
        manager.stop();
    }
}
