package com.philips.lighting.hue.common.solar.calc;

import com.philips.lighting.hue.common.geo.Coordinate;
import com.philips.lighting.hue.common.solar.ZenithAngle;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Computes sunrise and sunset at a location with the almanac approximation (about a minute
 * accurate).
 */
public final class SunEventCalculator {
    private final double latitude;
    private final double longitude;
    private final TimeZone timeZone;

    public SunEventCalculator(Coordinate location, TimeZone timeZone) {
        this.latitude = location.latitude.doubleValue();
        this.longitude = location.longitude.doubleValue();
        this.timeZone = timeZone;
    }

    /**
     * @param zenith the sun's zenith angle at the event
     * @param date a moment of the day, taken in this calculator's time zone
     * @param sunrise true for sunrise, false for sunset
     * @return the moment of the event in milliseconds since the epoch, or null when the sun does
     *         not reach the angle on that day
     */
    public Long computeEvent(ZenithAngle zenith, Calendar date, boolean sunrise) {
        Calendar day = Calendar.getInstance(timeZone);
        day.setTimeInMillis(date.getTimeInMillis());
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);

        double lngHour = longitude / 15.0;
        double t = dayOfYear + (((sunrise ? 6.0 : 18.0) - lngHour) / 24.0);

        double meanAnomaly = (0.9856 * t) - 3.289;
        double trueLongitude = normalize(meanAnomaly + (1.916 * sin(meanAnomaly)) + (0.020 * sin(2 * meanAnomaly)) + 282.634, 360.0);

        double rightAscension = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(trueLongitude)))), 360.0);
        rightAscension += (Math.floor(trueLongitude / 90.0) * 90.0) - (Math.floor(rightAscension / 90.0) * 90.0);
        rightAscension /= 15.0;

        double sinDeclination = 0.39782 * sin(trueLongitude);
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double cosLocalHour = (Math.cos(Math.toRadians(zenith.degrees)) - (sinDeclination * sin(latitude)))
                / (cosDeclination * Math.cos(Math.toRadians(latitude)));
        if (cosLocalHour > 1.0 || cosLocalHour < -1.0) {
            return null;
        }

        double localHour = Math.toDegrees(Math.acos(cosLocalHour));
        if (sunrise) {
            localHour = 360.0 - localHour;
        }
        localHour /= 15.0;

        // Local mean time at the location, then universal time of that same solar day.
        double localMeanTime = normalize(localHour + rightAscension - (0.06571 * t) - 6.622, 24.0);
        double utcHours = localMeanTime - lngHour;

        Calendar event = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        event.clear();
        event.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        event.add(Calendar.MILLISECOND, (int) Math.round(utcHours * 3600000.0));
        return event.getTimeInMillis();
    }

    /**
     * @return a calendar like date, set to the moment of the event, or null for no event
     */
    public static Calendar toCalendar(Long event, Calendar date) {
        if (event == null) {
            return null;
        }
        Calendar result = (Calendar) date.clone();
        result.setTimeInMillis(event);
        return result;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double normalize(double value, double range) {
        double result = value % range;
        return result < 0 ? result + range : result;
    }
}
