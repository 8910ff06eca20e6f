package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PortalSDKTokenDecoder implements com.philips.lighting.hue.portal.login.TokenDecoder
{
    static
    {
        try
        {
            System.loadLibrary( "gettoken" );
        }
        catch ( UnsatisfiedLinkError e )
        {
            // Falls back to loading the library from the app's data directory. This needs
            // HueContentActivity.getInstance() at class-load time.
            String appPath = HueContentActivity.getInstance().getApplicationInfo().dataDir;
            System.load( appPath + "/lib/libgettoken.so" );
        }
    }

    private Context context;

    public PortalSDKTokenDecoder( Context context )
    {
        this.context = context;
    }

    /**
     * Returns the IV bytes (16 bytes), taken from the last 16 UTF-8 bytes of the passed string.
     * 
     * @param iv
     *            the passed string
     * @return IV bytes
     */
    private static byte[] toIvBytes( String iv )
    {
        byte[] ivByte = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        try
        {
            byte tmp[] = iv.getBytes( "UTF-8" );
            // Take the last 16 bytes.
            int j = 0;
            // Needs at least 16 bytes. Shorter input makes the first index negative, the exception
            // is caught, and the untouched array is returned.
            for ( int i = tmp.length - 16; i < tmp.length; i++ )
            {
                ivByte[j] = tmp[i];
                j++;
            }
        }
        catch ( Exception ex )
        {
            if ( com.philips.lighting.hue.sdk.util.log.Logger.isEnabled() )
            {
                ex.printStackTrace();
            }
        }
        return ivByte;
    }

    /**
     * Reads two hex digits per byte, high digit first: "1f" gives (1 << 4) + 15 = 31. The input
     * length must be even.
     */
    private static byte[] hexToBytes( String hex )
    {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for ( int i = 0; i < len; i += 2 )
        {
            data[i / 2] = (byte) ( ( Character.digit( hex.charAt( i ), 16 ) << 4 ) + Character
                    .digit( hex.charAt( i + 1 ), 16 ) );
        }
        return data;
    }

    /**
     * Decrypts the hex encoded data with AES/CBC and returns the trimmed result, or null on failure.
     * 
     * @param iv
     *            The string the IV is taken from.
     * @param data
     *            The hex encoded encrypted data.
     * @return The decoded String.
     */
    @Override
    public final String decode( String iv, String data )
    {
        String result = null;
        // Null inputs or an empty IV skip decryption and return null.
        if ( iv != null && data != null && !iv.isEmpty() )
        {
            try
            {
                // AES needs 16, 24 or 32 key bytes. Any other length makes init throw, and null is
                // returned.
                byte[] rawKey = getSecretKey( context ).getBytes();
                byte[] ivData = toIvBytes( iv );
                IvParameterSpec ivSpec = new IvParameterSpec( ivData );
                SecretKeySpec secretKey = new SecretKeySpec( rawKey, "AES" );
                // With NoPadding the decoded data must be a multiple of 16 bytes. trim() then
                // strips trailing fill such as spaces or NULs.
                Cipher cipher = Cipher.getInstance( "AES/CBC/NoPadding" );
                cipher.init( Cipher.DECRYPT_MODE, secretKey, ivSpec );
                byte[] decoded = cipher.doFinal( hexToBytes( data ) );
                // Decodes with the platform default charset.
                String rt = new String( decoded );
                result = rt.trim();
            }
            catch ( Exception e )
            {
                if ( com.philips.lighting.hue.sdk.util.log.Logger.isEnabled() )
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // Method to retreive secret key from native code part
    private static native String getSecretKey( Context context );
}
