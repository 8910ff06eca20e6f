/*
 * Popup for editing a sensor: it inflates its layout, wires the name field, radio group and sensor
 * image to handler objects, and reflects a SensorModel's state. setSensorModel installs the mode
 * listener on the model and replays the model's sensor, mode and selected entry to it, then
 * refreshes the rule notices through updateRuleViews. The handlers receive this view, so their
 * callbacks can read and update its package-visible fields. removeSensor and
 * updateSceneChangedNotification both read sensorModel.selectedEntry, so a model with a selected
 * entry must be set before either is used.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.data.sensors.definitions.SensorButton;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.ViewHelper;
import com.philips.lighting.hue.text.EditTextLimiter;
import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.EditTextBackListener;

import java.util.Iterator;

public class EditSensorPopupView extends RelativeLayout
{
    SensorModel sensorModel;
    EditText sensorNameEditText;
    RadioGroup sceneLightsRadioGroup;
    SensorView sensorView;

    TextView modeNameView;
    TextView modeDetailsView;
    TextView brokenRulesView;
    TextView sceneChangedView;
    View modeDetailsContainer;
    
    private final InputMethodManager inputMethodManager;
    /**
     * Returned by getLastManualButtonPressTime; package-private, so code in the same package can
     * set it, and it stays 0 until then.
     */
    long lastManualButtonPressTime;

    /**
     * Each handler is built with this view so its callbacks can reach the popup's fields;
     * ruleStatusListener is package-visible because updateRuleViews calls it directly.
     */
    private final TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);
    private final EditTextBackListener backListener = new BackHandler(this);
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = new CheckedChangeHandler(this);
    private final SensorSelectListener sensorButtonListener = new SensorButtonHandler(this);
    private final ModeSelectListener modeListener = new ModeHandler(this);
    final RuleStatusListener ruleStatusListener = new RuleStatusHandler(this);

    public EditSensorPopupView(Context context)
    {
        this(context, null);
    }

    public EditSensorPopupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EditSensorPopupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Cached once here and used by hideKeyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The views looked up below exist only after this inflate, so it has to come first.
        inflater.inflate(R.layout.edit_sensor_popup_layout, this);

        sensorNameEditText = (EditText) findViewById(R.id.sensor_name);
        sensorNameEditText.setOnBackListener(backListener);
        sensorNameEditText.setOnEditorActionListener(editorActionListener);
        EditTextLimiter.setMaxLength(sensorNameEditText, 32);

        sceneLightsRadioGroup = (RadioGroup) findViewById(R.id.alarm_switch_scene_lights_radio_group);
        sceneLightsRadioGroup.setOnCheckedChangeListener(checkedChangeListener);

        modeNameView = (TextView) findViewById(R.id.mode_name);
        modeDetailsView = (TextView) findViewById(R.id.mode_details);

        sensorView = ((SensorView) findViewById(R.id.sensor_view));
        sensorView.setTouchable(true);
        sensorView.setSensorButtonSelectedListener(sensorButtonListener);

        brokenRulesView = (TextView) findViewById(R.id.broken_rules_notification);
        sceneChangedView = (TextView) findViewById(R.id.scene_changed_notification);
        modeDetailsContainer = findViewById(R.id.rule_control);

        ViewHelper.setupPopupView(this);
    }

    public final void hideKeyboard()
    {
        // Uses this view's window token, so it only hides the keyboard while the popup is attached
        // to a window.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setSensorModel(SensorModel sensorModel)
    {
        // Setting the same model again does nothing, so listeners are not replayed twice.
        if (this.sensorModel != sensorModel)
        {
            this.sensorModel = sensorModel;
            SensorModel model = this.sensorModel;
            ModeSelectListener listener = this.modeListener;
            // Attaches modeListener to the model unless it is already attached; a null listener
            // would be replaced with ModeSelectListener.NONE. The model must be non-null, since
            // its listener field is read here.
            if (listener != model.listener)
            {
                if (listener != null)
                {
                    model.listener = listener;
                }
                else
                {
                    model.listener = ModeSelectListener.NONE;
                }
            }
            // Replays sensor, mode and selected entry so the popup shows the new model at once;
            // the entry change is reported with a null previous entry.
            modeListener.onSensorChanged(this.sensorModel.sensor);
            modeListener.onModeChanged(this.sensorModel.mode);
            modeListener.onEntryChanged(null, this.sensorModel.selectedEntry);
            updateRuleViews();
        }
    }

    final void updateRuleViews()
    {
        // Requires a model whose selectedEntry is set; its action type and rules drive the rule
        // notice views.
        SensorEntry localSensorEntry = sensorModel.selectedEntry;
        ruleStatusListener.onActionTypeChanged(localSensorEntry.actionType);
        ruleStatusListener.onRulesChanged(localSensorEntry.rules);
    }

    public String getCurrentSensorNameEditTextValue()
    {
        // Falls back to an empty string, so callers never receive null.
        if (sensorNameEditText.getText() != null)
        {
            return sensorNameEditText.getText().toString();
        }
        return "";
    }
    
    public void setModeDetailsOnClickListener(View.OnClickListener onclicklistener)
    {
        modeDetailsContainer.setOnClickListener(onclicklistener);
    }

    // Shows the scene-edited notice only for scene actions (type 2) whose scene was changed;
    // the last character of the spannable is left out of the scene name.
    static void updateSceneChangedNotification(EditSensorPopupView view, Spannable spannable)
    {
        SensorEntry entry = view.sensorModel.selectedEntry;
        boolean showNotification = entry.sceneChanged && entry.actionType == 2;
        int visibility = showNotification ? View.VISIBLE : View.GONE;
        if (showNotification)
        {
            // Drops the final character, for example "Relax." becomes "Relax"; the spannable must
            // hold at least one character.
            String sceneName = spannable.toString().substring(0, spannable.length() - 1);
            String text = String.format(view.getResources()
                    .getString(R.string.TXT_Settings_MyDevices_ProgramTap_SceneEditedTap), sceneName);
            view.sceneChangedView.setText(text);
        }
        // Visibility is applied on both paths, so a notice from an earlier entry is hidden when
        // the current one does not qualify.
        view.sceneChangedView.setVisibility(visibility);
    }
    
    public long getLastManualButtonPressTime()
    {
        return lastManualButtonPressTime;
    }

    public final void removeSensor(final SensorButton button)
    {
        // Walks the model's entries in order and stops at the first whose button matches on both
        // name and buttonId.
        final Iterator iterator = this.sensorModel.entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                return;
            }
            SensorEntry entry = (SensorEntry) iterator.next();
            if (entry.button != null && button != null
                    && entry.button.name.equals(button.name) && entry.button.buttonId == button.buttonId)
            {
                // A match is selected rather than deleted, and the rule views are refreshed to
                // show it; with no match, or a null button, nothing changes.
                this.sensorModel.selectEntry(entry);
                updateRuleViews();
                return;
            }
        } while (true);
    }
}
