package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;

import java.util.HashSet;
import java.util.Set;

/**
 * This class is used to allocate a free slot in a {@link DatabaseCache}. It should be used
 * synchronized, including reading the allocated slot and writing it.
 */
public final class SlotAllocator {

    private final DatabaseCache slotCache;
    private static final Object LOCK = new Object();

    /**
     * Creates a {@link SlotAllocator} with a {@link DatabaseCache} to allocate slots in.
     * @param slotCache The cache to allocate slots in.
     */
    public SlotAllocator(DatabaseCache slotCache) {
        this.slotCache = slotCache;
    }

    /**
     * Allocates a slot in the cache and reserves it in the {@link DatabaseCache}, so future
     * calls to this method will allocate a different slot.
     * @return The slot that has been allocated and reserved.
     */
    public int[] allocate(int targetPosition) {
        // The lock is static, so all allocators share it, even those on different caches.
        synchronized (SlotAllocator.LOCK) {
            // Starts with nothing excluded, so the requested position is tried first.
            int[] allocatedSlot = findFreeSlot(new HashSet<Integer>(), targetPosition);
            // The index is reserved, so the next call picks a different index before the item is
            // saved.
            Set reserved = (Set) slotCache.sets.get(allocatedSlot[0]);
            if (reserved == null) {
                reserved = new HashSet<Integer>();
                slotCache.sets.put(allocatedSlot[0], reserved);
            }
            reserved.add(allocatedSlot[1]);
            return allocatedSlot;
        }
    }

    /**
     * Returns {slot, index}. It tries targetPosition first, then the nearest slot not yet
     * excluded. Recursion adds one excluded slot per level, so its depth is bounded by count().
     */
    private int[] findFreeSlot(Set<Integer> unavailableWidgetPositions, int targetPosition) {
        int widgetPosition;
        if (unavailableWidgetPositions.isEmpty()) {
            widgetPosition = targetPosition;
        } else {
            widgetPosition = -1;
            // Ties go to the lower position because of the strict comparison. For target 3 with 3
            // excluded, positions 2 and 4 are both at distance 1, and 2 wins.
            int distance2 = Integer.MAX_VALUE;
            for (int position = 0; position < slotCache.count(); position++) {
                if (!unavailableWidgetPositions.contains(position)
                        && Math.abs(position - targetPosition) < distance2) {
                    widgetPosition = position;
                    distance2 = Math.abs(position - targetPosition);
                }
            }
        }

        // Find the first index in the slot that is neither taken nor reserved.
        int positionInSlot = -1;
        for (int position = 0; position < slotCache.index; position++) {
            if (DatabaseCache.findByIndex(widgetPosition, position) == null
                    && !(slotCache.sets.get(widgetPosition) != null
                            && ((Set) slotCache.sets.get(widgetPosition)).contains(position))) {
                positionInSlot = position;
                break;
            }
        }

        // If no free index is found, repeat without the positions tried so far.
        int[] result = new int[2];
        // -1 means no slot within count() is still available.
        if (widgetPosition == -1 || positionInSlot == -1) {
            unavailableWidgetPositions.add(widgetPosition);
            // When every slot is excluded, the result is a new slot numbered by the size of the
            // excluded set, at index 0.
            if (unavailableWidgetPositions.size() < slotCache.count()) {
                // Recursively make a new set.
                result = findFreeSlot(unavailableWidgetPositions, targetPosition);
            } else {
                // Else create new.
                result[0] = unavailableWidgetPositions.size();
                result[1] = 0;
            }
        } else {
            result[0] = widgetPosition;
            result[1] = positionInSlot;
        }
        return result;
    }
}
