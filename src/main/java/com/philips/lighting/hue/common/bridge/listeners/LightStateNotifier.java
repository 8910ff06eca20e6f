/*
 * Keeps two registries, one of LightsListener and one of GroupListener, and fans a LightEvent with
 * its list of items out to each registered listener. Each notify method maps the event to one
 * callback and passes the caller's list itself. Afterwards it empties that list, so the list is
 * empty once notification returns.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightEvent;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightStateNotifier 
{
	private static final String TAG = LightStateNotifier.class.getSimpleName();
	/**
	 * CopyOnWriteArrayList lets listeners register or unregister during a notification; the
	 * running loop keeps iterating its snapshot, so such changes take effect from the next notify.
	 */
	private final List stateListeners = new CopyOnWriteArrayList();
	private final List groupListeners = new CopyOnWriteArrayList();

	public final void addStateListener(LightsListener lightsListener) 
	{
		// Duplicates are rejected by equals, so adding the same listener twice still yields one
		// callback per event.
		if (!stateListeners.contains(lightsListener)) 
		{
			stateListeners.add(lightsListener);
		}
	}

	public final void removeStateListener(LightsListener lightsListener)
	{
		stateListeners.remove(lightsListener);
	}

	public final void clearStateListeners()
	{
		stateListeners.clear();
	}

	public final void addGroupListener(GroupListener groupListener) 
	{
		if (!groupListeners.contains(groupListener)) 
		{
			groupListeners.add(groupListener);
		}
	}

	public final void removeGroupListener(GroupListener groupListener)
	{
		groupListeners.remove(groupListener);
	}

	public final void clearGroupListeners() 
	{
		groupListeners.clear();
	}

	public final void notifyStateListeners(List lightsList, LightEvent lightEvent) 
	{
	    for (LightsListener listener : (List<LightsListener>) stateListeners)
	    {
	        // An empty list sends no callback at all, not even onFinish for LIGHTS_CACHE_CLEARED.
	        if (listener != null && !lightsList.isEmpty()) 
	        {
	        	switch (lightEvent) 
	        	{
	        	case LIGHTS_REMOVED:
	        	{
	        		final String message = "notifyLightStateChangeListeners: " + lightsList.size() + " Lights removed.";
	        		ViewUtils.noOpD();
	        		listener.onLightsRemoved(lightsList);
	        		break; 
	        	}

	        	case LIGHTS_CACHE_CLEARED:
	        		listener.onFinish();
	        		break;

	        	case LIGHT_CONFIG_CHANGE_FAILED:
	        		lightsList.get(0);
	        		break;

	        	case LIGHT_CONFIG_CHANGE:
	        		// Only the first element is delivered, and it must be a Light, otherwise the
	        		// cast throws ClassCastException.
	        		listener.onLightUpdated((Light) lightsList.get(0));
	        		break;

	        	case NEW_LIGHTS_ADDED:
	        	{
	        		final String message = "notifyLightStateChangeListeners: " + lightsList.size() + " New Lights added.";
	        		ViewUtils.noOpD();
	        		listener.onLightsAdded(lightsList);
	        		break;
	        	}

	        	default:
	        		break;
	        	}
	        }
	    }
		try 
		{
			// Clearing happens after all listeners have run, so a listener that kept the list
			// reference later sees it empty. An unmodifiable list makes clear() throw
			// UnsupportedOperationException, which is caught so notification still completes.
			if (!lightsList.isEmpty())
			{
				lightsList.clear();
			}
		}
		catch (UnsupportedOperationException uoe)
		{
			final String message = "the clear() operation is unsupported: " + uoe.getMessage();
			ViewUtils.noOpD();
		}
	}

	public final void notifyGroupListeners(List lightsList, LightEvent lightEvent)
	{
		for (GroupListener groupListener : (List<GroupListener>) groupListeners) 
		{
			if (groupListener != null && !lightsList.isEmpty()) 
			{
				// Group listeners get no LIGHTS_CACHE_CLEARED callback; that event falls through
				// to default.
				switch (lightEvent) 
				{
				case LIGHTS_REMOVED:
				{
					final String message = "notifyLightStateChangeListeners: " + lightsList.size() + " Lights removed.";
					ViewUtils.noOpD();
					groupListener.onGroupsRemoved(lightsList);
					break; 
				}

				case NEW_LIGHTS_ADDED:
				{
					final String message = "notifyLightStateChangeListeners: " + lightsList.size() + " New Lights added.";
					ViewUtils.noOpD();
					groupListener.onGroupsAdded(lightsList);
					break;
				}
					
				case LIGHT_CONFIG_CHANGE_FAILED:
					lightsList.get(0);
					break;

				case LIGHT_CONFIG_CHANGE:
					// Here the first element must be a MultiLight.
					groupListener.onScene((MultiLight) lightsList.get(0));
					break;

				default:
					break;
				}
			}
		}
		try 
		{
			if (!lightsList.isEmpty()) 
			{
				lightsList.clear();
			}
		} 
		catch (UnsupportedOperationException uoe) 
		{
			final String message = "the clear() operation is unsupported: " + uoe.getMessage();
			ViewUtils.noOpD();
		}
	}
}
