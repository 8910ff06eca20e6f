/*
 * Stand-in for the HockeyApp crash reporting SDK (CrashManagerListener): the served SDK's listener
 * has no Boolean a(), and which of its boolean methods a() was (shouldAutoUploadCrashes,
 * onCrashesFound, ignoreDefaultHandler, ...) the code does not show. Nothing is ever reported here.
 */
package net.hockeyapp.android;

public abstract class CrashManagerListener
{
    /** Whether crashes are sent without asking the user. */
    public Boolean a()
    {
        return false;
    }
}
