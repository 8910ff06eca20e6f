/*
 * Implements every GroupListener callback as an empty method, so a subclass such as
 * LightsChangeListener overrides only the events it needs.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

public class GroupListenerAdapter implements GroupListener
{
    @Override
    public void onScene(MultiLight scene)
    {
    }
    
    @Override
    public void onGroupsAdded(List newScenes)
    {
    }
    
    @Override
    public void onGroupsRemoved(List deletedScenes)
    {
    }
}
