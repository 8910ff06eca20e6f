package com.philips.lighting.hue.scene.settings;

import android.text.InputType;

import com.philips.lighting.hue.R;

/**
 * The types of network settings.
 */
public enum NetworkField {
    /**
     * The IP address.
     */
    IP_ADDRESS(15, "1234567890.", R.string.TXT_Settings_MyBridge_Network_IpAddress),
    /**
     * The network mask.
     */
    NETWORK_MASK(15, "1234567890.", R.string.TXT_Settings_MyBridge_Network_Netmask),
    /**
     * The gateway.
     */
    GATEWAY(15, "1234567890.", R.string.TXT_Settings_MyBridge_Network_Gateway),
    /**
     * The proxy.
     */
    PROXY,
    /**
     * The port.
     */
    PORT(20, "1234567890", R.string.TXT_Settings_MyBridge_Network_Port);

    /**
     * Defaults kept by the no-argument constructor, which only PROXY uses: free text up to 40
     * characters, a null allowed-character set and the server label.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int maxLength = 40;
    private String allowedChars;
    private int labelResId = R.string.TXT_Settings_MyBridge_Network_Server;

    private NetworkField() {}

    /**
     * Fields built here switch to the phone input type. allowedChars then lists the characters the
     * field accepts, digits and dots for addresses.
     */
    private NetworkField(int maxLength, String allowedChars, int labelResId) {
        this.maxLength = maxLength;
        this.allowedChars = allowedChars;
        this.labelResId = labelResId;
        this.inputType = InputType.TYPE_CLASS_PHONE;
    }

    /**
     * Gets the maximum number of characters allowed for this field type.
     * @return The maximum length.
     */
    public final int getMaxLength() {
        return maxLength;
    }

    /**
     * Gets the characters allowed for this field type.
     * @return The allowed chars.
     */
    public final String getAllowedChars() {
        // Returns null for PROXY.
        return allowedChars;
    }

    /**
     * Gets the identifier of the resource associated with the localized label of this field type.
     * @return The resource identifier.
     */
    public final int getLabelResId() {
        return labelResId;
    }

    /**
     * Gets the android:inputType associated with this kind of field.
     * @return The input type.
     */
    public final int getInputType() {
        return inputType;
    }
}
