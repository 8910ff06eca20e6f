/*
 * Holds a scene's items (lights, light groups and multi-lights) in a copy-on-write list capped at
 * MAX_SIZE top-level entries, together with the scene's stored fields. Counting and listing
 * methods flatten that hierarchy: multi-lights contribute their sources and groups their member
 * lights. Many accessors are aliases that read or write the same few fields, so a change made
 * through one name is seen through all the others. copyCollection and copyFrom copy fields but
 * share the lights list, while copyWithLightIds builds a separate flattened list of copied lights.
 * Two static helpers build and read a parameter map carrying a widget update flag.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A collection of lights, light groups and multi-lights.
 */
public class LightCollection extends HueItem {

   /**
    * Scene kind; it is null in a plain LightCollection until setType or copyFrom sets it, while
    * subclass constructors such as BlinkScene's assign it directly.
    */
   protected SceneType    type;

   /**
    * Cap on top-level entries checked by addItem and addGroup; a group or multi-light takes one
    * slot however many lights it holds. Because it is a non-final static, any change applies to
    * every collection at once.
    */
   public static int      MAX_SIZE                     = 100;
   /**
    * Key shared by createUpdateFlags and readUpdateFlag; the flag only round-trips because both
    * use this same key.
    */
   private static String    UPDATE_WIDGETS_KEY           = "update_widgets_save_param";

   private boolean          locked                       = false;
   private boolean          hidden                       = false;
   private boolean          active                       = false;
   /**
    * Has no getter of its own; setImprint writes it and copyFrom carries it over to copies.
    */
   private boolean          reserved                     = false;
   /**
    * Defaults to false; isPredefined reports this same value.
    */
   private boolean          readOnly;
   // Protective copy on write mechanism
   protected List lights                       = new CopyOnWriteArrayList();

   /**
    * -1 means no order assigned; hasOrder tests for exactly this value.
    */
   private int              order                        = -1;
   /**
    * Starts at -1; setPortalId maps a null id back to -1, and getIdentifier boxes the long, so it
    * never returns null.
    */
   private long             identifier                   = -1;
   /**
    * Null until a non-null date is set; setStartTime ignores null, so once set it cannot be
    * cleared through the setter.
    */
   private Date             startTime                    = null;
   private Date             endTime                      = null;
   private boolean          enabled                      = true;
   private String           name                         = "";
   private String           label                        = "";
   private String           uniqueId                     = "";
   private long             lastModified                 = -1;
   private String           alias                        = "";
   private String           key                          = "";
   private boolean          pinned                       = false;
   private boolean          deleted                      = false;
   private int              sortIndex                    = 0;
   private int              version                      = 0;

   /**
    * Stored and returned as given; copyFrom hands the same instance to the copy rather than
    * duplicating it.
    */
   private HueItemEvent     schedule;

   public final SceneType getType() {
      return type;
   }

   public final Long getIdentifier() {
      return identifier;
   }

   public final boolean isLocked() {
      return locked;
   }

   public final boolean isHidden() {
      return hidden;
   }

   public final boolean isActive() {
      return active;
   }

   public final Date getStartTime() {
      return startTime;
   }

   /**
    * A null date is ignored and the old value kept. Any non-null date ends up stored, because the
    * identity test already passes for a different object, and when it is the same object nothing
    * changes anyway.
    */
   public final void setStartTime(Date startTime) {
      if (startTime != null) {
         if (this.startTime != startTime || !this.startTime.equals(startTime)) {
            this.startTime = startTime;
         }
      }
   }

   /**
    * A final override that returns HueItem's result unchanged, so no subclass can redefine
    * validity.
    */
   @Override
   public final boolean isValid() {
      return super.isValid();
   }

   /**
    * Like isValid, this is fixed to HueItem's result for every subclass.
    */
   @Override
   public final boolean isEditable() {
      return super.isEditable();
   }

   /**
    * Refuses the item and returns false once MAX_SIZE entries are present; otherwise returns the
    * list's add result, which is always true for a CopyOnWriteArrayList. Duplicates are not
    * checked, so the same item can be added twice.
    */
   public boolean addItem(HueItem lightItem) {
      boolean result;
      if (lights.size() >= MAX_SIZE) {
         // too many lights already, can't add more
         result = false;
      } else {
         result = lights.add(lightItem);
      }
      return result;
   }

