/*
 * Chooses the drawable that represents a light item, both through the Transformer method and
 * through getIcon for direct calls. The choice goes first by item type, then by the model parsed
 * from the model id, then by the useWhiteIcon flag set at construction. That flag picks a white
 * variant over a grey or plain one. For MultiLightSource items, the enabled state also picks
 * between an up or top icon and a down or bottom one. Any other item type gets the tap icon.
 */
package com.philips.lighting.hue.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.wrappers.sdk.LightModel;

public final class LightIconProvider
  implements Transformer
{
  private Context context;
  /**
   * Fixed at construction; the one-argument constructor sets it to false.
   */
  private boolean useWhiteIcon;
  
  @Override
  public final Object transform(Object o)
  {
    // Callers must pass a LightItem; any other non-null object makes the cast throw
    // ClassCastException.
    return getIcon((LightItem)o);
  }
  
  public LightIconProvider(Context paramContext)
  {
    this(paramContext, false);
  }
  
  public LightIconProvider(Context paramContext, boolean whiteIcon)
  {
    context = paramContext;
    useWhiteIcon = whiteIcon;
  }
  
  public final Drawable getIcon(LightItem light)
  {
    // Starting value only; each branch below overwrites it.
    int drawableRes = R.drawable.a19_icon;
    
    // For a MultiLightSource, the model comes from the model id of the scene found by its unique
    // id, or from "" when none is found. enabled picks the up or top icon over the down or bottom
    // one.
    if ((light instanceof MultiLightSource)) {
      MultiLightSource lightSource = (MultiLightSource)light;
      boolean enabled = lightSource.isEnabled();
      MultiLight scene = BridgeDataRepository.getInstance().findScene(lightSource.getUniqueId());
      LightModel lightModel = LightModel.parseModelNumber(scene != null ? scene.getModelId() : "");
      // Unlisted models fall to the default case, which uses the same up and down icons as the HBL
      // models.
      switch (lightModel)
      {
      case HBL001: 
      case HBL002: 
      case HBL003: 
        drawableRes = enabled ? 
          useWhiteIcon ? 
          R.drawable.beyond_icon_up : R.drawable.beyond_icon_up_grey : 
          useWhiteIcon ? 
          R.drawable.beyond_icon_down : R.drawable.beyond_icon_down_grey;
        break;
      case HEL001: 
      case HEL002: 
        drawableRes = enabled ? 
          useWhiteIcon ? 
          R.drawable.entity_icon_white_top : R.drawable.entity_icon_top_grey : 
          useWhiteIcon ? 
          R.drawable.entity_icon_white_bottom : R.drawable.entity_icon_bottom_grey;
        break;
      case HIL001: 
      case HIL002: 
        drawableRes = enabled ? 
          useWhiteIcon ? 
          R.drawable.impulse_icon_white_top : R.drawable.impulse_icon_top_grey : 
          useWhiteIcon ? 
          R.drawable.impulse_icon_white_bottom : R.drawable.impulse_icon_bottom_grey;
        break;
      // HML001 and HML007 ignore enabled and take one icon each, varied only by the white flag.
      case HML001: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_down_white : R.drawable.phoenix_icon_down_grey;
        break;
      case HML002: 
      case HML003: 
        drawableRes = enabled ? 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_top_white : R.drawable.phoenix_icon_top_grey : 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_down_white : R.drawable.phoenix_icon_down_grey;
        break;
      case HML007: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_dl_white : R.drawable.phoenix_icon_dl_grey;
        break;
      default: 
        drawableRes = enabled ? 
          useWhiteIcon ? 
          R.drawable.beyond_icon_up : R.drawable.beyond_icon_up_grey : 
          useWhiteIcon ? 
          R.drawable.beyond_icon_down : R.drawable.beyond_icon_down_grey;
      }
      
    } else if ((light instanceof Light)) {
      LightModel lightModel = LightModel.parseModelNumber(((Light)light).getModelId());
      // An unparsed model id is treated as UNKNOWN, so the switch never sees null and falls to the
      // default bulb icon.
      if (lightModel == null) {
        lightModel = LightModel.UNKNOWN;
      }
      
      switch (lightModel)
      {
      // These models share the standard bulb icon, the same one the default case gives.
      case LCT001: 
      case LWB002: 
      case LLM001: 
      case LTW001: 
      case LWB003: 
      case LWB004: 
      case LCT004: 
      case LCT007: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.a19_white_icon : R.drawable.a19_icon;
        break;
      case LST001: 
      case LST002: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.lightstrip_white_icon : R.drawable.lightstrip_icon;
        break;
      case LCT002: 
      case LTW002: 
      case LWB005: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.br30_white_icon : R.drawable.br30_icon;
        break;
      case LCT003: 
      case LTW003: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.gu10_white_icon : R.drawable.gu10_icon;
        break;
      case LLC011: 
      case LLC012: 
      case LLC005: 
      case LLC007: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.bloom_white_icon : R.drawable.bloom_icon;
        break;
      case LLC001: 
      case LLC010: 
      case LLC006: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.iris_white_icon : R.drawable.iris_icon;
        break;
      case LLC014: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.aura_white_icon : R.drawable.aura_icon;
        break;
      case LLC013: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.storylight_white_icon : R.drawable.storylight_icon;
        break;
      case LLC020: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.huego_icon_white : R.drawable.huego_icon;
        break;
      // For plain Light items the HML models get fixed icons with no enabled check, unlike the
      // MultiLightSource branch.
      case HML004: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_wall_white : R.drawable.phoenix_icon_wall_grey;
        break;
      case HML005: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_top_white : R.drawable.phoenix_icon_top_grey;
        break;
      case HML006: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.phoenix_icon_dl_white : R.drawable.phoenix_icon_dl_grey;
        break;
      
      default: 
        drawableRes = 
          useWhiteIcon ? 
          R.drawable.a19_white_icon : R.drawable.a19_icon;
      }
    } else {
      // Reached when neither type matches, including a null item; the tap icon has no white
      // variant here.
      drawableRes = R.drawable.huetap_icon;
    }
    // Resolved through the constructor's context on each call.
    return context.getResources().getDrawable(drawableRes);
  }
}
