package com.philips.lighting.model;

/**
 * The backup/migration state a bridge reports: the phase and the error code.
 */
public class MigrationStatus
{
    public MigrationPhase phase;
    public int code;
}
