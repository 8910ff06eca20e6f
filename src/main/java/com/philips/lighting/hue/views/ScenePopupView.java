/*
 * Scene popup with an edit button, an off button and a brightness slider, inflated from a layout.
 * On tablets it gets side margins and a rounded background. Taps and slider moves go to a
 * SceneListener set through setOnScenePopupClickedListener. With no listener, they do nothing
 * beyond recolouring the slider. During a drag only every batchSize-th change is sent, and
 * releasing the slider always sends the final value and logs an analytics event.
 * calculatePopupPosition places the popup below an anchor view and also positions the arrow that
 * points at that anchor.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;
import com.philips.lighting.hue.listeners.SceneListener;

public class ScenePopupView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{

    /**
     * Counts progress changes that arrive while a listener is set, so that updates can be sent
     * only on every batchSize-th change. It is never reset, so its phase carries over from one
     * drag to the next.
     */
    private long progressCounter = 0;
    
    private TextView offButton = null;

    private BrightnessSeekBarView brightnessSeekBar = null;

	private SceneListener popupClickListener = null;

	public ScenePopupView(Context context)
	{
		this(context, null);
	}

	public ScenePopupView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ScenePopupView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.scenepopup, this);

        ImageView editButton = (ImageView) findViewById(R.id.scene_popup_edit);
        offButton = (TextView) findViewById(R.id.scene_popup_off);
        brightnessSeekBar = (BrightnessSeekBarView) findViewById(R.id.scene_popup_brightness);
        
        editButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        
        // On tablets the popup root gets 20dp margins on both sides, and the body gets a rounded
        // background.
        if (ViewUtils.isTablet(getResources()))
        {
            LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.scenepopuproot);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = ViewUtils.dipToPx(getContext(), 20);
            relativeLayout.setLayoutParams(layoutParams);
            
            View body = findViewById(R.id.popupArea);
            ViewUtils.setBackgroundDrawableSafe(body, getResources().getDrawable(R.drawable.scene_popup_rounded_bg));
        }
        
		TypefaceHelper.applyBookFontToLabels(this.offButton);
	}
	
	/**
	 * This and the next two getters read dimension resources, which come back already converted to
	 * pixels.
	 */
	private float getSceneControlPopupHeight()
	{
	    return getContext().getResources().getDimension(R.dimen.scene_control_popup_height);
	}
	
	private float getSceneControlPopupArrowWidth()
	{
	    return getContext().getResources().getDimension(R.dimen.scene_control_popup_arrow_width);
	}
	
    private float getSceneControlPopupTabletWidth()
	{
	    return getContext().getResources().getDimension(R.dimen.scene_control_popup_tablet_width);
	}

	@Override
	public void onClick(View view)
	{
	    // Without a listener, neither button does anything.
	    if (popupClickListener != null)
	    {
    		if (view.getId() == R.id.scene_popup_edit) 
    		{
	        	this.popupClickListener.onStart();
    		} 
    		else if (view.getId() == R.id.scene_popup_off) 
    		{
	            this.popupClickListener.onStop();
    		}
	    }
	}

    public void setBrightness(int brightness)
    {
        this.brightnessSeekBar.setBrightness(brightness);
    }

    /**
     * True shows the slider and false hides it.
     */
    public void setSeekbarEnabled(boolean value)
    {
        if (value)
        {
            brightnessSeekBar.show();
        }
        else
        {
            brightnessSeekBar.hide();
        }
    }
    
	public void setOnScenePopupClickedListener(SceneListener listen)
	{
		this.popupClickListener = listen;
	}

    @Override
    public void onProgressChanged(SeekBar seekbar, int intensity, boolean fromUser)
    {
        // The slider is recoloured on every change, even with no listener, so it also follows
        // setBrightness calls.
        brightnessSeekBar.applyColor();
        
        if (this.popupClickListener != null)
        {
            long batchSize = LightCacheManager.getInstance().getBatchSize();
            // Example: with a batchSize of 5, user changes that arrive at counter values 0, 5 and
            // 10 are sent, and the four in between are skipped. Changes not made by the user are
            // never sent here, but they still advance the counter.
            if (fromUser && this.progressCounter % batchSize == 0)
            {
                this.popupClickListener.onSceneChanged(intensity, fromUser);
            }

            this.progressCounter++;
            invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        if (this.popupClickListener != null)
        {
            AppAnalytics.getInstance();
            // The brightness is logged as a percentage converted from the raw slider progress.
            AppAnalytics.logSingleParamEvent("Dashboard_SceneDimmed", "newBrightness", AppAnalytics.toBrightnessPercent(seekbar.getProgress()));

            // The final value is always sent on release, with fromUser false, so it arrives even
            // if throttling skipped it during the drag.
            this.popupClickListener.onSceneChanged(seekbar.getProgress(), false);
        }
    }
    /**
     * Returns the popup's top-left corner. Y sits just below the anchor and is pulled up to fit
     * the screen. X is 0 on phones. On tablets the fixed popup width is centred on the anchor and
     * clamped to the screen. Example: with x 100, anchor width 200 and popup width 400, X is
     * max((200-400)/2+100, 0) = 0.
     */
    public final Point calculatePopupPosition(final int x, final int y, final int popupViewWidth, final int popupViewHeight, final int screenHeight, final int screenWidth, final boolean isTablet)
    {
        int popupY = y + popupViewHeight;
        int popupX = 0;

        if (isTablet)
        {
            final int arrowXPos;
            final int place;
            
            int popupWidth = (int) getSceneControlPopupTabletWidth();
            popupX = Math.max(((popupViewWidth - popupWidth) / 2) + x, 0);
            
            if (popupX + popupWidth > screenWidth)
            {
                popupX = screenWidth - popupWidth;
            }
            
          
            // xPos is the anchor's horizontal centre. The test below compares the popup's X with
            // this view's current getWidth(), which is 0 before the view has been laid out.
            int xPos = x + popupViewWidth / 2;
            float arrowW = getSceneControlPopupArrowWidth();

            final FrameLayout arrowContainer = (FrameLayout) findViewById(R.id.scene_popup_arrow);
            
         // The popup has been moved away from the dashboard, position the arrow pointing at it (on the left side).
            if (popupX != xPos - (getWidth() / 2))
            {
                
                // Both branches compute the same margin, because popupX is 0 in the first one.
                // Example: with x 0, anchor width 200, getWidth 400 and arrow width 20, xPos is
                // 100 and popupX is 0, which differs from 100-200. The arrow margin is therefore
                // 100-0-30 = 70.
                if (popupX == 0)
                {
                    arrowXPos = (int) (xPos - (arrowW * 1.5));
                    place = Gravity.NO_GRAVITY;
                }
                else
                {
                    arrowXPos = (int) (xPos - popupX - (arrowW * 1.5));
                    place = Gravity.NO_GRAVITY;
                }
            }
            // The popup is in the middle of the dashboard, position the arrow directly on the dashboard.
            else
            {
                // When the popup is centred on the anchor, the arrow is centred by gravity and
                // gets no margin.
                arrowXPos = 0;
                place = Gravity.CENTER_HORIZONTAL;
                
            }
           
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowContainer.getLayoutParams();
            params.gravity =   place;
            
            params.setMargins(arrowXPos, 0, 0, 0);
          
            arrowContainer.setLayoutParams(params);
        }
        else
        {
            // On phones the arrow's left margin centres it under the anchor. Example: x 100,
            // anchor width 200 and arrow width 20 give 100+(200-20)/2 = 190.
            setArrowXPos((int) (x + ((popupViewWidth - getSceneControlPopupArrowWidth()) / 2)));
        }

        int height = (int) getSceneControlPopupHeight();
        // Example: with y 1500, anchor height 100, popup height 300 and screen height 1800, Y
        // would be 1600. Since 1600+300 exceeds 1800, Y becomes 1500.
        if (popupY + height > screenHeight)
        {
            popupY = screenHeight - height;
        }

        return new Point(popupX, popupY);
    }

    /**
     * Changes only the left margin. A gravity set earlier by the tablet path stays in place.
     */
    public void setArrowXPos(int pos)
    {
        FrameLayout arrowContainer = (FrameLayout) findViewById(R.id.scene_popup_arrow);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowContainer.getLayoutParams();
        params.setMargins(pos, 0, 0, 0);
        arrowContainer.setLayoutParams(params);
    }
}
