/*
 * Stand-in for the HockeyApp crash reporting SDK (obfuscated CrashManagerListener): the served
 * SDK has other names and members than the code calls. Nothing is ever reported here.
 */
package net.hockeyapp.android;

public abstract class g
{
    /** Whether crashes are sent without asking the user. */
    public Boolean a()
    {
        return false;
    }
}
