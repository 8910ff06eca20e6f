/*
 * Contract a dashboard screen fulfils for its views: page and slot navigation, placing and adding
 * items, showing action sheets or messages, switching editing, and reaching the DashboardView and
 * host Activity.
 */
package com.philips.lighting.hue.views.dashboard;

import android.app.Activity;
import android.view.View;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.fragments.ActionSheetCallbacks;

public interface DashboardHost {
    void refreshAll();

    void selectPage(int page);

    void setSlot(int page, int slot);

    void setLastUpdate(long millis);

    void placeView(View child, int page, int slot);

    void addItem(Transformer type, int whichSlot);

    void showFragment(ActionSheetCallbacks sheet, int slot, int page);

    void showMessage(String messageId);

    void setEditable(boolean editing);

    String getTitle();

    void notifyChanged();

    void reloadData();

    DashboardView getDashboardView();

    /**
     * The returned EditingState reports isSatisfied only while no editing is active and no action
     * sheet is shown.
     */
    EditingState getLockState();

    Activity getActivity();
}
