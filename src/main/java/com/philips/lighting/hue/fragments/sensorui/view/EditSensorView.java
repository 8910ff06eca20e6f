/*
 * Editing screen for one switch sensor: a name field, a lights/scene mode radio group, mode detail
 * texts, notices and a container for a sensor picture. setSensorView must come before
 * setSensorModel, because binding a model at once pushes device, selection and state into the
 * sensor picture. Once bound, the view listens to the DeviceGroup and its selected DeviceSummary
 * and refreshes texts and radio buttons on each change. Its helper listeners write user edits to
 * the name, the mode and the tapped button back into that same model.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.helpers.TextViewFilters;
import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceGroupListener;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.hue.views.devices.ItemSelectionListener;
import com.philips.lighting.hue.views.devices.SummaryListener;

public class EditSensorView extends RelativeLayout
        implements SummaryListener, DeviceGroupListener
{

    /**
     * Shared with the name-field listeners, which use it to hide the keyboard.
     */
    final InputMethodManager inputMethodManager;

    private EditText sensorNameField;

    private RadioGroup modeGroup;

    private final RadioGroup.OnCheckedChangeListener modeChangeListener = new ModeCheckedListener(this);

    private final TextView.OnEditorActionListener editorActionListener = new SensorNameEditorListener(this);

    private TextView modeNameView;

    private TextView modeDetailsView;
    private TextView brokenRulesView;
    private TextView sceneChangedView;
    private View ruleControlView;
    private final OnBackListener backListener = new SensorBackListener(this);


    /**
     * Package-visible so the helper listeners can read and update it; it is null until
     * setSensorModel runs.
     */
    DeviceGroup sensorModel;
    private SensorView sensorView;
    private final ItemSelectionListener sensorButtonListener = new SensorStateListener(this);
    private View.OnClickListener modeDetailsClickListener;

    public EditSensorView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.edit_sensor_layout, this);
        sensorNameField = (EditText)findViewById(R.id.sensor_name);
        sensorNameField.setOnBackListener(backListener);
        sensorNameField.setOnEditorActionListener(editorActionListener);
        // Limits sensor names to 32 characters.
        TextViewFilters.setMaxLength(sensorNameField, 32);
        modeGroup = (RadioGroup)findViewById(R.id.alarm_switch_scene_lights_radio_group);
        modeGroup.setOnCheckedChangeListener(modeChangeListener);
        modeNameView = (TextView)findViewById(R.id.mode_name);
        modeDetailsView = (TextView)findViewById(R.id.mode_details);
        brokenRulesView = (TextView)findViewById(R.id.broken_rules_notification);
        sceneChangedView = (TextView)findViewById(R.id.scene_changed_notification);
        ruleControlView = findViewById(R.id.rule_control);
        // Runs after all children exist, so the book font reaches every view in the tree.
        TypefaceHelper.applyBookFontToTree(this);
    }

    public EditSensorView(Context context)
    {
        this(context, null);
    }

    public EditSensorView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public void setSensorView(SensorView view)
    {
        ViewGroup viewgroup = (ViewGroup)findViewById(R.id.sensor_view_container);
        // Replaces any earlier picture; the new one is made touchable and reports button taps to
        // SensorStateListener.
        viewgroup.removeAllViews();
        viewgroup.addView(view.getView());
        sensorView = view;
        sensorView.setTouchable(true);
        sensorView.setSensorButtonSelectedListener(sensorButtonListener);
    }

    public void setModeDetailsClickListener(View.OnClickListener onclicklistener)
    {
        modeDetailsClickListener = onclicklistener;
        ruleControlView.setOnClickListener(modeDetailsClickListener);
    }

    private Boolean getReachable()
    {
        // Tap switches always count as reachable; other sensors use the group's expanded flag.
        return Boolean.valueOf(SensorType.fromModelId(sensorModel.device.getLabel()) == SensorType.Tap || sensorModel.isExpanded());
    }

    public void setSensorModel(DeviceGroup deviceGroup)
    {
        // Binding the same group again does nothing; a new group first detaches this view from the
        // old group and its selected entry, so they stop calling back here.
        if (sensorModel != deviceGroup)
        {
            if (sensorModel != null)
            {
                sensorModel.listener = DeviceGroupListener.NONE;
                if (sensorModel.selected != null)
                {
                    sensorModel.selected.setListener(SummaryListener.NONE);
                }
            }
            sensorModel = deviceGroup;
            DeviceGroup model = sensorModel;
            if (this != model.listener)
            {
                if (this != null)
                {
                    model.listener = this;
                } else
                {
                    model.listener = DeviceGroupListener.NONE;
                }
            }
            // Replays each listener callback once, so the screen matches the new model without
            // waiting for a change.
            onNameChanged(sensorModel.key);
            onDeviceChanged(sensorModel.device);
            onSelectionChanged(null, sensorModel.selected);
            onSortOrderChanged();
            onExpandedChanged();
            updateSceneLabel();
            RadioButton radiobutton = (RadioButton)findViewById(R.id.lights_mode_btn);
            // For dimmers the lights button gets the sidebar lights text; for other types it keeps
            // the layout's text.
            if (SensorType.fromModelId(deviceGroup.getDeviceId()) == SensorType.Dimmer)
            {
                radiobutton.setText(R.string.TXT_SideBar_Lights);
            }
        }
    }

    private void updateSceneLabel()
    {
        // Needs a selected entry; it refreshes the radio check, rule control, mode texts and
        // broken-rules notice, then labels the scene button by sensor type.
        DeviceSummary devicesummary = sensorModel.selected;
        onTypeChanged(devicesummary.type);
        onEnabledChanged(devicesummary.enabled);
        int i = SensorType.fromModelId(sensorModel.getDeviceId()) == SensorType.Dimmer ? R.string.TXT_SelectScene_Caption : R.string.TXT_Segmented_SceneOn;
        ((TextView)findViewById(R.id.scene_mode_btn)).setText(i);
    }

    private void updateSceneChanged(Spannable spannable)
    {
        boolean flag;
        DeviceSummary devicesummary;
        int i;
        devicesummary = sensorModel.selected;
        // The scene-changed notice appears only for type 2 entries with scene info; otherwise it
        // is set to 8, View.GONE.
        if (devicesummary.hasSceneInfo && devicesummary.type == 2)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if (flag)
        {
            i = 0;
        } else
        {
            i = 8;
        }
        if (flag)
        {
            // Drops the subtitle's last character before inserting it into the notice; a
            // six-character subtitle gives its first five.
            String s = spannable.toString().substring(0, -1 + spannable.length());
            sceneChangedView.setText(String.format(getResources().getString(R.string.TXT_Settings_MyDevices_ProgramTap_SceneEditedTap), new Object[] {s}));
        }
        sceneChangedView.setVisibility(i);
    }

    public View getView()
    {
        return this;
    }

    /**
     * Returns the field's current text, which can differ from the model key until the user
     * confirms it with the done action.
     */
    public String getSensorName()
    {
        Editable editable = sensorNameField.getText();
        if (editable != null)
        {
            return editable.toString();
        } else
        {
            return "";
        }
    }

    @Override
    public final void onTypeChanged(int i)
    {
        // Type 0 clears the radio group and hides the rule control (8 is View.GONE); type 1 checks
        // lights and type 2 checks scene; any other value keeps the current check but shows the
        // control.
        switch (i)
        {
        case 0:
            modeGroup.clearCheck();
            break;

        case 1:
            modeGroup.check(R.id.lights_mode_btn);
            break;

        case 2:
            modeGroup.check(R.id.scene_mode_btn);
            break;

        default:
            break;
        }
        ruleControlView.setVisibility(i == 0 ? 8 : 0);
        TextView textview = modeNameView;
        DeviceSummary devicesummary = sensorModel.selected;
        String s;
        // The caption uses the selected entry's stored type, not the argument.
        switch (devicesummary.type)
        {
        case 1:
            s = devicesummary.resources.getString(R.string.TXT_SideBar_Lights);
            break;

        case 2:
            s = devicesummary.resources.getString(R.string.TXT_SelectScene_Caption);
            break;

        default:
            s = "";
            break;
        }
        textview.setText(s);
        Spannable spannable = sensorModel.selected.getSubtitle();
        modeDetailsView.setText(spannable);
        updateSceneChanged(spannable);
    }

    @Override
    public final void onIdChanged()
    {
        // Clears defaultTap, then rebuilds the subtitle and the scene-changed notice from the new
        // id.
        sensorModel.selected.defaultTap = false;
        Spannable spannable = sensorModel.selected.getSubtitle();
        modeDetailsView.setText(spannable);
        updateSceneChanged(spannable);
    }

    @Override
    public final void onItemsChanged()
    {
        modeDetailsView.setText(sensorModel.selected.getSubtitle());
    }

    @Override
    public final void onEnabledChanged(boolean flag)
    {
        // A disabled entry shows the broken-rules notice; INVISIBLE keeps its space in the layout
        // when hidden.
        if (flag)
        {
            brokenRulesView.setVisibility(View.INVISIBLE);
            return;
        } else
        {
            brokenRulesView.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public final void onNameChanged(String s)
    {
        sensorNameField.setText(s);
    }

    @Override
    public final void onDeviceChanged(SectionIndex sectionIndex)
    {
        // Needs sensorView to be set; the device is passed to it as its config.
        sensorView.setSensorConfig(sectionIndex);
    }

    @Override
    public final void onSelectionChanged(DeviceSummary devicesummary, DeviceSummary devicesummary1)
    {
        // Moves the summary listener from the old selection to the new one, so only the current
        // entry reports changes; a null new selection leaves the sensor state and labels as they
        // were.
        if (devicesummary != null)
        {
            devicesummary.setListener(SummaryListener.NONE);
        }
        if (devicesummary1 != null)
        {
            devicesummary1.setListener(this);
            sensorView.setSensorState(devicesummary1.target);
            updateSceneLabel();
        }
    }

    @Override
    public final void onExpandedChanged()
    {
        // Lets the sensor picture redraw from the model, then keeps both mode texts at full
        // opacity.
        sensorView.setSensorDeviceView(sensorModel);
        TextView textview = modeNameView;
        getReachable().booleanValue();
        ViewUtils.setViewAlpha(textview, 1.0F);
        TextView textview1 = modeDetailsView;
        getReachable().booleanValue();
        ViewUtils.setViewAlpha(textview1, 1.0F);
    }

    @Override
    public final void onSortOrderChanged()
    {
        sensorView.setSensorDeviceView(sensorModel);
    }

    public void setChoiceModeVisible(boolean flag)
    {
        // 0 shows the mode radio row, and 8 (View.GONE) removes it from the layout.
        View view = findViewById(R.id.mode_choice);
        int i;
        if (flag)
        {
            i = 0;
        } else
        {
            i = 8;
        }
        view.setVisibility(i);
    }
}
