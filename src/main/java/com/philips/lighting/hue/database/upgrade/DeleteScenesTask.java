/*
 * Background task that, for each scene passed in, hands the scene's image URL to the owner
 * CursorMapper's SceneThumbnails and then calls deleteThumbnails.
 */
package com.philips.lighting.hue.database.upgrade;

import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

public final class DeleteScenesTask extends BackgroundTask {

    private DeleteScenesTask(final CursorMapper cursorMapper) {
        owner = cursorMapper;
    }

    /**
     * The byte argument is ignored. It only selects this public constructor.
     */
    public DeleteScenesTask(final CursorMapper cursorMapper, final byte unused) {
        this(cursorMapper);
    }

    @Override
    protected final Object doInBackground(final Object[] scenes) {
        // The parameter array is cast to SceneImage[], so its runtime type must be exactly that.
        for (final SceneImage scene : (SceneImage[]) scenes) {
        	owner.helper.createThumbnail(owner.context, scene.getImageUrl());
        	owner.helper.deleteThumbnails(owner.context);
        }
        return null;
    }

    final CursorMapper owner;
}
