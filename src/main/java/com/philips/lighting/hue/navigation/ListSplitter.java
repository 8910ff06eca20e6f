/*
 * Turns a mixed list of LightGroups and single items into display names. It produces one flat list
 * of every name and one name list per group.
 */
package com.philips.lighting.hue.navigation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;

final class ListSplitter
{

	final SceneListBuilder owner;
	public List names;
	public List groupNames;

	/**
	 * Each group's light names are added as one entry in groupNames and also to names. A lone
	 * HueItem adds only to names, and any other object is skipped. The LightGroup check comes
	 * first, so a group never takes the single-item path. For example, [group(L1, L2), L3] gives
	 * names [L1, L2, L3] and groupNames [[L1, L2]].
	 */
	public ListSplitter(SceneListBuilder scenelistbuilder, List fullList)
	{
		super();
		owner = scenelistbuilder;
		names = new LinkedList();
		groupNames = new LinkedList();
		Iterator iterator = fullList.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			Object obj = iterator.next();
			if (obj instanceof LightGroup)
			{
				LightGroup lightgroup = (LightGroup) obj;
				LinkedList linkedlist = new LinkedList();
				Iterator iterator1 = lightgroup.getLights().iterator();
				do
				{
					if (!iterator1.hasNext())
					{
						break;
					}
					HueItem hueitem = (HueItem) iterator1.next();
					linkedlist.add(ColorUtils.getDisplayName(hueitem));
				} while (true);
				groupNames.add(linkedlist);
				names.addAll(linkedlist);
			}
			else if (obj instanceof HueItem)
			{
				names.add(ColorUtils.getDisplayName((HueItem) obj));
			}
		} while (true);
	}
}
