package com.philips.lighting.model;

import a.a.a.c;

/**
 * A response entry kept while a request is pending: its code, message, status text and the JSON
 * object it came from.
 */
public class HandledLight
{
    public int code;
    public String message;
    public String status;
    public c json;

    public HandledLight(int code, String message, String status, c json)
    {
        this.code = code;
        this.message = message;
        this.status = status;
        this.json = json;
    }
}
