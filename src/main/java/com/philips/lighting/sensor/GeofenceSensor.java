/*
 * Sensor resource whose typed setters store a GeofenceState and an OccupancyTimedState in the
 * inherited SensorResource fields; equals and hashCode are inherited from SensorResource.
 */
package com.philips.lighting.sensor;

public final class GeofenceSensor extends SensorResource
{
	private GeofenceType geofenceType = GeofenceType.CLIP;

	public GeofenceSensor(String string, String string2)
	{
		super(string, string2);
	}

	public final void setState(GeofenceState geofenceState)
	{
		this.state = geofenceState;
	}

	public final void setTimestamped(OccupancyTimedState occupancyTimedState)
	{
		this.timestampedState = occupancyTimedState;
	}
}
