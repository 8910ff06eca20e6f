/*
 * Phases a MigrationStatus reports for a bridge's backup or migration.
 */
package com.philips.lighting.model;

public enum MigrationPhase
{
    IDLE, STARTMIGRATION, FILEREADY_DISABLED, PREPARE_RESTORE, RESTORING
}
