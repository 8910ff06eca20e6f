/*
 * Pairs each bridge error constant with a fixed integer code, read through getCode; the codes run
 * from 1 to 10, then INTERNAL_ERROR is 901.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum BridgeErrorCode
{
  UNAUTHORIZED_USER(1),  INVALID_JSON(2),  RESOURCE_NOT_AVAILABLE(3),  METHOD_NOT_AVAILABLE(4),  MISSING_PARAMETERS(5),  PARAMETER_NOT_AVAILABLE(6),  INVALID_VALUE(7),  PARAMETER_NOT_MODIFIABLE(8),  BRIDGE_BUSY_CHANGING_CHANNEL(9),  BRIDGE_BUSY_REMOTE_RESETING(10),  INTERNAL_ERROR(901);
  
  private int code = -1;
  
  private BridgeErrorCode(int paramInt)
  {
    code = paramInt;
  }
  
  public final int getCode()
  {
    return code;
  }
}
