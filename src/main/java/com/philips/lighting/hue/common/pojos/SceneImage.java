package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.services.HueServiceManager;

public class SceneImage extends LightCollection {

   private String       imageUrl      = null;
   private long timeout;

   /**
    * New images are NORMAL scenes.
    */
   public SceneImage() {
      type = SceneType.NORMAL;
   }

   public final String getImageUrl() {
      return imageUrl;
   }

   public final void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   /**
    * Returns the thumbnail URL of this image
    * 
    * @return The thumbnail URL of this image, or null if the image URL itself is null
    */
   public final String getThumbnailUrl() {
      // Appends ".thumb" to the full URL. For example, "a/b.png" gives "a/b.png.thumb".
      return imageUrl != null ? imageUrl + ".thumb" : null;
   }

   public final long getTimeout() {
      return timeout;
   }

   public final void setTimeout(long timeout) {
      this.timeout = timeout;
   }

   public final String getFileName() {
      return getImageUrl();
   }

   public final String getThumbnailName() {
      return getThumbnailUrl();
   }

   /**
    * Whether another loaded scene shows the same image file.
    */
   public final boolean isReferenced() {
      for (Object item : HueServiceManager.getInstance().getItems()) {
         if (item != this && item instanceof SceneImage && imageUrl != null
               && imageUrl.equals(((SceneImage) item).imageUrl)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Reloads the scene's lights and their states from the database.
    */
   public final void reloadLights() {
      LightCollection stored = DatabaseManager.getInstance().loadSceneWithLights(getSequenceNumber());
      if (stored != null) {
         setLights(stored.getLights());
      }
   }

   @Override
   public final LightCollection copyCollection() {
      SceneImage si = new SceneImage();
      si.copyFrom(this);
      si.imageUrl = imageUrl;
      si.timeout = timeout;
      return si;
   }

}
