/*
 * Pairs a list of lights with an ItemMatcher over that list, so each group's names can be matched
 * against the same lights.
 */
package com.philips.lighting.hue.navigation;

import java.util.List;

final class SceneGroupHelper
{
	final SceneListBuilder owner;
	ItemMatcher matcher;

	private SceneGroupHelper(SceneListBuilder scenelistbuilder, List scenes1)
	{
		super();
		owner = scenelistbuilder;
		this.scenes = scenes1;
		this.matcher = new ItemMatcher(scenelistbuilder, scenes, (byte) 0);
	}

	private List scenes;

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	SceneGroupHelper(SceneListBuilder scenelistbuilder, List list, byte byte0)
	{
		this(scenelistbuilder, list);
	}
}
