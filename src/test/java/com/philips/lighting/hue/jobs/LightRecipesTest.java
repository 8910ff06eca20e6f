package com.philips.lighting.hue.jobs;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.views.lightrecipe.LightRecipeOverviewItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J10: a light recipe sets the chosen lights to its values and leaves the others alone. */
public class LightRecipesTest extends HostsTestBase {
    @Test
    public void recipeSetsTheChosenLightsToItsValues() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, activity.getString(R.string.TXT_SideBar_LightRecipes));
        waitFor("light recipes", () -> shown(activity, SceneRecipeFragment.class) != null);
        View root = activity.getWindow().getDecorView();
        waitFor("the bridge's lights listed", () -> findText(root, "1. Living room") != null);

        ((View) findText(root, "1. Living room").getParent()).findViewById(R.id.toggle).performClick();
        idle();
        AdapterView<?> recipes = (AdapterView<?>) root.findViewById(R.id.overview);
        View energize = null;
        for (int i = 0; i < recipes.getChildCount(); i++) {
            if (((LightRecipeOverviewItem) recipes.getChildAt(i)).getLightRecipeType() == RecipeMood.ENERGIZE) energize = recipes.getChildAt(i);
        }
        recipes.performItemClick(energize, recipes.indexOfChild(energize), 0);

        LightState values = LightRecipe.getLightStateForMood(RecipeMood.ENERGIZE);
        waitFor("light 1 takes the recipe's values", () -> bridgeResource("lights/1/state").optInt("bri") == values.getBrightness()
                && bridgeResource("lights/1/state").optInt("ct") == values.getCt());
        assertFalse("light 2 was not chosen", bridgeResource("lights/2/state").optBoolean("on"));
        assertEquals(254, bridgeResource("lights/2/state").optInt("bri"));
    }
}
