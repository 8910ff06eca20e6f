package com.philips.lighting.hue.common.pojos;

/**
 * A row of SCENE_GROUPS: links a light group to a scene.
 */
public class SceneGroupLink {
   public Long id;
   public Long sceneId;
   public Long groupId;

   public SceneGroupLink() {
   }

   public SceneGroupLink(Long sceneId, Long groupId) {
      this(null, sceneId, groupId);
   }

   public SceneGroupLink(Long id, Long sceneId, Long groupId) {
      this.id = id;
      this.sceneId = sceneId;
      this.groupId = groupId;
   }
}
