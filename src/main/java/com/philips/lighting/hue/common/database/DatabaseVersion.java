/*
 * Lazily created, process-wide singleton holding the database version. The version stays -1 until
 * setVersion is called, so each isVersionBelow check returns true before then.
 */
package com.philips.lighting.hue.common.database;

public final class DatabaseVersion
{
    private static DatabaseVersion instance = null;
    
    private int version = -1;
    
    public static DatabaseVersion getInstance()
    {
        if( instance == null )
        {
            instance = new DatabaseVersion();
        }
        
        return instance;
    }
    
    private DatabaseVersion()
    {
        
    }
    
    public final void setVersion( int version )
    {
        this.version = version;
    }
    
    public final boolean isVersionBelow8(){
        // With version 9, isVersionBelow8 is false, isVersionBelow9 false and isVersionBelow10
        // true.
        return 8 > version;
    }
    
    public final boolean isVersionBelow9(){
        return 9 > version;
    }

    public final boolean isVersionBelow10(){
        return 10 > version;
    }
}
