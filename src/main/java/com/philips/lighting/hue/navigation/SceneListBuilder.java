/*
 * Lazily created singleton that rebuilds lights and groups from stored display names. It keeps a
 * ListSplitter built from the light cache at creation, or from the items passed to reset.
 * buildResult matches those names against the current cached lights. It returns the matched lights
 * plus groups rebuilt from each stored group's names.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.callbacks.GroupFactory;

import java.util.LinkedList;
import java.util.List;

public final class SceneListBuilder
{
	private static SceneListBuilder INSTANCE = null;
	private ListSplitter groupData;

	public static SceneListBuilder getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new SceneListBuilder();
		}
		return INSTANCE;
	}

	private SceneListBuilder()
	{
		LightCacheManager.getInstance();
		List cachedLights = LightCacheManager.getCachedLights();
		groupData = new ListSplitter(this, cachedLights);
	}

	public final void reset(List items)
	{
		// Replaces the stored names; the next buildResult uses them.
		groupData = new ListSplitter(this, items);
	}

	public final SceneResult buildResult()
	{
		LightCacheManager.getInstance();
		List cachedLights = LightCacheManager.getCachedLights();
		// Matches every stored name, grouped or single, so group members also appear in this list.
		List filteredLights = new ItemMatcher(this, cachedLights, (byte) 0).filterByNames(groupData.names);
		SceneGroupHelper sceneGroupHelper = new SceneGroupHelper(this, cachedLights, (byte) 0);
		List groupNames = groupData.groupNames;
		List groups = new LinkedList();
		List singles = new LinkedList();
		for (List names : (List<List>) groupNames)
		{
			// Each group is matched on its own against the whole cache.
			List groupLights = sceneGroupHelper.matcher.filterByNames(names);
			// Standalone lights are taken out of the group and kept as singles
			List standalone = new LinkedList();
			for (HueItem item : (List<HueItem>) groupLights)
			{
				// Lights that ColorUtils flags as needing a separate entry leave the group and
				// join singles.
				if (item instanceof Light && ColorUtils.needsSeparateEntry((Light) item))
				{
					standalone.add((Light) item);
				}
			}
			groupLights.removeAll(standalone);
			singles.addAll(standalone);
			// A group that keeps fewer than two lights is dropped. For example, in [A, B] with B
			// separated, only A remains, so no group is made.
			if (groupLights.size() > 1)
			{
				// The first light seeds the new group and is removed before the rest are set as
				// its lights.
				HueItem first = (HueItem) groupLights.remove(0);
				new GroupFactory();
				LightGroup group = GroupFactory.createGroup(first);
				group.setLights(ColorUtils.filterByType(groupLights, Light.class));
				groups.add(group);
			}
		}
		GroupResult groupResult = new GroupResult(sceneGroupHelper, groups, singles);
		// The separated lights are appended after the name-matched lights.
		filteredLights.addAll(groupResult.singles);
		return new SceneResult(filteredLights, groupResult.groups);
	}

}
