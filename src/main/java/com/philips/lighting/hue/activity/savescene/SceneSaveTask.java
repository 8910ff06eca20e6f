/*
 * Saves the scene being edited once lamps are selected. run first asks for a name, through the
 * rename popup and SceneSaveCallback, when a new scene still has the default caption; otherwise it
 * flags the scene and calls saveScene directly. saveScene builds a thumbnail from the original
 * image or a default drawable, copies the editor's name and the model's top-level items into the
 * scene, and assigns ids and the bridge when a real, supported bridge is active. It then updates
 * or creates the scene through HueServiceManager, writes it to the database and launches the next
 * action. callbackHandled is shared with SceneSaveCallback so that only one name result leads to a
 * save.
 */
package com.philips.lighting.hue.activity.savescene;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.support.ImageCleaner;
import com.philips.lighting.hue.common.support.ThumbnailSaver;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.lightslist.SceneEditor;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.fragments.actions.launcher.ActionLauncher;
import com.philips.lighting.hue.imaging.BitmapLoader;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.navigation.PopupManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class SceneSaveTask implements Runnable
{
    private SlidingContentsModel sceneContents;
    /**
     * Image path when editing began. An empty string makes saveScene use a default bitmap, and the
     * value is compared with the scene's current URL and the new thumbnail path to detect a
     * changed image.
     */
    private String originalImage;
    final SceneEditor sceneEditor;
    /**
     * Package-visible so SceneSaveCallback can set it; it stays false until the first name
     * arrives.
     */
    boolean callbackHandled;
    
    public SceneSaveTask(final SlidingContentsModel sceneContents, final SceneEditor sceneEditor, final String originalImage) {
        super();
        this.callbackHandled = false;
        this.sceneContents = sceneContents;
        this.sceneEditor = sceneEditor;
        this.originalImage = originalImage;
    }
    
    /**
     * Writes the model's multiSourceGroups together with the scene to the database. saveScene
     * calls it after the service update or create, in both branches.
     */
    private void persistScene(final SceneImage item) {
        DatabaseManager.getInstance().addItems(sceneContents.multiSourceGroups.values(), item);
    }
    
    @Override
    public final void run() {
        boolean needsName = false;
        // Nothing happens while the activity is finishing, so no popup or save starts on a closing
        // screen.
        if (!HueContentActivity.getInstance().isFinishing()) {
            final SceneImage scene = sceneEditor.getScene();
            // With no selected keys, a no-lamps notification is shown and nothing is saved.
            if (sceneContents.selectedKeys.size() > 0) {
                // A new scene still carrying the default caption has to be named first
                if (scene.isNew() && HueContentActivity.getInstance().getResources().getString(R.string.TXT_Scenes_NewCaption).equals(sceneEditor.getName())) {
                    needsName = true;
                }
                if (needsName) {
                    PopupManager.getInstance().showRenameScene(sceneEditor.getScene().description, sceneEditor.getScene().isNew(), new SceneSaveCallback(this));
                }
                else {
                    // Only this direct path sets last-modified, imprint and the modified flag. The
                    // naming path reaches saveScene through SceneSaveCallback without them.
                    scene.setLastModified(-1);
                    scene.setImprint(true);
                    // The modified flag and the image timestamp change only when the current image
                    // URL differs from the one at start.
                    if (!scene.getImageUrl().equals(originalImage)) {
                        scene.setModified(true);
                        scene.setImageLastUpdated(new Date());
                    }
                    this.saveScene(scene);
                }
            }
            else {
                NotificationFacade.show(NotificationType.FB_NO_LAMPS);
            }
        }
    }
    
    /**
     * Package-visible entry point also used by SceneSaveCallback. isNewScene is captured at entry,
     * before ids are updated, and is passed to ActionLauncher at the end.
     */
    final void saveScene(final SceneImage sceneImage) {
        final boolean isNewScene = sceneImage.isNew();
        Bitmap bitmap;
        // An empty originalImage gives low-end devices a gradient drawable turned into a bitmap,
        // and other devices the colour bar loaded at the activity bitmap width.
        if (originalImage.equals("")) {
            if (!ColorUtils.isLowEndDevice()) {
                final HueContentActivity instance = HueContentActivity.getInstance();
                bitmap = BitmapLoader.loadResourceBitmap(instance, R.drawable.color_bar, BitmapLoader.getActivityBitmapSize(instance).x);
            }
            else {
                bitmap = BitmapUtils.drawableToBitmap(HueContentActivity.getInstance().getResources().getDrawable(R.drawable.lux_defaul_picture_gradient), 1);
            }
        }
        else {
            // Otherwise the original image is loaded, scaled to the activity bitmap size.
            final HueContentActivity instance2 = HueContentActivity.getInstance();
            final String originalImage = this.originalImage;
            final Point activityBitmapSize = BitmapLoader.getActivityBitmapSize(instance2);
            bitmap = BitmapLoader.loadScaledBitmap(instance2, originalImage, activityBitmapSize.x, activityBitmapSize.y, false);
        }
        final String saveThumbnail = new ThumbnailSaver(HueContentActivity.getInstance(), "").saveThumbnail(bitmap, false);
        // A null or blank thumbnail path leaves the scene's image URL as it was.
        if (saveThumbnail != null && !saveThumbnail.trim().equals("")) {
            if (!saveThumbnail.equals(originalImage)) {
                // Cleaning runs before setImageUrl, so removeStaleImages still sees the scene with
                // its previous image URL.
                new ImageCleaner(HueContentActivity.getInstance()).removeStaleImages(sceneImage);
            }
            sceneImage.setImageUrl(saveThumbnail);
        }
        sceneImage.description = sceneEditor.getName();
        // Each existing light is removed through its own remove() before the list is cleared; the
        // lights are then rebuilt from the model's top-level items.
        final Iterator<HueItem> iterator = sceneImage.getLights().iterator();
        while (iterator.hasNext()) {
            iterator.next().remove();
        }
        sceneImage.getLights().clear();
        for (final HueItem next : sceneContents.getTopLevelItems()) {
            if (next instanceof Light) {
                final Light light = (Light)next;
                // Each Light has its effect and alert indices set to -55 before it is added; items
                // that are not Light are added unchanged.
                light.getLightState().setEffectIndex(-55);
                light.getLightState().setAlertModeIndex(-55);
            }
            sceneImage.addItem(next);
        }
        final SceneImage sceneImage2;
        final Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
        // Ids and the bridge are set only on a real, supported bridge. Otherwise the scene is saved as
        // it stands.
        if (activeBridge.isNotPlaceholder() && activeBridge.isSupported()) {
            // From here on, the scene returned by updateIds is used in place of the one passed in.
            sceneImage2 = (SceneImage)SceneThumbnails.updateIds(sceneImage);
            // Like the scenes SceneLibrary makes, the scene belongs to the active bridge's row.
            sceneImage2.setBridgeId(DatabaseManager.getInstance().getBridgeId(activeBridge));
        }
        else {
            sceneImage2 = sceneImage;
        }
        // Existing scenes are updated, and each of their lights logs an edit event only for NORMAL
        // scenes. New scenes take lastPortalTime as their portal time before creation.
        if (!sceneImage2.isNew()) {
            HueServiceManager.getInstance().update(sceneImage2);
            this.persistScene(sceneImage2);
            // The type check sits inside the loop, so a non-NORMAL scene walks its lights without
            // logging, while Edit_Completed is logged either way.
            for (final Light light2 : (List<Light>)sceneImage2.getAllLights()) {
                if (sceneImage2.getType() == SceneType.NORMAL) {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Edit_SceneEditedUsingLamp", AppAnalytics.buildLightParams(light2, false, ""));
                }
            }
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Edit_Completed", "how", "save");
        }
        else {
            sceneImage2.setLastModified(ConnectionListeners.getInstance().lastPortalTime);
            // New scenes go through saveAll instead of update, and no analytics are logged for
            // them here.
            HueServiceManager.getInstance().saveAll(sceneImage2);
            this.persistScene(sceneImage2);
        }
        // Launches with the sequence number of the scene actually saved and the newness recorded
        // at entry.
        new ActionLauncher(HueContentActivity.getInstance()).launch(sceneImage2.getSequenceNumber(), isNewScene);
    }
}
