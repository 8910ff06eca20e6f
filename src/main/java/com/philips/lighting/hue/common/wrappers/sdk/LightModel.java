/*
 * Maps a model number string onto a fixed set of light model constants, with UNKNOWN as the
 * fallback that LightFamily also receives for unrecognised models.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public enum LightModel
{
  LCT001,  LCT004,  LCT007,  LWB001,  LWB002,  LWB003,  LWB004,  LWB006,  LLM001,  LTW001,  LST001,  LST002,  LCT002,  LTW002,  LWB005,  LCT003,  LTW003,  LLC005,  LLC007,  LLC011,  LLC012,  LLC001,  LLC006,  LLC010,  LLC014,  LLC013,  LWL001,  LLS001,  LLM010,  LLM011,  LLM012,  HBL001,  HBL002,  HBL003,  HEL001,  HEL002,  HIL001,  HIL002,  HML001,  HML002,  HML003,  HML004,  HML005,  HML006,  HML007,  LCT005,  LCT006,  LWR001,  LLC020,  UNKNOWN;
  
  // Unrecognised model numbers map to UNKNOWN
  public static LightModel parseModelNumber(String paramString)
  {
    try
    {
      // valueOf needs an exact, case-sensitive match of the constant name, so "lct001" fails; a
      // null string throws NullPointerException, which this catch does not handle.
      LightModel localLightModel = valueOf(paramString);
      return localLightModel;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      LightFamily.class.getSimpleName();
      new StringBuilder("Unknown model number was faced: ").append(paramString).toString();
      ViewUtils.logDebug();
    }
    return UNKNOWN;
  }
}