   /**
    * addItem sits before the && so that every item is still tried after a failure; the result is
    * false if any item was refused. Example: with 98 entries, adding three items stores two of
    * them and returns false.
    */
   public final boolean addItems(List lightItems) {
      boolean ok = true;
      for (HueItem lightItem : (List<HueItem>) lightItems) {
         ok = addItem(lightItem) && ok;
      }
      return ok;
   }

   /**
    * Removes the first entry equal to the item by equals and reports whether one was found.
    */
   public final boolean removeItem(HueItem lightItem) {
      return lights.remove(lightItem);
   }

   /**
    * Returns the items of this collection, which may be lights, light groups or multi-lights.
    */
   public final List getLights() {
      // Returns the live list, not a copy, so changes made through it change the collection. Its
      // iterators work on a snapshot, so iterating while another thread adds does not throw
      // ConcurrentModificationException.
      return lights;
   }

   /**
    * Replaces the items of this collection, which may be lights, light groups or multi-lights.
    */
   public final void setLights(List lights) {
      // Copies the given elements into a fresh list, detaching this collection from the caller's
      // list and from any collection that shared the old list through copyFrom. A null argument
      // throws from addAll, and MAX_SIZE is not checked here.
      this.lights = new CopyOnWriteArrayList();
      this.lights.addAll(lights);
   }

   /**
    * Counts the lights, including those contained in multi-lights and light groups.
    * 
    * @return The light count
    */
   public final int countLights() {
      // Only top-level entries are inspected: a MultiLight adds its source count, any other
      // BaseItem adds one, a group adds its getLightCount, and anything else adds nothing.
      // Example: a MultiLight with two sources, one plain light and a group reporting three give
      // 6.
      int count = 0;
      for (HueItem lightItem : (List<HueItem>) lights) {
         // MultiLight is tested before BaseItem, so a MultiLight that is also a BaseItem is
         // counted by its sources rather than as one light.
         if (lightItem instanceof MultiLight) {
            count += ((MultiLight) lightItem).getLightSources().size();
         } else if (lightItem instanceof BaseItem) {
            count++;
         } else if (lightItem instanceof LightGroup) {
            count += ((LightGroup) lightItem).getLightCount();
         }
      }
      return count;
   }

   /**
    * Returns all lights, flattening embedded hierarchies into a single list of lights
    * 
    * @return The list of lights contained in this collection. May not contain light groups or multiLights.
    */
   public final List getAllLights() {
      // Builds a new list on each call in entry order and drops entries of other kinds. Duplicates
      // are kept, so a light reachable through two entries appears twice.
      List result = new ArrayList();
      for (HueItem lightItem : (List<HueItem>) lights) {
         if (lightItem instanceof MultiLight) {
            result.addAll(((MultiLight) lightItem).getLightSources());
         } else if (lightItem instanceof BaseItem) {
            result.add((Light) lightItem);
         } else if (lightItem instanceof LightGroup) {
            result.addAll(((LightGroup) lightItem).getLights());
         }
      }
      return result;
   }

   public final boolean hasLightOn() {
      // A light whose isOn is null counts as off. The loop returns at the first light that is on,
      // and gives false for an empty collection.
      for (Light light : (List<Light>) getAllLights()) {
         Boolean on = light.isOn();
         if (on != null && on) {
            return true;
         }
      }
      return false;
   }

   /**
    * <p>
    * {@code getLightIds()} returns the ids of all lights, including those contained in a {@link LightGroup} or
    * {@link MultiLightSource}
    * </p>
    * 
    * @return The ids of all lights in this collection.
    */
   public final List getLightIds() {
      // The branch order differs from getAllLights. A MultiLightSource adds the ids of its
      // underlying lights, while a MultiLight is not a MultiLightSource and so falls to the Light
      // branch, adding only its own unique id.
      List ids = new ArrayList();
      for (HueItem lightItem : (List<HueItem>) lights) {
         if (lightItem instanceof MultiLightSource) {
            ids.addAll(((MultiLightSource) lightItem).getLights());
         } else if (lightItem instanceof Light) {
            ids.add(((Light) lightItem).getUniqueId());
         } else if (lightItem instanceof LightGroup) {
            ids.addAll(((LightGroup) lightItem).getAllLightIds());
         }
      }
      return ids;
   }

