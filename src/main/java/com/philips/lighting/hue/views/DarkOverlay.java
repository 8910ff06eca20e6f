/*
 * A full-size overlay that dims whatever lies behind it with a translucent black background from
 * the colour resources.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;

public class DarkOverlay extends RelativeLayout {

  public DarkOverlay(Context context) {
    this(context, null);
  }

  /**
   * defStyle is dropped, so this builds the view exactly like the two-argument constructor.
   */
  public DarkOverlay(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);
  }

  public DarkOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setLayoutParams(new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    this.setBackgroundColor(getResources().getColor(R.color.black_opacity_40));
  }
  
}
