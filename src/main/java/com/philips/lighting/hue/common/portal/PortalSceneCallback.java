/*
 * Handles one scene downloaded from the portal. onJsonReceived picks an image or light-recipe
 * scene object from the JSON and takes over the known local scene's data if there is one. It
 * downloads and stores a new background image when the image timestamp changed, then saves the
 * scene and its per-light properties. A scene with no local counterpart gets a new home-screen
 * slot, while a known one is announced at its existing slot; both send SCENE_CHANGES_BROADCAST and
 * log an analytics event. A pause stops all work, and a lost local connection pauses sharing and
 * reports false.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.database.dao.LightDao;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.support.SlotAllocator;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class PortalSceneCallback implements SceneSyncCallback {

    /**
     * Supplies the context, the portal source, the result callback and persistScene.
     */
    final SceneSyncManager manager;

    /**
     * Local scene this portal scene updates, or null when the portal scene is new locally; it
     * decides between the insert and the update broadcast.
     */
    final LightCollection  scene;

    final String           sceneKey;

    PortalSceneCallback(SceneSyncManager manager, LightCollection scene, String sceneKey) {
        this.manager = manager;
        this.scene = scene;
        this.sceneKey = sceneKey;
    }

    @Override
    public final void onTimestampChanged(long portalId, Date time) {}

    @Override
    public final void onSceneUpdated(PortalStatus portalStatus) {
        // A retired scene API version restarts the sharing controller; other statuses are ignored
        // here.
        if (PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED.equals(portalStatus)) {
            SceneSharingController.getInstance(manager.context).start();
        }
    }
    
    /**
     * Replaces the image files of sceneImageSet. The old image and thumbnail files are deleted
     * first. The bitmap is then saved under a random UUID name ending in .jpg, and a thumbnail at
     * the configured dp size under that name plus .thumb. Only the image name is written back to
     * the scene.
     */
    private LightCollection applyImage(final SceneImage sceneImageSet, final Bitmap imageBitmap){
        final String oldImageName = sceneImageSet.getImageUrl();
        final String oldThumbName = sceneImageSet.getThumbnailUrl();
        
        if (oldThumbName != null) {
            File victim = new File(oldThumbName);
            victim.delete();
        }
        
        if (oldImageName != null) {
            File victim = new File(oldImageName);
            victim.delete();
        }
        
        final String newImageName = UUID.randomUUID().toString().concat(".jpg");
        BitmapHelper.saveBitmapToPng(manager.context, imageBitmap, newImageName);
        
        final String newThumbName = newImageName.concat(".thumb");
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(imageBitmap,
                ViewUtils.dipToPx(manager.context, AppSettingsProvider.getThumbnailWidth()),
                ViewUtils.dipToPx(manager.context, AppSettingsProvider.getThumbnailHeight()));
        BitmapHelper.saveBitmapToPng(manager.context, thumbnail, newThumbName);
        
        sceneImageSet.setImageUrl(newImageName);
        
        // The thumbnail is only needed for saving, so its pixel memory is released at once; the
        // full bitmap belongs to the caller and is not recycled here.
        thumbnail.recycle();
        thumbnail = null;
        
        return sceneImageSet;
    }
    
    private void broadcastSceneLocation(final LightCollection savedScene) {
        final DatabaseCache cache = DatabaseCache.getInstance(manager.context.getApplicationContext());
        // allocate(0) yields the slot pair: index 0 is sent as the page number and index 1 as the
        // position.
        final int[] indices = new SlotAllocator(cache).allocate(0);
        
        cache.saveWithIndices(savedScene, indices);
        
        Intent intent = new Intent("SCENE_CHANGES_BROADCAST");
        intent.putExtra("SCENE_PAGE_NUMBER", indices[0]);
        intent.putExtra("SCENE_POSITION", indices[1]);
        intent.putExtra("SCENE_DELETED", false);
        manager.context.sendBroadcast(intent);
    }
    
    /**
     * Maps the JSON onto sceneToInsert, persists the scene, then stores properties for each light
     * id in the JSON. Returns false only when the mapper returns null; lights that cannot be
     * resolved do not change the result.
     */
    private boolean saveSceneAndLights(final JSONObject json,
                                       final LightCollection sceneToInsert) {
    	
        boolean result = false;
        ViewUtils.noOpD();

        SceneWithProperties sceneWithProperties = SceneJsonMapper.sceneFromJson(json, sceneToInsert, manager.context);
        if (sceneWithProperties != null) {
        	sceneWithProperties.scene.setLocal(true);
        	final LightCollection sceneFromJson = sceneWithProperties.scene;
        	
            manager.persistScene(sceneFromJson);
            
            result = true;

            final Map<String, MultiLightProperties> lightProperties = sceneWithProperties.lightProperties;
            final DatabaseManager databaseManager = DatabaseManager.getInstance();

            final LightDao lightDao = databaseManager.getLightDao();
            final Long sceneId = sceneFromJson.getSequenceNumber();

            for (final String lightId : lightProperties.keySet()) {
                // The light id is first looked up for this scene's bridge in the light table,
                // where -1 means it is not stored.
                Long deviceId = lightDao.getLightIdByHueLightAndBridge(lightId, sceneFromJson.getBridgeIdValue());
                boolean apply = deviceId != -1;

                // An unknown light is searched in the bridge data. If found, it is saved to this
                // scene and its sequence number is used. Example: a light in the table gets its
                // properties saved directly; one found only on the bridge is linked, then saved;
                // one found nowhere is skipped.
                if (deviceId == -1) {
                    BridgeDataRepository bridgeDataRepository = BridgeDataRepository.getInstance();
                    MultiLight multiLight = bridgeDataRepository.findScene(lightId);
                    if (multiLight != null) {
                        databaseManager.saveLightToScene(multiLight, sceneId);
                        apply = true;
                        deviceId = multiLight.getSequenceNumber();
                    } else {
                        apply = false;
                        ViewUtils.noOpD();
                    }
                }

                if (deviceId != -1 && apply) {
                    databaseManager.saveMultiLightProperties(sceneId, deviceId, lightProperties.get(lightId));
                }
            }
        }else{
        
        	ViewUtils.noOpD();
        }
        
        return result;
    }
    
    @Override
    public final void onJsonReceived(JSONObject json) {
    	
    	boolean result = false;
    	 
        // While paused the callback does nothing, not even report a result.
        if (!SceneSharingController.getInstance(manager.context).isPaused()) {

            if (!LightCacheManager.getInstance().isLocalConnected()) {
                ViewUtils.noOpD();
                SceneSharingController.getInstance(manager.context).setPaused(true);
                manager.callback.onResult(false);
                return;
            }
            ViewUtils.noOpD();
            JSONObject sceneInfo = json.optJSONObject("sceneinfo");
            LightCollection sceneObject = null;
            final String sceneImageName = json.optString("sceneimage", null);
            // The JSON must contain a sceneinfo object, since it is read here without a check.
            String lightrecipe = sceneInfo.optString("lightrecipe", null);
            // An image name takes precedence over a light recipe. A recipe matching no RecipeMood
            // throws IllegalArgumentException, which sets sceneObject to null so nothing is saved.
            // Two spellings are matched explicitly before the upper-cased valueOf lookup.
            if (sceneImageName != null) {
                sceneObject = new SceneImage();
            } else if (lightrecipe != null && !lightrecipe.isEmpty()) {
                sceneObject = new LightRecipe();
                try {
                	if((lightrecipe.equals("READİNG"))){
    					((LightRecipe) sceneObject).setMood(RecipeMood.READING);
    			    }
                	else if((lightrecipe.equals("ENERGİZE"))){
    					((LightRecipe) sceneObject).setMood(RecipeMood.ENERGIZE);
    			    }
    			    else{
    					((LightRecipe) sceneObject).setMood(RecipeMood.valueOf(lightrecipe.toUpperCase(Locale.ROOT)));
    			    }
                } catch (IllegalArgumentException e) {
                    sceneObject = null;
                }
            }
            // For a known local scene the new object takes its data through copyFrom. An image
            // scene also keeps the stored image path, which applyImage uses to find the files to
            // delete.
            if(scene != null && sceneObject != null){
            	sceneObject.copyFrom(scene);
            	if( sceneObject instanceof SceneImage && scene instanceof SceneImage){
            		((SceneImage)sceneObject).setImageUrl(((SceneImage)scene).getImageUrl());
            	}
            }
            if(sceneObject != null){
        		
        		// Only a pure image scene can download an image. JSON carrying both an image and a
        		// recipe yields a SceneImage that is saved without touching its image.
        		if (sceneImageName != null && lightrecipe == null) {
        			
                    String timeStamp = sceneInfo.optString("imageTimestamp");
                    boolean result2 = false;
                    
                    // The image is downloaded when the timestamp is missing, maps to no date, or
                    // differs from the scene's imageLastUpdated. Example: a timestamp whose date
                    // equals the stored imageLastUpdated skips the download, and only the scene
                    // data is saved.
                    if ((timeStamp == null) || (timeStamp.length() <= 0)) {
                        result2 = true;
                    } else {
                        Date date = SceneJsonMapper.toDate(Long.parseLong(timeStamp), 
                                                     manager.context);
                        
                        if (date == null) {
                            result2 = true;
                        } else {
                            result2 = sceneObject.getImageLastUpdated() == null ||
                                     (!date.equals(sceneObject.getImageLastUpdated()));
                        }
                    }
                    
                    if (result2) {
                        ScenePortal sceneSource = manager.sceneSource;
                        
                        final Bitmap imageBitmap = sceneSource.getImage(sceneImageName);
                        // A failed download ends the callback without saving the scene or
                        // reporting a result.
                        if (imageBitmap == null) {
                            return;
                        }
                        SceneImage sceneImageSet = (SceneImage)sceneObject;
                        
                        sceneObject = sceneImageSet;
                        applyImage(sceneImageSet, imageBitmap);
                        
                        // result is still false here, so saveSceneAndLights always runs, and its
                        // return value alone decides whether the broadcast and analytics follow.
                        result = result || saveSceneAndLights(json, sceneObject);
                    } else {
                        result = result || saveSceneAndLights(json, sceneObject);
                    }
                } else{
    				result = result || saveSceneAndLights(json, sceneObject);
    			}

                if (result) {
                    if (scene == null) {

                        // A scene not known locally is new: broadcast where it was inserted.
                        broadcastSceneLocation(sceneObject);
                        
                        sceneObject.setLastModified(ConnectionListeners.getInstance().lastPortalTime);
                    } else {
                        // An existing scene reports its current page and index from its schedule
                        // pair, with -1 for any absent part; SCENE_UPDATED marks the change as an
                        // edit.
                        final int[] indices = new int[2];
                        if (scene.getSchedulePair() != null && scene.getSchedulePair().state != null) {
                            EventKey page = scene.getSchedulePair().state;
                            SchedulePair placement = scene.getSchedulePair();
                            indices[0] = page.pageNumber != null ? page.pageNumber.intValue() : -1;
                            indices[1] = placement.index != null ? placement.index.intValue() : -1;
                        } else {
                            indices[0] = -1;
                            indices[1] = -1;
                        }
                        Intent intent = new Intent("SCENE_CHANGES_BROADCAST");
                        intent.putExtra("SCENE_PAGE_NUMBER", indices[0]);
                        intent.putExtra("SCENE_POSITION", indices[1]);
                        intent.putExtra("SCENE_UPDATED", true);
                        manager.context.sendBroadcast(intent);
                    }
                    // Logged once for each saved incoming scene, new or updated.
                    AppAnalytics.getInstance()
                                .logEvent("App_SharedSceneReceived", null);
                }
            }else{
            	ViewUtils.noOpD();
            }
        }
    }
 
}
