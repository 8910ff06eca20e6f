/*
 * Deletes the given lights from the local light table, expanding each multi-light into its sources
 * and deleting each source separately. deleteLight first fills in a missing group id from the
 * light's bridge, then looks the row up by attributes and deletes it by id. When at least one row
 * was removed and the LightDeletionCheck callback returns false, the device list is cleared, then
 * the service manager and the bridge event cache are refreshed, in that order.
 */
package com.philips.lighting.hue.actions;

import java.util.List;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.database.dao.BridgeTable;
import com.philips.lighting.hue.common.database.dao.LightDao;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;

public class DeletedLightsHandler {

  private static final String TAG = DeletedLightsHandler.class.getSimpleName();

  /**
   * Raw list: every element must be a Light, and MULTI_LIGHT elements must also be MultiLight
   * instances, or the casts throw.
   */
  private final List lights;
  private final LightDeletionCheck callback;

  public DeletedLightsHandler(List lights, LightDeletionCheck callback) {
    this.lights = lights;
    this.callback = callback;
  }

  public final void deleteLights() {
    boolean deleted = false;

    if (this.lights != null && !this.lights.isEmpty()) {
      for (Object obj : this.lights) {
        boolean sourceDeleted = false;

        // Lights of any other kind are skipped and count as not deleted.
        if (((Light) obj).getLightKind() == LightKind.NORMAL_LIGHT || ((Light) obj).getLightKind() == LightKind.MULTI_LIGHT_SOURCE) {
          sourceDeleted = deleteLight((Light) obj);
        } else if (((Light) obj).getLightKind() == LightKind.MULTI_LIGHT) {
          MultiLight multiLight = ((MultiLight) obj);
          if (multiLight != null) {
            for (MultiLightSource lightSource : (List<MultiLightSource>) multiLight.getLightSources()) {
              boolean lightSourceDeleted = deleteLight(lightSource);
              // Stays true once any source was deleted, yet deleteLight still runs for every
              // source; for example, results false, true, false leave sourceDeleted true.
              sourceDeleted = sourceDeleted ? sourceDeleted : lightSourceDeleted;
              String message = "Light source: " + lightSource.getUniqueId() + " has been deleted.";
              ViewUtils.noOpD();
            }
          } else {
            ViewUtils.noOpD();
          }
        }
        deleted = deleted ? deleted : sourceDeleted;
      }
    } else {
      ViewUtils.noOpD();
    }

    if (deleted) {
      ViewUtils.noOpD();
      if (!this.callback.isDeletionConfirmed()) {
        DeviceManager.getInstance().clearDevices();

        HueServiceManager.getInstance().refresh();

        BridgeEventCache.getInstance().refresh();
      } else {
        ViewUtils.noOpD();
      }
    }
  }

  private static boolean deleteLight(Light light) {
    LightDao dao = DatabaseManager.getInstance().getLightDao();
    BridgeTable bridgeDao = DatabaseManager.getInstance().getBridgeDao();

    // An unassigned light (group id null or -1) that has a bridge gets that bridge's database id
    // as its group id before the lookup.
    if (isNotAssigned(light) && light.getBridge() != null) {
      Long bridgeId = bridgeDao.findIdByBridgeId(light.getBridge());
      light.setGroupId(Long.valueOf(bridgeId.longValue()));
    } else if (isNotAssigned(light)) {
      ViewUtils.noOpC();
    }

    long idToDelete = dao.findIdByAttributes(light);
    // A result of -1 from findIdByAttributes means no row matched, and the light is reported as
    // not deleted.
    if (idToDelete != -1) {
      dao.deleteById(idToDelete);
      String message = "Light deleted: " + light.getUniqueId();
      ViewUtils.noOpD();
      return true;
    } else {
      String message = "Couldn't find lights in db. " + light.getUniqueId();
      ViewUtils.noOpD();
      return false;
    }
  }

  private static boolean isNotAssigned(Light light) {
    return light.getGroupId() == null || light.getGroupId().equals(-1L);
  }
}
