package com.philips.lighting.model;

/**
 * One error entry of a bridge response: its type code, description and the address it concerns.
 */
public class HueError implements com.philips.lighting.resource.BridgeError
{
    public int code;
    public String message;
    public String address;

    public HueError(int code, String message, String address)
    {
        this.code = code;
        this.message = message;
        this.address = address;
    }

    public int getCode()
    {
        return code;
    }
}
