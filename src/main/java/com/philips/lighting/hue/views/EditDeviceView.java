/*
 * Builds a device editing panel from a layout: a power-on radio group, a brightness seek bar, an
 * on/off detail text and, when the layout has one, a vertical colour picker with a CT area.
 * Listener objects built with this view receive brightness, picker and size events. The view holds
 * the lights list given to setLights and a colour picker controller that is created on first
 * request. Callers provide the on/off click handling through setTurnOnOffOnClickListener.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.Listener;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemUpdater;
import com.philips.lighting.hue.customcontrols.picker.callbacks.UpdateRequest;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener;
import com.philips.lighting.hue.customcontrols.picker.grouping.ChangeListener;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.ColorPickerController;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.helpers.RadioGroupHelper;

import java.util.List;

public class EditDeviceView extends RelativeLayout  {

    /**
     * Stays null until setLights, which stores the given list reference as is.
     */
    List lights;
    private TextView turnOnOffText;
    BrightnessSeekBarView brightnessSeekBar;
    ColorPickerView colorPickerView;

    private ColorPickerController colorPickerController;

    ItemUpdater itemUpdater = new ItemUpdater();
    UpdateRequest updateRequest = new UpdateRequest();

    /**
     * Each listener object gets this view as the fields are initialised, before the constructor
     * body runs.
     */
    Transformer colorChangeListener = new DefaultBrightnessMapper(this);

    private final BrightnessChangedListener brightnessListener = new ColorPickerCallback(this);
    private final StateListener colorPickerListener = new LightPickerListener(this);
    
    private final Listener sizeChangedListener = new LightPickerDoneListener(this);
    
    final ChangeListener ctChangeListener = new LightsUpdateListener(this);

    public EditDeviceView(Context context) {
        this(context, null);
    }

    public EditDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDeviceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edit_device_layout, this);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.edit_scene_power_on_group);
        // The power-on group's check listener comes from RadioGroupHelper rather than from this
        // view.
        radioGroup.setOnCheckedChangeListener(RadioGroupHelper.createCheckListener());


        brightnessSeekBar = (BrightnessSeekBarView) findViewById(R.id.brightnessSeekbar);
        brightnessSeekBar.setOnBrightnessChangedListener(brightnessListener);


        this.turnOnOffText = (TextView) this.findViewById(R.id.turn_on_off);

        TypefaceHelper.applyBookFont(this);
        colorPickerView = ((ColorPickerView) findViewById(R.id.color_picker_view));
        // All picker setup is skipped when the layout has no picker view.
        if (colorPickerView != null)
        {
            colorPickerView.setLayoutOrientation(LinearLayout.VERTICAL);
            // The CT area uses the colorselector drawable with the options from getCtAreaOptions.
            colorPickerView.addDrawableArea(getResources().getDrawable(R.drawable.colorselector), AreaType.CT_AREA,
                    getCtAreaOptions());
            colorPickerView.enableLightTone();
            // Sync is turned off, and the picker's change and size events go to the two listener
            // objects built with this view.
            colorPickerView.setIsAlwaysFocused(true);
            colorPickerView.setIsSnapHolesEnabled(true);
            colorPickerView.setSyncEnabled(false);
            colorPickerView.setColorPickerListener(colorPickerListener);
            colorPickerView.setOnSizeChangedListener(sizeChangedListener);
        }

    }
    public void setLights(List model) {
        this.lights = model;
    } 
    
    public void setTurnOnOffOnClickListener(View.OnClickListener listener)
    {
        turnOnOffText.setOnClickListener(listener);
    }
    
    public final void setTurnOnOffDetail(boolean turnedOn)
    {
        // True selects the enabled wording and false the disabled wording.
        int resId = turnedOn ? R.string.TXT_Devices_ProgramLamps_On_MoreDetailEnabled
            : R.string.TXT_Devices_ProgramLamps_On_MoreDetailDisabled;
        String text = getResources().getString(resId);
        turnOnOffText.setText(text);
    }
    
    private ShapeProperties getCtAreaOptions()
    {
        // Each call makes a new options object with depth 100 and the alpha reset.
        ShapeProperties options = new ShapeProperties();
        options.setDepth(100);
        options.resetAlpha();
        return options;
    }
    
    final ColorPickerController getListPositionInColorPickerTask()
    {
        // Built on the first call and reused after that. Its positioning listener is a new
        // LightSelectionTracker bound to this view.
        if (colorPickerController == null)
        {
            colorPickerController = new ColorPickerController(colorPickerView,
                    true, false, false, true);
            colorPickerController.setListener(getItemsPositioningListener());
        }
        return colorPickerController;
    }
    private PickerListener getItemsPositioningListener()
    {
        return new LightSelectionTracker(this);
    }
}
