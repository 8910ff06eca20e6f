package com.philips.lighting.hue.dialogs;

/**
 * How a progress HUD shows: whether it dims the screen behind it, its progress style, how long it
 * stays and whether the back button cancels it.
 */
public final class HudParams
{
    /** True dims the screen behind the HUD. */
    public final boolean indeterminateProgress;
    /** ProgressDialog.STYLE_SPINNER (0) or STYLE_HORIZONTAL (1). */
    public final int progressStyle;
    /** Milliseconds until the HUD times out. */
    public final long time;
    public final boolean backButtonCancelable;

    public HudParams(final boolean dim, final int progressStyle, final long time)
    {
        this(dim, progressStyle, time, false);
    }

    public HudParams(final boolean dim, final int progressStyle, final long time, final boolean backButtonCancelable)
    {
        this.indeterminateProgress = dim;
        this.progressStyle = progressStyle;
        this.time = time;
        this.backButtonCancelable = backButtonCancelable;
    }
}
