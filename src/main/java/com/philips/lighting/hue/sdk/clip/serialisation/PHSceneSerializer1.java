/*
 * Converts between Scene objects and the bridge's scene bodies. deserialize walks each scene id,
 * either under a "scenes" member or in the scenes object itself, and sets the name, active state,
 * transition time and light ids. serialize writes the name, the lights and a fade. serializeAction
 * builds the body that recalls a scene by its id.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.a_2;
import a.a.a.c;

import com.philips.lighting.hue.common.pojos.SceneState;
import com.philips.lighting.hue.sdk.clip.SceneSerializer;
import com.philips.lighting.model.Scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the bridge's scenes (id, name, lights) and writes a scene and the group action that
 * recalls one.
 */
public class PHSceneSerializer1 extends ResponseSerializer implements SceneSerializer {

    @Override
    public List deserialize(c json) {
        List list = new ArrayList();
        c scenes = json.g("scenes") ? json.m("scenes") : json;
        if (scenes == null) return list;
        Iterator keys = scenes.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c entry = scenes.m(id);
            if (entry == null) continue;
            Scene scene = new Scene();
            scene.id = id;
            scene.name = entry.n("name");
            // Without an "active" or "transitiontime" key, the scene keeps its default state or
            // transition time.
            if (entry.g("active")) scene.state = entry.b("active") ? SceneState.SCENE_STATE_ACTIVE : SceneState.SCENE_STATE_INACTIVE;
            if (entry.g("transitiontime")) scene.transitionTime = entry.c("transitiontime");
            a_2 lights = entry.l("lights");
            if (lights != null) {
                for (int i = 0; i < lights.a_3.size(); i++) scene.lights.add(lights.e(i));
            }
            list.add(scene);
        }
        return list;
    }

    @Override
    public c serialize(Scene scene) {
        c json = new c();
        if (scene.name != null) json.a("name", scene.name);
        a_2 lights = new a_2();
        if (scene.lights != null) {
            // Each light is written as its String.valueOf text, so Integer 5 becomes "5". A null
            // list still writes "lights", with no entries.
            for (Object light : scene.lights) lights.a_3.add(String.valueOf(light));
        }
        json.a("lights", lights);
        // The app hands a timed scene's fade (tenths of a second) over as its version.
        if (scene.version > 0) json.a("transitiontime", Integer.valueOf(scene.version));
        return json;
    }

    @Override
    public c serializeAction(String sceneId) {
        return new c().a("scene", sceneId);
    }
}
