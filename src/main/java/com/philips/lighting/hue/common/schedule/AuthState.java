/*
 * Authentication and token states: failed, missing, authenticated, revoked, logged out, not found.
 */
package com.philips.lighting.hue.common.schedule;

public enum AuthState
{
	AUTHENTICATION_FAILED,
    TOKEN_MISSING,
    AUTHENTICATED,
    TOKEN_REVOKED,
    LOGGED_OUT,    
    TOKEN_NOT_FOUND
}
