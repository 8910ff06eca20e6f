/*
 * Base reading of a sensor, with nullable count, enabled, active, label, button event and pressed
 * values, and null-tolerant value equality and hashing. Subclasses add fields and extend both
 * methods by calling super first. The getClass check in equals keeps instances of different
 * subclasses unequal even when their fields match.
 */
package com.philips.lighting.sensor;

public class SensorState
{
	public Integer count;
	public Boolean enabled;
	public Boolean active;
	public String label;
	/**
	 * Compared by identity in equals, which is exact for enum constants.
	 */
	public ButtonEvent event;
	public Boolean pressed;

	public SensorState()
	{
		// Every field starts unset; equals treats null as a distinct value, and hashCode counts it
		// as 0.
		this.label = null;
		this.count = null;
		this.enabled = null;
		this.active = null;
		this.event = null;
		this.pressed = null;
	}

	public final Integer getCount()
	{
		return this.count;
	}

	public final Boolean getEnabled()
	{
		return this.enabled;
	}

	public int hashCode()
	{
		int i = 0;
		int i1;
		if (this.event == null)
			i1 = 0;
		else
			i1 = this.event.hashCode();
		// The 31 added here is the seed; with every field null the result works out to 31^6 =
		// 887503681.
		i1 += 31;
		int k = 31 * i1;
		int m;
		if (this.count == null)
			m = 0;
		else
			m = this.count.hashCode();
		// The remaining fields fold in as count, active, enabled, label and pressed; changing this
		// order changes every hash.
		int i10 = 31 * (m + k);
		int n;
		if (this.active == null)
			n = 0;
		else
			n = this.active.hashCode();
		int i9 = 31 * (n + i10);
		int j;
		if (this.enabled == null)
			j = 0;
		else
			j = this.enabled.hashCode();
		int i8 = 31 * (j + i9);
		int i2;
		if (this.label == null)
			i2 = 0;
		else
			i2 = this.label.hashCode();
		int i7 = 31 * (i2 + i8);
		Boolean localBoolean = this.pressed;
		if (localBoolean != null)
			i = this.pressed.hashCode();
		return i + i7;
	}

	public boolean equals(Object paramObject)
	{
		boolean result = true;

		if (this == paramObject)
		{
			result = true;
		}
		else if (paramObject == null)
		{
			result = false;
		} 
		else if (getClass() != paramObject.getClass())
		{
			result = false;
		}
		else
		{
			SensorState sensorState = (SensorState)paramObject;
	        // A different event ends the comparison; count, active, enabled and label return false
	        // at their first mismatch, and pressed, checked last, sets the result.
	        if (this.event != sensorState.event)
	        {
	        	result = false;
	        }
	        else
	        {
	        	if (this.count == null)
	        	{
	        		if (sensorState.count != null)
	        		{
	        			return false;
	        		}
	        	}
	        	else if (!this.count.equals(sensorState.count))
	        	{
	        		return false;
	        	}
	        	if (this.active == null)
	        	{
	        		if (sensorState.active != null)
	        		{
	        			return false;
	        		}
	        	}
	        	else if (!this.active.equals(sensorState.active))
	        	{
	        		return false;
	        	}
	        	if (this.enabled == null)
	        	{
	        		if (sensorState.enabled != null)
	        		{
	        			return false;
	        		}
	        	}
	        	else if (!this.enabled.equals(sensorState.enabled))
	        	{
	        		return false;
	        	}
	        	if (this.label == null)
	        	{
	        		if (sensorState.label != null)
	        		{
	        			return false;
	        		}
	        	}
	        	else if (!this.label.equals(sensorState.label))
	        	{
	        		return false;
	        	}
	        	if (this.pressed == null)
	        	{
	        		if (sensorState.pressed != null)
	        		{
	        			result = false;
	        		}
	        	}
	        	else if (!this.pressed.equals(sensorState.pressed))
	        	{
	        		result = false;
	        	}
	        }
		}
		return result;
	}
}