   public final List getLightGroups() {
      // Returns the top-level entries that are LightGroups, in list order, as a new list.
      List groups = new ArrayList();
      for (HueItem lightItem : (List<HueItem>) lights) {
         if (lightItem instanceof LightGroup) {
            groups.add((LightGroup) lightItem);
         }
      }
      return groups;
   }

   /**
    * Comparing before assigning has no visible effect; this setter and the next four behave as
    * plain assignments.
    */
   public final void setIdentifier(long identifier) {
      if (this.identifier != identifier) {
         this.identifier = identifier;
      }
   }

   public final void setLocked(boolean locked) {
      if (this.locked != locked) {
         this.locked = locked;
      }
   }

   public final void setHidden(boolean hidden) {
      if (this.hidden != hidden) {
         this.hidden = hidden;
      }
   }

   public final void setActive(boolean active) {
      if (this.active != active) {
         this.active = active;
      }
   }

   public final void setEnabled(boolean enabled) {
      if (this.enabled != enabled) {
         this.enabled = enabled;
      }
   }

   public final boolean isEnabled() {
      return enabled;
   }

   /**
    * Maps an ordinal onto SceneType: 0 NORMAL, 1 ALL_OFF, 2 LIGHT_RECIPE, 3 HIDDEN, 4 BLINK. Null
    * leaves the type alone, and a value outside 0..4 throws ArrayIndexOutOfBoundsException, so
    * stored ordinals depend on the enum's order.
    */
   public final void setType(Integer type) {
      if (type != null) {
         this.type = SceneType.values()[type];
      }
   }

   /**
    * Treats null, 0 and -1 all as absent, whereas isNew counts only null and negatives; so a
    * sequence number of 0 counts as "no number" here but not as new.
    */
   public final boolean hasNoSequenceNumber() {
      return this.getSequenceNumber() == null || this.getSequenceNumber().equals(0L) || this.getSequenceNumber().equals(-1L);
   }

   public final void setSchedule(HueItemEvent schedule) {
      this.schedule = schedule;
   }

   public final HueItemEvent getSchedule() {
      return schedule;
   }

   /**
    * The value is unboxed into an int, so a null order throws NullPointerException; pass -1 to
    * clear it.
    */
   public final void setOrder(Integer order) {
      this.order = order;
   }

   public final int getOrder() {
      return order;
   }

   public final boolean hasOrder() {
      return order != -1;
   }

   /**
    * Unlike setStartTime, this stores null, which clears the end time.
    */
   public final void setEndTime(final Date endTime) {
      this.endTime = endTime;
   }

   public final Date getEndTime() {
      return this.endTime;
   }

