/*
 * Holds a latitude and longitude pair, converting each double into a BigDecimal that carries the
 * double's exact binary value.
 */
package com.philips.lighting.hue.common.geo;

import java.math.BigDecimal;

public final class Coordinate {

	public Coordinate(double latitude, double longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    public BigDecimal latitude;
    public BigDecimal longitude;
}
