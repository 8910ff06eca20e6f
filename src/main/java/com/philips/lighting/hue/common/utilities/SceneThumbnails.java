/*
 * Builds scenes from per-light states, derives short hashed on/off scene ids and bridge scene
 * records from them, and manages the JPEG images and ".thumb" thumbnails kept in the app's private
 * file storage. An instance holds the light list that setLights fills and buildScene pairs with
 * states by position. It also holds the context and a lazily computed screen size, which an
 * asynchronous task uses when it crops a scene image. The static id helpers chain together:
 * filterLights selects and sorts registered lights, the create*SceneId methods MD5-hash a
 * pipe-joined key and keep nine hex characters, and the suffix and truncation helpers add "-on-"
 * or "-off-" plus a number.
 */
package com.philips.lighting.hue.common.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.sync.LightStateUpdater;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.Ordered;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.common.utilities.base.ImageFileSource;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SceneThumbnails {

    private static final String TAG = SceneThumbnails.class.getSimpleName();
    /**
     * Requires 6 to 10 characters from 0-9 and a-f, then "-on-" or "-off-" and a one- or two-digit
     * number, anchored at both ends, so find() only succeeds on a whole id: "abc123def-on-0"
     * matches, "abc123def-on-100" does not.
     */
    private static final Pattern onOffIdPattern = Pattern.compile("(^[[0-9][a-f]]{6,10}-(on|off)-[0-9]{1,2}$)");
    private static final Pattern idPattern = Pattern.compile("(^[[0-9][a-f]]{6,10})");
    /**
     * Read by buildScene, which matches it to states by index; it is null until setLights is
     * called, and buildScene dereferences it for NORMAL and LIGHT_RECIPE scenes.
     */
    private List lights = null;
    /**
     * Read by SceneThumbnailTask through its owner reference when it builds thumbnails in the
     * background.
     */
    Context context;
    /**
     * Longest display side capped by AppSettingsProvider.getTimeout(), computed on the first
     * buildThumbnail call and reused by later calls on this instance.
     */
    Integer screenSize;

    /**
     * Loads the scene image, crops it to a square and stores it together with its thumbnail.
     *
     * @param context context
     * @param objectId file name of the image
     * @return the file name, or an empty string if the image could not be stored
     */
    protected String buildThumbnail(Context context, String objectId) {

        // The image is loaded under the prefixed name, but the square crop and its thumbnail are
        // written under the bare objectId, so the stored names differ from the source name
        // whenever the suffix is not empty.
        final String mFileName = AppSettingsProvider.getSuffix() + objectId;
        String thumbnailUrl = "";
        final Bitmap bm;

        final Point displaySize = ViewUtils.getDisplaySize();
        final int width = displaySize.x;
        final int height = displaySize.y;
        if (screenSize == null) {
            screenSize = Math.min(Math.max(width, height), AppSettingsProvider.getTimeout());
        }
        bm = BitmapHelper.loadBitmap(context, mFileName, screenSize);
        final Bitmap squaredBitmap;
        if (bm != null) {
            // Keeps the centred square of the shorter side: an 800x600 bitmap gives x offset 400 -
            // 300 = 100 and a 600x600 crop, and a 600x800 one gives y offset 100.
            if (bm.getWidth() >= bm.getHeight()) {
                squaredBitmap = Bitmap.createBitmap(bm, bm.getWidth() / 2 - bm.getHeight() / 2, 0, bm.getHeight(), bm.getHeight());
            } else {
                squaredBitmap = Bitmap.createBitmap(bm, 0, bm.getHeight() / 2 - bm.getWidth() / 2, bm.getWidth(), bm.getWidth());
            }
        } else {
            squaredBitmap = null;
        }
        // Bitmap.createBitmap can return the source itself when the crop covers the whole bitmap,
        // so the source is recycled only when a new bitmap was made; otherwise the bitmap about to
        // be saved would be recycled.
        if (bm != null && bm != squaredBitmap) {
            bm.recycle();
        }
        // objectId is returned only when both the full image and its ".thumb" copy were written; a
        // failed load or either failed write yields an empty string.
        if (squaredBitmap != null) {
            if (saveBitmap(context, objectId, squaredBitmap)) {
                if (!saveThumbnail(context, objectId, squaredBitmap)) {
                    thumbnailUrl = "";
                } else {
                    thumbnailUrl = objectId;
                }
            } else {
                thumbnailUrl = "";
            }
            // Recycled here, after both saves, because saveThumbnail does not recycle its input.
            squaredBitmap.recycle();
        }

        return thumbnailUrl;
    }

    /**
     * @param context context
     */
    public SceneThumbnails(Context context) {
        this.context = context;
    }

    /**
     *
     * @param description description
     * @param type type
     * @param backgroundThumbnailUrl backgroundThumbnailUrl
     * @param lights lights
     * @return image scene
     */
    public final SceneImage createScene(String description, int type, String backgroundThumbnailUrl, List lights, long visibility, Transformer transformer) {
        // The lights argument is passed to buildScene as the per-light states, so setLights must
        // already have supplied the matching light list. The scene is returned at once while the
        // task crops and saves its image, and the transformer is called with null once that work
        // is done.
        final SceneImage scene = (SceneImage) buildScene(lights, SceneType.NORMAL, visibility);
        scene.setOrder(type);
        scene.description = description;
        scene.setImageUrl(backgroundThumbnailUrl);
        final SceneThumbnailTask sceneThumbnailTask = new SceneThumbnailTask(this, transformer);
        sceneThumbnailTask.execute(new SceneImage[]{scene});

        return scene;
    }

    /**
     *
     * @param states states
     * @param type type
     * @return the scene, or null for an unsupported type
     */
    public final LightCollection buildScene(List states, SceneType type, long visibility) {

        // ALL_OFF returns an AllOffScene with no lights, fixed order -100 and the given
        // visibility; LIGHT_RECIPE and NORMAL are filled from the states, and any other type gives
        // null.
        LightCollection scene = null;

        switch (type) {

            case ALL_OFF:
                scene = new AllOffScene("dashboard");
                final int lightCount = -100;
                scene.setOrder(lightCount);
                scene.setVisibility(visibility);
                return scene;

            case LIGHT_RECIPE:
                scene = new LightRecipe();
                break;

            case NORMAL:
                scene = new SceneImage();
                break;

            default:
                return null;
        }

        scene.setVisibility(visibility);

        final boolean isRecipe;
        if (scene instanceof LightRecipe) {
            isRecipe = true;
        } else {
            isRecipe = false;
        }

        final List lightsOfTheScene = new ArrayList();
        int counter = 0;
        // States are paired with lights by position: the n-th state goes to lights.get(n - 1).
        // Null states and states past the end of the light list are skipped, so three states with
        // two lights ignore the third.
        for (Object obj : states) {
            counter++;

            final LightState state = (LightState) obj;
            if (state != null && lights.size() >= counter) {
                final Light light = (Light) lights.get(counter - 1);

                if (light != null) {
                    boolean validColor = false;

                    // A state the light supports is always used. Otherwise, outside recipes, an xy
                    // colour state is still accepted for dimmable and on/off lights, which cannot
                    // show colour. Any other combination drops the light from the scene.
                    if (light.supportsState(state)) {
                        validColor = true;

                    } else if (!isRecipe && state.isXyMode()) {
                        final LightType lightType = light.getType();
                        validColor = LightType.DIM_LIGHT.equals(lightType) || LightType.ON_OFF_LIGHT.equals(lightType);
                    }

                    if (validColor) {
                        // applyState changes the Light object held in the lights list, and that
                        // same object is what gets collected and later copied into the scene.
                        light.applyState(state);
                        lightsOfTheScene.add(light);
                    }
                }
            }
        }

        // Group lights that share the same light state:
        final List indexesOfExtractedLights = new ArrayList();
        final int size = lightsOfTheScene.size();
        for (int i = 0; i < size; i++) {
            // Skipping indexes that were already placed in a group keeps a light from being added
            // twice.
            if (indexesOfExtractedLights.contains(i)) {
                continue; // skip already extracted lights
            }

            final Light light = (Light) lightsOfTheScene.get(i);
            final LightState lightState = light.getLightState();

            // A light for which ColorUtils.needsSeparateEntry is true never starts a group and is
            // added as a single item.
            if (!ColorUtils.needsSeparateEntry(light)) {
                // start a light group with this light
                final LightGroup lightGroup = new LightGroup();

                lightGroup.addLight(light.copy2());
                indexesOfExtractedLights.add(i);

                // add all lights that share the same light state as light group elements:
                for (int j = i + 1; j < lightsOfTheScene.size(); j++) {
                    // Later lights join the group when their state equals this light's state. For
                    // example, states A, A, B give a group of the first two lights with state A
                    // and a single item for the third.
                    final Light light2 = (Light) lightsOfTheScene.get(j);
                    final LightState lightState2 = light2.getLightState();
                    if (lightState2.equals(lightState) && !indexesOfExtractedLights.contains(j)) {
                        lightGroup.addLight(light2.copy2());
                        indexesOfExtractedLights.add(j);
                    }
                }

                final int lightGroupSize = lightGroup.getLightCount();
                // A group is kept only with two or more members and gets a copy of the shared
                // state. When the group holds every collected light the loop stops early, since
                // nothing is left to place.
                if (lightGroupSize > 1) {
                    lightGroup.setLightState(lightState.copy());
                    scene.addGroup(lightGroup);

                    // exit loop if all lights are extracted
                    if (lightGroupSize == lightsOfTheScene.size()) {
                        break;
                    }
                } else if (lightGroupSize == 1) {
                    // a single light is added on its own
                    scene.addItem(light.copy2());
                }
            } else {
                // this light is added on its own
                scene.addItem(light.copy2());
            }
        }

        return scene;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a private app file; a FileNotFoundException
     * or IOException is printed and reported as false.
     */
    private static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {

        boolean success = false;
        try {
            final FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return success;
    }

    /**
     * Stores a thumbnail of the bitmap under the file name with a ".thumb" suffix.
     *
     * @param context context
     * @param fileName fileName
     * @param bitmap bitmap
     * @return true if the thumbnail was stored
     */
    static boolean saveThumbnail(Context context, String fileName, Bitmap bitmap) {
        // ThumbnailUtils.extractThumbnail centre-crops and scales to the thumbnail size from
        // BitmapHelper. Only the thumbnail is recycled, so the caller still owns the input bitmap
        // and must recycle it.
        final Point dimension = BitmapHelper.getThumbnailSize(context);
        final Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, dimension.x, dimension.y);
        final boolean imageCreated = saveBitmap(context, fileName.concat(".thumb"), thumbBitmap);
        thumbBitmap.recycle();
        return imageCreated;
    }

    /**
     * Decodes an image already in private storage and scales it to the configured thumbnail width
     * and height, in dips converted to pixels, without keeping the aspect ratio. The result is
     * written as bgImgFilePath + ".thumb", and the input path is returned on success; a missing
     * file, an undecodable image or a failed write returns an empty string.
     */
    public static String createThumbnail(Context context, String bgImgFilePath) {
        String tmpThumbFileName = "";
        Bitmap bgImage = null;
        try {
            final BufferedInputStream bgImageStream = new BufferedInputStream(context.openFileInput(bgImgFilePath));
            try {
                bgImage = BitmapFactory.decodeStream(bgImageStream);
            } finally {
                // Closed in finally so the stream is released even when decoding throws.
                bgImageStream.close();
            }
        } catch (FileNotFoundException ex) {
            ViewUtils.noOpD();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (bgImage != null) {
            final Bitmap thumbnail = Bitmap.createScaledBitmap(bgImage, ViewUtils.dipToPx(context, AppSettingsProvider.getThumbnailWidth()), ViewUtils.dipToPx(context,
                    AppSettingsProvider.getThumbnailHeight()), true);
            try {
                final FileOutputStream thumbnailOutStream = context.openFileOutput(bgImgFilePath.concat(".thumb"), Context.MODE_PRIVATE);
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, thumbnailOutStream);
                bgImage.recycle();
                thumbnail.recycle();
                if (thumbnailOutStream != null) {
                    thumbnailOutStream.close();
                }
                tmpThumbFileName = bgImgFilePath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return tmpThumbFileName;
    }

    /**
     * Deletes all thumbnails currently stored in the applications data storage space.
     *
     * @param context Context
     */
    public final void deleteThumbnails(Context context) {
        // Deletes each file in the app's files directory that JpgFilenameFilter accepts, that is,
        // names containing ".thumb" and ending in ".jpg"; the result of each delete is not
        // checked.
        final FilenameFilter filter = new JpgFilenameFilter(this);
        final File[] files = context.getFilesDir().listFiles(filter);
        for (int i = 0; i < files.length; i++) {
            final File file = files[i];
            file.delete();
        }
    }

    /**
     *
     * @param lights lights
     */
    public final void setLights(List lights) {
        // Kept by reference: buildScene reads it by index, and applyState changes the Light
        // objects inside it.
        this.lights = lights;
    }

    /**
     *
     * @param collection collection
     * @return String
     */
    public static String createOnSceneId(LightCollection collection, int padding) {
        // Builds a pipe-joined key per filtered light. For a SceneImage the parts are
        // "id|on|colorTemp|bri", "id|on|r|g|b|bri", "id|on|bri" or "id|off"; for a LightRecipe
        // they are "id|bri|mood" or "id|off". Any other collection type, or no registered lights,
        // gives an empty string with no suffix. Unlike createOffSceneId, the result is not passed
        // through truncateId.
        final StringBuilder sb = new StringBuilder();

        final List lightList = filterLights(collection);
        if (collection instanceof SceneImage) {
            for (Object item : lightList) {
                final Light light = (Light) item;
                final LightState state = light.getLightState();
                if (state.getOn()) {
                    if (state.getBaseColorTemperature() != null) {
                        sb.append(light.getId2()).append("|").append("on").append("|").append(state.getBaseColorTemperature()).append("|").append(state.getBrightness());
                    } else if (state.getRgbColor() != null) {
                        sb.append(light.getId2()).append("|").append("on").append("|").append(state.getRgbColor().red).append("|").append(state.getRgbColor().green).append("|")
                                .append(state.getRgbColor().blue).append("|").append(state.getBrightness());
                    } else {
                        sb.append(light.getId2()).append("|").append("on").append("|").append(state.getBrightness());
                    }
                } else {
                    sb.append(light.getId2()).append("|").append("off");
                }
                sb.append("|");
            }
        } else if (collection instanceof LightRecipe) {
            for (Object item : lightList) {
                final Light light = (Light) item;
                final LightState state = light.getLightState();
                if (state.getOn()) {
                    sb.append(light.getId2()).append("|").append(state.getBrightness()).append("|").append(((LightRecipe) collection).getMood().getValue());
                } else {
                    sb.append(light.getId2()).append("|").append("off");
                }
                sb.append("|");
            }
        }

        String retval = sb.toString();
        // The trailing pipe is dropped, the key is MD5-hashed and cut to its first 9 hex
        // characters, and then "-on-" and the padding are appended. For example,
        // "L1|on|120|L2|off" becomes nine hash characters followed by "-on-0" for padding 0.
        if (!retval.isEmpty()) {
            retval = retval.substring(0, retval.length() - 1);
            retval = md5Hex(retval);
            if (retval != null && retval.length() > 9) {
                retval = retval.substring(0, 9);
            }
            retval = appendOnSuffix(padding, retval);
        }

        return retval;
    }

    /**
     *
     * @param padding padding
     * @param retval retval
     * @return retval
     */
    public static String appendOnSuffix(int padding, String retval) {
        // Produces retval + "-on-" + padding, so "abcdef123" with 5 gives "abcdef123-on-5".
        retval += "-on";
        if (padding == 0) {
            retval += "-" + padding;
        } else {
            retval += "-" + padding;
        }

        return retval;
    }

    /**
     *
     * @param collection collection
     * @return String
     */
    public static String createOffSceneId(LightCollection collection, int padding) {
        // Only light ids enter the key, so the off id depends on which registered lights are in
        // the collection, not on their states. An empty light list returns an empty string, which
        // truncateId passes through unchanged.
        final StringBuilder sb = new StringBuilder();
        final List lightList = filterLights(collection);

        for (Object item : lightList) {
            final Light light = (Light) item;
            sb.append(light.getId2()).append("|");
        }

        String retval = sb.toString();
        if (!retval.isEmpty()) {
            // Same steps as the on id: drop the trailing pipe, keep the first 9 hex characters of
            // the MD5, then append "-off-" and the padding; nine characters plus "-off-12" make
            // 16.
            retval = retval.substring(0, retval.length() - 1);
            retval = md5Hex(retval);
            if (retval != null && retval.length() > 9) {
                retval = retval.substring(0, 9);
            }
            retval = appendOffSuffix(padding, retval);
        }
        // truncateId only acts past 16 characters, which with a 9-character hash happens once the
        // padding has three or more digits.
        retval = truncateId(retval);

        return retval;
    }

    /**
     *
     * @param collection collection
     * @return List
     */
    private static List filterLights(final LightCollection collection) {
        // Keeps multi-light sources whose group id is registered and single lights whose unique id
        // is registered in LightCacheManager; every other light is left out of the ids.
        final List lightList = collection.getAllLights();
        final List filteredLights = new LinkedList();

        for (Object item : lightList) {
            final Light light = (Light) item;

            if (light instanceof MultiLightSource && LightCacheManager.getInstance().isGroupRegistered(((MultiLightSource) light).getUniqueIdOrDefault())) {
                filteredLights.add(light);
            } else if (light != null && LightCacheManager.getInstance().isLightRegistered(light.getUniqueId())) {
                filteredLights.add(light);
            } else {
                final String msg = "Light was filtered: " + light.getUniqueId();
                ViewUtils.noOpD();
            }
        }

        // Sorting with Ordered.COMPARATOR makes the key, and so the hash, follow that order rather
        // than the collection's own order.
        Collections.sort(filteredLights, Ordered.COMPARATOR);

        return filteredLights;
    }

    /**
     *
     * @param padding padding
     * @param retval retval
     * @return retval
     */
    public static String appendOffSuffix(int padding, String retval) {
        // Produces retval + "-off-" + padding; padding 0 gives an id ending in "-off-0".
        retval += "-off";
        if (padding == 0) {
            retval += "-" + padding;
        } else {
            retval += "-" + padding;
        }

        return retval;
    }

    /**
     * Truncates a scene ID to 16-chars max.
     *
     * @param id id
     * @return String
     */
    private static String truncateId(String id) {
        // The excess over 16 characters is cut from the end of the part before the first dash, and
        // later parts are kept. "abcdefghi-off-100" has 17 characters, so the first part loses one
        // and the result is "abcdefgh-off-100". Ids of 16 characters or fewer, including the empty
        // string, are returned unchanged.
        String retval = "";

        final int unTruncatedLen = id.length();
        if (unTruncatedLen > 16) {
            final String[] sceneParts = id.split("-");
            for (int i = 0; i < sceneParts.length; i++) {
                if (i == 0) {
                    final int truncateLength = sceneParts[i].length() - (unTruncatedLen - 16);
                    retval += sceneParts[i].substring(0, truncateLength);
                } else {
                    retval += "-" + sceneParts[i];
                }
            }
        } else {
            retval = id;
        }

        return retval;
    }

    /**
     * Returns the ID prefix.
     *
     * @param inId id
     * @return String
     */
    public static String getIdPrefix(String inId) {
        // Returns the text before the first dash, so "abc123def-on-0" gives "abc123def". Null or
        // empty input, no dash, or a dash at index 0 all give an empty string.
        final String[] resultPair = new String[2];
        if (inId != null && inId.length() > 0) {
            final int offset = inId.indexOf("-");
            if (offset > 0) {
                resultPair[0] = inId.substring(0, offset);
                resultPair[1] = inId.substring(offset);
            } else {
                resultPair[0] = "";
                resultPair[1] = "";
            }
        } else {
            resultPair[0] = "";
            resultPair[1] = "";
        }
        return resultPair[0];
    }

    /**
     * Tests the scene identifier to determine whether it's the scene's "on" state.
     *
     * @param id id
     * @return true if the scene identifier contains "on"
     */
    public static boolean isOnId(String id) {
        // A plain substring test anywhere in the id, not a check of the "-on-" segment.
        if (id != null) {
            return id.contains("on");
        }
        return false;
    }

    /**
     * Tests the scene identifier to determine whether it's the scene's "off" state.
     *
     * @param id id
     * @return true if the scene identifier contains "off"
     */
    public static boolean isOffId(String id) {
        // The same kind of substring test, for "off".
        if (id != null) {
            return id.contains("off");
        }
        return false;
    }

    /**
     * Returns the {@link List} of (light sources) {@link Light} that is part of the group.
     *
     * @param sceneInfo The group scene.
     * @return The list of belonging (light sources) {@link Light}.
     */
    public static List getLightsForGroup(SceneInfo sceneInfo) {
        // Works on a copy of the scene's light ids and walks the cached lights in cache order. A
        // multi-light source is taken if any of its member ids is still open, and then all its
        // member ids are closed. A single light is taken if its unique id is still open, and that
        // id is closed. Each id is therefore claimed once: ids 1, 2, 3 with a cached group of 1
        // and 2 followed by light 1 return only the group, leaving 3 open.
        final List lightsForGroup = new LinkedList();
        if (sceneInfo != null) {
            final List sceneLightIds = new ArrayList(sceneInfo.lights);
            if (!sceneLightIds.isEmpty()) {
                final List cachedLights = LightCacheManager.getInstance().getCachedLights();

                final List markedForDeletion = new ArrayList();
                for (Object obj : cachedLights) {
                    final Light lsrc = (Light) obj;
                    if (lsrc instanceof MultiLightSource) {
                        final MultiLightSource mlsrc = (MultiLightSource) lsrc;
                        final List mlsrcLightIds = mlsrc.getLights();
                        for (String id : (List<String>) sceneLightIds) {
                            if (mlsrcLightIds.contains(id)) {
                                lightsForGroup.add(lsrc);
                                markedForDeletion.addAll(mlsrcLightIds);
                                break;
                            }
                        }
                    } else {
                        for (String id : (List<String>) sceneLightIds) {
                            if (lsrc.getUniqueId().equals(id)) {
                                lightsForGroup.add(lsrc);
                                markedForDeletion.add(id);
                                break;
                            }
                        }
                    }
                    sceneLightIds.removeAll(markedForDeletion);
                    markedForDeletion.clear();
                }
            }
        }
        return lightsForGroup;
    }

    /**
     * Calculates a 16-byte MD5 hexadecimal representation for given string.
     *
     * @param input the input string to hash
     *
     * @return 16-byte MD5 hexadecimal string representation for the input string
     */
    private static String md5Hex(String input) {
        // Renders the 16-byte digest as 32 lowercase hex characters. b & 0xFF turns each signed
        // byte into 0 to 255, so %02x prints exactly two digits per byte. input.getBytes() uses
        // the platform default charset.
        StringBuffer hexString = null;
        try {
            final MessageDigest mdAlgorithm = MessageDigest.getInstance("MD5");
            mdAlgorithm.update(input.getBytes());
            final byte[] digest = mdAlgorithm.digest();
            hexString = new StringBuffer();

            for (byte b : digest) {
                final int length = b & 0xFF;
                final String hex = String.format("%02x", length);
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * Picks the scene id and name from four cases: off or on, each timed when retries > 0. An id
     * already stored on the collection is reused, and only an empty one is regenerated, with
     * retries as the padding. The name is the description plus " foff ", " off ", " fon " or " on
     * " and the start time in epoch milliseconds, falling back to the current time. version is set
     * only in the timed cases, and active is true for off scenes.
     */
    public static SceneInfo buildSceneGroup(LightCollection collection, boolean isOff, int retries) {
        String startdate;
        if (collection.getStartDate() != null) {
            startdate = String.valueOf(collection.getStartDate().getTime());
        } else {
            startdate = String.valueOf(new Date().getTime());
        }

        String sceneId = "";
        final SceneInfo sceneGroup = new SceneInfo();
        if (isOff) {
            if (retries > 0) {
                sceneId = collection.getTimedOffSceneId();
                sceneGroup.version = retries;
                // check if we have an off scene id
                sceneId = (sceneId.isEmpty()) ? createOffSceneId(collection, retries) : sceneId;
                sceneGroup.name = collection.description + " foff " + startdate;
            } else {
                sceneId = collection.getOffSceneId();
                sceneGroup.name = collection.description + " off " + startdate;
                sceneId = (sceneId.isEmpty()) ? createOffSceneId(collection, retries) : sceneId;
            }
        } else {
            if (retries > 0) {
                sceneId = collection.getTimedOnSceneId();
                sceneGroup.version = retries;
                // check if we have an on scene id
                sceneId = (sceneId.isEmpty()) ? createOnSceneId(collection, retries) : sceneId;
                sceneGroup.name = collection.description + " fon " + startdate;
            } else {
                sceneId = collection.getOnSceneId();
                // on scene
                sceneGroup.name = collection.description + " on " + startdate;
                sceneId = (sceneId.isEmpty()) ? createOnSceneId(collection, retries) : sceneId;
            }
        }
        sceneGroup.lights = collection.getLightIds();
        sceneGroup.name = (sceneGroup.name.isEmpty()) ? collection.description : sceneGroup.name;

        // truncate the name to 16 bytes unless the bridge allows 32
        if (!sceneGroup.name.isEmpty()
                && !LightCacheManager.getInstance().getActiveBridge().supportsLongSceneNames()
                && sceneGroup.name.getBytes().length > 16) {
            // Names are cut to 16 UTF-8 bytes only when the active bridge lacks long scene names
            // and the name exceeds 16 bytes; otherwise they are cut to 32. "Relax on " plus a
            // 13-digit time is 22 bytes, so a short-name bridge keeps the first 16.
            sceneGroup.name = ViewUtils.truncateUtf8(sceneGroup.name, 16);
        } else {
            sceneGroup.name = ViewUtils.truncateUtf8(sceneGroup.name, 32);
        }
        sceneGroup.id = sceneId;
        sceneGroup.details = collection;
        sceneGroup.active = isOff;

        return sceneGroup;
    }

    /**
     * A positive on or off time marks a collection as timed; updateIds also uses these times as
     * the id padding.
     */
    private static boolean hasOnTime(LightCollection collection) {
        return collection.getOnTime() > 0;
    }

    private static boolean hasOffTime(LightCollection collection) {
        return collection.getOffTime() > 0;
    }

    public static boolean isNonEmpty(String id) {
        if (id != null && !id.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isValidId(String uniqueId) {
        if (uniqueId != null) {
            final Matcher m = onOffIdPattern.matcher(uniqueId);
            return m.find();
        }
        return false;
    }

    /**
     * Lists of different sizes give false without sorting. Equal-sized lists are sorted in place,
     * which reorders the caller's lists and needs mutually comparable items, and are then compared
     * element by element with equals.
     */
    public static boolean haveSameItems(List lights1, List lights2) {
        boolean areSameLights = false;

        // only lists with the same number of items are compared
        if (lights1.size() == lights2.size()) {
            Collections.sort(lights1);

            Collections.sort(lights2);

            areSameLights = lights1.equals(lights2);
        }

        return areSameLights;
    }

    /**
     * The plain on and off ids always get padding 0. Timed ids are set only when the on or off
     * time is positive, using that time as the padding, and otherwise keep their previous values.
     */
    public static LightCollection updateIds(LightCollection collection) {
        final String onSceneId = createOnSceneId(collection, 0);
        collection.setOnSceneId(onSceneId);

        final String offSceneId = createOffSceneId(collection, 0);
        collection.setOffSceneId(offSceneId);

        if (hasOnTime(collection)) {
            final int onSceneRetries = collection.getOnTime();
            final String onTimedSceneId = createOnSceneId(collection, onSceneRetries);
            collection.setTimedOnSceneId(onTimedSceneId);
        }

        if (hasOffTime(collection)) {
            final int offSceneRetries = collection.getOffTime();
            final String offTimedSceneId = createOffSceneId(collection, offSceneRetries);
            collection.setTimedOffSceneId(offTimedSceneId);

        }

        return collection;
    }

    /**
     * Returns null when the service has no scene for the id; otherwise the reset is applied to a
     * copy, so the loaded object is not changed.
     */
    public static LightCollection loadScene(long id, int lightCount) {

        final HueServiceManager service = HueServiceManager.getInstance();
        final LightCollection scene = service.loadById(id, LightCollection.class);
        LightCollection newScene = null;

        if (scene != null) {
            newScene = scene.copy();

            // Reset scene
            resetScene(lightCount, newScene);

        }

        return newScene;
    }

    /**
     * Sets the on time to lightCount and clears the off time and both off ids. A positive on time
     * gets a timed on id padded with it, and zero or less gets the plain on id with padding 0; the
     * other on id is left as it was.
     */
    private static void resetScene(int lightCount, final LightCollection newScene) {
        newScene.setOnTime(lightCount);
        newScene.setOffTime(0);
        newScene.setTimedOffSceneId("");
        newScene.setOffSceneId("");

        if (hasOnTime(newScene)) {
            final String retryOnId = createOnSceneId(newScene, newScene.getOnTime());
            newScene.setTimedOnSceneId(retryOnId);
        } else {
            final String onId = createOnSceneId(newScene, 0);
            newScene.setOnSceneId(onId);
        }
    }

    public static LightCollection createHiddenScene(List lights) {
        final SceneImage scene = new SceneImage();
        scene.description = "HIDDEN";
        scene.setLights(new LinkedList(lights));
        // resetScene with 0 leaves no on time, so the scene gets only a plain on id with padding
        // 0.
        resetScene(0, scene);
        return scene;
    }

    public static LightCollection createZeroTimeHiddenScene(List lights) {
        final LightCollection zeroScene = new LightCollection();
        zeroScene.description = "HIDDEN";
        zeroScene.setType(Integer.valueOf(SceneType.HIDDEN.ordinal()));
        zeroScene.setLights(new LinkedList(lights));
        zeroScene.setOffTime(0);

        // The off time was set to 0 just above, so hasOffTime is false here and the plain off id
        // with padding 0 is what gets set.
        if (hasOffTime(zeroScene)) {
            final int offSceneRetries = zeroScene.getOffTime();
            final String offTimedSceneId = createOffSceneId(zeroScene, offSceneRetries);
            zeroScene.setTimedOffSceneId(offTimedSceneId);
        } else {
            final String offId = createOffSceneId(zeroScene, 0);
            zeroScene.setOffSceneId(offId);
        }

        return zeroScene;
    }

    public static LightCollection createTimedHiddenScene(List lights, int lightCount) {
        final LightCollection hiddenScene = new LightCollection();
        hiddenScene.description = "HIDDEN";
        hiddenScene.setType(Integer.valueOf(SceneType.HIDDEN.ordinal()));
        hiddenScene.setLights(new LinkedList(lights));
        // The off time is lightCount * 600, so 2 gives 1200. The timed off id is padded with
        // lightCount itself rather than that product, so isValidId still accepts it for one- or
        // two-digit counts. A count of zero or less gives a plain off id instead.
        hiddenScene.setOffTime(lightCount * 60 * 10);

        if (hasOffTime(hiddenScene)) {
            final String timedOffId = createOffSceneId(hiddenScene, lightCount);
            hiddenScene.setTimedOffSceneId(timedOffId);
        } else {
            final String offId = createOffSceneId(hiddenScene, 0);
            hiddenScene.setOffSceneId(offId);
        }

        return hiddenScene;

    }

    public static LightCollection updateScene(long id, int lightCount) {
        LightCollection updatedScene = null;

        final LightCollection scene = loadScene(id, lightCount);

        if (scene != null) {
            updatedScene = scene;
            // loadScene has already set the on time to lightCount and computed an id. Here the on
            // time becomes lightCount * 600 (3 gives 1800), all four ids are cleared, and the on
            // id is regenerated, with the timed one padded with lightCount.
            updatedScene.setOnTime(lightCount * 60 * 10);
            updatedScene.setOffTime(0);
            updatedScene.setTimedOffSceneId("");
            updatedScene.setOffSceneId("");
            updatedScene.setOnSceneId("");
            updatedScene.setTimedOnSceneId("");

            if (hasOnTime(updatedScene)) {
                final String retryOnId = createOnSceneId(updatedScene, lightCount);
                updatedScene.setTimedOnSceneId(retryOnId);
            } else {
                final String onId = createOnSceneId(updatedScene, 0);

                updatedScene.setOnSceneId(onId);
            }
        }

        return updatedScene;
    }

    /**
     * @return true if the first stored thumbnail has the current thumbnail size
     */
    public static boolean hasUpToDateThumbnails(Context context) {

        boolean result = false;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;

        // Only the first ".thumb" name in the directory listing is checked, and a directory with
        // no thumbnails gives false.
        out:
        for (String fpath : context.getFilesDir().list()) {

            if (fpath.endsWith(".thumb")) {
                BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/" + fpath, options);
                // set the result:
                final Point p = BitmapHelper.getThumbnailSize(context);
                result = (p.x == options.outWidth && p.y == options.outHeight);
                break out;
            }
        }

        return result;
    }

    public static void regenerateThumbnails(Context context) {
        // recreate the thumbnails of all stored images
        final String[] paths = context.getFilesDir().list();
        // Each ".thumb" name minus its six-character suffix names its source image, so "abc.thumb"
        // gives "abc"; the capacity assumes about one thumbnail for every two files.
        final List imagePaths = new ArrayList(Math.round(paths.length / 2.0F));
        for (String fpath : paths) {

            if (fpath.endsWith(".thumb")) {
                imagePaths.add(fpath.substring(0, fpath.length() - 6));
            }
        }

        AppSettingsProvider.getTimeout();
        for (String fpath : (List<String>) imagePaths) {
            // Each source is decoded through ImageFileSource with 800 passed to BitmapHelper, and
            // a new thumbnail at the current size overwrites the old one; images that fail to
            // decode are skipped.
            ImageFileSource imageProvider = new ImageFileSource(context, fpath);
            Bitmap bitmap = BitmapHelper.decodeFromProvider(imageProvider, 800);
            if (bitmap != null) {
                saveThumbnail(context, fpath, bitmap);
                bitmap.recycle();
            }
        }
    }

    public static String describeLights(final List lights, final Context context) {
        return describeLightsText(lights, context.getResources());
    }

    /**
     * Zero lights give R.string.TXT_None and one gives R.string.TXT_1Light. For more, the
     * formatted count is used when the cache is empty or the count is below the number of cached
     * lights (3 of 5); otherwise R.string.TXT_AllLights is used (5 of 5).
     */
    public static String describeLightsText(final List lights, final Resources resources) {
        String text;
        final int numberOfLights = lights.size();
        if (numberOfLights > 0) {
            if (numberOfLights == 1) {
                text = resources.getString(R.string.TXT_1Light);
            } else if (LightCacheManager.getInstance().getCachedLights().size() == 0 || numberOfLights < LightCacheManager.getInstance().getCachedLights().size()) {
                text = String.format(resources.getString(R.string.TXT_NumberOfLights), numberOfLights);
            } else {
                text = resources.getString(R.string.TXT_AllLights);
            }
        } else {
            text = resources.getString(R.string.TXT_None);
        }
        return text;
    }

    /**
     * A collection gives a model named by its description. Without one, a non-empty id that parses
     * as a UUID gives the unknown label with false. An id that does not parse is shown as itself
     * with true if the service lists it as unreachable, and as unknown with false otherwise. A
     * null collection with a null or empty id returns null.
     */
    public static GeoFencingModel toSceneEventItem(final LightCollection collection, final String uniqueId, final Resources resources) {
        GeoFencingModel retVal = null;
        if (collection != null) {
            retVal = new GeoFencingModel(collection.description);
        } else if (uniqueId != null && !uniqueId.isEmpty()) {
            try {
                final UUID uuid = UUID.fromString(uniqueId);
                retVal = new GeoFencingModel(resources.getString(R.string.TXT_Unknown), false);
            } catch (Exception ex) {
                if (HueServiceManager.getInstance().getUnreachableIds().contains(uniqueId)) {
                    retVal = new GeoFencingModel(uniqueId, true);
                } else {
                    retVal = new GeoFencingModel(resources.getString(R.string.TXT_Unknown), false);
                }
            }

        }

        return retVal;
    }

    /**
     * LightStateUpdater receives the new empty list, the collection's lights and the cached
     * lights, and whatever it puts into the first list is returned; run() is called directly, so
     * it finishes on the calling thread first.
     */
    public static List getSceneLights(LightCollection collection) {
        List lightsSrcs = collection.getAllLights();
        List lights = LightCacheManager.getInstance().getCachedLights();

        List sceneLights = new LinkedList();
        new LightStateUpdater(sceneLights, lightsSrcs, lights).run();
        return sceneLights;
    }

    public static boolean isSceneEmpty(LightCollection collection) {
        // Empty means that list, built from the collection and the cached lights, ended up with no
        // entries.
        List sceneLights = getSceneLights(collection);
        return sceneLights.isEmpty();
    }

}
