/*
 * Draws a switch as a base image with one stacked image per button and highlights at most one
 * button at a time. loadSensors rebuilds the images from a SectionIndex, resolving each drawable
 * by a name derived from its label or value. showSensor and touch handling both hide every button
 * image before showing one. When the view is touchable, a press is hit-tested against each
 * button's frame, and the first button hit is reported to the selection listener.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SensorView extends RelativeLayout
{
    /**
     * Maps each ButtonConfig to its ImageView in insertion order; the touch hit-test relies on
     * that order to check the topmost image first.
     */
    private final LinkedHashMap sensorViews = new LinkedHashMap();
    /**
     * False by default, so touches are consumed but ignored until setTouchable(true).
     */
    private boolean touchable;
    /**
     * Starts as NONE so onTouchEvent can call it without a null check.
     */
    private ItemSelectionListener sensorButtonListener = ItemSelectionListener.NONE;

    public SensorView(Context context)
    {
        this(context, null);
    }

    public SensorView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SensorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sensor_view_layout, this);
    }

    public final void loadSensors(SectionIndex sensor)
    {
        // Removes every child, including the views inflated by the constructor, so repeated calls
        // do not stack images.
        removeAllViews();
        sensorViews.clear();
        // Resources.getIdentifier returns 0 when no drawable has the derived name.
        int identifier = getDrawableId(toDrawableName(sensor.getLabel()));
        ImageView image = new ImageView(getContext());
        image.setImageResource(identifier);
        addView(image);
        Iterator i = sensor.getItems().iterator();
        do
        {
            if (!i.hasNext())
            {
                return;
            }
            
            ButtonConfig nextSensor = (ButtonConfig) i.next();
            int id = getDrawableId(toDrawableName(nextSensor.getValue()));
            ImageView sensorImage = new ImageView(getContext());
            sensorImage.setImageResource(id);
            // Button images start hidden; showSensor or a touch reveals one.
            sensorImage.setVisibility(View.INVISIBLE);
            addView(sensorImage);
            sensorViews.put(nextSensor, sensorImage);
        } while (true);
    }

    public final void showSensor(ButtonConfig sensor)
    {
        // A ButtonConfig that was not loaded maps to null, and the call then just hides every
        // button.
        ImageView image = (ImageView) sensorViews.get(sensor);
        hideAllSensors();
        if (image != null)
        {
            image.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllSensors()
    {
        Iterator iterator = sensorViews.values().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                return;
            }
            ((ImageView) iterator.next()).setVisibility(View.INVISIBLE);
        } while (true);
    }

    private static String toDrawableName(String s)
    {
        // Turns a label into a resource name, for example "Tap-Switch" becomes "tap_switch";
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        return s.toLowerCase(Locale.ROOT).replace('-', '_');
    }

    private int getDrawableId(String s)
    {
        Context context = getContext();
        assert context != null;
        return context.getResources().getIdentifier(s, "drawable", context.getPackageName());
    }

    public void setTouchable(boolean flag)
    {
        touchable = flag;
    }

    public void setSensorButtonSelectedListener(ItemSelectionListener sensorbuttonselectedlistener)
    {
        sensorButtonListener = sensorbuttonselectedlistener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (touchable)
        {
            // Action 0 is MotionEvent.ACTION_DOWN, so only the initial press selects a button.
            final int action = motionevent.getAction();
            final float x = motionevent.getX();
            final float y = motionevent.getY();
            if (action == 0)
            {
                final ArrayList entries = new ArrayList(sensorViews.entrySet());
                // Hit-test from the last added (topmost) button down
                for (int j = -1 + entries.size(); j >= 0; j--)
                {
                    Map.Entry entry = (Map.Entry) entries.get(j);
                    ButtonConfig sensor = (ButtonConfig) entry.getKey();
                    com.philips.lighting.hue.sdk.util.geometry.Rectangle frame = sensor.getState();
                    // Frames are converted with ViewUtils.dipToPxFloat so they can be compared
                    // with the touch coordinates.
                    double left = ViewUtils.dipToPxFloat(getContext(), (float) frame.origin.x);
                    double top = ViewUtils.dipToPxFloat(getContext(), (float) frame.origin.y);
                    double width = ViewUtils.dipToPxFloat(getContext(), (float) frame.size.x);
                    double height = ViewUtils.dipToPxFloat(getContext(), (float) frame.size.y);
                    // Edges are excluded; with left 20 and width 80, a touch at x 20 or x 100
                    // misses, while x 21 hits.
                    if (!(x > left) || !(y > top) || !(x < (left + width)) || !(y < (top + height)))
                    {
                        continue;
                    }
                    hideAllSensors();
                    ((ImageView) entry.getValue()).setVisibility(View.VISIBLE);
                    // Only the first hit is reported, and the break stops the loop there.
                    sensorButtonListener.onTargetChanged(sensor);
                    break;
                }
            }
        }
        // Returns true even when not touchable, so this view consumes every touch event.
        return true;
    }
}
