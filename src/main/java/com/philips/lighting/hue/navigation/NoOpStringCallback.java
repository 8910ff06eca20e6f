/*
 * StringCallback that ignores every value; StringCallback shares one instance as NO_OP.
 */
package com.philips.lighting.hue.navigation;

final class NoOpStringCallback
	implements StringCallback
{

	@Override
	public final void onValue(String str)
	{

	}

}
