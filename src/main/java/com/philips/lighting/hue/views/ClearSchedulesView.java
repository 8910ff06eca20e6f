/*
 * Shows the bridge clean-up screen: buttons to clear schedules and rules, a progress layout while
 * clearing runs, and one or two result lines afterwards. Clicks on both buttons go to one listener
 * object built with this view. Callers move it between states: showClearing disables both buttons,
 * hideClearing enables them again, and the result methods fill in the texts. showDefaultRules
 * swaps the progress layout for the default-rules layout. The rules button is offered only when an
 * active bridge exists and supports rules.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class ClearSchedulesView extends RelativeLayout
{
    TextView resultText;
    TextView secondResultText;
    /**
     * setActionsListener stores NO_OP in place of null, just as this default does.
     */
    ViewEventCallback actionsListener = ViewEventCallback.NO_OP;

    private Button clearSchedulesButton;
    private Button clearRulesButton;
    private LinearLayout clearingLayout;
    private LinearLayout defaultRulesLayout;
    private View buttonsForm;

    private final View.OnClickListener clickListener = new ClearSchedulesClickListener(this);

    public ClearSchedulesView(Context context)
    {
        this(context, null, 0);
    }

    public ClearSchedulesView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClearSchedulesView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clear_schedules_layout, this);

        clearSchedulesButton = (Button) findViewById(R.id.clear_schedules_button);
        clearSchedulesButton.setOnClickListener(clickListener);
        
        clearRulesButton = (Button) findViewById(R.id.clear_rules_button);
        clearRulesButton.setOnClickListener(clickListener);
        // Hide the rule cleaning option if not rule enable bridge
        if(LightCacheManager.getInstance().getActiveBridge() != null && LightCacheManager.getInstance().getActiveBridge().isRulesSupported()){
        	clearRulesButton.setVisibility(View.VISIBLE);
        }else{
        	// This branch also covers the case of no active bridge. The check runs once at
        	// construction, so a later bridge change does not update the button.
        	clearRulesButton.setVisibility(View.GONE);
        }
        
        resultText = (TextView) findViewById(R.id.clear_result_text);
        secondResultText = (TextView) findViewById(R.id.clear_second_result_text);
        
        TextView clearSchedulesText = (TextView) findViewById(R.id.clear_schedules_text);
        clearSchedulesText.setText(Html.fromHtml(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Warning)));

        clearingLayout = (LinearLayout) findViewById(R.id.clearing);
        defaultRulesLayout = (LinearLayout) findViewById(R.id.programming_default_rules);
        this.buttonsForm = findViewById(R.id.btn_form);

        TypefaceHelper.applyBookFont(findViewById(R.id.clear_schedules_layout_root));
        TypefaceHelper.applyMediumFont(clearSchedulesButton);
        TypefaceHelper.applyMediumFont(clearRulesButton);
        TypefaceHelper.applyBookFontToLabels(resultText);
        TypefaceHelper.applyBookFontToLabels(secondResultText);

        // On tablets the buttons form is aligned to the top. The cast needs the btn_form view to
        // be a RelativeLayout.
        if (ViewUtils.isTablet(getResources())) ((RelativeLayout) buttonsForm).setGravity(Gravity.TOP);
    }

    public void setSchedulesCleanedText(int cleanedSchedules)
    {
        // Each result setter first checks getResources and does nothing when it is null. Here the
        // count is formatted into the timers result string.
        if (getResources() != null) setResultText(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Result_Timers, cleanedSchedules));
    }

    public final void setRulesResultText(int cleanedRules, int syncedRules)
    {
        if (getResources() != null) setResultText(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Result_Rules, cleanedRules, syncedRules));
    }

    /**
     * Unlike setResultText, this shows both lines: the rules counts in the first and the
     * default-rules count in the second. It hides the default-rules layout but keeps its space.
     */
    public final void showRulesResultWithDefault(int cleanedRules, int syncedRules, int count)
    {
        if (getResources() != null) {
            resultText.setVisibility(View.VISIBLE);
            secondResultText.setVisibility(View.VISIBLE);
            
            resultText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Result_Rules, cleanedRules, syncedRules));
            secondResultText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Result_DefaultButton, count));

            defaultRulesLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For a single-line result, the second text is removed from the layout with GONE.
     */
    private void setResultText(String text)
    {
        resultText.setVisibility(View.VISIBLE);
        secondResultText.setVisibility(View.GONE);
        resultText.setText(text);
    }
    
    private void setButtonsEnabled(boolean enabled) {
        clearRulesButton.setEnabled(enabled);
        clearSchedulesButton.setEnabled(enabled);
    }

    /**
     * The result texts are made invisible rather than gone, so they keep their space while
     * progress shows.
     */
    public final void showClearing()
    {
        clearingLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.INVISIBLE);
        secondResultText.setVisibility(View.INVISIBLE);
        setButtonsEnabled(false);
    }

    public final void showDefaultRules()
    {
        // The buttons are left as they were, so they stay disabled if showClearing ran before.
        clearingLayout.setVisibility(View.INVISIBLE);
        defaultRulesLayout.setVisibility(View.VISIBLE);
    }

    public final void setProgressText()
    {
        // The progress text is looked up inside the clearing layout on each call.
        TextView progressText = (TextView) clearingLayout.findViewById(R.id.cleaning_progress_text);
        if(getResources()!=null) progressText.setText(getResources().getString(R.string.TXT_Settings_MyBridge_CleanUp_Progress));
    }

    public final void hideClearing()
    {
        clearingLayout.setVisibility(View.INVISIBLE);
        setButtonsEnabled(true);
    }

    public void setActionsListener(ViewEventCallback listener)
    {
        actionsListener = listener == null ? ViewEventCallback.NO_OP : listener;
    }
}
