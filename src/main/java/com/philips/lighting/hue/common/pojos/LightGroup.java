package com.philips.lighting.hue.common.pojos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lights that share one light state, stored in GROUP_OF_LIGHTS. The id is the item's sequence
 * number. groupId and lightStateId are one value: the row id of the group's stored light state,
 * which the picker also uses to tell its groups apart. hueGroupId is the group's id on the bridge.
 */
public class LightGroup extends HueItem {

   public String name = "";
   private Integer hueGroupId;
   private Long groupId;
   private LightState lightState;
   private List<Light> lights = new CopyOnWriteArrayList<Light>();

   public final Long getId() {
      return getSequenceNumber();
   }

   public final void setId(Long id) {
      setSequenceNumber(id);
   }

   public final Long getGroupId() {
      return groupId;
   }

   public final void setGroupId(Long groupId) {
      this.groupId = groupId;
   }

   public final Long getLightStateId() {
      return groupId;
   }

   public final void setLightStateId(Long lightStateId) {
      this.groupId = lightStateId;
   }

   public final Integer getHueGroupId() {
      return hueGroupId;
   }

   public final void setHueGroupId(Integer hueGroupId) {
      this.hueGroupId = hueGroupId;
   }

   public final LightState getLightState() {
      return lightState;
   }

   public final void setLightState(LightState lightState) {
      this.lightState = lightState;
   }

   public final List<Light> getLights() {
      return lights;
   }

   public final void setLights(List lights) {
      this.lights = new CopyOnWriteArrayList<Light>(lights);
   }

   public final void addLight(Light light) {
      lights.add(light);
   }

   public final void addLights(List lights) {
      this.lights.addAll(lights);
   }

   public final void removeLight(Light light) {
      lights.remove(light);
   }

   /**
    * Removes the lights stored under the given database id.
    */
   public final void removeLightsById(Long lightId) {
      for (Light light : lights) {
         if (lightId != null && lightId.equals(light.getSequenceNumber())) {
            lights.remove(light);
         }
      }
   }

   /**
    * Copies type, name and light id of the given light into the member stored under the same
    * database id.
    */
   public final void updateLight(Light light) {
      for (Light member : lights) {
         if (member.getSequenceNumber() != null && member.getSequenceNumber().equals(light.getSequenceNumber())) {
            member.copyFrom(light);
         }
      }
   }

   public final int getLightCount() {
      return lights.size();
   }

   /**
    * The group's brightness: the mean brightness of its lights, where a light that is off counts 0.
    * null when the group holds no light that reports a brightness.
    */
   public final Integer getTotalCount() {
      int sum = 0;
      int count = 0;
      for (Light light : lights) {
         LightState state = light.getLightState();
         if (state != null && state.getBrightness() != null) {
            sum += Boolean.FALSE.equals(state.getOn()) ? 0 : state.getBrightness();
            count++;
         }
      }
      return count == 0 ? null : Integer.valueOf(sum / count);
   }

   /**
    * The unique ids of the lights; a light source gives the ids of its lights, as in
    * LightCollection.getLightIds.
    */
   public final List getAllLightIds() {
      List ids = new ArrayList();
      for (Light light : lights) {
         if (light instanceof MultiLightSource) {
            ids.addAll(((MultiLightSource) light).getLights());
         } else {
            ids.add(light.getUniqueId());
         }
      }
      return ids;
   }

   /**
    * Copies of the lights, each holding a copy of the group's state when the group has one.
    */
   public final List<Light> getMemberLights() {
      List<Light> members = new ArrayList<Light>(lights.size());
      for (Light light : lights) {
         Light member = light.copyLight();
         if (lightState != null) {
            member.applyState(lightState.copy());
         }
         members.add(member);
      }
      return members;
   }

   /**
    * The first light with the group's state, to stand in for a group of one light.
    */
   public final Light applyStateToFirstLight() {
      Light first = lights.get(0);
      first.applyState(lightState);
      return first;
   }

   /**
    * Cloning goes through copy(), so the clone holds its own state and lights.
    */
   @Override
   public Object clone() {
      return copy();
   }

   public final LightGroup copy() {
      LightGroup copy = new LightGroup();
      copy.setSequenceNumber(getSequenceNumber());
      copy.description = description;
      copy.name = name;
      copy.hueGroupId = hueGroupId;
      copy.groupId = groupId;
      copy.lightState = lightState != null ? lightState.copy() : null;
      for (Light light : lights) {
         copy.lights.add(light.copyLight());
      }
      return copy;
   }
}
