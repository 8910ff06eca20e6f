/*
 * Holds the groups and single lights that SceneListBuilder.buildResult produces, along with the
 * helper used to build them.
 */
package com.philips.lighting.hue.navigation;

import java.util.List;

final class GroupResult
{

	final SceneGroupHelper helper;
	final List groups;
	final List singles;

	GroupResult(SceneGroupHelper scenegrouphelper, List list, List list1)
	{
		this.helper = scenegrouphelper;
		this.groups = list;
		this.singles = list1;
	}
}
