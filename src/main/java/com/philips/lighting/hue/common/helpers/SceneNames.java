/*
 * Maps scene indexes 1 to 22 to string resource ids. Four mood entries give a LightRecipe its mood
 * index and localized description. The table is filled once in the static block and only read
 * afterwards.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.LightRecipe;

import java.util.HashMap;
import java.util.Map;

public final class SceneNames {

    /**
     * Raw map with boxed int indexes as keys and boxed resource ids as values; lookups rely on
     * autoboxing producing matching Integer keys.
     */
    private static final Map sceneNames = new HashMap();
    static {

        sceneNames.put(1, R.string.TXT_Scenes_Scene_Sunset);
        sceneNames.put(2, R.string.TXT_Scenes_Scene_Pencils);
        sceneNames.put(3, R.string.TXT_Scenes_Scene_DeepSea);
        sceneNames.put(4, R.string.TXT_Scenes_Scene_Kathy);
        sceneNames.put(5, R.string.TXT_Relax);
        sceneNames.put(6, R.string.TXT_Concentrate);
        sceneNames.put(7, R.string.TXT_Scenes_Scene_Beach);
        sceneNames.put(8, R.string.TXT_Scenes_Scene_Ski);
        sceneNames.put(9, R.string.TXT_Scenes_Scene_FeetUp);
        sceneNames.put(10, R.string.TXT_Scenes_Scene_BlueRain);
        sceneNames.put(11, R.string.TXT_Scenes_Scene_Taj);
        sceneNames.put(12, R.string.TXT_Scenes_Scene_Jump);
        sceneNames.put(13, R.string.TXT_Scenes_Scene_Hammock);
        sceneNames.put(14, R.string.TXT_Scenes_Scene_Laila);
        sceneNames.put(15, R.string.TXT_Scenes_Scene_Greece);
        sceneNames.put(16, R.string.TXT_Reading);
        sceneNames.put(17, R.string.TXT_Energize);
        sceneNames.put(18, R.string.TXT_Scenes_Scene_FullBright);
        sceneNames.put(19, R.string.TXT_Scenes_Scene_Read);
        sceneNames.put(20, R.string.TXT_Scenes_Scene_RiseShine);
        sceneNames.put(21, R.string.TXT_Scenes_Scene_Twilight);
        sceneNames.put(22, R.string.TXT_Scenes_Scene_Snooze);

    }

    /**
     * Unknown indexes such as 0 or 23 fall back to the resource for index 1 instead of failing.
     */
    public static int getSceneNameResId(final int index) {
        if (sceneNames.containsKey(index)) {
            return (Integer) sceneNames.get(index);
        }

        return (Integer) sceneNames.get(1);
    }

    public static void applySceneName(final LightRecipe lightRecipe, final Context context) {
        // getMood() must not be null, because switching on a null enum throws
        // NullPointerException. Moods other than the four listed leave the recipe unchanged.
        switch (lightRecipe.getMood()) {

            case CONCENTRATE:
                lightRecipe.setMoodIndex(6);
                lightRecipe.description = context.getResources().getString(getSceneNameResId(6));
                break;

            case ENERGIZE:
                lightRecipe.setMoodIndex(17);
                lightRecipe.description = context.getResources().getString(getSceneNameResId(17));
                break;

            // Example: READING sets index 16 and sets the description to the TXT_Reading string
            // resolved from the context's resources.
            case READING:
                lightRecipe.setMoodIndex(16);
                lightRecipe.description = context.getResources().getString(getSceneNameResId(16));
                break;

            case RELAX:
                lightRecipe.setMoodIndex(5);
                lightRecipe.description = context.getResources().getString(getSceneNameResId(5));
                break;

            default:
                return;
        }
    }

}
