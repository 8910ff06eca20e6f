package com.philips.lighting.hue.common.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene as the bridge stores it: its id and name, the ids of its lights and the collection whose
 * light states it holds. active marks an off scene, version the transition time of a timed one.
 */
public class SceneInfo {
   public String id = "";
   public String name = "";
   public List lights = new ArrayList();
   public Integer transitionTime;
   public SceneState state = SceneState.SCENE_STATE_UNKNOWN;
   public LightCollection details;
   public boolean active;
   public int version;

   public SceneInfo() {
   }

   public SceneInfo(SceneInfo source) {
      this.id = source.id;
      this.name = source.name;
      this.lights = new ArrayList(source.lights);
      this.transitionTime = source.transitionTime;
      this.state = source.state;
      this.details = source.details;
      this.active = source.active;
      this.version = source.version;
   }
}
