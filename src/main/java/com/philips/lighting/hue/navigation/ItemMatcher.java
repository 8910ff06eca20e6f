/*
 * Picks items from the list given at construction whose display names appear in a requested list
 * of names, and returns clones of them.
 */
package com.philips.lighting.hue.navigation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ColorUtils;

final class ItemMatcher
{

	private List items;
	final SceneListBuilder owner;

	private ItemMatcher(SceneListBuilder scenelistbuilder, List list)
	{
		super();
		owner = scenelistbuilder;
		this.items = list;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	ItemMatcher(SceneListBuilder scenelistbuilder, List list, byte byte0)
	{
		this(scenelistbuilder, list);
	}

	/**
	 * Walks the stored items in order and matches each requested name at most once, because a
	 * match removes it from a working copy. The caller's list stays unchanged. For example, items
	 * A, A, B with names [A, B] yield clones of the first A and of B. Every matched item must be a
	 * Light, or the cast fails.
	 */
	public final List filterByNames(List list)
	{
		List list1 = new LinkedList();
		List list2 = new LinkedList(list);
		Iterator iterator = items.iterator();
		while (iterator.hasNext())
		{
			HueItem hueitem = (HueItem) iterator.next();
			String s = ColorUtils.getDisplayName(hueitem);
			if (list2.contains(s))
			{
				list1.add((Light) hueitem.clone());
				list2.remove(s);
			}
		}

		return list1;
	}

}