   public final String getName() {
      return name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getLabel() {
      return label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final String getUniqueId() {
      return uniqueId;
   }

   public final void setUniqueId(String uniqueId) {
      this.uniqueId = uniqueId;
   }

   public final long getLastModified() {
      return lastModified;
   }

   public final void setLastModified(long lastModified) {
      this.lastModified = lastModified;
   }

   public final String getAlias() {
      return alias;
   }

   public final void setAlias(String alias) {
      this.alias = alias;
   }

   public final String getKey() {
      return key;
   }

   public final void setKey(String key) {
      this.key = key;
   }

   public final boolean isPinned() {
      return pinned;
   }

   public final void setPinned(boolean pinned) {
      this.pinned = pinned;
   }

   public final boolean isDeleted() {
      return deleted;
   }

   public final void setDeleted(boolean deleted) {
      this.deleted = deleted;
   }

   public final int getSortIndex() {
      return sortIndex;
   }

   public final void setSortIndex(int sortIndex) {
      this.sortIndex = sortIndex;
   }

   public final int getVersion() {
      return version;
   }

   public final void setVersion(int version) {
      this.version = version;
   }

   public final boolean isReadOnly() {
      return readOnly;
   }

   public final void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   /**
    * Overridable so that subclasses return their own type; SceneImage does this and adds its image
    * URL and timeout. The result shares this collection's lights list through copyFrom.
    */
   public LightCollection copyCollection() {
      LightCollection lc = new LightCollection();
      lc.copyFrom(this);
      return lc;
   }

   /**
    * Copies field by field while holding this object's lock only; the source is not locked, so it
    * should not change meanwhile. The lights list is taken by reference, so both collections see
    * later additions until one of them calls setLights. label, alias, key, pinned, deleted,
    * sortIndex, version, modified, inactive, local, versionMissing and intensity are not copied
    * and keep this object's values.
    */
   public final void copyFrom(LightCollection source) {
      synchronized (this) {
         this.setSequenceNumber(source.getSequenceNumber());
         this.lights = source.lights;
         this.locked = source.locked;
         this.hidden = source.hidden;
         this.startTime = source.startTime;
         this.endTime = source.endTime;
         this.active = source.active;
         this.reserved = source.reserved;
         this.type = source.type;
         this.order = source.order;
         this.identifier = source.identifier;
         this.schedule = source.schedule;
         this.type = source.type;
         this.enabled = source.enabled;
         this.name = source.name;
         this.uniqueId = source.uniqueId;
         this.readOnly = source.readOnly;
         this.description = source.description;
         this.lastModified = source.lastModified;
         this.bridgeSceneIdOn = source.bridgeSceneIdOn;
         this.bridgeSceneIdOff = source.bridgeSceneIdOff;
         this.bridgeSceneIdOnFade = source.bridgeSceneIdOnFade;
         this.bridgeSceneIdOffFade = source.bridgeSceneIdOffFade;
         this.onTime = source.onTime;
         this.offTime = source.offTime;
         this.defaultSceneId = source.defaultSceneId;
         this.imageLastUpdated = source.imageLastUpdated;
         this.copy = source.copy;
         this.storedBridgeId = source.storedBridgeId;
         this.schedulePair = source.schedulePair;
      }
   }

   /**
    * Derived on each call from the flattened lights by ColorUtils.getBridgeId. It is not the
    * stored storedBridgeId, which getBridgeIdValue returns.
    */
   public final int getBridgeId() {
      List allLights = getAllLights();
      return ColorUtils.getBridgeId(allLights);
   }

   /**
    * Creates a new collection with the same fields, holding copies of all lights of this collection.
    * 
    * @return The deep copied collection
    */
   public final LightCollection copyWithLightIds() {
      // copyCollection first shares the lights list, then setLights swaps in a new list, so the
      // original's list is left untouched. The copy holds only flattened single items, each copied
      // with copy(): groups and multi-lights are replaced by their members. setLights does not
      // check MAX_SIZE, so the copy may hold more than 100 entries.
      LightCollection copy = copyCollection();
      List copyLights = new ArrayList();
      for (BaseItem light : (List<BaseItem>) getAllLights()) {
         copyLights.add(light.copy());
      }
      copy.setLights(copyLights);
      return copy;
   }

   /**
    * Builds a one-entry map with the flag set to false. Example: readUpdateFlag on this map
    * returns false.
    */
   public static Map createUpdateFlags() {
      Map params = new HashMap(1);
      params.put(UPDATE_WIDGETS_KEY, false);
      return params;
   }

   public static boolean readUpdateFlag(final Map params) {
      // Defaults to true when the flag is absent.
      final boolean updateWidgets;
      // A missing key or a null value gives true; any other value is cast to Boolean, so a
      // non-Boolean value throws ClassCastException and a null map throws NullPointerException.
      // Example: an empty map gives true.
      Object val = params.get(UPDATE_WIDGETS_KEY);
      if (val == null) {
         updateWidgets = true;
      } else {
         updateWidgets = (Boolean) val;
      }
      return updateWidgets;
   }

   /*
    * Scene fields stored in SCENE_ABSTRACT and the names callers use for them. The four bridge scene
    * ids: on (primary), off (secondary), on with fade (timed on, primary transition, recurring
    * primary) and off with fade (timed off, secondary transition, recurring secondary); the fade
    * times onTime and offTime go with the last two. identifier holds the portal scene id, active the
    * marked-for-deletion flag, locked the changes-for-portal flag, hidden the changes-for-portal-image
    * flag and startTime the last update.
    */

   private String          bridgeSceneIdOn              = "";
   private String          bridgeSceneIdOff             = "";
   private String          bridgeSceneIdOnFade          = "";
   private String          bridgeSceneIdOffFade         = "";
   private int             onTime                       = 0;
   private int             offTime                      = 0;
   /**
    * setDefaultSceneId maps null to -1, and any value of 0 or more makes hasLocalizedName true.
    */
   private int             defaultSceneId               = -1;
   private Date            imageLastUpdated             = null;
   /**
    * Written only by setCopy and copyFrom; copyCollection does not set it on the copies it makes.
    */
   private boolean         copy                         = false;
   /**
    * Written by both setBridgeId and setVisibility.
    */
   private long            storedBridgeId               = -1;
   /**
    * Holds one pair at a time: addPair replaces it rather than adding to it.
    */
   private SchedulePair    schedulePair;
   private boolean         modified;
   private boolean         inactive;
   private boolean         local;
   private boolean         versionMissing;
   private int             intensity;

   public final String getOnSceneId() {
      return bridgeSceneIdOn;
   }

   public final void setOnSceneId(String sceneId) {
      this.bridgeSceneIdOn = sceneId;
   }

   public final String getOffSceneId() {
      return bridgeSceneIdOff;
   }

   public final void setOffSceneId(String sceneId) {
      this.bridgeSceneIdOff = sceneId;
   }

   public final String getTimedOnSceneId() {
      return bridgeSceneIdOnFade;
   }

   public final void setTimedOnSceneId(String sceneId) {
      this.bridgeSceneIdOnFade = sceneId;
   }

   public final String getTimedOffSceneId() {
      return bridgeSceneIdOffFade;
   }

   public final void setTimedOffSceneId(String sceneId) {
      this.bridgeSceneIdOffFade = sceneId;
   }

   /**
    * The Primary, Secondary and BridgeSceneId accessors below hold no state of their own; writing
    * through any of them changes what the plain on and off getters return.
    */
   public final String getPrimarySceneId() {
      return getOnSceneId();
   }

   public final void setPrimarySceneId(String sceneId) {
      setOnSceneId(sceneId);
   }

   public final String getSecondarySceneId() {
      return getOffSceneId();
   }

   public final void setSecondarySceneId(String sceneId) {
      setOffSceneId(sceneId);
   }

   public final String getPrimaryTransitionSceneId() {
      return getTimedOnSceneId();
   }

   public final String getSecondaryTransitionSceneId() {
      return getTimedOffSceneId();
   }

   public final String getRecurringPrimarySceneId() {
      return getTimedOnSceneId();
   }

   public final String getRecurringSecondarySceneId() {
      return getTimedOffSceneId();
   }

   /**
    * The "2" accessors reach the fade ids again, so setOnSceneId2 overwrites the value that
    * getTimedOnSceneId and getRecurringPrimarySceneId return.
    */
   public final String getOnSceneId2() {
      return getTimedOnSceneId();
   }

   public final void setOnSceneId2(String sceneId) {
      setTimedOnSceneId(sceneId);
   }

   public final String getOffSceneId2() {
      return getTimedOffSceneId();
   }

   public final void setOffSceneId2(String sceneId) {
      setTimedOffSceneId(sceneId);
   }

   public final String getBridgeSceneIdOn() {
      return getOnSceneId();
   }

   public final void setBridgeSceneIdOn(String sceneId) {
      setOnSceneId(sceneId);
   }

   public final String getBridgeSceneIdOff() {
      return getOffSceneId();
   }

   public final void setBridgeSceneIdOff(String sceneId) {
      setOffSceneId(sceneId);
   }

   public final String getBridgeSceneIdOnFade() {
      return getTimedOnSceneId();
   }

   public final void setBridgeSceneIdOnFade(String sceneId) {
      setTimedOnSceneId(sceneId);
   }

   public final String getBridgeSceneIdOffFade() {
      return getTimedOffSceneId();
   }

   public final void setBridgeSceneIdOffFade(String sceneId) {
      setTimedOffSceneId(sceneId);
   }

   public final int getOnTime() {
      return onTime;
   }

   public final void setOnTime(int onTime) {
      this.onTime = onTime;
   }

   public final int getOffTime() {
      return offTime;
   }

   public final void setOffTime(int offTime) {
      this.offTime = offTime;
   }

   /**
    * These six int getters add no state: the primary, on-fade and on-index getters return onTime,
    * and the other three return offTime.
    */
   public final int getPrimaryTransitionTime() {
      return onTime;
   }

   public final int getSecondaryTransitionTime() {
      return offTime;
   }

   public final int getOnFadeDuration() {
      return onTime;
   }

   public final int getOffFadeDuration() {
      return offTime;
   }

   public final int getOnSceneIndex() {
      return onTime;
   }

   public final int getOffSceneIndex() {
      return offTime;
   }

   /**
    * -1 when the scene is not one of the default scenes.
    */
   public final int getDefaultSceneId() {
      return defaultSceneId;
   }

   /**
    * Null maps to -1; setMoodIndex and setDefaultSid both pass through here.
    */
   public final void setDefaultSceneId(Integer defaultSceneId) {
      this.defaultSceneId = defaultSceneId != null ? defaultSceneId : -1;
   }

   /**
    * Default scenes carry the index of their name in the scene name list: their default scene id.
    */
   public final int getNameIndex() {
      return getDefaultSceneId();
   }

   public final void setMoodIndex(int index) {
      setDefaultSceneId(index);
   }

   /**
    * A default scene's name comes from the scene name list, in the user's language.
    */
   public final boolean hasLocalizedName() {
      // Example: a default scene id of 0 gives true, and -1 gives false.
      return defaultSceneId >= 0;
   }

   public final int getDefaultSid() {
      return getDefaultSceneId();
   }

   public final void setDefaultSid(Integer defaultSid) {
      setDefaultSceneId(defaultSid);
   }

   public final Date getImageLastUpdated() {
      return imageLastUpdated;
   }

   public final void setImageLastUpdated(Date imageLastUpdated) {
      this.imageLastUpdated = imageLastUpdated;
   }

   public final boolean isCopy() {
      return copy;
   }

   public final void setCopy(boolean copy) {
      this.copy = copy;
   }

   /**
    * The database id of the bridge the scene belongs to, -1 when unknown.
    */
   public final long getBridgeIdValue() {
      return storedBridgeId;
   }

   /**
    * Writes only the stored id; getBridgeId still derives its value from the lights.
    */
   public final void setBridgeId(long bridgeId) {
      this.storedBridgeId = bridgeId;
   }

   /**
    * Does the same write as setBridgeId: the argument becomes the stored bridge id.
    */
   public final void setVisibility(long bridgeId) {
      setBridgeId(bridgeId);
   }

   public final SchedulePair getSchedulePair() {
      return schedulePair;
   }

   public final void setSchedulePair(SchedulePair schedulePair) {
      this.schedulePair = schedulePair;
   }

   public final SchedulePair getScenePage() {
      return getSchedulePair();
   }

   /**
    * Replaces the current pair; earlier pairs are not kept.
    */
   public final void addPair(SchedulePair schedulePair) {
      setSchedulePair(schedulePair);
   }

   /**
    * setId, getOwnerId and setSceneId all use the sequence number, the same value that isNew and
    * hasNoSequenceNumber test.
    */
   public final void setId(Long id) {
      setSequenceNumber(id);
   }

   public final Long getOwnerId() {
      return getSequenceNumber();
   }

   /**
    * Predefined scenes are the read-only ones; they are not written to the bridge.
    */
   public final boolean isPredefined() {
      return isReadOnly();
   }

   /**
    * Marks the scene as still to be written to the bridge (cleared once it was sent).
    */
   public final void setImprint(boolean imprint) {
      this.reserved = imprint;
   }

   public final void setModified(boolean modified) {
      this.modified = modified;
   }

   /**
    * A scene shown as switched off (the app background of an all-off state); not stored.
    */
   public final boolean isInactive() {
      return inactive;
   }

   public final void setInactive(boolean inactive) {
      this.inactive = inactive;
   }

   /**
    * Set on a scene taken in from the portal, stored on this device.
    */
   public final void setLocal(boolean local) {
      this.local = local;
   }

   /**
    * Set when a shared scene came without a version and was taken as version 4.
    */
   public final void setVersionMissing(boolean versionMissing) {
      this.versionMissing = versionMissing;
   }

   /**
    * The scene's intensity as shared through the portal.
    */
   public final int getIntensity() {
      return intensity;
   }

   /**
    * Sends the scene to the bridge to be shown.
    */
   public final boolean recall() {
      // Passes on the result of LightCacheManager's saveSensor for this collection unchanged.
      return LightCacheManager.getInstance().saveSensor(this);
   }

   /**
    * A scene that has not been stored yet has no database id.
    */
   public final boolean isNew() {
      // Example: null or -5 counts as new, while 0 and 7 do not.
      return getSequenceNumber() == null || getSequenceNumber() < 0;
   }

   /**
    * Counts top-level entries, the number MAX_SIZE limits, not the lights inside groups;
    * countLights gives that count.
    */
   public final int getItemCount() {
      return lights.size();
   }

   public final int countItems() {
      return getItemCount();
   }

   /**
    * The scene tables key their rows by the scene's own database id.
    */
   public final void setSceneId(long sceneId) {
      setSequenceNumber(sceneId);
   }

   /**
    * Writes the inherited description field directly, the same field copyFrom copies.
    */
   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setSceneType(Integer type) {
      setType(type);
   }

   public final void setTypeFromOrdinal(Integer type) {
      setType(type);
   }

   public final Date getLastUpdated() {
      return getStartTime();
   }

   public final void setLastUpdated(Date lastUpdated) {
      // Follows setStartTime's rule: a null date is ignored.
      setStartTime(lastUpdated);
   }

   public final Date getStartDate() {
      return getStartTime();
   }

   public final Long getPortalSceneId() {
      return getIdentifier();
   }

   public final void setPortalSceneId(long portalSceneId) {
      setIdentifier(portalSceneId);
   }

   /**
    * A null portal id stores -1, the same value a fresh collection starts with.
    */
   public final void setPortalId(Long portalId) {
      setIdentifier(portalId != null ? portalId : -1);
   }

   public final boolean isMarkedDeleted() {
      return isActive();
   }

   /**
    * setMarkedForDeletion and setPendingDelete write the same flag, so the last call wins and
    * isMarkedDeleted reads it back.
    */
   public final void setMarkedForDeletion(boolean marked) {
      setActive(marked);
   }

   public final void setPendingDelete(boolean pending) {
      setActive(pending);
   }

   /**
    * setChangesForPortal and setPendingSync both write locked, so either one can undo the other.
    */
   public final void setChangesForPortal(boolean changes) {
      setLocked(changes);
   }

   public final void setPendingSync(boolean pending) {
      setLocked(pending);
   }

   /**
    * A synchronized scene has no image change left for the portal.
    */
   public final void setSynchronized(boolean synced) {
      // Stores the inverse: setSynchronized(true) leaves hidden false, and setSynchronized(false)
      // sets it true.
      setHidden(!synced);
   }

   /**
    * Unlike getLightItems, returns a new flattened list; changing that list does not change the
    * collection.
    */
   public final List getMembers() {
      return getAllLights();
   }

   public final List getLightItems() {
      return getLights();
   }

   /**
    * A group takes one slot toward MAX_SIZE however many lights it holds; returns false when the
    * collection is full.
    */
   public final boolean addGroup(LightGroup group) {
      return addItem(group);
   }

   /**
    * Dispatches to copyCollection, so a subclass override of that method also governs copy().
    */
   public LightCollection copy() {
      return copyCollection();
   }
}
