/*
 * Converts scenes between the portal's JSON form and the app's LightCollection model. On import,
 * sceneFromJson checks the version, copies scene metadata, clears the scene's items and stored
 * multi-light links, and parses luminaire settings into a map keyed by light id.
 * applyLightsFromJson then rebuilds lights, folds lights owned by a multi-light source into copies
 * of those sources, and groupLights packs lights sharing a picker position into groups of up to
 * six. On export, toJson writes metadata and one entry per light id, and writeLuminaires writes
 * per-luminaire positions and picker locations read from the database. The luminaire map must
 * exist before applyLightsFromJson runs, because addMultiLightSource updates its entries.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;
import android.graphics.PointF;
import android.text.format.DateFormat;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.database.dao.LightDao;
import com.philips.lighting.hue.common.database.dao.MultiLightPropSceneDao;
import com.philips.lighting.hue.common.database.dao.MultiLightPropertiesDao;
import com.philips.lighting.hue.common.helpers.LightStateMerger;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.TimeOfDay;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.common.wrappers.sdk.LightFamily;
import com.philips.lighting.hue.common.wrappers.sdk.LightModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneJsonMapper
{
	/**
	 * Produces a Date whose UTC fields equal the device-local wall-clock fields of the given
	 * instant: the instant is formatted in local time, then that text is parsed as UTC. For
	 * example, on a device two hours ahead of UTC, an instant at 12:00 UTC formats as 14:00 and
	 * comes back as 14:00 UTC, two hours later. Returns null when parsing fails.
	 */
	public static Date toDate(long milliseconds, Context context)
	{
		final boolean is24HourFormat = DateFormat.is24HourFormat(context);
		final String patternUnlocalized = is24HourFormat ? "yyyy-MM-dd'T'kk:mm:ss" : "yyyy-MM-dd'T'HH:mm:ss";

		final SimpleDateFormat unlocalizedDateFormat = new SimpleDateFormat(patternUnlocalized);
		unlocalizedDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		// Holds the instant rendered as text in local time, using the same pattern the UTC parser
		// expects.
		final String localizedPattern = DateFormat.format(patternUnlocalized, new Date(milliseconds)).toString();

		Date localizedDate = null;

		try
		{
			localizedDate = unlocalizedDateFormat.parse(localizedPattern);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return localizedDate;
	}

	/**
	 * Returns null only when checkVersion rejects the scene. If sceneinfo is absent or the active
	 * bridge is a placeholder, the scene is returned untouched with an empty property map.
	 * Otherwise targetScene is changed in place, and the returned wrapper carries the luminaire
	 * properties parsed here, which addMultiLightSource may update later.
	 */
	public static SceneWithProperties sceneFromJson(JSONObject json, LightCollection targetScene, Context context)
	{
		json.toString();
		ViewUtils.noOpD();

		// Starts with an immutable empty map, replaced only when luminaires are present, so
		// callers can look up properties without a null check.
		SceneWithProperties targetSceneWithProperties = new SceneWithProperties(targetScene, Collections.<String, MultiLightProperties> emptyMap());
		
		JSONObject sceneInfo = json.optJSONObject("sceneinfo");

		if (sceneInfo != null)
		{
			Bridge bridge = LightCacheManager.getInstance().getActiveBridge();

			if (bridge.isNotPlaceholder())
			{
				// Check version matches expected version.
				if (!checkVersion(targetScene, sceneInfo))
				{
					return null;
				}

				// -1 marks an absent or unreadable field, so the scene keeps its current value;
				// name and defaultSID follow the same rule with null and -1.
				long portalSceneId = sceneInfo.optLong("id", -1);
				if (portalSceneId != -1)
				{
					targetScene.setPortalSceneId(portalSceneId);
				}

				int portalSceneSid = sceneInfo.optInt("defaultSID", -1);
				if (portalSceneSid != -1)
				{
					targetScene.setDefaultSid(portalSceneSid);
				}

				String name = sceneInfo.optString("name", null);
				if (name != null)
				{
					targetScene.description = name;
				}
				// Both timestamps are epoch milliseconds sent as strings, for example
				// "1246392217901". lastModifiedDate is read from the top-level object; both are
				// optional.
				String portalDate = json.optString("lastModifiedDate", null); // "1246392217901"
				String imageDateString = sceneInfo.optString("imageTimestamp", null); // "1246392217901"

				// Long.parseLong runs outside any try block here, so a non-numeric timestamp
				// string ends this method with NumberFormatException.
				Date lastModifiedDate = portalDate != null ? toDate(Long.parseLong(portalDate), context) : null;
				if (lastModifiedDate != null)
				{
					targetScene.setStartTime(lastModifiedDate);
				}
				
				if (imageDateString != null)
				{
					Date imageDate = toDate(Long.parseLong(imageDateString), context);
					if (imageDate != null)
					{
						targetScene.setImageLastUpdated(imageDate);
					}
				}
				
				// -1 means the scene has no modification time, so the last time recorded from the
				// portal is used instead.
				if (targetScene.getLastModified() == -1)
				{
					long portalTimestamp = ConnectionListeners.getInstance().lastPortalTime;
					targetScene.setLastModified(portalTimestamp);
				}

				// Items are removed before the JSON lights are applied. If the lights array cannot
				// be read later, the scene is left with no items rather than a mix of old and new.
				if (targetScene.getLightItems() != null)
				{
					for (HueItem changeRequest : (List<HueItem>) targetScene.getLightItems())
					{
						changeRequest.remove();
					}
					targetScene.getLightItems().clear();
				}

				// Empty existing multi light references for this scene.
				MultiLightPropSceneDao multiLightPropSceneDao = DatabaseManager.getInstance().getMultiLightLinkDao();
				// Stored links for this scene are found by its sequence number. This method stores
				// no new links; the parsed properties are only returned in the wrapper.
				List<TimeOfDay> existingMultiLightReferences = multiLightPropSceneDao.getBySceneId(targetScene.getSequenceNumber());

				for (TimeOfDay linkID : existingMultiLightReferences)
				{
					multiLightPropSceneDao.delete(linkID);
				}

				try
				{
					/*
					 * Logic to convert luminaires object to a set of
					 * multiLightProperties Keyed by a light id.
					 */
					JSONObject hueApp = sceneInfo.optJSONObject("hueapp");
					if (hueApp != null)
					{
						JSONArray luminaires = hueApp.optJSONArray("luminaires");
						if (luminaires != null && luminaires.length() > 0)
						{
							Map<String, MultiLightProperties> multiLightProperties = new HashMap<String, MultiLightProperties>();
							// The map is attached before parsing. If a later luminaire throws
							// JSONException, the entries already parsed stay in the result and the
							// lights are still applied below.
							targetSceneWithProperties.lightProperties = multiLightProperties;

							for (int i = 0; i < luminaires.length(); i++)
							{
								JSONObject luminaire = luminaires.getJSONObject(i);

								double topPosition = luminaire.getDouble("topposition") / 100.0; // this
																									// ranges
																									// from
																									// 0-100
																									// so
																									// we
																									// need
																									// to
																									// put
																									// it
																									// on
																									// the
																									// range
																									// 0-1

								double bottomPosition = luminaire.getDouble("bottomposition") / 100.0; // this
																										// ranges
																										// from
																										// 0-100
																										// so
																										// we
																										// need
																										// to
																										// put
																										// it
																										// on
																										// the
																										// range
																										// 0-1

								MultiLightProperties multiLightPropertiesToSave = new MultiLightProperties();

								// Top position is stored as X and bottom position as Y.
								// writeLuminaires reverses this by multiplying by 100, for example
								// 75 becomes 0.75 here and 75.0 on export.
								multiLightPropertiesToSave.setX((float) topPosition);
								multiLightPropertiesToSave.setY((float) bottomPosition);

								String topPicker = luminaire.optString("toppickerlocation", "");
								// A missing or empty picker location means that picker is hidden;
								// any non-empty value, such as "color" or "ct", shows it.
								boolean showTopPicker = !topPicker.equals("");

								String bottomPicker = luminaire.optString("bottompickerlocation", "");
								boolean showBottomPicker = !bottomPicker.equals("");

								// Visible holds the top-picker flag and Enabled the bottom-picker
								// flag; addMultiLightSource and writePickerLocations use the same
								// pairing.
								multiLightPropertiesToSave.setVisible(showTopPicker);
								multiLightPropertiesToSave.setEnabled(showBottomPicker);

								multiLightPropertiesToSave.setSelected(luminaire.optBoolean("swapped", false));

								multiLightPropertiesToSave.setName(ViewUtils.getPaletteName(context, luminaire.optString("theme")));

								// getString throws JSONException when id is absent, which stops
								// parsing of the remaining luminaires.
								String lightUniqueId = luminaire.getString("id");
								multiLightProperties.put(lightUniqueId, multiLightPropertiesToSave);
							}
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				/*
				 * Apply properties from JSON object to target scene, reuse
				 * existing lights if these exist.
				 */
				applyLightsFromJson(targetScene, sceneInfo, bridge, targetSceneWithProperties);
			}

		}
		return targetSceneWithProperties;
	}

	/**
	 * Rebuilds the scene's items from the lights array in three steps: build one Light per JSON
	 * entry indexed by unique id, replace lights owned by multi-light sources with copies of those
	 * sources, then group what remains. A missing lights array throws JSONException, which is
	 * caught, so the scene keeps the empty item list left by sceneFromJson.
	 */
	private static void applyLightsFromJson(LightCollection targetScene, JSONObject sceneInfo, Bridge bridge,
			SceneWithProperties targetSceneWithProperties)
	{
		try
		{
			JSONArray lights = sceneInfo.getJSONArray("lights");
			if (lights != null)
			{
				int numLights = lights.length();
				Map<String, Light> indexedLights = new HashMap<String, Light>(numLights);
				for (int i = 0; i < numLights; i++)
				{
					// 1. Get the existing light, if it exists.
					JSONObject lightObject = lights.getJSONObject(i);
					String lightId = lightObject.optString("id", null);
					// An existing light is reused and updated in place, and a new Light is created
					// only when none is found. Duplicate ids in the array overwrite earlier
					// entries in indexedLights.
					Light light = BridgeDataRepository.getInstance().findGroup(lightId);

					if (light == null)
					{
						// Create a new light.
						light = new Light();
					}

					light.setBridge(bridge);
					light.setUniqueId(lightObject.optString("id"));
					LightState lightState = new LightState();

					double left = lightObject.optDouble("left", -1);
					double top = lightObject.optDouble("top", -1);

					// Missing coordinates default to -1, giving position (-1, -1) rather than
					// null.
					PointF position = new PointF((float) left, (float) top);

					// Colour temperature is read only for image scenes and light recipes, and only
					// for dimmable lights. Picker properties, and with them a position, are built
					// here only for image scenes.
					if (targetScene instanceof SceneImage || targetScene instanceof LightRecipe)
					{
						int rawColorTemperature = lightObject.optInt("ct", -1);

						if (rawColorTemperature != -1 && light.isDimmable())
						{
							lightState.setBaseColorTemperature(rawColorTemperature);
						}

						if (targetScene instanceof SceneImage)
						{
							ColorPickerProperties colorPickerProperties = new ColorPickerProperties();
							colorPickerProperties.setPosition(position);

							JSONObject color = lightObject.optJSONObject("color");
							if (color != null)
							{
								double red = color.optDouble("red", -1);
								double green = color.optDouble("green", -1);
								double blue = color.optDouble("blue", -1);
								// All three channels must be present to use the colour area. A
								// colour object missing any channel falls back to the
								// colour-temperature area, as does a missing colour object.
								if (red != -1 && green != -1 && blue != -1)
								{
									Color primaryColor = new Color(red, green, blue);
									colorPickerProperties.setPrimaryColor(primaryColor);
									colorPickerProperties.setArea(AreaType.COLOR_AREA);
								}
								else
								{
									colorPickerProperties.setArea(AreaType.CT_AREA);
								}
							}
							else
							{
								colorPickerProperties.setArea(AreaType.CT_AREA);
							}

							// Use picker index 0.
							colorPickerProperties.setIndex(0);
							lightState.setColorPickerProperties(colorPickerProperties);
						}
					}

					int brightness = lightObject.optInt("bri", -1);
					lightState.setBrightness(brightness);

					// A missing bri marks the light off whatever the on field says; otherwise
					// optBoolean gives false when on is absent.
					if (brightness == -1)
					{
						lightState.setOn(false);
					}
					else
					{
						lightState.setOn(lightObject.optBoolean("on"));
					}

					light.applyState(lightState);
					indexedLights.put(light.getUniqueId(), light);
				}

				// Each multi-light's properties are looked up by its unique id. The map may lack
				// that id, or be the empty map when no luminaires were parsed, giving null, which
				// addMultiLightSource checks for.
				List<MultiLight> multiLightSources = BridgeDataRepository.getInstance().getScenes();
				Map<String, MultiLightProperties> lightProperties = targetSceneWithProperties.lightProperties;
				for (MultiLight multiLightSource : multiLightSources)
				{
					MultiLightProperties multiLightProperties = lightProperties.get(multiLightSource.getUniqueId());

					for (MultiLightSource lightSource : (List<MultiLightSource>) multiLightSource.getLightSources())
					{
						MultiLightSource newMultiLightSource = lightSource.copy4();
						// The comparison is by identity against the original source, so it must
						// use lightSource and not the copy.
						boolean isFirstLightSource = lightSource == multiLightSource.getFirstLightSource();
						
						addMultiLightSource(indexedLights, newMultiLightSource, multiLightProperties, isFirstLightSource);
					}
				}

				/*
				 * Group lights into single lights and light groups according
				 * to whether they share a location and their ability to accept
				 * area changes. Group at least 2 lights, maximum 6.
				 */

				List<HueItem> flattenedLights = groupLights(new LinkedList<Light>(indexedLights.values()));

				// Grouping sees the map after addMultiLightSource removed attached lights and
				// added source copies, so a light attached to a source is not listed on its own.
				targetScene.setLights(flattenedLights);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Buckets lights by LightGroupKey. A light with no picker position, or whose picker area its
	 * type cannot render, gets the null key, which HashMap accepts. All such lights therefore
	 * share one bucket and each becomes a single item. Every keyed bucket goes to
	 * addGroupedLights. Output order follows HashMap iteration, not input order.
	 */
	private static List<HueItem> groupLights(List<Light> indexedLights)
	{
		List<HueItem> flattenedLights = new LinkedList<HueItem>();
		Map<LightGroupKey, Set<Light>> spatialIndexedLights = new HashMap<LightGroupKey, Set<Light>>();

		for (Light light : indexedLights)
		{
			PointF lightPosition = null;
			ColorPickerProperties lightPickerProperties = null;
			LightState lightState = light.getLightState();

			if (lightState != null)
			{
				lightPickerProperties = lightState.getColorPickerProperties();
			}

			if (lightPickerProperties != null)
			{
				lightPosition = lightPickerProperties.getPosition();
			}

			LightGroupKey key = null;
			if (lightPosition != null && hasMatchingArea(light))
			{
				// hasMatchingArea is already known to be true here, so every non-null key carries
				// matchesArea true.
				key = new LightGroupKey(lightPosition, lightPickerProperties.getArea(), hasMatchingArea(light), isCtCapable(light), isColorCapable(light));
			}

			Set<Light> storedValue = spatialIndexedLights.get(key);

			if (storedValue == null)
			{
				storedValue = new HashSet<Light>();
			}

			storedValue.add(light);
			spatialIndexedLights.put(key, storedValue);
		}

		for (LightGroupKey key : spatialIndexedLights.keySet())
		{
			if (key == null) // no location
			{
				// Place ungrouped lights in the points list.
				Set<Light> ungroupedLights = spatialIndexedLights.get(key);

				for (Light singleLight : ungroupedLights)
				{
					addSingleLight(flattenedLights, singleLight);
				}
			}
			else
			{
				Set<Light> groupedLights = spatialIndexedLights.get(key);
				addGroupedLights(flattenedLights, groupedLights);
			}
		}
		return flattenedLights;
	}

	/**
	 * Turns one bucket into items: 2 to 6 lights become one LightGroup, one light becomes a single
	 * item, and an empty set adds nothing. More than 6 are cut into chunks of 6 in set iteration
	 * order, and the leftover is handled by its size. For example, 14 lights give groups of 6, 6
	 * and 2, while 13 give two groups of 6 plus one single light.
	 */
	private static void addGroupedLights(List<HueItem> flattenedLights, Set<Light> allGroupedLights)
	{

		// 1. Chunk into max 6 lists or leave them all as a single lightgroup.
		while (allGroupedLights.size() > 1 && allGroupedLights.size() <= 6)
		{
			LightGroup lightGroup = new LightGroup();

			// Copy the set into a list.

			List<Light> lights = new LinkedList<Light>(allGroupedLights);
			lightGroup.addLights(lights);

			// The group's state is taken from whichever member the HashSet yields first. Members
			// share the key's position and area, but state outside the key, such as brightness,
			// can differ between them.
			Light firstLight = allGroupedLights.iterator().next();

			if (firstLight != null)
			{
				LightState lightGroupState = new LightState();
				lightGroupState = LightStateMerger.mergeLightStates(lightGroupState, firstLight.getLightState());
				lightGroup.setLightState(lightGroupState);

				flattenedLights.add(lightGroup);
			}
			
			return;
		}

		// Every full chunk of 6 recurses into the 2-to-6 case above, as does a leftover of 2 to 5,
		// so recursion is never more than one level deep.
		if (allGroupedLights.size() > 6)
		{
			Set<Light> chunkedSet = new HashSet<Light>();

			for (Light light : allGroupedLights)
			{
				chunkedSet.add(light);
				if (chunkedSet.size() == 6)
				{
					addGroupedLights(flattenedLights, chunkedSet);
					chunkedSet = new HashSet<Light>();
				}
			}

			if (chunkedSet.size() > 0)
			{
				if (chunkedSet.size() == 6)
				{
					// This should be impossible - but just for safe keeping.
				}
				else if (chunkedSet.size() == 1) // Add single but don't recurse infinitely
				{
					addSingleLight(flattenedLights, chunkedSet.iterator().next());
				}
				else
				{
					addGroupedLights(flattenedLights, chunkedSet);
				}
			}
		}

		if (allGroupedLights.size() == 1)
		{
			addSingleLight(flattenedLights, allGroupedLights.iterator().next());
			return;
		}
	}

	/**
	 * Before listing the light, its own state is merged onto a fresh LightState and reapplied; a
	 * null light is skipped.
	 */
	private static void addSingleLight(List<HueItem> flattenedLights, Light light)
	{

		if (light != null)
		{
			LightState lightState = new LightState();

			lightState = LightStateMerger.mergeLightStates(lightState, light.getLightState());

			light.applyState(lightState);

			flattenedLights.add(light);
		}

	}

	/**
	 * Moves the lights attached to a multi-light source out of indexedLights and puts the source
	 * copy in their place under its own unique id, so grouping sees the source instead of its
	 * members. The source's state comes from the first attached light found in the map, in the
	 * order of getLights. A light already taken by an earlier source is no longer in the map and
	 * is not found again.
	 */
	private static void addMultiLightSource(Map<String, Light> indexedLights, MultiLightSource newMultiLightSource, MultiLightProperties multiLightProperties,
			boolean isFirstLightSource)
	{
		// 1. Get lightstate for this MultiLightSource.
		List<String> attachedLights = newMultiLightSource.getLights();
		boolean requiredNewColorEntry = true;

		for (String lightId : attachedLights)
		{
			Light light = indexedLights.get(lightId);
			if (light != null)
			{
				// The first attached light found provides the light state.
				if (requiredNewColorEntry)
				{
					requiredNewColorEntry = false;

					newMultiLightSource.applyState(light.getLightState());
				}
				// Every found member is removed, not only the first, so none is also listed as a
				// separate light.
				indexedLights.remove(lightId);
			}

		}

		// No attached light found: flag the picker for this light source on
		// the properties instead of adding the light source.
		if (requiredNewColorEntry)
		{
			if (multiLightProperties != null)
			{
				// The first light source maps to the top-picker flag and any other to the
				// bottom-picker flag, the same pairing sceneFromJson uses when it reads picker
				// locations.
				if (isFirstLightSource)
				{
					multiLightProperties.setVisible(true);
				}
				else
				{
					multiLightProperties.setEnabled(true);
				}
			}
		}
		else
		{
			indexedLights.put(newMultiLightSource.getUniqueId(), newMultiLightSource);
		}
	}

	/**
	 * Accepts versions 3 and 4 and stores the parsed value on the scene; a missing version is
	 * stored as 4 and flagged as missing. A non-integer such as "4a", or a value outside 3 to 4
	 * such as "5", returns false without touching the scene, and sceneFromJson then returns null.
	 */
	private static boolean checkVersion(LightCollection targetScene, JSONObject sceneInfo)
	{
		String versionString = sceneInfo.optString("version", "");
		if (versionString.isEmpty())
		{
			targetScene.setVersion(4);
			targetScene.setVersionMissing(true);
		}
		else
		{
			int portalVersion;
			try
			{
				portalVersion = Integer.parseInt(versionString);
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			if (portalVersion < 3 || portalVersion > Integer.parseInt("4"))
			{
				return false;
			}
			targetScene.setVersion(portalVersion);
		}

		return true;
	}

	/**
	 * Builds the export object. A JSONException part way through is swallowed, and the fields put
	 * so far are returned.
	 */
	public static JSONObject toJson(LightCollection lightCollection)
	{
		JSONObject json = new JSONObject();
		try
		{
			// -1 is treated as no portal id, so the field is omitted; defaultSID is likewise
			// omitted when it is 0 or -1.
			if (!lightCollection.getPortalSceneId().equals(-1l))
			{
				json.put("id", lightCollection.getPortalSceneId());
			}

			if (lightCollection.getDefaultSid() != 0 && lightCollection.getDefaultSid() != -1l)
			{
				json.put("defaultSID", lightCollection.getDefaultSid());
			}

			if (lightCollection.description != null)
			{
				json.put("name", lightCollection.description);
			}

			if (lightCollection instanceof LightRecipe)
			{
				String lightRecipeType = ((LightRecipe) lightCollection).getRecipeType().toString().toUpperCase();	
				if (lightRecipeType != null)
				{
					json.put("lightrecipe", lightRecipeType);
				}
			}

			// Save version on JSON object, using the light collection version,
			// or "4" if the version is unset.
			if (lightCollection.getVersion() != 0)
			{
				json.put("version", String.valueOf(lightCollection.getVersion()));
			}
			else
			{
				json.put("version", "4");
			}

			json.put("intensity", lightCollection.getIntensity());

			List<HueItem> flattenedLightOperations = lightCollection.getLightItems();
			JSONArray lights = new JSONArray();

			// Groups are expanded to their member lights, so the lights array stays flat however
			// the lights were grouped on import.
			if (flattenedLightOperations != null && flattenedLightOperations.size() > 0)
			{
				for (HueItem hueItem : flattenedLightOperations)
				{
					if (hueItem instanceof LightGroup)
					{
						List<Light> lightsInGroup = ((LightGroup) hueItem).getMemberLights();

						if (lightsInGroup != null && lightsInGroup.size() > 0)
						{
							for (Light light : lightsInGroup)
							{
								appendToArray(light, lights);
							}
						}
					}
					else
					{
						appendToArray(hueItem, lights);
					}
				}
			}

			json.put("lights", lights);

			// Write MultiLightSource properties.

			JSONObject hueapp = new JSONObject();
			// hueapp is attached before it is filled; JSONObject keeps the reference, so the
			// luminaires written afterwards still appear in json.
			json.put("hueapp", hueapp);

			writeLuminaires(lightCollection, hueapp);
		}
		catch (JSONException e)
		{
			SceneJsonMapper.class.getSimpleName();
			e.toString();
			ViewUtils.noOpA();
		}

		return json;
	}

	/**
	 * Writes one luminaire per multi-light link stored for this scene's sequence number, so the
	 * output depends on the database and not only on the scene's items. Picker locations are then
	 * found by scanning the scene's items. Positions are scaled back to 0-100, for example 0.75
	 * becomes 75.0.
	 */
	private static void writeLuminaires(LightCollection lightCollection, JSONObject hueapp) throws JSONException
	{
		// Write topposition and bottomposition.
		// Write swapped - true or false.
		// Write theme - as a palette name.
		// Write type and id.
		// Write picker locations - "" or "color" or "ct"

		JSONArray luminaires = new JSONArray();
		hueapp.put("luminaires", luminaires);
		Long sceneId = lightCollection.getSequenceNumber();

		DatabaseManager databaseManager = DatabaseManager.getInstance();
		MultiLightPropSceneDao multiLightPropSceneDao = databaseManager.getMultiLightLinkDao();
		MultiLightPropertiesDao multiLightPropertiesDao = databaseManager.getMultiLightPropertiesDao();
		LightDao lightDao = databaseManager.getLightDao();

		List<TimeOfDay> multiLightInformation = multiLightPropSceneDao.getBySceneId(sceneId);

		for (TimeOfDay multiLightInformationRecord : multiLightInformation)
		{
			long lightId = multiLightInformationRecord.multiLightId;
			// The link stores a database row id. The light's unique id is what identifies the
			// luminaire in JSON and in the multi-light lookup.
			String lightUniqueId = lightDao.getLightById(lightId).getUniqueId();

			MultiLight multiLight = BridgeDataRepository.getInstance().findScene(lightUniqueId);
			String firstMultiLightSourceId = multiLight.getFirstLightSource().getUniqueId();

			JSONObject luminaire = new JSONObject();
			luminaires.put(luminaire);

			MultiLightProperties multiLightProperties = multiLightPropertiesDao.getBySceneAndMultiLight(lightId, sceneId);

			luminaire.put("topposition", multiLightProperties.getX() * 100.0f);
			luminaire.put("bottomposition", multiLightProperties.getY() * 100.0f);

			luminaire.put("swapped", multiLightProperties.isSelected());
			luminaire.put("theme", AppAnalytics.getPaletteName(multiLightProperties.getName()));

			// Families other than the three listed keep the type "unknown".
			String lightType = "unknown";

			if (multiLight != null)
			{
				LightModel lightModel = LightModel.parseModelNumber(multiLight.getSoftwareVersion());
				LightFamily lightFamily = LightFamily.fromModel(lightModel);
				switch (lightFamily)
				{
					case BEYOND:
						lightType = "beyond";
						break;
					case ENTITY:
						lightType = "entity";
						break;
					case IMPULSE:
						lightType = "impulse";
						break;
					default:
						break;
				}
			}

			luminaire.put("type", lightType);

			// Light id.
			luminaire.put("id", lightUniqueId);

			List<HueItem> flattenedLightOperations = lightCollection.getLightItems();
			// These two flags decide which location keys writePickerLocations may write. If both
			// are false, or no matching source is among the items, the luminaire gets no location
			// key, which sceneFromJson reads back as a hidden picker.
			boolean showTopPickerVisible = multiLightProperties.isVisible();
			boolean showBottomPickerVisible = multiLightProperties.isEnabled();

			for (HueItem hueItem : flattenedLightOperations)
			{
				writePickerLocations(lightUniqueId, firstMultiLightSourceId, showTopPickerVisible, showBottomPickerVisible, luminaire, hueItem);
			}
		}
	}

	/**
	 * An item matches when getUniqueId2 equals the luminaire's light id. Whether it is the first
	 * source then decides between the top and bottom key and which flag gates the write.
	 * LightGroup members are searched recursively, because grouping on import may have placed
	 * sources inside groups.
	 */
	private static void writePickerLocations(String lightId, String firstMultiLightSourceId, boolean showTopPickerVisible, boolean showBottomPickerVisible,
			JSONObject luminaire, HueItem hueItem) throws JSONException
	{

		if (hueItem instanceof MultiLightSource)
		{
			MultiLightSource multiLightSource = (MultiLightSource) hueItem;
			if (multiLightSource.getUniqueId2().equals(lightId))
			{
				boolean isForFirstLightSource = firstMultiLightSourceId.equals(multiLightSource.getUniqueId());

				boolean shouldWrite = (isForFirstLightSource ? showTopPickerVisible : showBottomPickerVisible);

				if (shouldWrite)
				{
					String jsonPropertyId = isForFirstLightSource ? "toppickerlocation" : "bottompickerlocation";

					AreaType pickerArea = multiLightSource.getLightState().getColorPickerProperties().getArea();

					String jsonPropertyValue = "";

					// Areas other than colour and colour temperature write an empty string, which
					// reads back as a hidden picker.
					switch (pickerArea)
					{
						case COLOR_AREA:
							jsonPropertyValue = "color";
							break;
						case CT_AREA:
							jsonPropertyValue = "ct";
							break;
						default:
							break;
					}

					luminaire.put(jsonPropertyId, jsonPropertyValue);
				}
			}
		}
		else if (hueItem instanceof LightGroup)
		{
			LightGroup lightGroup = (LightGroup) hueItem;
			List<Light> lightsInGroup = lightGroup.getMemberLights();

			for (Light light : lightsInGroup)
			{
				writePickerLocations(lightId, firstMultiLightSourceId, showTopPickerVisible, showBottomPickerVisible, luminaire, light);
			}
		}
	}

	/**
	 * A multi-light source is written as one entry per connected light id, each carrying the
	 * source's shared state, so the lights array lists lights rather than sources. HueItem types
	 * other than these two add nothing.
	 */
	private static void appendToArray(HueItem hueItem, JSONArray array)
	{

		if (hueItem instanceof MultiLightSource)
		{
			MultiLightSource multiLightSource = (MultiLightSource) hueItem;

			List<String> connectedLinkIds = multiLightSource.getLights();

			for (String connectedLightId : connectedLinkIds)
			{
				// White lights get no default position or colour temperature when these are
				// missing.
				boolean hasPicker = !ColorUtils.isWhiteLight(multiLightSource);
				JSONObject lightJson = lightStateToJson(connectedLightId, multiLightSource.getLightState(), hasPicker);
				array.put(lightJson);
			}
		}
		else if (hueItem instanceof Light)
		{
			Light light = (Light) hueItem;
			boolean hasPicker = !ColorUtils.isWhiteLight(light);
			JSONObject lightJson = lightStateToJson(light.getUniqueId(), light.getLightState(), hasPicker);
			array.put(lightJson);
		}
	}

	/**
	 * Builds one lights-array entry in the format applyLightsFromJson reads: id, left/top, color,
	 * ct, bri and on, each omitted when its value is null. When includePickerDefaultIfMissing is
	 * set, a missing or default position is written as the centre (0.5, 0.5), and a missing colour
	 * temperature as the fixed value 369. A JSONException is swallowed and the partial object
	 * returned.
	 */
	private static JSONObject lightStateToJson(String lightId, LightState lightState, boolean includePickerDefaultIfMissing)
	{
		JSONObject retVal = new JSONObject();

		try
		{
			if (lightId != null)
			{
				retVal.put("id", lightId);
			}

			if (lightState != null)
			{
				ColorPickerProperties colorPickerProperties = lightState.getColorPickerProperties();

				if (colorPickerProperties != null)
				{
					PointF position = colorPickerProperties.getPosition();
					if (position != null && !position.equals(ColorPickerProperties.DEFAULT_POSITION))
					{
						retVal.put("left", position.x);
						retVal.put("top", position.y);
					}
					else if (includePickerDefaultIfMissing)
					{
						retVal.put("left", 0.5);
						retVal.put("top", 0.5);
					}

					Color color = colorPickerProperties.getPrimaryColor();
					if (color != null)
					{
						JSONObject colorInfo = new JSONObject();

						colorInfo.put("red", color.red);
						colorInfo.put("green", color.green);
						colorInfo.put("blue", color.blue);

						retVal.put("color", colorInfo);
					}
				}

				if (lightState.getColorTemperature() != null)
				{
					retVal.put("ct", lightState.getColorTemperature());
				}
				else if (includePickerDefaultIfMissing)
				{
					retVal.put("ct", 369);
				}

				if (lightState.getBrightness() != null)
				{
					retVal.put("bri", lightState.getBrightness());
				}

				Boolean lightStateBoolean = lightState.isOn();

				if (lightStateBoolean != null)
				{
					retVal.put("on", lightState.isOn());
				}
			}
		}
		catch (JSONException e)
		{
			SceneJsonMapper.class.getSimpleName();
			e.toString();
			ViewUtils.noOpA();
		}

		return retVal;
	}

	/**
	 * True when the picker area is one the light's type can render: COLOR_AREA for colour-capable
	 * types, or CT_AREA for colour-temperature-capable types. False when the state, picker or area
	 * is null. For example, a COLOR_LIGHT with CT_AREA gives false, so groupLights keeps it
	 * ungrouped.
	 */
	private static boolean hasMatchingArea(Light light)
	{
		boolean matchesArea = false;

		if (light.getLightState() != null && light.getLightState().getColorPickerProperties() != null
				&& light.getLightState().getColorPickerProperties().getArea() != null)
		{
			AreaType area = light.getLightState().getColorPickerProperties().getArea();
			boolean notNullArea = area != null;

			if (notNullArea && (isColorCapable(light) && area == AreaType.COLOR_AREA))
			{
				matchesArea = true;
			}
			else if (notNullArea && (isCtCapable(light) && area == AreaType.CT_AREA))
			{
				matchesArea = true;
			}
		}

		return matchesArea;
	}

	/**
	 * Every type other than the three listed counts as colour-capable.
	 */
	private static boolean isColorCapable(Light light)
	{
		switch (light.getType())
		{
			case CT_LIGHT:
			case DIM_LIGHT:
			case ON_OFF_LIGHT:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Only COLOR_LIGHT is excluded, so dimmable-only and on/off types count as
	 * colour-temperature-capable here.
	 */
	private static boolean isCtCapable(Light light)
	{
		switch (light.getType())
		{
			case COLOR_LIGHT:
				return false;
			default:
				return true;
		}
	}
}
