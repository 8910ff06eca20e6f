package com.philips.lighting.hue.jobs;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.broadcastreceivers.EditSceneBroadcastReceiver;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.views.lightrecipe.LightRecipeOverviewItem;
import com.philips.lighting.hue.views.lightrecipe.LightRecipesView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light recipe sets the chosen lights to its values and leaves the others alone; a second one picked next does too. */
public class LightRecipesTest extends HostsTestBase {
    @Test
    public void recipeSetsTheChosenLightsToItsValues() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, activity.getString(R.string.TXT_SideBar_LightRecipes));
        waitFor("light recipes", () -> shown(activity, SceneRecipeFragment.class) != null);
        View root = activity.getWindow().getDecorView();
        waitFor("the bridge's lights listed", () -> findText(root, "1. Living room") != null);

        toggle(root, "1. Living room");
        toggle(root, "1.1. Table up");
        pick(root, RecipeMood.CONCENTRATE);
        waitForRecipe("1", RecipeMood.CONCENTRATE);
        waitForRecipe("3", RecipeMood.CONCENTRATE);
        assertFalse("light 2 was not chosen", bridgeResource("lights/2/state").optBoolean("on"));
        assertEquals(254, bridgeResource("lights/2/state").optInt("bri"));

        // A second recipe for another choice of lamps, picked right after the first reached the bridge.
        toggle(root, "1.1. Table up");
        // With a recipe picked and the chosen lamps on, the brightness bar is there to dim them.
        assertTrue("brightness bar shown", find(root, LightRecipesView.class).findViewById(R.id.brightness_seek_bar).isEnabled());
        pick(root, RecipeMood.READING);
        waitForRecipe("1", RecipeMood.READING);

        // Saved under a name, the recipe keeps its lamps in the picker's colour temperature area.
        saveSceneAs(activity, "Reading");
        waitFor("the saved recipe", () -> query("select _id from SCENE_ABSTRACT where title='Reading'") != null);
        String id = query("select _id from SCENE_ABSTRACT where title='Reading'");
        assertEquals(String.valueOf(AreaType.CT_AREA.ordinal()), query("select c.area_type from LIGHT_STATE_LIGHTS l"
                + " join COLOR_PICKER_PROPERTIES c on c.light_state_id = l.light_state_id where l.scene_id = " + id));

        // Once the recipe screen is left, it no longer listens for changes to the scene.
        activity.onBackPressed();
        waitFor("recipe screen left", () -> shown(activity, SceneRecipeFragment.class) == null);
        assertFalse("recipe screen still listens", shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof EditSceneBroadcastReceiver));
    }

    private void toggle(View root, String lamp) {
        ((View) findText(root, lamp).getParent()).findViewById(R.id.toggle).performClick();
        idle();
    }

    private void pick(View root, RecipeMood mood) {
        AdapterView<?> recipes = (AdapterView<?>) root.findViewById(R.id.overview);
        for (int i = 0; i < recipes.getChildCount(); i++) {
            if (((LightRecipeOverviewItem) recipes.getChildAt(i)).getLightRecipeType() == mood) recipes.performItemClick(recipes.getChildAt(i), i, 0);
        }
    }

    private void waitForRecipe(String light, RecipeMood mood) {
        LightState values = LightRecipe.getLightStateForMood(mood);
        waitFor("light " + light + " takes the values of " + mood, () -> bridgeResource("lights/" + light + "/state").optInt("bri") == values.getBrightness()
                && bridgeResource("lights/" + light + "/state").optInt("ct") == values.getCt());
    }
}
