/*
 * Maps rows of an old scene query into scene objects during migration. readScene reads fixed
 * column positions into a SceneImage with one light state, and attaches a Light only when a bridge
 * light has the same unique id. readSceneAbstract builds a LightRecipe from a given mood and light
 * list, names it and copies its flags and id. An instance carries the context, the database and a
 * SceneThumbnails helper, which DeleteScenesTask reaches through it. dropTable is a static helper.
 */
package com.philips.lighting.hue.database.upgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;

import com.philips.lighting.hue.common.helpers.SceneNames;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

import java.util.Date;
import java.util.List;

public final class CursorMapper {

    public final Context context;
    public final SQLiteDatabase database;
    public final SceneThumbnails helper;

    public CursorMapper(final Context context, final SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    	this.helper = new SceneThumbnails(this.context);
    }

    /**
     * The caller's cursor must have these column positions: 4 id, 5 type, 6 image URL, 7
     * description, 13 bridge, 14 order, 15 and 16 flags, 19 to 21 RGB, 23 brightness, 25 color
     * temperature, 26 and 27 position, 28 area, 31 unique id, 32 name.
     */
    public static SceneImage readScene(Cursor c,Date today,Bridge bridge,List<Light> bridgeLights) {
    	// A negative stored color component becomes -1, and a non-negative one is kept.
    	int red = -1;
    	int green = -1;
    	int blue = -1;
    	
    	if (c.getInt(19) >= 0) {
    		red = c.getInt(19);
    	}
    	if (c.getInt(20) >= 0) {
    		green = c.getInt(20);
    	}
    	if (c.getInt(21) >= 0) {
    		blue = c.getInt(21);
    	}
        final SceneImage scene = new SceneImage();
        scene.setId(Long.valueOf(c.getInt(4)));
        scene.description = c.getString(7);
        // A null order becomes -1.
        scene.setOrder(Integer.valueOf(c.isNull(14) ? -1 : c.getInt(14)));
        scene.setBridgeId(c.getInt(13));
        scene.setMarkedForDeletion(c.getInt(15) > 0);
        scene.setChangesForPortal(c.getInt(16) > 0);
        scene.setLastUpdated(today);
        scene.setImageUrl(c.getString(6));

        // Without a stored type, the type follows from whether an image URL is set
        final int type = c.isNull(5)
                ? scene.getImageUrl() != null && !"".equals(scene.getImageUrl()) ? SceneType.NORMAL.ordinal() : SceneType.LIGHT_RECIPE.ordinal()
                : c.getInt(5);
        scene.setTypeFromOrdinal(Integer.valueOf(type));

        final LightState lightState = new LightState();
        lightState.setBrightness(Integer.valueOf(c.isNull(23) ? 0 : c.getInt(23)));
        // Brightness of 5 or below, including a null that was read as 0, counts as off and is
        // stored as 0. Example: 5 gives off at 0, and 6 gives on at 6.
        if (lightState.getBrightness().intValue() <= 5) {
        	lightState.setBrightness(0);
        	lightState.setOn(false);
        } else {
        	lightState.setOn(true);
        }
        lightState.setSaturation(null);
        lightState.setBaseColorTemperature(c.isNull(25) ? null : Integer.valueOf(c.getInt(25)));

        final PointF position = new PointF(
                c.isNull(26) ? -1.0f : (float) c.getDouble(26) * 100,
                c.isNull(27) ? -1.0f : (float) c.getDouble(27) * 100);

        final ColorPickerProperties cpp = new ColorPickerProperties();
        // Only exactly 0, 0, 0 maps to Color.UNSET. Any other combination builds a Color.
        Color primary = red == 0 && blue == 0 && green == 0 ? Color.UNSET : new Color(red, green, blue);
        cpp.setPosition(position);
        cpp.setPrimaryColor(primary);
        // An area index of 0 or below falls back to 2.
        cpp.setAreaFromIndex(Integer.valueOf(c.getInt(28) > 0 ? c.getInt(28) : 2));
        cpp.setIndex(Integer.valueOf(0));

        lightState.setColorPickerProperties(cpp);

        final Light light = new Light();
        light.setUniqueId(c.getString(31));
        light.setName(c.getString(32));
        
        // The first matching bridge light wins. With no match, or a null id on either side, the
        // scene is returned with no items.
        for (final Light bulb : bridgeLights) {
            if (light.getUniqueId() != null && bulb.getUniqueId() != null) {
                // Type, model id, software version and reachability come only from the bridge
                // light with the same unique id.
                if (light.getUniqueId().equals(bulb.getUniqueId())) {
                    light.setType(bulb.getType());
                    light.setModelId((bulb.getModelId()));
                    light.setSoftwareVersion(bulb.getSoftwareVersion());
                    light.setReachable(bulb.getReachable());
                    light.applyState(lightState);
                    light.setBridge(bridge);
                    scene.addItem(light);
                    break;
                }
            }
        }

        return scene;
    }

    /**
     * Only columns 4, 15 and 16 are read. The name comes from SceneNames using the held context.
     */
    public final LightRecipe readSceneAbstract(Cursor c, Date today, RecipeMood mood, List recipeLights) {
        LightRecipe sa = new LightRecipe(mood, recipeLights);
        
        	SceneNames.applySceneName(sa, this.context);

            sa.setMarkedForDeletion(c.getInt(15) > 0);
            sa.setChangesForPortal(c.getInt(16) > 0);
            sa.setLastUpdated(today);
            sa.setId(Long.valueOf(c.getInt(4)));

            return sa;

    }

    public static void dropTable(final SQLiteDatabase database, final String table) {
        // The table name is quoted in single quotes. IF EXISTS makes dropping a missing table a
        // no-op.
        database.execSQL("DROP TABLE IF EXISTS '" + table + "'");
    }
}
