/*
 * Shared base for sensor resources: it holds identifiers, a type string, two flags, a SensorState
 * and a TimestampedState, and defines value equality over them on top of Entity. Subclass setters
 * narrow which state classes get stored, and some subclasses extend hashCode and equals with a
 * type enum. Entity supplies name and the base hash and equality.
 */
package com.philips.lighting.sensor;

import com.philips.lighting.model.Entity;

public abstract class SensorResource extends Entity
{
	public String uniqueId;
	public String modelId;
	public String type;
	public boolean configured;
	public boolean ready;
	/**
	 * Public, so callers can assign it directly without the typed subclass setters;
	 * SwitchSensor.getState casts whatever is stored here.
	 */
	public SensorState state;
	/**
	 * Written by the typed setters of each subclass and read back with a cast by
	 * SwitchSensor.getTimestamped.
	 */
	protected TimestampedState timestampedState;

	/**
	 * Both strings go straight to the Entity constructor.
	 */
	public SensorResource(String string, String string2)
	{
		super(string, string2);
	}

	public final String getUniqueId()
	{
		return this.uniqueId;
	}

	public final String getName()
	{
		return this.name;
	}

	public final String getType()
	{
		return this.type;
	}

	public int hashCode()
	{
		int i = super.hashCode();
		int j = 0;
		int k;
		int m;
		int i1;
		int i2;
		int i3;
		if (this.state == null)
			k = 0;
		else
			k = this.state.hashCode();
		// Starts from the Entity hash and folds in state, modelId, uniqueId, timestampedState,
		// name and type in that order, multiplying by 31 before each addition; a null field adds
		// 0, and configured and ready are not included.
		int n = 31 * (k + 31 * i);
		if (this.modelId == null)
			m = 0;
		else
			m = this.modelId.hashCode();
		int i4 = 31 * (m + n);
		if (this.uniqueId == null)
			i1 = 0;
		else
			i1 = this.uniqueId.hashCode();
		int i5 = 31 * (i1 + i4);
		if (this.timestampedState == null)
			i2 = 0;
		else
			i2 = this.timestampedState.hashCode();
		int i6 = 31 * (i2 + i5);
		if (this.name == null)
			i3 = 0;
		else
			i3 = this.name.hashCode();
		int i7 = 31 * (i3 + i6);
		String str = this.type;
		if (str != null)
			j = this.type.hashCode();
		return j + i7;
	}

	public boolean equals(Object paramObject)
	{
		boolean bool = true;
		if (this == paramObject)
			return true;
		// Entity equality is checked first, then the exact class, so a subclass instance never
		// equals a SensorResource of another subclass.
		if (!super.equals(paramObject))
			bool = false;
		else if (getClass() != paramObject.getClass())
			bool = false;
		else
		{
			// Compares the same six fields in the same order as hashCode and returns false at the
			// first mismatch; a null field matches only a null field.
			SensorResource localSensorResource = (SensorResource) paramObject;
			if (this.state == null)
			{
				if (localSensorResource.state != null)
					return false;
			} else if (!this.state.equals(localSensorResource.state))
				return false;
			if (this.modelId == null)
			{
				if (localSensorResource.modelId != null)
					return false;
			} else if (!this.modelId.equals(localSensorResource.modelId))
				return false;
			if (this.uniqueId == null)
			{
				if (localSensorResource.uniqueId != null)
					return false;
			} else if (!this.uniqueId.equals(localSensorResource.uniqueId))
				return false;
			if (this.timestampedState == null)
			{
				if (localSensorResource.timestampedState != null)
					return false;
			} else if (!this.timestampedState.equals(localSensorResource.timestampedState))
				return false;
			if (this.name == null)
			{
				if (localSensorResource.name != null)
					return false;
			} else if (!this.name.equals(localSensorResource.name))
				return false;
			String str1 = this.type;
			String str2 = localSensorResource.type;
			// The type string is compared last and alone sets the result.
			bool = true;
			if (str1 == null)
			{
				if (str2 != null)
					bool = false;
			} else if (!str1.equals(str2))
				bool = false;
		}
		return bool;
	}
}
