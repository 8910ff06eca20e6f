package com.philips.lighting.hue.common.support;

import android.location.Location;
import android.location.LocationManager;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.solar.ZenithAngle;
import com.philips.lighting.hue.common.solar.calc.SunEventCalculator;
import com.philips.lighting.hue.common.geo.Coordinate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Transformer implementation that checks whether the given date corresponds to daytime or
 * nighttime, assuming we're at the location of the user's phone.
 */
public final class DaylightChecker implements Transformer {

    private final LocationManager locationManager;

    /**
     * Creates a daylightchecker that requires a location manager to determine where we are.
     * @param locationManager
     */
    public DaylightChecker(LocationManager locationManager) {
        this.locationManager = locationManager;
    }
    
    /**
     * Using a location manager, retrieves the last known location of the user to check whether
     * the given date lies between sunrise and sunset.
     * @param date The date to check.
     * @return Whether it is daytime. Returns false if no location was available.
     */
    public Boolean isDaytime(Date date) {

        // Get current geolocation.
        List<String> providers = locationManager.getProviders(true);
        // Provider order: the first enabled provider, else the first of all providers, else
        // "passive".
        String provider;
        if (providers != null && !providers.isEmpty()) {
            provider = providers.get(0);
        } else {
            providers = locationManager.getProviders(false);
            provider = (providers == null || providers.isEmpty()) ? "passive" : providers.get(0);
        }
        // Only the last known fix is used; no new location is requested, so it may be null.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            // The sunrise and sunset calendars are computed in UTC.
            String timeZoneId = "UTC";

            // Create UTC calendar for moment time.
            final Calendar now = Calendar.getInstance();
            // Sunrise and sunset are computed for the day of the given date.
            now.setTime(date);

            // Update calculator from UTC calendar.
            SunEventCalculator calculator = new SunEventCalculator(new Coordinate(location.getLatitude(),
                    location.getLongitude()), TimeZone.getTimeZone(timeZoneId));

            // Calendar(UTC) sunrise and sunset.
            Calendar calculatedSunrise = SunEventCalculator.toCalendar(calculator
                    .computeEvent(new ZenithAngle(90 + (35.0 / 60.0)), now, true), now);

            // Sunset uses the same zenith, 90 + 35/60 = 90.583 degrees, with a separate calculator
            // instance.
            calculator = new SunEventCalculator(new Coordinate(location.getLatitude(),
                    location.getLongitude()), TimeZone.getTimeZone(timeZoneId));
            Calendar calculatedSunset = SunEventCalculator.toCalendar(calculator
                    .computeEvent(new ZenithAngle(90 + (35.0 / 60.0)), now, false), now);
            
            // If either event or its time is missing, the date counts as night.
            if (calculatedSunrise != null && calculatedSunrise.getTime() != null
                    && calculatedSunset != null && calculatedSunset.getTime() != null) {
                // Both bounds are exclusive, so a date exactly at sunrise or sunset is night.
                return date.after(calculatedSunrise.getTime())
                        && date.before(calculatedSunset.getTime());
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public Object transform(Object input) {
        // The input must be a Date; a null date only fails once a location is found.
        return isDaytime((Date)input);
    }
}
