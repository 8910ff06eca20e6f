/*
 * Creates area selections around either a bitmap or a drawable, through one lazily created shared
 * instance holding the context. Both public methods wrap their source in a PickerView and pass it
 * to createPicker, which builds a HighlightGroup around the view, hands the caller's
 * ShapeProperties and the group's dimensions to ShapeProperties.copyProperties, and pairs the
 * group with the requested AreaType.
 */
package com.philips.lighting.hue.customcontrols.picker.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.highlights.HighlightGroup;

public final class PickerFactory {
    private static PickerFactory instance;
    private Context context;

    static {
        instance = null;
    }

    /**
     * Only the first call's context is used; unlike the factory-package PickerBuilder, a null
     * context is accepted here.
     */
    public static PickerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new PickerFactory(context);
        }
        return instance;
    }

    /**
     * A non-null context is replaced by its application context; null is stored as it is and
     * passed on to every view built later.
     */
    private PickerFactory(Context context) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    public final AreaSelection createBitmapPicker(Bitmap bitmap, AreaType areaType, ShapeProperties properties) {
        return createPicker(new BitmapPickerView(this.context, bitmap), areaType, properties);
    }

    public final AreaSelection createDrawablePicker(Drawable drawable, AreaType areaType, ShapeProperties properties) {
        return createPicker(new DrawableView(this.context, drawable), areaType, properties);
    }

    private AreaSelection createPicker(PickerView view, AreaType areaType, ShapeProperties properties) {
        HighlightGroup highlightGroup = new HighlightGroup(this.context, view);
        // Runs before AreaSelection is built, so the selection receives the group after this call.
        ShapeProperties.copyProperties(properties, highlightGroup.getDimensions());
        return new AreaSelection(highlightGroup, areaType);
    }
}
