/*
 * Writes nullable boxed values, colours, points and enums into a Parcel and reads them back,
 * storing null as a marker value. The marker is the type's MIN_VALUE, a colour with three
 * Integer.MIN_VALUE channels, or a point with two Float.MIN_VALUE coordinates. A Parcel is read in
 * sequence, so each read must come in the same order as the matching write.
 */
package com.philips.lighting.hue.common.utilities;

import android.graphics.PointF;
import android.os.Parcel;

import com.philips.lighting.hue.common.pojos.Color;

public class ParcelableUtils
{
    @SuppressWarnings("unused")
    private static final String TAG = ParcelableUtils.class.getSimpleName();

    private static final Color NULL_COLOR = new Color(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    private static final ParcelableUtils$PointF NULL_POINT_F = new ParcelableUtils$PointF(Float.MIN_VALUE, Float.MIN_VALUE);

    public static void writeInteger(final Parcel parcel, final Integer integer)
    {
        parcel.writeInt(integer == null ? Integer.MIN_VALUE : integer);
    }

    public static void writeFloat(final Parcel parcel, final Float aFloat)
    {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so a real
        // value of 1.4e-45 reads back as null.
        parcel.writeFloat(aFloat == null ? Float.MIN_VALUE : aFloat);
    }

    public static void writeBoolean(final Parcel parcel, final Boolean bool)
    {
        // True is stored as 1 and false as 0; readBoolean treats every other non-marker value as
        // false.
        parcel.writeInt(bool == null ? Integer.MIN_VALUE : (bool ? 1 : 0));
    }

    public static void writeLong(final Parcel parcel, final Long aLong)
    {
        parcel.writeLong(aLong == null ? Long.MIN_VALUE : aLong);
    }

    public static void writeColor(final Parcel parcel, Color color, final int flags)
    {
        // Null is written as NULL_COLOR, which readColor turns back into null by comparing with
        // Color.equals.
        color = color == null ? NULL_COLOR : color;
        parcel.writeParcelable(color, flags);
    }

    public static void writePointF(final Parcel parcel, final PointF point, final int flags)
    {
        final ParcelableUtils$PointF parcelablePoint = point == null ? NULL_POINT_F : new ParcelableUtils$PointF(point.x, point.y);
        parcel.writeParcelable(parcelablePoint, flags);
    }

    public static void writeEnum(final Parcel parcel, final Enum anEnum)
    {
        // An enum is stored as its ordinal, so readEnum must be given the same enum's values() in
        // the same order.
        writeInteger(parcel, anEnum != null ? anEnum.ordinal() : null);
    }

    public static Integer readInteger(final Parcel parcel)
    {
        final int x = parcel.readInt();

        // A real value equal to the marker reads back as null: writeInteger(Integer.MIN_VALUE) and
        // writeInteger(null) both give null here.
        return x == Integer.MIN_VALUE ? null : x;
    }

    public static Long readLong(final Parcel parcel)
    {
        final long x = parcel.readLong();

        return x == Long.MIN_VALUE ? null : x;
    }

    public static Float readFloat(final Parcel parcel)
    {
        final float x = parcel.readFloat();

        return x == Float.MIN_VALUE ? null : x;
    }

    public static Boolean readBoolean(final Parcel parcel)
    {
        final int b = parcel.readInt();

        return b == Integer.MIN_VALUE ? null : b == 1;
    }

    public static Color readColor(final Parcel parcel)
    {
        final Color color = parcel.readParcelable(Color.class.getClassLoader());

        return NULL_COLOR.equals(color) ? null : color;
    }

    public static PointF readPointF(final Parcel parcel)
    {
        final ParcelableUtils$PointF point = parcel.readParcelable(ParcelableUtils$PointF.class.getClassLoader());

        // The null marker is read back as a new instance, so compare its values
        return NULL_POINT_F.x == point.x && NULL_POINT_F.y == point.y ? null : new PointF(point.x, point.y);
    }

    public static Enum readEnum(final Parcel parcel, final Enum[] enums)
    {
        final Integer ordinal = readInteger(parcel);
        // An ordinal outside the array throws ArrayIndexOutOfBoundsException.
        return ordinal == null ? null : enums[ordinal];
    }
}
