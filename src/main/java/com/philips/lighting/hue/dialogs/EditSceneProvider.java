/*
 * Serves a fixed EditAction as the scene of a SceneProvider, and answers canApply by looking the
 * action up in a set.
 */
package com.philips.lighting.hue.dialogs;

import java.util.Collections;
import java.util.Set;

import com.philips.lighting.hue.listeners.SceneProvider;
import com.philips.lighting.hue.scene.EditAction;
import com.philips.lighting.hue.scene.SceneAction;

public final class EditSceneProvider implements SceneProvider {
	private final EditAction editAction;
	/**
	 * Starts as the immutable empty set, so membership checks are false until it is replaced.
	 */
	private Set sceneActions = Collections.emptySet();

	public EditSceneProvider(EditAction editAction) {
		this.editAction = editAction;
	}

	@Override
	public final EditAction getScene() {
		return editAction;
	}

	@Override
	public final boolean canApply(SceneAction action) {
		return sceneActions.contains(action);
	}
}
