/*
 * Represents one source inside a multi-light and resolves the ids of the bridge lights behind it.
 * The numeric part before the dot in uniqueId selects a resource from BridgeDataRepository, which
 * is treated as a Luminaire whose light sources are searched for the one whose resource id equals
 * uniqueId. getLights caches the resulting resource ids, while getWrappedLights repeats the lookup
 * on every call and maps each SDK light through BridgeSdkMapper. The display name and uniqueId2
 * are filled lazily from these values.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.device.state.DeviceHandler;
import com.philips.lighting.hue.common.device.state.SensorDeviceHandler;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiLightSource extends Light {
   /**
    * Whole-string match of digits, a dot and digits; group 1 is the part before the dot. Example:
    * "12.3" yields "12", while "12" or "12.a" does not match.
    */
   private static final Pattern IDENTIFIER_PATTERN = Pattern.compile("(\\d+)\\.\\d+?");
   private Long            sequenceNumber2      = -1L;
   private String          displayName;
   private String          lightIdentifier;

   private boolean         enabled;
   /**
    * "" means not yet derived; getUniqueIdOrDefault fills it from parseLightNumber.
    */
   private String          uniqueId2            = "";
   /**
    * Cached ids of the lights underlying this source.
    */
   private List   cachedLights = Collections.emptyList();

   public MultiLightSource() {
      super();
      setType(LightType.CT_COLOR_LIGHT);
   }

   /**
    * Copies the cached values rather than recomputing them.
    */
   private MultiLightSource(MultiLightSource toCopy) {
      super(toCopy);
      sequenceNumber2 = toCopy.sequenceNumber2;
      // getId2 may first fill the original's displayName from its first light id, so the copy gets
      // that derived value.
      displayName = toCopy.getId2();
      lightIdentifier = toCopy.lightIdentifier;
      description = toCopy.description;
      enabled = toCopy.enabled;
      uniqueId2 = toCopy.uniqueId2;
      // getLights may run the repository lookup on the original; the resulting id list is then
      // shared by reference between both sources.
      setLights(toCopy.getLights());
   }

   public final String getLightIdentifier() {
      return lightIdentifier;
   }

   public final void setLightIdentifier(String lightIdentifier) {
      this.lightIdentifier = lightIdentifier;
   }

   @Override
   public final BaseItem copy() {
      return copy4();
   }

   public final MultiLightSource copy4() {
      return new MultiLightSource(this);
   }

   @Override
   public final Light copy2() {
      return copy4();
   }

   @Override
   public Object clone() {
      return copy4();
   }

   @Override
   public final LightKind getLightKind() {
      return LightKind.MULTI_LIGHT_SOURCE;
   }

   @Override
   public final String getId2() {
      // An empty or null name falls back to the first underlying light id, which is cached; with
      // no lights the original null or "" is returned.
      if (displayName == null || displayName.equals("")) {
         List lightIds = getLights();
         if (!lightIds.isEmpty()) {
            displayName = String.valueOf(lightIds.get(0));
         }
      }
      return displayName;
   }

   public final void setDisplayName(String id2) {
      this.displayName = id2;
   }

   @Override
   public final DeviceHandler getCategory() {
      return SensorDeviceHandler.getInstance();
   }

   @Override
   public final String getName() {
      return description;
   }

   @Override
   public final void setName(String name) {
      description = name;
   }

   public final boolean isEnabled() {
      return enabled;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final String getUniqueId2() {
      return uniqueId2;
   }

   public final void setUniqueId2(String uniqueId2) {
      this.uniqueId2 = uniqueId2;
   }

   public final String parseLightNumber() {
      Matcher m = IDENTIFIER_PATTERN.matcher(uniqueId);
      // Returns "" whenever uniqueId does not have the digits-dot-digits form.
      return m.matches() ? m.group(1): "";
   }

   public final String getUniqueIdOrDefault() {
      // When parsing yields "", the cache stays "" and the next call parses again.
      if (!"".equals(uniqueId2)) {
         return uniqueId2;
      } else {
         String p = parseLightNumber();
         uniqueId2 = p;
         return p;
      }
   }

   /**
    * Get the low-level lights underlying this multi-light source.
    * 
    * @return List of light ids.
    */
   public final List getLights() {
      // An empty cache means the lookup has not succeeded yet, so it runs on every call until it
      // returns lights; a failed lookup returns the empty cached list.
      List identifiers = cachedLights;
      if (identifiers.isEmpty()) {
         com.philips.lighting.resource.link.LightSource info = findSdkLightInfo();
         if (info != null) {
            List lights = info.getSourceLights();
            identifiers = new ArrayList(lights.size());
            for (com.philips.lighting.resource.BridgeLight light : (List<com.philips.lighting.resource.BridgeLight>) lights) {
               identifiers.add(light.getResourceId());
            }
            cachedLights = identifiers;
         }
      }
      return identifiers;
   }

   /**
    * Get the wrapped {@link Light} objects underlying this multi-light source.
    * 
    * @return List of {@link Light} objects.
    */
   public final List getWrappedLights() {
      // Not cached: each call repeats the lookup and creates new Light objects through
      // BridgeSdkMapper, using this source's bridge.
      List lights = new ArrayList();
      com.philips.lighting.resource.link.LightSource info = findSdkLightInfo();
      if (info != null) {
         List sdkLights = info.getSourceLights();
         Bridge bridge = this.bridge;
         for (com.philips.lighting.resource.BridgeLight sdkLight : (List<com.philips.lighting.resource.BridgeLight>) sdkLights) {
            lights.add(BridgeSdkMapper.toLight(sdkLight, bridge));
         }
      }
      return lights;
   }

   /**
    * Returns the first light source of the matching resource whose resource id equals uniqueId, or
    * null when the resource or the source is not found.
    */
   private com.philips.lighting.resource.link.LightSource findSdkLightInfo() {
      String id = parseLightNumber();
      BridgeDataRepository.getInstance();
      com.philips.lighting.resource.link.ResourceLink handle = BridgeDataRepository.findSensor(id);
      if (handle != null) {
         com.philips.lighting.resource.link.Luminaire group = (com.philips.lighting.resource.link.Luminaire) handle;
         for (com.philips.lighting.resource.link.LightSource info : (List<com.philips.lighting.resource.link.LightSource>) group.getLightSources()) {
            if (info.getResourceId().equals(uniqueId)) {
               return info;
            }
         }
      }
      return null;
   }

   public final void setLights(List lightIds) {
      // Null is stored as an empty list, which makes the next getLights call repeat the lookup.
      cachedLights = lightIds == null ? Collections.emptyList() : lightIds;
   }
}
