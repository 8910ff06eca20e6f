/*
 * Main-thread task that passes null to the migrator's completion callback, ending a single-event
 * migration.
 */
package com.philips.lighting.hue.app.events;

final class FinishRunner implements Runnable {
    final SingleEventMigrator migrator;

    FinishRunner(SingleEventMigrator migrator) {
        this.migrator = migrator;
    }

    @Override
    public void run() {
        migrator.callback.transform(null);
    }
}
