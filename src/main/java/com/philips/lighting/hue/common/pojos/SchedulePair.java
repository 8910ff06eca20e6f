/*
 * Links an index, an owning id and an EventKey state; setState keeps stateId equal to the state's
 * id under a lock, and null clears both.
 */
package com.philips.lighting.hue.common.pojos;

public final class SchedulePair
{
	public Long id;
	public Integer index;
	public EventKey state;
	public Long stateId;
	public Long ownerId;
	
	public SchedulePair() {
	}
	
	public SchedulePair(final Integer index, final Long stateId, final Long id) {
		this.index = index;
		this.stateId = stateId;
		// The id argument goes into ownerId; the id field stays null.
		this.ownerId = id;
	}
	
	public final void setState(final EventKey state) {
		synchronized (this) {
			this.state = state;
			Long newStateId;
			if (state == null) {
				newStateId = null;
			}
			else {
				newStateId = state.id;
			}
			this.stateId = newStateId;
		}
	}
}
