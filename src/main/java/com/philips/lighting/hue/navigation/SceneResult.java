/*
 * Result of SceneListBuilder: a list of single lights plus a list of light groups.
 */
package com.philips.lighting.hue.navigation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.philips.lighting.hue.common.pojos.LightGroup;

public final class SceneResult
{

	public final List scenes;
	public final List groups;

	public SceneResult(List scenesList, List groupsList)
	{
		this.scenes = scenesList;
		this.groups = groupsList;
	}

	/**
	 * Returns a new list holding the singles first, then each group's lights in group order,
	 * without changing the stored lists. Each entry in groups must be a LightGroup.
	 */
	public final List flatten()
	{
		List resultList = new LinkedList(scenes);
		for (Iterator it = groups.iterator(); it.hasNext();)
		{
			LightGroup group = (LightGroup) it.next();
			resultList.addAll(group.getLights());
		}

		return resultList;
	}
}
