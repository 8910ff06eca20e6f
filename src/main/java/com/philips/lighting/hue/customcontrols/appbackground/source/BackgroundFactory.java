package com.philips.lighting.hue.customcontrols.appbackground.source;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.customcontrols.appbackground.AppBackground;
import com.philips.lighting.hue.customcontrols.appbackground.key.IdentifiedBackgroundKey;

/**
 * The background factory creates a BackgroundSource for a background, depending on its type.
 */
public final class BackgroundFactory
{
    /**
     * Creates a scene-based background for the given app background and scene.
     * 
     * @param abg
     *            the app background, which influences on the type of background that is created.
     * @param scene
     *            the scene.
     * @return the scene-based background.
     */
    public static BackgroundSource createBackground(AppBackground abg, LightCollection scene)
    {
        // Scene types without a case give NONE. So does all-off when the current key is not an
        // identified key.
        BackgroundSource r = BackgroundSource.NONE;

        // The scene must not be null.
        switch (scene.getType())
        {
            case NORMAL:
                r = new ImageBackground(scene);
                break;
            case LIGHT_RECIPE:
                RecipeMood preset = ((LightRecipe)scene).getMood();
                // The sequence number becomes the preset id, so the key is timed.
                r = new PresetBackground(preset, scene.getSequenceNumber().longValue());
                break;
            case ALL_OFF:
                if (abg.getCurrentState() instanceof IdentifiedBackgroundKey)
                {
                    long id = ((IdentifiedBackgroundKey)abg.getCurrentState()).getId();
                    // For all-off, the scene behind the current background is reloaded and marked
                    // inactive. For example, a current key with id 5 loads scene 5.
                    LightCollection s = HueServiceManager.getInstance().loadById(id, LightCollection.class);
                    if (s != null)
                    {
                        s.setInactive(true);
                    }
                    scene = s;
                }
                break;
        }

        // Any inactive scene that is not all-off, including the reloaded one, gets a desaturated
        // POJO background. This overrides the choice made above.
        if (scene != null && scene.isInactive() && scene.getType() != SceneType.ALL_OFF)
        {
            r = new PojoBackground(scene);
        }

        return r;
    }
}
