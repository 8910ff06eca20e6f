/*
 * Models one light made of several MultiLightSource entries and passes most state operations on to
 * them. Reachability holds only if every source is reachable, "on" means at least one source is
 * on, and the reported state is the first non-null one; applyState and setReachable write to every
 * source. The name lives in the inherited description field, separate from name2. Every copy goes
 * through one private constructor that copies each source with copy4 and also the properties
 * object, so the copy's sources and properties are separate objects from the original's.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.device.state.DeviceHandler;
import com.philips.lighting.hue.common.device.state.GroupDeviceHandler;
import com.philips.lighting.hue.common.wrappers.sdk.LightFamily;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;

import java.util.LinkedList;
import java.util.List;

public class MultiLight extends Light {
   private String         name2;
   /**
    * May be null until first read; getLightSources creates an empty list on demand, and
    * setLightSources stores the caller's list itself.
    */
   private List lightSources;
   private MultiLightProperties properties;

   public MultiLight() {
      super();
      setType(LightType.CT_COLOR_LIGHT);
   }

   /**
    * A null properties object stays null in the copy; otherwise a new MultiLightProperties is
    * built from it.
    */
   private MultiLight(MultiLight toCopy) {
      super(toCopy);
      name2 = toCopy.name2;
      description = toCopy.description;
      groupId = toCopy.groupId;
      groupId = toCopy.groupId;
      List lightsCopy = new LinkedList<MultiLightSource>();
      // Reading through getLightSources means a source list that is still null is copied as an
      // empty list.
      for (MultiLightSource source : (List<MultiLightSource>) toCopy.getLightSources()) {
         lightsCopy.add(source.copy4());
      }
      lightSources = lightsCopy;
      properties = toCopy.properties != null ? new MultiLightProperties(toCopy.properties) : null;
   }

   public final String getName2() {
      return name2;
   }

   public final void setName2(String name2) {
      this.name2 = name2;
   }

   public final List getLightSources() {
      // Lazy creation also covers setLightSources(null): the next read installs a fresh empty
      // list.
      if (lightSources == null) {
         lightSources = new LinkedList<MultiLightSource>();
      }
      return lightSources;
   }

   public final void setLightSources(List lightSources) {
      this.lightSources = lightSources;
   }

   @Override
   public final DeviceHandler getCategory() {
      return new GroupDeviceHandler();
   }

   @Override
   public final Boolean getReachable() {
      // Returns false at the first unreachable source; with no sources the answer is true.
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         if (!source.getReachable()) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void setReachable(Boolean reachable) {
      // Writes the same value to every source; with no sources it does nothing.
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         source.setReachable(reachable);
      }
   }

   /**
    * The name is the description field, which setName also writes.
    */
   @Override
   public final String getName() {
      return description;
   }

   @Override
   public final void setName(String name) {
      description = name;
   }

   /**
    * <p>
    * Indicates whether any of the underlying sources is on or not.
    * </p>
    * 
    * @return True if any of the sources are on.
    * 
    */
   @Override
   public final Boolean isOn() {
      // Sources without a state are skipped; returns false when no source is on or there are no
      // sources, never null.
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         if (source.getLightState() != null && source.getLightState().getOn() == Boolean.TRUE) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final void applyState(LightState state) {
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         source.applyState(state);
      }
   }

   @Override
   public final LightState getLightState() {
      // Returns the first non-null source state, so with differing sources the first one in the
      // list represents the whole light; null when none has a state.
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         if (source.getLightState() != null) {
            return source.getLightState();
         }
      }
      return null;
   }

   @Override
   public final boolean supportsState(LightState state) {
      // MultiLights are supposed to support all states
      return true;
   }

   @Override
   public final Integer getColorMode() {
      LightState lightState = getLightState();
      return (lightState == null) ? 0 : lightState.getBrightness().intValue();
   }

   /**
    * copy2, clone and copy all route here, so each returns a new MultiLight built by the copy
    * constructor.
    */
   private MultiLight copy3() {
      return new MultiLight(this);
   }

   @Override
   public final Light copy2() {
      return copy3();
   }

   @Override
   public Object clone() {
      return copy3();
   }

   @Override
   public final BaseItem copy() {
      return copy3();
   }

   public final MultiLightSource getFirstLightSource() {
      return getLightSource(0);
   }

   public final MultiLightSource getSecondLightSource() {
      return getLightSource(1);
   }

   /**
    * Reads the field directly, so a list that is still null gives null without being created; an
    * index at or past the size gives null, and a negative index throws from List.get.
    */
   public final MultiLightSource getLightSource(int index) {
      return (lightSources != null && lightSources.size() > index) ? (MultiLightSource) lightSources.get(index) : null;
   }

   @Override
   public final LightKind getLightKind() {
      return LightKind.MULTI_LIGHT;
   }

   public final MultiLightProperties getProperties() {
      return properties;
   }

   public final void setProperties(MultiLightProperties properties) {
      this.properties = properties;
   }

   public final LightFamily getLightType() {
      return LightFamily.fromModelNumber(modelId);
   }

   /**
    * Look up a MultiLightSource based on its unique identifier.
    * 
    * @param uniqueId
    *           The unique identifier to look for
    * @return The light source, or null
    */
   public final MultiLightSource findLightSource(String uniqueId) {
      // Returns the first source whose uniqueId equals the argument, or null when none matches.
      MultiLightSource result = null;
      for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
         if (source.uniqueId.equals(uniqueId)) {
            result = source;
            break;
         }
      }
      return result;
   }

   @Override
   public final boolean isSameAs(LightItem other) {
      // When other is a MultiLight, super's result is not used: every source here must have a
      // source with the same uniqueId in other that isSameAs it. Sources found only in other are
      // not looked at.
      boolean result = super.isSameAs(other);
      if (other instanceof MultiLight) {
         MultiLight otherMl = (MultiLight) other;
         for (MultiLightSource source : (List<MultiLightSource>) getLightSources()) {
            MultiLightSource otherSource = otherMl.findLightSource(source.uniqueId);
            if (otherSource != null) {
               if (!source.isSameAs((LightItem) otherSource)) {
                  return false;
               }
            } else {
               // Didn't find it
               return false;
            }
         }
         return true;
      }
      return result;
   }
}
