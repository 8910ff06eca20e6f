package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.views.navigation.UndoListener;

final class DeletionDialogCallback implements UndoListener {

    final SceneDeletionHandler owner;

    DeletionDialogCallback(final SceneDeletionHandler sceneDeletionHandler) {
        this.owner = sceneDeletionHandler;
    }

    @Override
    public void onUndo() {
        // Removing the message first ensures deleteScene never runs. The tile then returns to the
        // page and slot recorded by onDelete.
        owner.handler.removeMessages(1);
        owner.dashboardView.updateSlot(owner.pageIndex, owner.slotIndex);
        owner.dashboardView.setNeedInvalidate(false);
        owner.dashboardView.onPageSelected(owner.pageIndex, owner.slotIndex);
    }

}
