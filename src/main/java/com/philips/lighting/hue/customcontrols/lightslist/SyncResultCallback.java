/*
 * Receives the result of the RetryingCondition that SceneContentsView starts when the picker is
 * not yet ready. args[0] must be a non-null Boolean. When it is true, the scene item is added to
 * the captured model; when it is false, the callback only logs.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

final class SyncResultCallback implements VarargsListener {
    
    final ColorPickerPresenter owner;
    final SlidingContentsModel contents;
    
    
    SyncResultCallback(final ColorPickerPresenter owner, final SlidingContentsModel contents) {
        this.owner = owner;
        this.contents = contents;
    }
    
    
    @Override
    public void onEvent(final Object... args) {
        final boolean synchronised = (Boolean) args[0];
        if (synchronised) {
            owner.addSceneItem(contents);
        } else {
            ColorPickerPanel.class.getSimpleName();
            ViewUtils.log();
        }
    }
}
