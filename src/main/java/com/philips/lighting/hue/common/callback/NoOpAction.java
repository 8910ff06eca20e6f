/*
 * Performing it does nothing; it backs the Action.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpAction implements Action
{
    @Override
    public final void perform()
    {
    }
}
