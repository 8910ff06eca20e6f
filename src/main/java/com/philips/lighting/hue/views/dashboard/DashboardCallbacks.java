/*
 * Calls the dashboard broadcast receiver and tap handling make on the dashboard: slot refresh,
 * clear and update by pager position and slot, editing toggles and page selection.
 */
package com.philips.lighting.hue.views.dashboard;

import java.util.Set;

public interface DashboardCallbacks
{
    void notifyCurrentPageTitle();

    void refreshPages();
    void refreshSlot(int positionInPager, int selectedSlot);
    void setSelectedSlots(int positionInPager, Set<Integer> slots);
    void clearSlot(int positionInPager, int selectedSlot);
    boolean isEditing();
    void showEditing();
    void updateSlot(int positionInPager, int selectedSlot);
    void hideEditing();
    int getCurrentItem();
    void setCurrentPage(int position);
}
