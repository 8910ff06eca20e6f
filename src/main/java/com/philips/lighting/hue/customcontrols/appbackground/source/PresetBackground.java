/*
 * Background source for light recipe moods. It maps each of four moods to a gradient drawable
 * resource of the current activity. The optional id defaults to -1; BackgroundFactory passes the
 * scene's sequence number. PresetBackgroundKey reads that id to decide matching and whether the
 * key is timed. The source is never plain and reset does nothing.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;

/**
 * A preset based background source.
 */
public final class PresetBackground implements BackgroundSource
{
    private final RecipeMood preset;
    /**
     * Package-private so PresetBackgroundKey can read it through its owner; -1 means no id.
     */
    final long presetId;

    /**
     * Instantiates a new preset background.
     * 
     * @param preset
     *            the preset.
     */
    public PresetBackground(RecipeMood preset)
    {
        this(preset, -1);
    }

    public PresetBackground(RecipeMood preset, long presetId)
    {
        this.preset = preset;
        this.presetId = presetId;
    }

    /** {@inheritDoc} This background is never "plain". */
    @Override
    public boolean isPlain()
    {
        return false;
    }

    @Override
    public Drawable getDrawable2()
    {
        final HueContentActivity act = HueContentActivity.getInstance();
        Drawable ret = null;
        if (act != null)
        {
            // ret stays null when there is no activity or the mood is not one of the four listed.
            switch (preset)
            {
                case ENERGIZE:
                    ret = act.getResources().getDrawable(R.drawable.energize_bg_gradient);
                    break;
                case READING:
                    ret = act.getResources().getDrawable(R.drawable.reading_bg_gradient);
                    break;
                case RELAX:
                    ret = act.getResources().getDrawable(R.drawable.relax_bg_gradient);
                    break;
                case CONCENTRATE:
                    ret = act.getResources().getDrawable(R.drawable.concentrate_bg_gradient);
                    break;
            }
        }

        return ret;
    }

    @Override
    public BackgroundKey getKey()
    {
        // Each call wraps this source in a new key, so keys compare through its mood and presetId
        // rather than by identity.
        return new PresetBackgroundKey(this, preset);
    }

    @Override
    public void reset()
    {
        // No smart cleanup needs to be done.
    }
}
