/*
 * Stages of a BackgroundTask: execute sets RUNNING, and TaskHandler sets FINISHED.
 */
package com.philips.lighting.hue.common.tasks;

public enum Status2 { PENDING, RUNNING, FINISHED }
