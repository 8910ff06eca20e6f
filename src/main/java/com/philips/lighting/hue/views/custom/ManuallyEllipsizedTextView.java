/*
 * A TextView that keeps the full text separately and shows it cut with an ellipsis at the end to
 * fit its measured width. Setting the text and each measure pass both run the truncation again, so
 * the shown text follows changes in width.
 */
package com.philips.lighting.hue.views.custom;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ManuallyEllipsizedTextView extends TextView
{

    private String initialText;

    public ManuallyEllipsizedTextView(Context context)
    {
        super(context);
    }

    public ManuallyEllipsizedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ManuallyEllipsizedTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public String getInitialText()
    {
        return initialText;
    }

    public void setInitialText(String initialText)
    {
        this.initialText = initialText;
        ellipsize();
    }

    private void ellipsize()
    {
        // Copies size, typeface and color from the view so the measured text width matches what is
        // drawn.
        TextPaint paint = new TextPaint();
        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        paint.setColor(getCurrentTextColor());

        setText(TextUtils.ellipsize(initialText, paint, getMeasuredWidth(), TextUtils.TruncateAt.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ellipsize();
    }
}
