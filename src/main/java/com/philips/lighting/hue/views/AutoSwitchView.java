/*
 * Edits one recurring timer or alarm held in a SceneEditorState. setModel copies the model into
 * the inflated form: name, repeat days, random toggle, scene-or-lights choice and time.
 * refreshViews redraws the scene/lights row and the fade text from the model. User input comes
 * back through helper listener objects built with this view, and radio group changes go through
 * onSceneOrLightsChecked, which writes the model's active flag and redraws. Timers and alarms
 * differ in which parts are shown, in the wording of the scene-changed notice and in whether the
 * time picker is always 24-hour. refreshViews does nothing until setModel has stored a model.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.listeners.StateListener;
import com.philips.lighting.hue.prefs.UiDefaults;
import com.philips.lighting.hue.scenes.SceneEditorState;
import com.philips.lighting.hue.helpers.DayOfWeekList;
import com.philips.lighting.hue.helpers.RadioGroupHelper;
import com.philips.lighting.hue.helpers.SceneEventSpans;
import com.philips.lighting.hue.helpers.TextViewFilters;
import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;

public class AutoSwitchView extends RelativeLayout
{
    private final Context context;
    final InputMethodManager inputMethodManager;
    private EditText nameEditText;
    private RadioGroup sceneLightsRadioGroup;
    Button sceneOnButton;
    Button lightsOffButton;
    private TextView typeText;
    private TextView sceneNameText;
    private TextView fadeText;
    private TextView repeatText;
    private CompoundButton randomToggle;
    private ViewGroup alarmGroup;
    private TextView minText;

    private TextView sceneChangedText;
    private LinearLayout sceneNameLayout;
    private LinearLayout fadeLayout;
    private LinearLayout repeatLayout;
    private EventType eventType;
    
    TimePicker timePicker;
    /**
     * setAutoSwitchViewListener never stores null here, so it holds either this empty default or a
     * caller's listener.
     */
    StateListener autoSwitchListener = StateListener.EMPTY;

    SceneEditorState model;

    private String lightsLabel;
    private String captionLabel;

    /**
     * Each listener object gets this view as the fields are initialised, after the superclass
     * constructor but before the constructor body looks up the widgets.
     */
    private final RadioGroup.OnCheckedChangeListener radioCheckedListener = new AutoSwitchCheckedChangeListener(this);

    private CompoundButton.OnCheckedChangeListener lightsCheckedListener = new AutoSwitchToggleListener(this);
    private View.OnClickListener clickListener = new AutoSwitchClickListener(this);
    private final TextView.OnEditorActionListener editorActionListener = new AutoSwitchEditorActionListener(this);
    private final OnBackListener backPressListener = new AutoSwitchKeyboardListener(this);
    /**
     * This listener is attached to the time picker only at the end of setModel, after the model's
     * time has been loaded.
     */
    final TimePicker.OnTimeChangedListener timeChangedListener = new AutoSwitchTimeListener(this);

    // Updates the model for the checked scene/lights radio button and refreshes the views.
    static void onSceneOrLightsChecked(AutoSwitchView view, RadioButton button)
    {
        // With no model, the update is skipped but refreshViews is still called, and it then does
        // nothing. A button that is neither of the two leaves the active flag as it was.
        if (view.model != null)
        {
            if (view.sceneOnButton == button)
            {
                view.model.setActive(true);
            }
            else if (view.lightsOffButton == button)
            {
                view.model.setActive(false);
            }
        }
        view.refreshViews();
    }

    public AutoSwitchView(Context context)
    {
        this(context, null);
    }

    public AutoSwitchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public AutoSwitchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The layout is inflated into this view, so every findViewById below searches its
        // children.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recurring_schedules_layout, this);
        this.context = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        nameEditText = (EditText) findViewById(R.id.event_name);
        timePicker = (TimePicker) findViewById(R.id.alarm_timepicker);
        // On API 11 and later the picker is left out of its parent's state saving, and
        // setSaveEnabled keeps it able to save its own state.
        if (SdkVersion.isApiAtLeast11())
        {
            timePicker.setSaveFromParentEnabled(false); 
        }
        timePicker.setSaveEnabled(true);
        
        ViewUtils.setTimePickerTextBlack(timePicker);

        sceneLightsRadioGroup = (RadioGroup) findViewById(R.id.alarm_switch_scene_lights_radio_group);
        sceneOnButton = (Button) findViewById(R.id.alarm_scene_on_radio_Button);
        lightsOffButton = (Button) findViewById(R.id.alarm_lights_off_radio_Button);
        typeText = (TextView) findViewById(R.id.alarm_type);
        sceneNameText = (TextView) findViewById(R.id.alarm_scene_name);
        fadeText = (TextView) findViewById(R.id.alarm_fade);
        repeatText = (TextView) findViewById(R.id.alarm_repeat);
        randomToggle = (CompoundButton) findViewById(R.id.alarm_toggle_random);
        alarmGroup = (ViewGroup) findViewById(R.id.alarm_group);
        minText = (TextView) findViewById(R.id.min_text);
        sceneChangedText = (TextView) findViewById(R.id.scene_changed_notification);
        sceneNameLayout = (LinearLayout) findViewById(R.id.timers_and_alarms_scene_name);
        fadeLayout = (LinearLayout) findViewById(R.id.timers_and_alarm_fade);
        repeatLayout = (LinearLayout) findViewById(R.id.timers_and_alarm_repeat);
        
        lightsLabel = getResources().getString(R.string.TXT_SideBar_Lights);
        captionLabel = getResources().getString(R.string.TXT_SelectScene_Caption);

        // The name field accepts at most 32 characters.
        TextViewFilters.setMaxLength(nameEditText, 32);
        nameEditText.setOnEditorActionListener(editorActionListener);
        nameEditText.setOnBackListener(backPressListener);

        sceneLightsRadioGroup.setOnCheckedChangeListener(radioCheckedListener);
        sceneNameLayout.setOnClickListener(clickListener);
        fadeLayout.setOnClickListener(clickListener);
        repeatLayout.setOnClickListener(clickListener);
        
        randomToggle.setOnCheckedChangeListener(lightsCheckedListener);
        
        // The book font is applied to the whole tree first, and then the three value texts are
        // switched to the light font, so this order decides the font they end up with.
        TypefaceHelper.applyBookFontToTree(this);
        TypefaceHelper.applyLightFont(sceneNameText);
        TypefaceHelper.applyLightFont(fadeText);
        TypefaceHelper.applyLightFont(repeatText);
    }

    public String getCurrentAutoswitchName()
    {
        // Typed text wins. A blank field falls back to the model's name, which needs setModel to
        // have run.
        String name = nameEditText.getText().toString();
        return ViewUtils.isNotBlank(name) ? name : model.name;
    }
    

    /**
     * In the active case the row shows the scene from getSceneTitle with the asterisk span. A
     * scene-changed notice appears only when that scene reports isActive, and otherwise the notice
     * is hidden. This method reads eventType, which only setModel assigns.
     */
    final void refreshViews()
    {
        if (model != null) {
        int sceneChangedVisibility = View.GONE;
        
        if (model.active)
        {
            typeText.setText(captionLabel);
            GeoFencingModel sceneTitle = getSceneTitle();
            Spannable spannable = SceneEventSpans.buildNameWithAsterisk(sceneTitle, getResources());
            sceneNameText.setText(spannable);

            if (sceneTitle.isActive())
            {
                String message;
                // Any event type other than a timer gets the alarm wording.
                if (eventType.equals(EventType.TIMER_EVENT)) {
                    message = getResources().getString(R.string.TXT_AlarmsTimers_Alarm_SceneEditedTimer);
                } else {
                    message = getResources().getString(R.string.TXT_AlarmsTimers_Alarm_SceneEditedAlarm);
                }
                // The message is a format string, and the scene's label is filled into it.
                sceneChangedText.setText(String.format(message, sceneTitle.getLabel()));
                sceneChangedVisibility = View.VISIBLE;
            }
        }
        else
        {
            typeText.setText(lightsLabel);
            // In the lights case the row describes the model's lights instead of a scene.
            sceneNameText.setText(SceneThumbnails.describeLights(model.getLights(), context));
        }
        
        sceneChangedText.setVisibility(sceneChangedVisibility);

        // Zero or a negative value reads as None. A positive value such as 5 becomes "5 " followed
        // by the minutes string.
        int fadeMinutes = model.getEffectiveValue();
        fadeText.setText(fadeMinutes <= 0
                ? context.getResources().getString(R.string.TXT_None)
                : fadeMinutes + " " + context.getResources().getString(R.string.TXT_AlarmsTimers_SelectFade_min));
        // The fade text is dimmed to a quarter opacity unless the model is overriding.
        if(model.isOverriding()){
            ViewUtils.setViewAlpha(fadeText, UiDefaults.maxChannelValue);
        }else{
            ViewUtils.setViewAlpha(fadeText, 0.25f);
        }
        }
    }
    
    public void setAutoSwitchViewListener(StateListener listener)
    {
        // A null listener is ignored and the previous one is kept.
        if (listener != null)
            autoSwitchListener = listener;
    }
    
    @SuppressWarnings("deprecation")
    public void setModel (final SceneEditorState schedule)
    {
        // A null schedule leaves the view and its stored model unchanged.
        if (schedule != null)
        {
        this.model = schedule;
        
        // The repeat text is built from the schedule's lightIds field.
        String days = DayOfWeekList.describeRepeat(getContext().getResources(), schedule.lightIds);
        repeatText.setText(days);

        nameEditText.setText(schedule.name);
        
        // The event type comes from the schedule's stateListener field. It is set before the radio
        // group is checked and before refreshViews, because refreshViews reads it.
        eventType = schedule.stateListener;
        randomToggle.setChecked(schedule.enabled);
        
        // Timers hide the alarm group and alarms hide the minutes label. The other part is made
        // visible, so reusing the view for the other type brings the hidden part back.
        if (eventType.equals(EventType.TIMER_EVENT)) {
            alarmGroup.setVisibility(GONE);
            minText.setVisibility(VISIBLE);
        } else {
            alarmGroup.setVisibility(VISIBLE);
            minText.setVisibility(GONE);
        }

        // The scene button is checked when the model is active, and the lights button otherwise.
        if (model != null)
            RadioGroupHelper.checkAndStyle(sceneLightsRadioGroup, model.active ? sceneOnButton.getId() : lightsOffButton.getId());
        
        refreshViews();
        
        if (timePicker != null)
        {
            
            // Timers always use a 24-hour picker, and alarms follow the device's 24-hour setting.
            timePicker.setIs24HourView(eventType.equals(EventType.TIMER_EVENT) 
                    || DateFormat.is24HourFormat(context));
            
            // A separate listener is attached while the model's time is loaded, so these
            // programmatic changes never reach timeChangedListener, which is attached last. The
            // picker is set to 0:00 before the model's minutes and hours are applied.
            timePicker.setOnTimeChangedListener(new AutoSwitchTimeChangedListener(this));
            timePicker.setCurrentMinute(0);
            timePicker.setCurrentHour(0);
            timePicker.setCurrentMinute(model.minutes);
            timePicker.setCurrentHour(model.hours);
            timePicker.setOnTimeChangedListener(timeChangedListener);
        }
        
        } 
    }

    public SceneEditorState getModel()
    {
        return model;
    }    
    
    /**
     * Returns the model's scene when a model exists and its scene is not GeoFencingModel.EMPTY.
     * Otherwise it returns a new placeholder built from the None string.
     */
    private GeoFencingModel getSceneTitle()
    {
        String noneString = context.getResources().getString(R.string.TXT_None);
        GeoFencingModel modelResult = new GeoFencingModel(noneString);
        return model != null && !model.eventType.equals(GeoFencingModel.EMPTY) ? model.eventType : modelResult;
    }
    
    public final void hideKeyboard()
    {
        // Focus moves to this layout first, away from the name field, and then the soft keyboard
        // is hidden using this view's window token.
        requestFocus();
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
